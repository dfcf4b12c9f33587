/*
 * Login and register screen with a toolbar and a two-page pager, where page 0 holds LoginFragment
 * and page 1 holds RegisterFragment. The two tab labels move the pager and set the matching
 * background on relative_center, and a page-change listener sets the same backgrounds when the
 * page changes by swiping. The toolbar's navigation icon goes back through onBackPressedSupport,
 * and createPresenter supplies the presenter from PresenterFactory.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import presenter.LogPresenter;
import mvp.Presenter;
import factory.PresenterFactory;
import fragment.LoginFragment;
import fragment.RegisterFragment;
import pager.TabPagerAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class PersonalLogActivity extends BaseMVPCompatActivity<LogPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_viewpager)
    BanViewPager mViewPager;
    @BindView(R.id.relative_center)
    RelativeLayout relative_center;
    @BindView(R.id.personal_login)
    TextView mlogin;
    @BindView(R.id.personal_registered)
    TextView mReg;

    /**
     * Order matters: index 0 is login and index 1 is register, matching the setCurrentItem values
     * and the onPageSelected cases.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personallog;
    }


    @OnClick({R.id.personal_login,R.id.personal_registered})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.personal_login:
                // 打开登录页
                mViewPager.setCurrentItem(0);
                // When the page changes, onPageSelected sets the same drawable; this direct call
                // also covers a click on the page already shown, which raises no page-change
                // event.
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                break;
            case R.id.personal_registered:
                // 打开注册页
                mViewPager.setCurrentItem(1);
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The toolbar becomes the action bar so the up arrow can show, and its title text is
        // hidden.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Navigation icon presses go through onBackPressedSupport rather than finish.
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        // 登陆
        fragments.add(LoginFragment.newInstance());
        // 注册
       fragments.add(RegisterFragment.newInstance());

        //绑定适配器
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        //缓存管理
        mViewPager.setOffscreenPageLimit(2);
        // With two pages and the offscreen limit of 2 set just above, both fragments stay created,
        // so switching tabs never rebuilds either one.
        mViewPager.setNoScroll(false);
        //切换页面时更新背景
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the background unchanged.
                switch (position) {
                    case 0:
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                        break;
                    case 1:
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void onBackClicked(View view) {
        onBackPressedSupport();
    }

    @Override
    public Presenter createPresenter() {
        // createPresenter is overridden to supply the presenter through PresenterFactory.create.
        return PresenterFactory.create();
    }
}
