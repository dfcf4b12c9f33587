/*
 * Shows a Nova camera's settings as a list and sends the chosen actions to the camera through
 * ApiClient request codes. initData turns CalveRelApplication.novaCamSettings into a flat items
 * list with one entry per menu, builds the adapter, starts a background Handler and asks for the
 * cable type. initView uses the prefs and adapter that initData set up: it adds the header and a
 * footer with time sync, TF card format, Wi-Fi, version and factory reset, then routes list taps
 * by command number. Cable-type results set two flags that gate taps on some commands. RxBus code
 * 9002 messages post startup and rear-camera dialogs to the handler.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import util.DisplayFormatUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.calverel.adapter.NovaSettingAdapter;

import app.net.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.util.PrefsHelper;
import app.util.ToastUtils;
import app.config.AppConfig;
import app.dialog.XAlertDialog;
import app.net.BaseObserver;
import ui.ActivityUtil;
import json.JsonUtil;
import app.sydalin.util.ConnectLog;
import androidx.core.content.ContextCompat;
import loading.LoadingDialog;
import com.kongzue.dialog.v3.TipDialog;
import app.sydalin.SydaLinManager;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;

/**
 * Settings screen for a Nova camera. It lists the entries of CalveRelApplication.novaCamSettings, and
 * its footer offers time sync, TF card format, Wi-Fi, version and factory reset. It also reacts to
 * RxBus code 9002 messages.
 */
public class NovaSettingsFragment extends BaseFragment {
    /**
     * Built in initData only when novaCamSettings is non-null; otherwise it stays null, setAdapter
     * gets null and no tap listener is set.
     */
    private NovaSettingAdapter adapter;

    @BindView(R.id.rv_setting)
    XRecyclerView rv_setting;
    /**
     * Runs on the "Thread for Setting CGI" HandlerThread; rxBusEvent posts its dialog work here,
     * and onDestroy quits its looper.
     */
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }

    PrefsHelper prefs;
    /**
     * One NovaCamGetItem per menu entry of each setting, so the adapter position indexes this list
     * directly; for example, settings with 1 and 2 menu entries give 3 items.
     */
    private List<NovaCamGetItem> items = new ArrayList<>();
    ApiClient client = new ApiClient();

    /**
     * Set by queryCableType's reply. Both flags start false, so taps made before any reply arrives
     * are not gated.
     */
    private boolean mCableNotSupported = false;
    private boolean mCableTypeQueryFailed = false;


    @Override
    public void initData() {
        super.initData();
        // Registers so that rxBusEvent receives code 9002 messages; onDestroy unregisters.
        RxBus.getDefault().register(this);
        // The thread must be started before getLooper is called, because an unstarted
        // HandlerThread returns a null looper.
        HandlerThread ht = new HandlerThread(("Thread for Setting CGI"));
        ht.start();
        handler = new Handler(ht.getLooper());
        // initView reads the stored TF card sizes through prefs.
        prefs = new PrefsHelper(CalveRelApplication.getContext2(), true);

        //查询线材
        queryCableType();

        // With no settings loaded, items stays empty and no adapter is made.
        if (CalveRelApplication.novaCamSettings != null) {

            //设置LayoutManager
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // The outer setting's cmd and name are repeated for each of its menu entries, together
            // with that entry's option list and its size.
            for (int i = 0; i < CalveRelApplication.novaCamSettings.size(); i++) {
                //获取子菜单
                List<NovaCamSettingListBean> option_list = CalveRelApplication.novaCamSettings.get(i).getMenu();
                for (int y = 0; y < option_list.size(); y++) {
                    // String.valueOf turns a null name into the text "null" rather than failing.
                    items.add(new NovaCamGetItem(CalveRelApplication.novaCamSettings.get(i).getCmd(), String.valueOf(CalveRelApplication.novaCamSettings.get(i).getName()), option_list.get(y).getOption().size(), option_list.get(y).getOption()));
                }
            }
            adapter = new NovaSettingAdapter(items, CalveRelApplication.novaCamSettings);
            // The list is built once from memory, so pull-to-refresh is turned off.
            rv_setting.setPullRefreshEnabled(false);
        }

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        LayoutInflater inflater_head = LayoutInflater.from(mActivity);
        //获取标题头，可以跟随滚动
        View header_view = inflater_head.inflate(R.layout.recyclerview_nova_header, (ViewGroup) mActivity.findViewById(android.R.id.content), false);
        LayoutInflater inflater_foot = LayoutInflater.from(mActivity);

        View foot_view = inflater_foot.inflate(R.layout.recyclerview_nova_foot, (ViewGroup) mActivity.findViewById(R.id.Linear_content), false);
        RelativeLayout mSettimLayout = foot_view.findViewById(R.id.nova_setting_time);
        RelativeLayout mDelsdLayout = foot_view.findViewById(R.id.nova_delsd_all);
        RelativeLayout mWifiLayout = foot_view.findViewById(R.id.nova_setting_wifi);
        RelativeLayout mCameraLayout = foot_view.findViewById(R.id.nova_about_recorder);
        TextView mReset = foot_view.findViewById(R.id.tiv_reset_star);
        TextView mVersion = foot_view.findViewById(R.id.nova_get_about);
        // The version row shows AppConfig.PlaybackState.timeStamp as stored.
        mVersion.setText(AppConfig.PlaybackState.timeStamp);
        TextView mSdstorage = foot_view.findViewById(R.id.nova_sd_get);
        // When true, free and total space come from prefs: free "12.3GB" and total "32GB" give
        // "12.3GB/32GB". An empty total leaves only the free value, and a missing free value shows
        // the loading text. When false, the no-TF-card text is shown.
        if (AppConfig.motionDetected) {
            String mSDCardTotal = prefs.getString("TF card total storage", "");
            String mSdcardFree = prefs.getString("TF card storage", getResources().getString(R.string.main_loading));
            mSdstorage.setText(mSdcardFree + (!TextUtils.isEmpty(mSDCardTotal) ? "/" + mSDCardTotal : ""));
        } else {
            mSdstorage.setText(getResources().getString(R.string.live_no_tf));
        }
        mSettimLayout.setOnClickListener(v -> {
            // sync the camera's date, then its time
            client.getCamListByType(1, 3005, DisplayFormatUtil.currentDate(), new BaseObserver<CamListCmdBean>() {
                @Override
                protected void handleValue(CamListCmdBean cmd) {
                }

                @Override
                protected void handleError(Throwable e) {
                }
            });


            client.getCamListByType(1, 3006, DisplayFormatUtil.currentTime(), new BaseObserver<CamListCmdBean>() {
                @Override
                protected void handleValue(CamListCmdBean cmd) {
                    ToastUtils.showShortRes(R.string.note_settings_done);
                }

                @Override
                protected void handleError(Throwable e) {
                    ToastUtils.showLongRes(R.string.dash_setting_error);

                }
            });


        });

        mDelsdLayout.setOnClickListener(v -> {
            // Formatting is offered only under the same flag that shows the storage row; otherwise
            // just a no-TF-card toast appears.
            if (AppConfig.motionDetected) {
                new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                        .setTitle(getResources().getString(R.string.settings_format_tf_card))
                        .setMessage(getResources().getString(R.string.settings_f_tf_undone))
                        .setNegativeButton(getResources().getString(R.string.album_cancel), (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                        })
                        .setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialogInterface, which) -> {
                            LoadingDialog.show(getActivity());
                            // Request 3010 with value 1. On success, the cached record, parking
                            // and event file lists are cleared, and free space is read again with
                            // 3017.
                            client.getCamList(1, 3010, 1, new BaseObserver<CamListCmdBean>() {
                                @Override
                                protected void handleValue(CamListCmdBean cmd) {
                                    //删除文件列表
                                    CalveRelApplication.recordFiles.clear();
                                    CalveRelApplication.parkingFiles.clear();
                                    CalveRelApplication.eventFiles.clear();
                                    LoadingDialog.dismiss();
                                    ToastUtils.showShortRes(R.string.note_settings_done);
                                    // refresh the shown free space
                                    client.getSdCardInfo(1, 3017, new BaseObserver<NovaCamSDBean>() {
                                        @Override
                                        protected void handleValue(NovaCamSDBean response) {
                                            // The reply value is parsed as a long before
                                            // formatting; a non-numeric value throws inside this
                                            // callback. The total is reused from prefs and is not
                                            // queried again.
                                            String sdcardFreeSpace = DisplayFormatUtil.formatFileSize(Long.parseLong(response.getValue()));
                                            String mSDCardTotal = prefs.getString("TF card total storage", "");
                                            mSdstorage.setText(sdcardFreeSpace + (!TextUtils.isEmpty(mSDCardTotal) ? "/" + mSDCardTotal : ""));
                                        }

                                        @Override
                                        protected void handleError(Throwable e) {
                                        }
                                    });


                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    LoadingDialog.dismiss();
                                    ToastUtils.showLongRes(R.string.dash_setting_error);

                                }
                            });

                            // The confirm dialog closes as soon as the request is sent; the
                            // loading dialog stays until a callback dismisses it.
                            dialogInterface.dismiss();
                        }).create().show();
            } else {
                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
            }
        });

        mWifiLayout.setOnClickListener(v -> {
            openActivity(NovaWifiActivity.class);
        });

        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResetDialog();
            }
        });
        // Header and footer are attached before the adapter is set.
        rv_setting.addHeaderView(header_view);
        rv_setting.setFootView(foot_view, new CustomFooterViewCallBack() {

            @Override
            public void onSetNoMore(View view, boolean reachBottom) {
            }

            @Override
            public void onLoadMoreComplete(View view) {
            }

        });
        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration(ContextCompat.getDrawable(mActivity, R.drawable.divider_sample)));
        // adapter may be null here when no settings were loaded.
        rv_setting.setAdapter(adapter);
        // pos indexes items, one per menu entry.
        if (adapter != null) adapter.setListener(pos -> {
            // these settings depend on the cable type
            if (items.get(pos).getNova_Cmd() == 6802
                    || items.get(pos).getNova_Cmd() == 6820) {
                if (mCableNotSupported) {

                    // Both dialog buttons just dismiss it.
                    XAlertDialog dialog = XAlertDialog.create(mActivity);
                    dialog.showTwoButtonsWithColor(dialog, true, R.string.dialog_activity_title, R.string.cable_tip, 0, dialog::dismiss,
                            () -> {
                                dialog.dismiss();
                            });
                    return;
                } else if (mCableTypeQueryFailed) {
                    ToastUtils.showShortRes(R.string.cable_tip);
                }
            }

            // The tapped entry's options, passed to the next screen.
            List<NovaCamSettingItemBean> getSettingMenu = items.get(pos).getItemBeans();

            // Command 6806 opens NewHiSGActivity with the settings_gps_info title and passes no
            // options.
            if (items.get(pos).getNova_Cmd() == 6806) {
                Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.
                        slide_in_from_right, R.anim.slide_out_from_left);
            } else if (items.get(pos).getNova_Cmd() == 6814) {
                // Command 6814 opens VoiceControlDescribeActivity with the options, the command
                // and the entry name as its title.
                Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                intent.putExtra("NovaSetting", (Serializable) getSettingMenu);
                intent.putExtra("NovaSetting_cmd", items.get(pos).getNova_Cmd());
                intent.putExtra("title", items.get(pos).getNova_Name());
                Log.d("test", "cmd--" + items.get(pos).getNova_Cmd());
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.
                        slide_in_from_right, R.anim.slide_out_from_left);

            } else {
                // Every other command opens the generic option list with the options and command,
                // but no title extra.
                Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
                intent.putExtra("NovaSetting", (Serializable) getSettingMenu);
                intent.putExtra("NovaSetting_cmd", items.get(pos).getNova_Cmd());
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.
                        slide_in_from_right, R.anim.slide_out_from_left);
            }


        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely still delivers messages already due, drops later ones, and ends the
        // HandlerThread.
        RxBus.getDefault().unregister(this);
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String msg) {
        // The message is JSON shaped as a CamListCmdBean.
        CamListCmdBean command = JsonUtil.fromJson(msg, CamListCmdBean.class);


        // Only command "3020" is handled: status 1 shows the startup dialog, status 8 shows the
        // rear-camera note, and other statuses are ignored. Both run on the handler thread rather
        // than the caller's thread.
        if ("3020".equals(command.getCmd())) {
            if (command.getStatus() == 1) {
                handler.post(() -> {
                            showStartupDialog();
                        }
                );
            } else if (command.getStatus() == 8) {
                handler.post(() -> {
                    showRearCameraNote();
                });


            }
        }

    }

    private void queryCableType() {
        // Request 6818. The value "1" clears mCableNotSupported and any other value sets it; both
        // outcomes clear the failed flag. An error sets only the failed flag and leaves
        // mCableNotSupported as it was.
        client.getCableType(1, 6818, new BaseObserver<CableTypeBean>() {
            @Override
            protected void handleValue(CableTypeBean cableTypeBean) {
                ConnectLog.debug("*** String:" + cableTypeBean.toString());
                if (cableTypeBean.getValue().equals("1")) {
                    mCableNotSupported = false;
                } else {
                    mCableNotSupported = true;
                }
                mCableTypeQueryFailed = false;
            }

            @Override
            protected void handleError(Throwable e) {
                mCableTypeQueryFailed = true;
            }
        });
    }


    /**
     * Sends 2001 with value 1 and ignores the result. The dialog's single button opens
     * DomesticMainActivity and finishes the host activity.
     */
    private void showStartupDialog() {
        client.getCamList(1, 2001, 1, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean cmd) {

            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
        XAlertDialog alertDialog = XAlertDialog.create(mActivity);

        alertDialog.showSingleButtonById(alertDialog, false, R.string.album_note, R.string.dialog_activity_start, () -> {
            Intent intent = new Intent();
            intent.putExtra("arg_key_file_browse_url", AppConfig.rtspScheme);
            openActivity(DomesticMainActivity.class);
            mActivity.finish();
        });

    }

    /**
     * Same exit path as showStartupDialog, but no request is sent.
     */
    private void showRearCameraNote() {
        XAlertDialog alertDialog = XAlertDialog.create(mActivity);
        alertDialog.showSingleButtonById(alertDialog, false, R.string.album_note, R.string.note_rear_camera, () -> {
            openActivity(DomesticMainActivity.class);
            mActivity.finish();
        });

    }

    /**
     * Confirming sends 3011 with value 1. On success it sends 3018, and either outcome of 3018
     * leads to the done toast and DomesticMainActivity. If 3011 fails, an error toast shows and
     * the screen stays.
     */
    private void showResetDialog() {
        XAlertDialog dialog = XAlertDialog.create(mActivity);
        dialog.showTwoButtonsWithColor(dialog, false, R.string.settings_reset_device, R.string.settings_reset_device_confirm, 0,
                () -> dialog.dismiss(),
                () -> {
                    ActivityUtil.showLoading((AppCompatActivity) mActivity, R.string.settings_in_settings);
                    //恢复出厂设置
                    client.getCamList(1, 3011, 1, new BaseObserver<CamListCmdBean>() {
                        @Override
                        protected void handleValue(CamListCmdBean cmd) {

                            client.getCamListPage(1, 3018, new BaseObserver<CamListCmdBean>() {
                                @Override
                                protected void handleValue(CamListCmdBean cmd) {

                                    // Only after 3018 succeeds are the Wi-Fi monitor service
                                    // stopped and the SydaLin cache and Wi-Fi entry removed.
                                    CalveRelApplication.getContext2().stopService(new Intent(getActivity(), WiFiMonitorService.class));
                                    SydaLinManager.getInstance(CalveRelApplication.getInstance()).clearSydaLinCache();
                                    SydaLinManager.getInstance(CalveRelApplication.getInstance()).removeWifi();

                                    TipDialog.dismiss();
                                    ToastUtils.showShortRes(R.string.note_settings_done);
                                    openActivity(DomesticMainActivity.class);
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    TipDialog.dismiss();
                                    // A 3018 error still reports done and navigates, but skips the
                                    // service and cache cleanup above.
                                    ToastUtils.showShortRes(R.string.note_settings_done);
                                    openActivity(DomesticMainActivity.class);
                                }
                            });


                        }

                        @Override
                        protected void handleError(Throwable e) {
                            TipDialog.dismiss();
                            ToastUtils.showLongRes(R.string.dash_setting_error);

                        }
                    });
                    // The confirm dialog closes right after 3011 is sent; the loading view stays
                    // until a callback dismisses it.
                    dialog.dismiss();
                });
    }

}
