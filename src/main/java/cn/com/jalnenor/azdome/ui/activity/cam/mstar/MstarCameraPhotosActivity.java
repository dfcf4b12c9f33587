/*
 * Shows the device's album as tabs, one page each for camera photos, videos and emergency files.
 * initViews creates the fragment list and then asks the presenter to refresh. showNames turns the
 * directory names it receives into tabs and pages and keeps tab and page selection in step. The
 * select button switches a selection mode, posting 1 or 0 on RxBus code 10007 for the pages to
 * hear. Events on code 10004 either update the count label or, for 996, end selection mode. The
 * returnToLive flag lets handleBack decide whether back opens the live view or just leaves
 * selection mode.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import app.camera.api2.CamModePresenter;
import app.camera.api2.CamModeView;
import presenter.PresenterFactory;
import util.BackgroundExecutor;

import com.flyco.tablayout.CommonTabLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import logging.Logger;

import pager.TabPagerAdapter;

import mvp.Presenter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mstar设备的相册文件列表
 */
public class MstarCameraPhotosActivity extends BaseMVPCompatActivity<CamModePresenter> implements CamModeView {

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
     * Created in initViews before presenter.refreshMode is called, so showNames has a list to add
     * pages to.
     */
    private List<Fragment> fragments;
    /**
     * Read by handleBack: when true, back opens the live view; when false, back leaves selection
     * mode.
     */
    private boolean returnToLive = true;
    private boolean selectEnabled = true;

    /**
     * One entry per directory name, in order, so tab i matches page i.
     */
    private ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();

    @Override
    public void showNames(String[] dirs) {
        Logger.log(Arrays.toString(dirs));
        // Every name gets a tab, but only indices 0, 1 and 2 get a page (camera, video,
        // emergency), so three names give three tabs and three pages.
        for (int i = 0; i < dirs.length; i++) {
            tabEntries.add(new TabEntry(dirs[i]));
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                    break;

                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;

                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
            }
        }

        tlTabs.setTabData(tabEntries);
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // With a limit of 2, all three pages stay alive whichever one is shown.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int pos) {
                tlTabs.setCurrentTab(pos);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        fragments = new ArrayList<>();

        presenter.refreshMode();
    }

    @Override
    public Presenter createPresenter() {
        return PresenterFactory.newInstance();
    }

    @Override
    public void initData() {
        super.initData();

        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBack();
                break;

            case R.id.re_select:

                // The label text stands as the mode state: if it reads "select", the screen enters
                // selection mode; otherwise it leaves it.
                if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {

                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);

                    line_display.setVisibility(View.VISIBLE);

                    vpFragment.setNoScroll(true);
                    // Posts 1 on code 10007 when entering selection; each way out posts 0 on the
                    // same code.
                    RxBus.getDefault().post(10007, 1);
                    // Flips the flag that handleBack reads to choose between opening the live view
                    // and restoring the normal layout.
                    returnToLive = !returnToLive;

                } else {

                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10007, 0);
                    returnToLive = true;
                }

                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @RxSubscribe(code = 10004)
    public void rxBusEvent(Integer num) {
        // Any value other than 996 is shown as a number in text_digital; 996 instead puts back the
        // normal, non-selection layout.
        if (num != 996) {
            text_digital.setText(num + "");
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            returnToLive = true;
        }
    }

    /**
     * Also used by the back button and the hardware back key, which returns true so the key goes
     * no further.
     */
    public void handleBack() {
        if (returnToLive) {
            // Shuts down the shared BackgroundExecutor instance before going to the live view.
            BackgroundExecutor.getInstance().shutdown();

            Intent intent = new Intent();
            // The live screen receives its stream address under the "arg_key_file_browse_url"
            // extra.
            intent.putExtra("arg_key_file_browse_url", "rtsp://203.0.113.1/liveRTSP/v1");
            openActivityWithIntent(LiveMStarActivity.class, intent);
            finish();
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);

            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            returnToLive = true;
        }
    }

    /**
     * Maps the pager index to a fixed label; an index other than 0 to 2 gives an empty string.
     */
    public String getCurrentFragmentName() {
        // 获取当前 ViewPager 中显示的 Fragment 的位置
        int currentItem = vpFragment.getCurrentItem();
        String fragmentName = "";
        switch (currentItem) {
            case 0:
                fragmentName = "CameraFragment";
                break;
            case 1:
                fragmentName = "VideoFragment";
                break;
            case 2:
                fragmentName = "EmergencyFragment";
                break;
        }
        // 返回 Fragment 的名称或标识
        return fragmentName;
    }


    /**
     * A tab that shows text only; both icon methods return 0.
     */
    public class TabEntry implements CustomTabEntity {
        public String title;

        TabEntry(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
