/*
 * Hosts the camera album as tabs. After the presenter is asked for formats, showNames builds one
 * tab per name and up to four fragments, and links the tab bar and pager in both directions.
 * isNormalMode switches between browsing and selection mode. Entering or leaving selection mode
 * swaps visible views and posts code 10007 with 1 or 0 on RxBus for the fragments. Leaving the
 * screen while browsing (back key, back button, or confirming the device start dialog) shows a
 * loading dialog and sets APP_SET_PAGE to 0 on the camera. Whether that succeeds or fails, it then
 * opens the live view and finishes. RxBus codes 10004 and 9002 update the selection count or reset
 * selection, and react to device socket events; registration happens in initData and ends in
 * onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;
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
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashParkingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;

import ui.ActivityUtil;
import pager.TabPagerAdapter;
import app.config.AppConfig;
import util.DeviceIconResolver;
import app.camera.api2.CamFormatPresenter;
import app.camera.api2.CamFormatView;
import logging.Logger;
import mvp.Presenter;
import app.net.ApiClient;
import app.net.BaseObserver;
import presenter.HiCamFormatPresenter;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiCameraPhotosActivity extends BaseMVPCompatActivity<CamFormatPresenter> implements CamFormatView {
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
     * Filled by showNames in the same order as fragments, so tab i matches page i for the first
     * four names.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments;
    /**
     * true means browsing; false means selection mode, where leaving the screen is replaced by
     * cancelling the selection.
     */
    private boolean isNormalMode=true;

    private ApiClient cgiClient=new ApiClient();
    /**
     * Runs on its own HandlerThread, started in initData; its looper is quit in onDestroy.
     */
    private Handler cgiHandler;

    /**
     * Confirming the device start dialog takes the same path as the back key, then closes the
     * dialog.
     */
    private void onStartDialogConfirm(DialogController dialog) {
            exitSelectMode();
            dialog.dismiss();
    }

    private void showStartDialog() {
        new LDDialog.LDDialogBuilder(this)
                .setMessage(getResources().getString(R.string.dialog_activity_start))
                .setWidthScale(0.65f)
                .setPositiveButton(getResources().getString(R.string.cam_album_confirm), dialog -> {
                    onStartDialogConfirm(dialog);
                })
                .show();
    }

    /**
     * In browse mode this leaves the screen through the camera page reset and goToLive. In
     * selection mode it only restores the browse layout and stays on the screen.
     */
    public void exitSelectMode() {
        if (isNormalMode) {
            ActivityUtil.showLoading(HiCameraPhotosActivity.this,getResources().getString(R.string.main_loading));
            // Calverel models set the page directly. Other models query NORM_REC first and set the
            // page only after that reply.
            if (DeviceIconResolver.isCalverelModel(AppConfig.deviceName)) {
                // Errors also call goToLive, so a failed page reset still leaves the screen after
                // a toast.
                cgiClient.setHisnetParams("APP_SET_PAGE", "0",new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable e) {
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                        goToLive();
                    }

                    @Override
                    protected void handleValue(String s) {
                        goToLive();
                    }
                });
            } else {
                // Only whether the NORM_REC query succeeds matters; its reply value is not read
                // before the page is set.
                cgiClient.queryHisnetByName("NORM_REC", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable e) {
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                        goToLive();
                    }

                    @Override
                    protected void handleValue(String s) {
                        cgiClient.setHisnetParams("APP_SET_PAGE", "0",new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable e) {
                                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                                goToLive();
                            }

                            @Override
                            protected void handleValue(String s) {
                                goToLive();
                            }
                        });
                    }
                });
            }
        }else {
            // This block, the re_select cancel branch and the 996 event in rxBusEvent restore the
            // same layout. All three must stay in step, including the 10007/0 post that tells
            // listeners selection has ended.
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isNormalMode=true;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registering here lets the @RxSubscribe methods below receive codes 10004 and 9002 until
        // onDestroy unregisters.
        RxBus.getDefault().register(this);
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        cgiHandler = new Handler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (cgiHandler != null) {
            // quitSafely lets messages already due run, then stops the background thread created
            // in initData.
            cgiHandler.getLooper().quitSafely();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back never reaches super, so the system never closes the screen directly. Every
                // back press goes through exitSelectMode.
                exitSelectMode();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                exitSelectMode();
                break;
            case R.id.re_select:
                // Entering selection mode hides the tabs and back button, and blocks paging
                // through setNoScroll(true). The 10007/1 post tells listeners that selection has
                // started.
                if (isNormalMode) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10007, 1);
                    isNormalMode=!isNormalMode;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10007, 0);
                    isNormalMode=true;
                }
                break;
            default:
                break;
        }
    }

    public void goToLive() {
        /*
         * 关闭加载弹框
         */
        TipDialog.dismiss();
        final Intent intent = new Intent();
        // The live view receives the RTSP stream URL from AppConfig. Finishing afterwards removes
        // this screen from the back stack.
        intent.putExtra("arg_key_file_browse_url", AppConfig.Endpoints.rtspStreamUrl);
        openActivityWithIntent(LiveHiActivity.class, intent);
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The list must exist before the presenter is asked for formats, because showNames appends
        // to it.
        fragments = new ArrayList<>();
        presenter.refreshFormat();
    }

    @Override
    public void showNames(String[] typeArray) {
        Logger.log(Arrays.toString(typeArray));
        // Only indices 0 to 3 get a fragment (camera, video, emergency, parking), while every name
        // gets a tab. For example, three names give three tabs and no parking page.
        for (int i = 0; i < typeArray.length; i++) {
            tabEntities.add(new TabEntity(typeArray[i]));
            switch (i) {
                case 0:
                    fragments.add(HiDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(HiDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(HiDashEmerFragment.newInstance());
                    break;
                case 3:
                    fragments.add(HiDashParkingFragment.newInstance());
                    break;
                default:
            }
        }
        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps up to two pages on each side of the current one alive, so four tabs can stay
        // loaded while switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and the page listener below moves the tab indicator, so swipes
        // and taps stay in step.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }

            @Override
            public void onTabSelect(int i) {
                vpFragment.setCurrentItem(i);
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        return HiCamFormatPresenter.newInstance();
    }

    /**
     * 996 is the reset signal and ends selection mode. Any other value is shown as the selection
     * count, for example 3 shows "3". Comparing the Integer to an int literal unboxes it, so a
     * null payload would throw.
     */
    @RxSubscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer i) {
        if (i == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            isNormalMode=true;
        } else {
            text_digital.setText(i.toString());
        }
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String message) {
        // Expects a JSON object with an eventid. A missing eventid makes equals throw. The dialog
        // is posted with runOnUiThread so it is built on the main thread.
        final HiSocketMessage hiMessage = new Gson().fromJson(message, HiSocketMessage.class);
        if (hiMessage.getEventid().equals("STATEMNG_START")) {
            runOnUiThread(()->showStartDialog());
        }
    }

    /**
     * Maps the current page 0 to 2 to a fixed name. Page 3 or any other index returns an empty
     * string.
     */
    public String currentTabName() {
        int index = vpFragment.getCurrentItem();

        switch (index) {
            case 0: {
                return "CameraFragment";
            }
            case 1: {
                return "VideoFragment";
            }
            case 2: {
                return "EmergencyFragment";
            }
        }
        return "";
    }

    /**
     * Title-only tab: both icon ids are 0, so only the text from showNames is shown.
     */
    public class TabEntity implements CustomTabEntity {
        TabEntity(String title) {
            this.title = title;
        }

        public String title;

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
