/*
 * Base activity that sets up every screen built on it. onCreate applies the saved theme, inflates
 * the subclass layout, binds views and locks portrait orientation. It then runs initData before
 * initViews, registers with AppHelper, colours the status bar and keeps the screen on; onDestroy
 * undoes the registration. The transitionEnabled flag decides whether finish and the three
 * openActivity helpers play slide animations. Two separate timestamps back the click throttles.
 */
package cn.com.privemex.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.com.privemex.global.GlobalApplication;

import com.gyf.barlibrary.ImmersionBar;

import appmanager.AppHelper;

import cn.com.arpha.vision.R;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import app.util.AppUtils;
import app.util.ThemePalette;
import app.util.ThemePrefs;

import v4.ActivityHelper;

/**
 * desc: 基础Activity 处理通用操作 如状态栏、返回操作、Activity跳转
 */
public abstract class BaseCompatActivity extends SupportActivity {

    protected Context context = null;
    /**
     * Cast from getApplication(), so the manifest's application class must be GlobalApplication or
     * a subclass, or initData throws ClassCastException.
     */
    protected GlobalApplication application = null;
    protected ActivityHelper helper = null;

    /**
     * Starts false, but initData sets it true, so a subclass that wants no animation must call
     * setTransitionEnabled(false) after super.initData().
     */
    protected boolean transitionEnabled = false;

    static {
        // Lets compat widgets load vector drawables from resources; runs once when the class
        // loads, before any activity is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //记录上次点击时的时间，如果点击间隔小于设置的时间，则不执行操作
    protected long lastClickTime = 0;

    protected ImmersionBar immersionBar;


    //更新主题 初始化父类
    private void init2(Bundle savedInstanceState) {
        //更新主题
        setTheme(ThemePalette.themeStyles[ThemePrefs.getThemeIndex(this)][ThemePrefs.isNightMode(this) ? 1 : 0]);
        //初始化布局
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist. The theme was set just before so
        // inflation uses it; its themeStyles row is the saved index and its column is 1 for night
        // mode, 0 for day.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initData runs before initViews so context, helper and anything a subclass builds in
        // initData are ready when views are set up.
        initData();
        initViews(savedInstanceState);
        //注册当前Activity
        AppHelper.getInstance().register(this);
    }

    //子类必须实现
    protected abstract int getLayoutId();

    //子类必须实现
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 启用或关闭动画
     *
     * @param transitionEnabled 设为ture则启用，false则关闭
     */
    protected void setTransitionEnabled(boolean transitionEnabled) {
        this.transitionEnabled = transitionEnabled;
    }

    /**
     * 关闭Activity
     */
    @Override
    public void finish() {
        super.finish();
        if (transitionEnabled) {
            // Placed after super.finish so the slide replaces the default exit animation; it
            // mirrors the direction used when opening.
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        }
    }

    /**
     * 设置状态栏颜色
     */
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.ic_toolbar_).init();
    }


    /**
     * 初始化数据
     */
    protected void initData() {
        this.context = AppUtils.getAppContext();
        this.application = (GlobalApplication) getApplication();
        this.helper = new ActivityHelper(this);

        // 默认启动转场动画
        this.transitionEnabled = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init2(savedInstanceState);
        initStatusBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        AppHelper.getInstance().unregister(this);
        // Only destroyed if a subclass assigned the field; the base class leaves it null.
        if (immersionBar != null) {
            immersionBar.destroy();
        }

    }


    /**
     * 初始化 Toolbar
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        // The up arrow goes through onBackPressedSupport, the same back handling as the back key,
        // rather than a plain finish.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        onBackPressedSupport();
    }


    //防止快速点击的方法
    protected boolean isFastDoubleClick() {

        // 获取系统时间
        long thisTime = System.currentTimeMillis();
        // 判断时间差是否小于快速点击的设定时间
        if (0 < (thisTime - lastClickTime) && (thisTime - lastClickTime) < 1500) {
            // A repeat returns true without moving lastClickTime, so the window counts from the
            // last accepted click: accepted at t, t+1000 is rejected, t+1600 passes. A gap of zero
            // or less counts as a new click.
            return true;
        }
        // 记录当前的点击时间
        lastClickTime = thisTime;
        return false;
    }


    protected long lastTimedActionTime = 0;

    /**
     * 限制方法的连续调用，timeout 内的重复调用直接返回 true
     *
     * @param timeout 屏蔽时间
     * @return 是否重复触发了
     */
    protected boolean isRepeatedClick(long timeout) {
        // 获取系统时间
        long thisTime = System.currentTimeMillis();
        // 判断时间差是否小于设定时间
        if (0 < (thisTime - lastTimedActionTime) && (thisTime - lastTimedActionTime) < timeout) {
            // Same rule as isFastDoubleClick but with its own timestamp; a timeout of 0 or less
            // never reports a repeat.
            return true;
        }
        // 记录当前的点击时间
        lastTimedActionTime = thisTime;
        return false;
    }

    /**
     * 将无参Activity真正启动
     *
     * @param cls 将要启动的Activity
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        if (transitionEnabled) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * 将Intent参Activity真正启动
     *
     * @param cls    将要启动的Activity
     * @param intent 启动Activity时携带的参数
     */
    public void openActivityWithIntent(Class<?> cls, Intent intent) {
        // Sets the component on the caller's own Intent, which targets cls from then on.
        intent.setClass(this, cls);
        startActivity(intent);
        if (transitionEnabled) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * 将Bundle参Activity真正启动
     *
     * @param cls    将要启动的Activity
     * @param bundle 启动Activity时携带的参数
     */
    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (transitionEnabled) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }


}
