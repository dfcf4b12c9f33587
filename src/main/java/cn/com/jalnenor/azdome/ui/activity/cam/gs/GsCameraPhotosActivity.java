/*
 * Hosts a tabbed pager of dash camera media pages and switches it between a browsing mode and a
 * selection mode. The tab names arrive in showNames, which builds one tab per name, adds fragments
 * for the first three positions and links the tab strip and the pager in both directions.
 * Selection mode is entered and left through the re_select button, and can also be left through
 * back handling or RxBus event 10004; each leaving path restores the same views and posts 0 on
 * event 10007. Back is ignored for one second after a page change and otherwise leaves for the
 * live screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import camera.CameraPhotosPresenter;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;

import app.camera.api2.CamTogglePresenter;
import app.camera.api2.CamToggleView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import pager.TabPagerAdapter;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import loading.LoadingDialog;
import logging.Logger;
import mvp.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsCameraPhotosActivity extends BaseMVPCompatActivity<CamTogglePresenter>
        implements CamToggleView {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * Pages in tab order. showNames fills this list and hands it to the pager adapter, so
     * initViews must create it before any names arrive.
     */
    private List<Fragment> tabFragments;
    /**
     * True while browsing. False in selection mode, where back leaves selection mode instead of
     * leaving the screen.
     */
    private boolean normalMode = true;
    /**
     * Set for 1000 ms after each page selection. handleBack does nothing while it is true.
     */
    private boolean pageChanging;
    private boolean enabled = true;

/**
 * 初始化 数据
 * */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabFragments = new ArrayList<>();
        // The list is created before this call because showNames appends to it.
        presenter.refreshToggle();
    }

    @Override
    public Presenter createPresenter() {
        return CameraPhotosPresenter.newInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showNames( String[] names) {
        Logger.debug(Arrays.toString(names));

        for (int i = 0; i < names.length; i++) {
            tabItems.add(new TabItem(names[i]));
            switch (i) {
                case 0:
                    tabFragments.add(GsDashCameraFragment.newInstance());//前相机拍照页面
                    break;
                case 1://视频
                    tabFragments.add(GsDashVideoFragment.newInstance());
                    break;
                case 2://紧急视频
                    tabFragments.add(GsDashEmerFragment.newInstance());
                    break;
            }
        }
/**
 *   默认显示第一个  拍照的  页面
 * */
        tlTabs.setTabData(tabItems);
        // No adapter is set until further down, so the pager normally has no page children yet.
        // Index 0 therefore picks the first title, which is enlarged to 16.
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Enlarges the selected title to 16 and sets every other title to 13. With three
                // names and position 2, titles 0 and 1 get 13 and title 2 gets 16.
                for (int i = 0; i < names.length; i++) {
                    if(position ==i) {
                        tlTabs.getTitleView(position).setTextSize(16);
                    }else {
                        tlTabs.getTitleView(i).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /**
         * 选择的是  此界面
         * */
        TabPagerAdapter myAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments);
        vpFragment.setAdapter(myAdapter);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages all of them
        // stay created while switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping is allowed in browsing mode. Selection mode turns it off.
        vpFragment.setNoScroll(false);
        /**
         * 点击切换该界面
         * */

        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and the pager listeners move the tab strip back, which keeps
        // both on the same index.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
                pageChanging = true;
                // A Handler is created here in the page callback, and a delayed post through it
                // clears the flag after one second.
                new Handler().postDelayed(this::resetPageChanging, 1000);
            }

            private void resetPageChanging() {
                pageChanging = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets rxBusEvent receive event 10004. onDestroy undoes it.
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed here, so the framework never finishes the activity on its
            // own; handleBack decides what happens.
            case KeyEvent.KEYCODE_BACK: {
                handleBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBack();
                break;
            case R.id.re_select: {
                // The label text decides the mode. If it shows the select string, the screen is
                // browsing and the click enters selection mode; any other text makes the click
                // leave selection mode.
                if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    // Posts 1 on event 10007 when selection mode starts. Each leaving path posts 0
                    // on the same code.
                    RxBus.getInstance().post(10007, 1);
                    normalMode = !normalMode;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getInstance().post(10007, 0);
                    normalMode = true;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 打开直播Activity
     */
    public void openLiveActivity() {
        // Dismisses the loading dialog, opens the live screen and finishes this one, so back from
        // the live screen does not return here.
        LoadingDialog.dismiss();
        openActivity(LiveGSActivity.class);
        finish();
    }

    @RxSubscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(final Integer num) {
        // Any value other than 996 is shown as a number in text_digital. A value of 996 restores
        // browsing mode in the same way as the cancel path of onViewClicked.
        if (num != 996) {
            text_digital.setText(num.toString());
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10007, 0);
            normalMode = true;
        }
    }

    public void handleBack() {
        // Ignores back within one second of a page selection.
        if (pageChanging) return;
        if (normalMode) {
            openLiveActivity();
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10007, 0);
            normalMode = true;
        }
    }

    /**
     * 获取当前碎片的名字
     */
    public String getCurrentFragmentName() {
        String name;
        // Maps the pager index to a fixed name. An index without a case gives an empty string.
        switch (vpFragment.getCurrentItem()) {
            case 0:
                name = "CameraFragment";
                break;
            case 1:
                name = "VideoFragment";
                break;
            case 2:
                name = "EmergencyFragment";
                break;
            case 3:
                name = "ParkingFragment";
                break;
            default:
                name = "";
        }
        return name;
    }

    /**
     * Tab entry that carries only a title. Both icon getters return 0.
     */
    public class TabItem implements CustomTabEntity {

        public String title;

        TabItem(String title) {
            this.title = title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
