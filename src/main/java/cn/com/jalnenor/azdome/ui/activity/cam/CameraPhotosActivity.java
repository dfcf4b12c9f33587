/*
 * Hosts a camera album screen whose tabs and pages are built only after the presenter answers.
 * initViews creates the fragment list and calls presenter.showEmpty, and the view callback
 * showNames then pairs each returned name with a tab and, for the first four positions, a
 * fragment. A toggle between normal and select mode is kept in isNormalMode: entering or leaving
 * it hides or restores the header views, locks or unlocks paging, and posts code 10007 on RxBus so
 * the tab fragments follow. Back, from the key or the back view, goes through resetSelectMode,
 * which either leaves select mode or, in normal mode, sends a command through the presenter under
 * a loading dialog. The outcome then arrives as a code 9002 socket event or through showError, and
 * each of these opens another activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashParkingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import app.camera.api2.CamSettingPresenter;
import app.camera.api2.CamSettingView;
import app.config.AppConfig;
import app.dialog.XAlertDialog;
import pager.TabPagerAdapter;
import mvp.Presenter;
import presenters.PresenterFactory;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import json.JsonUtil;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import loading.LoadingDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraPhotosActivity extends BaseMVPCompatActivity<CamSettingPresenter> implements CamSettingView {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;


    /**
     * Created in initViews and filled only by showNames, in the same order as tabEntities for the
     * first four names, so a tab index is also a pager index.
     */
    private List<Fragment> fragments;

    /**
     * Bound to the looper of the thread started in initData; onDestroy quits that looper through
     * this handler, which ends the thread.
     */
    private Handler threadHandler;

    /**
     * Tab model for CommonTabLayout that carries only a title; both icon getters return 0, so no
     * icon resource is supplied.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;

        TabEntity(String title) {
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

    /**
     * True while browsing and false in select mode. Only the re_select branch sets it to false;
     * every path that leaves select mode sets it back to true.
     */
    private boolean isNormalMode = true;
    private boolean isReady = true;

    /**
     * Only appended to: showNames adds one entry per name and hands the whole list to the tab
     * layout.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Builds tabs and pages from the presenter's names. For example, three names give three tabs
     * backed by DashCameraFragment, DashVideoFragment and DashEmerFragment in that order. A name
     * at index 4 or above still gets a tab, but no fragment.
     */
    @Override
    public void showNames(String[] names) {
        Logger.log(Arrays.toString(names));
        for (int i = 0; i < names.length; i++) {
            tabEntities.add(new TabEntity(names[i]));

            switch (i) {
                case 0:
                    fragments.add(DashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(DashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(DashEmerFragment.newInstance());
                    break;
                case 3:
                    fragments.add(DashParkingFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps up to two pages on each side of the current one alive, so with four pages, moving
        // between nearby tabs reuses the existing fragments.
        vpFragment.setOffscreenPageLimit(2);// 缓存多个cam fragment
        vpFragment.setCurrentItem(0);
        // Swiping starts enabled; select mode turns it off so the page cannot change while items
        // are being picked.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);

        // This listener and the page listener below keep the tab strip and the pager in step,
        // whether the user taps a tab or swipes.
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
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }


        });
    }

    @Override
    public void initData() {
        super.initData();
        RxBus.getDefault().register(this);

        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        // getLooper returns null for a thread that has not been started, so start must come before
        // this line.
        threadHandler = new Handler(thread.getLooper());
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // White status bar text on the toolbar colour; fitsSystemWindows keeps the content below
        // the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (threadHandler != null) {
            threadHandler.getLooper().quit();
        }
    }

    /**
     * Back is routed to resetSelectMode and super is not called for it, so the activity does not
     * close here; what happens next depends on resetSelectMode.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetSelectMode();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back view uses the same path as the back key. re_select toggles select mode, and its
     * cancel branch mirrors the exit blocks in rxBusEvent and resetSelectMode.
     */
    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:

                resetSelectMode();
                break;
            case R.id.re_select:
                // code 10007 tells the tab fragments whether select mode is on (1) or off (0)
                if (isNormalMode) {
                    // Entering select mode. The tabs and back view become INVISIBLE, so they keep
                    // their space, while base_text is removed with GONE and line_display, which
                    // holds text_digital, is shown. Paging is locked until the mode ends.
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10007, 1);
                    // Runs only when isNormalMode is true, so this sets it to false.
                    isNormalMode = !isNormalMode;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10007, 0);
                    isNormalMode = true;
                }
                break;
        }
    }


    /**
     * Failure path of the presenter call. It drops the loading dialog, opens LiveNovaActivity with
     * AppConfig.rtspScheme and closes this screen. This is the same route as
     * openLiveNovaAndFinish, but without asking the user first.
     */
    @Override
    public void showError() {
        LoadingDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
        openActivityWithIntent(LiveNovaActivity.class, intent);
        finish();
    }

    @Override
    public Presenter createPresenter() {
        return PresenterFactory.newInstance();
    }

    /**
     * Dismisses the loading dialog rather than showing one.
     */
    @Override
    public void showLoading() {
        LoadingDialog.dismiss();
    }

    // 996 ends select mode; any other value is shown in text_digital
    @RxSubscribe(code = 10004)
    public void rxBusEvent(Integer entity) {
        // Any value other than the sentinel is shown as plain text; for example, 3 sets
        // text_digital to "3".
        if (entity != 0x3E4) {
            text_digital.setText(entity.toString());
        } else {
            // On the sentinel, leaves select mode exactly as the re_select cancel branch does,
            // including posting 10007 with 0 to the fragments.
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isNormalMode = true;
        }
    }


    @RxSubscribe(code = 9002)
    public void rxSocketBusEvent(String entity) {
        // Only command "3020" is acted on. Status 1 leads to the live-view prompt, status 8 to the
        // domestic prompt, and any other status or command is ignored.
        CamListCmdBean mResponseData = (CamListCmdBean) JsonUtil.fromJson(entity, CamListCmdBean.class);
        if ("3020".equals(mResponseData.getCmd())) {

            if (mResponseData.getStatus() == 1) {
                // Dialogs must be built on the main thread, so the prompt is posted through
                // runOnUiThread regardless of which thread delivered the event.
                runOnUiThread(this::confirmOpenLiveNova);
            } else if (mResponseData.getStatus() == 8) {
                runOnUiThread(this::confirmOpenDomestic);
            }
        }
    }


    /**
     * One-button dialog whose button runs openLiveNovaAndFinish; the activity stays open until
     * that button is pressed.
     */
    private void confirmOpenLiveNova() {
        XAlertDialog dialog = XAlertDialog.create(CameraPhotosActivity.this);
        dialog.showSingleButtonById(dialog, false, R.string.album_note, R.string.dialog_activity_start, this::openLiveNovaAndFinish);
    }

    private void openLiveNovaAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
        openActivityWithIntent(LiveNovaActivity.class, intent);
        finish();
    }

    /**
     * Same pattern as confirmOpenLiveNova, but the button leads to DomesticMainActivity.
     */
    private void confirmOpenDomestic() {
        XAlertDialog dialog = XAlertDialog.create(CameraPhotosActivity.this);
        dialog.showSingleButtonById(dialog, false, R.string.album_note, R.string.note_rear_camera, this::openDomesticMainAndFinish);
    }

    private void openDomesticMainAndFinish() {
        openActivity(DomesticMainActivity.class);
        finish();
    }

    /**
     * The list must exist before presenter.showEmpty, because the presenter's answer lands in
     * showNames, which appends to it.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        fragments = new ArrayList<>();
        presenter.showEmpty();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * In normal mode, back does not close the screen directly. It sends updateProgress(1, 3001, 1)
     * through the presenter and shows a cancelable loading dialog, and the reply decides where to
     * go. In select mode it only ends select mode.
     */
    public void resetSelectMode() {
        if (isNormalMode) {
            presenter.updateProgress(1, 3001, 1);
            LoadingDialog.show(CameraPhotosActivity.this, getResources().getString(R.string.main_loading), true);
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isNormalMode = true;
        }
    }
}
