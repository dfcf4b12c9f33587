/*
 * Turns the camera's global setting topics and current values into a flat list of header rows and
 * item rows, then sends each interaction back to the camera. initData builds the rows and the
 * adapter, and initView wires the click and switch listeners. A click stores the row's id, item
 * index, command, name, switch state and position in fields, so onActivityResult can rebuild that
 * row once a sub-screen returns a new value. Format and reset go through a confirm dialog and
 * onConfirmDialogClick, and reset then continues in FactoryResetCallback and rebootSystem. Camera
 * push messages arrive on RxBus code 9003.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.gs;

import util.DisplayFormatUtil;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.NewGsSGActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import app.settings.ui.SettingsAdapter;

import app.net.ApiClient;
import app.net.BaseObserver;

import app.util.CalveRelLog;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import app.config.AppConfig;

import setting.SettingSwitchSender;

import base.BaseFragment;

import dialog.DialogHelper;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings list for the camera. Rows come from CalveRelApplication.gsSettingTopics and
 * gsCurrentValues; a click opens a sub-screen chosen by command code, and switch toggles go
 * straight to the camera.
 */
public class GsSettingsFragment extends BaseFragment {

    /**
     * Filled by GsSettingsFragment_ViewBinding from R.id.hi_recycler.
     */
    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;
    /**
     * Flat row list: a header per topic, followed by that topic's items whose valid flag is "ON".
     * It is handed to the adapter, so its indices are the row positions the listeners receive.
     */
    private List<GsSettingBean> settingItems = new ArrayList<>();//设置的具体内容
    /**
     * Shared static option list, replaced with the clicked item's options just before the list
     * screen opens.
     */
    public static List<GsSettingListBean.MainTopicBean.ItemBean.OptionBean> options = new ArrayList<>();

    /**
     * selectedValue and the five fields below hold a snapshot of the last clicked row.
     * onActivityResult reads them, so a new click overwrites what a pending result will use.
     */
    private String selectedValue;        //参数设置item的值
    private String settingName;          //参数设置的item名称
    private int cmd;                     //参数设置的命令
    private int settingId;               //参数设置的一级标题的 ID
    private int itemIndex;               //参数设置的item
    private int position;                //参数设置的item所在的位置

    private String wifiName;            //wifi名称
    private String wifiPassword;        //wifi密码

    private String softwareVersion;    //软件版本
    private String kernelVersion;    //内核版本
    private String modelName;        //型号名称

    private SettingSwitchSender switchSender = new SettingSwitchSender();
    private SettingsAdapter settingsAdapter;                     //recycleview适配器
    private ApiClient cameraClient = new ApiClient();            //摄像头设置接口
    /**
     * Switch value of the last clicked row, kept so the row rebuilt after a result keeps it.
     */
    private String switchState;
    private PrefsHelper prefs;

    /**
     * Builds rows only when both global lists are non-null. Otherwise settingsAdapter stays null
     * and the RxBus registration is skipped.
     */
    @Override
    public void initData() {
        super.initData();
        CalveRelLog.debugFormat(String.valueOf(CalveRelApplication.gsSettingTopics));
        CalveRelLog.debugFormat(String.valueOf(CalveRelApplication.gsCurrentValues));
        prefs = new PrefsHelper(getActivity(), true);

        if (CalveRelApplication.gsSettingTopics != null && CalveRelApplication.gsCurrentValues != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mActivity, LinearLayoutManager.VERTICAL, false));
            // Example: a topic with item A (valid "ON") and item B (not "ON") yields a header row,
            // then one row for A carrying indices (i, j) = (0, 0). The click handler later uses
            // these indices to find the item in gsSettingTopics again.
            for (int i = 0; i < CalveRelApplication.gsSettingTopics.size(); i++) {
                settingItems.add(new GsSettingBean(CalveRelApplication.gsSettingTopics.get(i).getSubTopic()));
                List<GsSettingListBean.MainTopicBean.ItemBean> item = CalveRelApplication.gsSettingTopics.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    // getValid is compared with equals, so a null valid value throws here.
                    if (item.get(j).getValid().equals("ON")) {
                        settingItems.add(new GsSettingBean(i, j, item.get(j).getCmd(), item.get(j).getName(), item.get(j).getSwitch()));
                    } else {
                        CalveRelApplication.gsSettingTopics.remove(item.get(j).getValid());
                    }
                }
            }
            settingsAdapter = new SettingsAdapter(getActivity(), settingItems);
            // Registering here lets rxBusEvent receive code 9003 messages; onDestroy unregisters.
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    /**
     * Relies on settingsAdapter from initData. Both listeners index into the row list by the
     * adapter position they are given.
     */
    @Override
    public void initView(View view, Bundle bundle) {
        mRecyclerView.setAdapter(settingsAdapter);
        settingsAdapter.setOnItemClickListener((list, position) -> {
            //防止快速重复点击
            if (isClickTooFast()) return;

            // The row's fields are copied before any branch, so onActivityResult can rebuild this
            // exact row later.
            settingId = ((GsSettingBean) list.get(position)).getId();
            this.position = position;
            itemIndex = ((GsSettingBean) list.get(position)).getItem();
            cmd = ((GsSettingBean) list.get(position)).getCmd();
            settingName = ((GsSettingBean) list.get(position)).getName();
            switchState = ((GsSettingBean) list.get(position)).getSwitch();

            // Items that have options open the generic list screen. The listed command codes are
            // the exception: they, like items without options, go to the switch below.
            if (CalveRelApplication.gsSettingTopics.get(((GsSettingBean) list.get(position)).getId()).getItem().get(((GsSettingBean) list.get(position)).getItem()).getOption() != null
                    && ((GsSettingBean) list.get(position)).getCmd() != 1023 && ((GsSettingBean) list.get(position)).getCmd() != 1026
                    && ((GsSettingBean) list.get(position)).getCmd() != 1027 && ((GsSettingBean) list.get(position)).getCmd() != 1028
                    && ((GsSettingBean) list.get(position)).getCmd() != 1029 && ((GsSettingBean) list.get(position)).getCmd() != 1030
                    && ((GsSettingBean) list.get(position)).getCmd() != 1031 && ((GsSettingBean) list.get(position)).getCmd() != 1032) {
                options = CalveRelApplication.gsSettingTopics.get(((GsSettingBean) list.get(position)).getId()).getItem().get(((GsSettingBean) list.get(position)).getItem()).getOption();
                // Looks for the current value whose numeric cmd matches the row. The list screen
                // opens only when such a match exists, with that value preselected.
                // Integer.parseInt throws if a cmd is not numeric.
                for (GsGetSettingBean.CurrentValuesBean item : CalveRelApplication.gsCurrentValues) {
                    if (Integer.parseInt(item.getCmd()) == ((GsSettingBean) list.get(position)).getCmd()) {
                        selectedValue = item.getId();

                        openSettingList(((GsSettingBean) list.get(position)).getName(), ((GsSettingBean) list.get(position)).getCmd(), item.getId());
                    }
                }
            } else {
                switch (((GsSettingBean) list.get(position)).getCmd()) {
                    case 1023://时间戳
                        // Sends the phone's current timestamp from DisplayFormatUtil;
                        // TimeStampCallback only reports the outcome.
                        cameraClient.queryCamConfig(
                                "set",
                                "Camera.Preview.MJPEG.TimeStamp",
                                DisplayFormatUtil.currentTimestamp(),
                                new TimeStampCallback(GsSettingsFragment.this));
                        break;

                    case 1026:
                        // Opens the GPS screen with its title passed as an extra; no result is
                        // requested.
                        Intent gpsIntent = new Intent(getActivity(), NewGsSGActivity.class);
                        gpsIntent.putExtra("NEW_GS_SG", getResources().getString(R.string.settings_gps_info));
                        startActivity(gpsIntent);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;

                    case 1027:
                        //车牌
                        for (GsGetSettingBean.CurrentValuesBean item : CalveRelApplication.gsCurrentValues) {
                            if (Integer.parseInt(item.getCmd()) == ((GsSettingBean) list.get(position)).getCmd()) {
                                selectedValue = item.getId();
                            }
                        }

                        Intent licenseIntent = new Intent(getContext(), GsLicensePlateActivity.class);
                        licenseIntent.putExtra("arg_key_hi_setting_value", selectedValue);
                        startActivityForResult(licenseIntent, 1);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;

                    case 1029:
                        //格式化SD卡
                        switch (AppConfig.defaultQuality) {
                            case "0":
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                            case "6":
                            case "7":
                                showConfirmDialog(mContext.getResources()
                                        .getString(R.string.settings_f_tf_undone), "gs_format_set");
                                break;
                            case "5":
                                //无SD卡时只做提示
                                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                                break;
                        }
                        break;

                    case 1030:
                        //恢复出厂设置
                        showConfirmDialog(mContext.getResources()
                                .getString(R.string.settings_reset_device), "gs_reset_set");
                        break;

                    case 1031:
                        //Wifi信息
                        for (GsGetSettingBean.CurrentValuesBean item : CalveRelApplication.gsCurrentValues) {
                            if (Integer.parseInt(item.getCmd()) == ((GsSettingBean) list.get(position)).getCmd()) {
                                //WiFi名
                                wifiName = item.getWifiSSID();
                                //WiFi密码
                                wifiPassword = item.getPassword();
                                selectedValue = item.getId();
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("wifiName", wifiName);
                        intent.putExtra("wifiPwd", wifiPassword);
                        intent.putExtra("arg_key_hi_setting_value", selectedValue);
                        openActivityWithIntent(GsSSIDActivity.class, intent);
                        break;

                    case 1032:
                        //关于
                        for (GsGetSettingBean.CurrentValuesBean item : CalveRelApplication.gsCurrentValues) {
                            // Matches 1032 directly rather than the row's cmd, which is the same
                            // value in this case. If nothing matches, the previous version fields
                            // go into the bundle.
                            if (Integer.parseInt(item.getCmd()) == 1032) {
                                //内核版本
                                kernelVersion = item.getKernel();
                                //软件版本
                                softwareVersion = item.getSoftWare();
                                //型号
                                modelName = item.getModel();
                            }
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("kernel", kernelVersion);
                        bundle1.putString("softWare", softwareVersion);
                        bundle1.putString("model", modelName);
                        openActivity(GsPersonalAboutActivity.class, bundle1);
                        break;
                }
            }
        });
        // Flips the row's item_title between "1" and "0" locally before sending; any value other
        // than "1" becomes "1". The new checked state then goes to the camera through
        // SettingSwitchSender, keyed by the row's cmd.
        settingsAdapter.setOnSwitchChangeListener((list, position, isChecked) ->
        {
            if (((GsSettingBean) list.get(position)).getItem_title().equals("1")) {
                ((GsSettingBean) list.get(position)).setItem_title("0");
            } else {
                ((GsSettingBean) list.get(position)).setItem_title("1");
            }
            Log.d("ltnq switch", String.valueOf(((GsSettingBean) list.get(position)).getCmd()));
            switchSender.sendSwitch(((GsSettingBean) list.get(position)).getCmd(), 0, null, isChecked);
        });
    }

    protected long lastClickTime;

    /**
     * Rejects a click that lands less than 1500 ms after the last accepted one, and a rejected
     * click does not move lastClickTime. Example: if a click was accepted at 10000, a click at
     * 11000 gives a gap of 1000 and is rejected, while a click at 11600 gives 1600 and is
     * accepted. The first click is compared with 0 and passes, and so does a zero or negative gap.
     */
    protected boolean isClickTooFast() {
        long now = System.currentTimeMillis();
        long between = now - lastClickTime;
        boolean delay = (0 < between && between < 1500);
        if (delay) return true;
        lastClickTime = now;
        return false;
    }

    /**
     * Shows the loading dialog before either action starts. Formatting closes it later from its
     * callbacks or from the FORMAT_SD_OK event, while factoryReset closes it at once.
     */
    private boolean onConfirmDialogClick(String tab, BaseDialog baseDialog, View v) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (tab) {
            case "gs_format_set":
                formatSdCard();
                break;

            case "gs_reset_set":
                mActivity.runOnUiThread(() -> factoryReset());
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Asks the camera to format SD0. Any reply other than "OK", or a failed request, shows the
     * error toast and closes the loading dialog at once.
     */
    private void formatSdCard() {
        cameraClient.queryCamStatus("set", "SD0", new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("OK")) {
                    CalveRelLog.error(s);
                    //格式化需要时间，延时关闭加载框
                    mRecyclerView.postDelayed(() -> dismissLoading(), 10 * 1000);
                } else {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources()
                            .getString(R.string.dash_setting_error));
                    dismissLoading();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils.showLong(CalveRelApplication.getContext2().getResources()
                        .getString(R.string.dash_setting_error));
                dismissLoading();
            }

            private static void dismissLoading() {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Shows a confirm/cancel dialog. tab is passed to onConfirmDialogClick, which uses it to
     * choose the action when OK is pressed.
     */
    private void showConfirmDialog(String decs, String tab) {
        DialogHelper.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                decs,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((baseDialog, v1) -> onConfirmDialogClick(tab, baseDialog, v1));
    }


    /**
     * Both sub-screens start with request code 1, so only resultCode is checked: any result other
     * than 0 (Activity.RESULT_CANCELED) is read, and data must then be non-null. When the returned
     * value differs from selectedValue, the global current values are refetched in the background.
     * The row is rebuilt at once with the new value, without waiting for that fetch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) {
            String stringExtra = data.getStringExtra("arg_key_hi_setting_result");
            if (!selectedValue.equals(stringExtra)) {
                cameraClient.getGsSetting("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
                    @Override
                    protected void handleValue(GsGetSettingBean response) {
                        if (response != null) {
                            CalveRelApplication.gsCurrentValues.clear();
                            CalveRelApplication.gsCurrentValues = response.getCurrentValues();
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                    }
                });

                // Rebuilt from the fields captured on click, so position must still point at the
                // same row.
                settingItems.set(position, new GsSettingBean(settingId, itemIndex, cmd, settingName, switchState, stringExtra));
                settingsAdapter.setItem(position, new GsSettingBean(settingId, itemIndex, cmd, settingName, switchState, stringExtra));
                // Passes "Result" as the change payload for this single row.
                settingsAdapter.notifyItemChanged(position, "Result");
            }
        }
    }

    /**
     * Stops WiFiMonitorService, calls dispose on cameraClient and unregisters from RxBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        if (null != cameraClient) cameraClient.dispose();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Starts both services on every onStart. Android's startService sends a new start command to a
     * service that is already running rather than creating a second instance.
     */
    @Override
    public void onStart() {
        super.onStart();
        startServices();
    }

    private void startServices() {
        Intent config = new Intent(mActivity, WiFiMonitorService.class);
        config.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startService(config);

        Intent msgIntent = new Intent(mActivity, GSMessageService.class);
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startService(msgIntent);
    }

    /**
     * Receives camera messages on RxBus code 9003. Heartbeat packets and null are ignored, and the
     * first matching keyword, in the order below, decides the action.
     */
    @RxSubscribe(code = 9003)
    public void rxBusEvent(String message) {
        if (!"Sigmastar Heart Beat Packet\0".equals(message) && message != null) {
            if (message.contains("SD_UNMOUNT")) {
                //SD卡拔出
                AppConfig.defaultQuality = "5";
            } else if (message.contains("DISP CAMID FRONT")) {
                ToastUtils.showShortRes(R.string.note_rear_camera);
            } else if (message.contains("SOUNDRECORD_ON")) {
                // The camera reports a sound-recording change. sendSetting sends it back as
                // SoundRecord and then updates the rows with command 1009.
                sendSetting("set",
                        "SoundRecord",
                        "ON");
            } else if (message.contains("SOUNDRECORD_OFF")) {
                sendSetting("set",
                        "SoundRecord",
                        "OFF");
            } else if (message.contains("FORMAT_SD_OK")) {
                ToastUtils.showShortRes(R.string.hi_format_set);
                // After a successful format, the current values are refetched, then the loading
                // dialog opened by onConfirmDialogClick is closed and the list is redrawn. On
                // error only the dialog is closed.
                cameraClient.getGsSetting("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
                    @Override
                    protected void handleValue(GsGetSettingBean response) {
                        if (response != null) {
                            CalveRelApplication.gsCurrentValues.clear();
                            CalveRelApplication.gsCurrentValues = response.getCurrentValues();
                        }
                        LoadingDialog.dismiss();
                        settingsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        LoadingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 发送修改后的配置项
     */
    private void sendSetting(String cmd, String param, String value) {
        // Sets one camera parameter. On a reply containing "OK", every row with command 1009 is
        // marked "1" for the value "ON" and "0" otherwise, whatever param was sent. Any other
        // reply shows the error toast.
        cameraClient.queryCamConfig(cmd, param, value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String s) {
                if (s.contains("OK")) {
                    List<GsSettingBean> beans = settingsAdapter.getItems();

                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).getCmd() == 1009) {//0x3f1
                            if ("ON".equals(value)) {
                                beans.get(i).setItem_title("1");
                            } else {
                                beans.get(i).setItem_title("0");
                            }
                        }
                    }

                    LoadingDialog.dismiss();
                    settingsAdapter.notifyDataSetChanged();
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().
                            getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources()
                            .getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils.showLong(CalveRelApplication.getContext2().getResources()
                        .getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * 恢复出厂设置
     */
    private void factoryReset() {
        // Closes the loading dialog shown by onConfirmDialogClick before sending.
        // FactoryResetCallback continues with rebootSystem on "OK".
        LoadingDialog.dismiss();
        cameraClient.queryCamStatus(
                "set",
                "FactoryReset",
                new FactoryResetCallback(GsSettingsFragment.this));
    }

    /**
     * Called by FactoryResetCallback. Both outcomes stop WiFiMonitorService and show the same
     * success toast. Only a reply, whatever its content, finishes the hosting activity.
     */
    final void rebootSystem() {
        cameraClient.queryCamStatus(
                "set",
                "RebootSystem",
                new BaseObserver<String>() {
                    @Override
                    protected void handleValue(String s) {
                        /*重启时停止服务并关闭页面*/
                        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        mActivity.finish();
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_toast));
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_toast));
                    }
                });
    }

    /**
     * Opens the option list with request code 1; the extras carry the item's name, command and
     * current value. onActivityResult reads the chosen value from the arg_key_hi_setting_result
     * extra.
     */
    private void openSettingList(String settingName, int settingCmd, String defaultSelectValue) {
        Intent intent = new Intent(getContext(), GsSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", settingName);
        intent.putExtra("arg_key_hi_setting_cmd", settingCmd);
        intent.putExtra("arg_key_hi_setting_value", defaultSelectValue);
        startActivityForResult(intent, 1);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

}
