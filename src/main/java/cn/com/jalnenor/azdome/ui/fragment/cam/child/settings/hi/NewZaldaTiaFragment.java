/*
 * Builds a camera settings list from CalveRelApplication.hiSettingTopics, reads current values
 * from hiCurrentValues, and routes each tapped row by its cmd code. Rows with options open
 * NewHiSettinglistActivity for a result. Other codes open the license plate, storage, GPS, Wi-Fi
 * or about screens, or show confirm dialogs for time sync, format and reset. Toggle rows flip
 * their item_title and send the command through DashSettingDispatcher. The click listener saves
 * the tapped row's fields so that onActivityResult can rebuild that row with the returned value.
 * initView attaches the adapter that initData creates, so initData has to run first.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import util.DisplayFormatUtil;
import util.SocketNoReplyUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.config.AppConfig;
import app.dash.setting.DashSettingDispatcher;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.lddialog.DialogController;
import cn.com.jalnenor.lddialog.LDDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import brasalix.ui.SettingsAdapter;

import base.BaseFragment;

import dialog.DialogHelper;

import loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings list for the camera. Rows come from CalveRelApplication.hiSettingTopics and current
 * values from hiCurrentValues. A tap opens a picker, a dialog or a sub-screen, chosen by the
 * item's cmd.
 */
public class NewZaldaTiaFragment extends BaseFragment {
    /**
     * This handler runs on the background HandlerThread created in initData. The reset request is
     * posted here so it does not run on the UI thread.
     */
    private Handler cgiHandler;
    private SettingsAdapter adapter;
    private List<HiSettingBean> settings = new ArrayList<>();
    /**
     * settingId through switchState record the last tapped row. onActivityResult reads them back
     * to build the replacement HiSettingBean at the same position.
     */
    private int settingId;
    private int position;
    private int itemIndex;
    private int cmd;
    private String settingName;
    private String currentValue;
    private String switchState;
    private DashSettingDispatcher switchController = new DashSettingDispatcher();
    private ApiClient settingsRequest = new ApiClient();
    /**
     * This is replaced with the tapped item's option list just before a picker opens. Because it
     * is static, it outlives this fragment instance.
     */
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> options = new ArrayList<>();
    //设置里面的key值列表
    public static List<?> values = new ArrayList<>();

    /**
     * Filled by NewZaldaTiaFragment_ViewBinding from the hi_recycler view.
     */
    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;

    /**
     * Used for cmd 1002. The first loop derives mode from cmd 1001 ("0" when the id is NORM_REC,
     * otherwise "1") and camera from the id of cmd 1033. Once both are known, the two strings are
     * joined to choose the option list. For example, a non-NORM_REC mode with camera "0" gives
     * "10", which picks getPhotoFront. A camera id other than "0" or "1" leaves values unchanged.
     */
    private void loadOptionValues(final List<HiSettingBean> list, int index) {
        String mode = null;
        String camera = null;
        for (HiGetSettingBean.CurrentValuesBean currentValuesBeans : CalveRelApplication.hiCurrentValues) {
            switch (currentValuesBeans.getCmd()) {
                case 1001:
                    if (currentValuesBeans.getId().equals("NORM_REC")) {
                        mode = "0";
                    } else {
                        mode = "1";
                    }
                    break;
                case 1033:
                    camera = currentValuesBeans.getId();
                    break;
            }
            if (mode != null && camera != null) {
                final String type = mode + camera;
                switch (type) {
                    case "00":
                        values = CalveRelApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getRecFront();
                        break;
                    case "01":
                        values = CalveRelApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getRecBack();
                        break;
                    case "10":
                        values = CalveRelApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getPhotoFront();
                        break;
                    case "11":
                        values = CalveRelApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getPhotoBack();
                        break;
                }
            }

        }
        // Opens one picker for each current value whose cmd matches the row. If mode or camera was
        // never found, Java string concatenation passes a type such as "0null".
        for (HiGetSettingBean.CurrentValuesBean data : CalveRelApplication.hiCurrentValues) {
            if (data.getCmd() == list.get(index).getCmd()) {
                currentValue = data.getId();
                openSettingList(list.get(index).getName(), list.get(index).getCmd(), data.getId(), mode + camera);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The looper only exists after start(), so the Handler must be built after this call.
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());
        CalveRelLog.debugTagged("kaka 菜单列表", String.valueOf(CalveRelApplication.hiSettingTopics));
        CalveRelLog.debugTagged("kaka 获取菜单列表选项", String.valueOf(CalveRelApplication.hiCurrentValues));
        //初始化适配器
        if (CalveRelApplication.hiSettingTopics != null && CalveRelApplication.hiCurrentValues != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            for (int t = 0; t < CalveRelApplication.hiSettingTopics.size(); t++) {
                // Each topic adds a header row built from its subTopic, followed by its item rows.
                settings.add(new HiSettingBean(CalveRelApplication.hiSettingTopics.get(t).getSubTopic()));
                List<HiSettingListBean.MainTopicBean.ItemBean> mHiSettingItems = CalveRelApplication.hiSettingTopics.get(t).getItem();
                for (int i = 0; i < mHiSettingItems.size(); i++) {
                    // Only items whose valid flag is "ON" get a row. Each row carries its topic
                    // index t and item index i so the click handler can look up
                    // hiSettingTopics.get(t).getItem().get(i).
                    if (mHiSettingItems.get(i).getValid().equals("ON")) {
                        settings.add(new HiSettingBean(t, i, mHiSettingItems.get(i).getCmd(), mHiSettingItems.get(i).getName(), mHiSettingItems.get(i).getSwitch()));
                    } else {
                        CalveRelApplication.hiSettingTopics.remove(mHiSettingItems.get(i).getValid());
                    }
                }
            }
        }
        adapter = new SettingsAdapter(settings);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where initData never ran. quitSafely still runs messages
        // already due, such as a queued reset, before the looper stops.
        if (cgiHandler != null) {
            cgiHandler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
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

    @Override
    public void initView(final View view, final Bundle savedInstanceState) {
        // adapter must already exist, since it is created in initData.
        mRecyclerView.setAdapter(adapter);
        adapter.setPhotoListener((items, index) -> {
            List<HiSettingBean> list = items;
            // The tapped row's fields are saved before any screen opens, so that onActivityResult
            // can rebuild this row afterwards.
            settingId = list.get(index).getId();
            NewZaldaTiaFragment.this.position = index;
            itemIndex = list.get(index).getItem();
            cmd = list.get(index).getCmd();
            settingName = list.get(index).getName();
            switchState = list.get(index).getSwitch();
            // For cmd 1002, loadOptionValues opens the picker using the record-or-photo and
            // front-or-back lists.
            if (list.get(index).getCmd() == 1002)
                loadOptionValues(list, index);
            // Items that have an option list open the picker with type "0". Codes 1023, 1029, 1030
            // and 1031 are excluded and go to the switch below, even when they have options.
            if (CalveRelApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(list.get(index).getItem()).getOption() != null && list.get(index).getCmd() != 1023
                    && list.get(index).getCmd() != 1029 && list.get(index).getCmd() != 1030
                    && list.get(index).getCmd() != 1031) {
                options = CalveRelApplication.hiSettingTopics.get(list.get(index).getId()).getItem().get(
                        list.get(index).getItem()).getOption();
                // If no current value matches the cmd, nothing opens. If several match, one picker
                // opens per match.
                for (HiGetSettingBean.CurrentValuesBean data : CalveRelApplication.hiCurrentValues) {
                    if (data.getCmd() == list.get(index).getCmd()) {
                        currentValue = data.getId();
                        openSettingList(list.get(index).getName(), list.get(index).getCmd(), data.getId(), "0");
                    }
                }
            } else {
                switch (list.get(index).getCmd()) {
                    // Firmware containing Z320, HIS83-ZX or Z380 uses HiLicensePlateActivity, and
                    // all others use NewHiLicensePlateActivity. Both are started with request code
                    // 1, so their result comes back through onActivityResult.
                    case 1027:
                        for (HiGetSettingBean.CurrentValuesBean data : CalveRelApplication.hiCurrentValues) {
                            if (data.getCmd() == list.get(index).getCmd()) {
                                currentValue = data.getId();
                                if (AppConfig.firmwareVersion.contains("Z320") || AppConfig.firmwareVersion.contains("HIS83-ZX") || AppConfig.firmwareVersion.contains("Z380")) {
                                    Intent intent =
                                            new Intent(getContext(), HiLicensePlateActivity.class);
                                    intent.putExtra("arg_key_hi_setting_value", currentValue);
                                    NewZaldaTiaFragment.this.startActivityForResult(intent, 1);
                                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                } else { //新的车牌界面
                                    Intent intent =
                                            new Intent(getContext(), NewHiLicensePlateActivity.class);
                                    intent.putExtra("arg_key_hi_setting_value", currentValue);
                                    NewZaldaTiaFragment.this.startActivityForResult(intent, 1);
                                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        }
                        break;
                    case 1028:
                        // The string form of AppConfig.defaultResolution picks the action. "0"
                        // shows live_no_tf, "1" opens the storage screen, and "2" to "4" show
                        // note_f_tf_card. Any other value does nothing.
                        switch (String.valueOf(AppConfig.defaultResolution)) {
                            case "0":
                                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                                break;
                            case "1":
                                Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                                intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                                startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                break;
                            case "2":
                            case "3":
                            case "4":
                                ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                                break;
                        }
                        break;
                    case 1026:
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case 1029:
                        // Here "0" shows live_no_tf, while "1" to "4" ask for confirmation before
                        // formatting. Any other value does nothing.
                        switch (String.valueOf(AppConfig.defaultResolution)) {
                            case "0":
                                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                                break;
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                                showConfirmDialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                                break;
                        }
                        break;
                    case 1023:
                        // The dialog is handed to syncCameraTime so that SettingsResultCallback
                        // can dismiss it once the request ends.
                        new LDDialog.LDDialogBuilder(mActivity)
                                .setMessage(getResources().getString(R.string.note_time))
                                .setWidthScale(0.65F)
                                .setPositiveButton(getResources().getString(R.string.cam_album_confirm), dialog -> syncCameraTime(dialog))
                                .setNegativeButton(getResources().getString(R.string.album_cancel), DialogController::dismiss)
                                .show();
                        break;
                    case 1030:
                        // On OK, onDialogConfirm receives "hi_reset_set", which sends the reset
                        // request and leaves for the main screen.
                        showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                        break;
                    case 1031:
                        openActivity(NewHiWifiActivity.class);
                        break;
                    case 1032:
                        // The NovaAbout flag is passed to the about screen as true.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("NovaAbout", true);
                        openActivity(HiPersonalAboutActivity.class, bundle);
                        break;
                }
            }
        });

        // item_title flips between "1" and "0", and any value other than "1" becomes "1". The flip
        // happens before the dispatch and does not depend on its outcome.
        adapter.setSwitchListener((items, index, checked) -> {
            List<HiSettingBean> list = items;
            if (list.get(index).getItem_title().equals("1"))
                list.get(index).setItem_title("0");
            else
                list.get(index).setItem_title("1");
            Log.d("ltnq switch", String.valueOf(list.get(index).getCmd()));
            switchController.dispatchSetting(list.get(index).getCmd(), 0, null, checked);
        });
    }

    /**
     * Shows the loading dialog first. The format path dismisses it in refreshSettings' callbacks,
     * and the reset path dismisses it in exitToMain. An unknown key leaves the loading dialog
     * showing.
     */
    private boolean onDialogConfirm(String keyValue, BaseDialog baseDialog, View baseView) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (keyValue) {
            case "hi_format_set":
                refreshSettings();
                break;
            case "hi_reset_set":
                cgiHandler.post(() -> {
                    sendResetCommand();
                });
                mActivity.runOnUiThread(() -> exitToMain());
                break;
        }
        return false;
    }

    /**
     * Stops WiFiMonitorService, opens DomesticMainActivity and finishes the host activity, so this
     * must run on the UI thread.
     */
    private void exitToMain() {
        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        LoadingDialog.dismiss();
        openActivity(DomesticMainActivity.class);
        mActivity.finish();
    }

    /**
     * Posted to cgiHandler by onDialogConfirm, so it runs on the background thread.
     */
    private static void sendResetCommand() {
        SocketNoReplyUtil.sendGetRequest("/reset.cgi?", "192.168.0.1");
    }

    /**
     * Sends the phone's current date and time. SettingsResultCallback dismisses the dialog on both
     * success and error.
     */
    private void syncCameraTime(DialogController dialog) {
        settingsRequest.setCameraTime(DisplayFormatUtil.currentDate(), DisplayFormatUtil.currentTime(), new SettingsResultCallback(this, dialog));
    }

    /**
     * keyValue is the message shown in the dialog, and hi_sync_set is the action key passed to
     * onDialogConfirm on OK. For example, showConfirmDialog(text, "hi_format_set") runs
     * refreshSettings when OK is pressed.
     */
    private void showConfirmDialog(String keyValue, String hi_sync_set) {
        DialogHelper.show((AppCompatActivity) mActivity,
                getResources().getString(R.string.album_note),
                keyValue,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((dialog, v) ->
                        NewZaldaTiaFragment.this.onDialogConfirm(hi_sync_set, dialog, v)
                );
    }

    /**
     * Two requests are chained. getHiSetting runs only after getHisnetStatus succeeds. Every error
     * or success path ends by dismissing the loading dialog shown in onDialogConfirm.
     */
    private void refreshSettings() {
        settingsRequest.getHisnetStatus(new BaseObserver<String>() {
            @Override
            protected void handleError(final Throwable e) {
                LoadingDialog.dismiss();
                CalveRelLog.errorTagged("nq", String.valueOf(e));
                ToastUtils.showLongRes(R.string.dash_connect_error);
            }

            @Override
            protected void handleValue(final String value) {
                CalveRelLog.errorTagged("nq", String.valueOf(value));
                ToastUtils.showShortRes(R.string.dash_setting_toast);
                settingsRequest.getHiSetting(new BaseObserver<HiGetSettingBean>() {
                    @Override
                    protected void handleError(final Throwable e) {
                        LoadingDialog.dismiss();
                        CalveRelLog.errorTagged("ltnq", String.valueOf(e));
                    }

                    @Override
                    protected void handleValue(final HiGetSettingBean value) {
                        // The list is cleared before replacement. If the reply is null,
                        // hiCurrentValues is left empty until the next fetch.
                        CalveRelApplication.hiCurrentValues.clear();
                        if (value != null)
                            CalveRelApplication.hiCurrentValues = value.getCurrentValues();
                        LoadingDialog.dismiss();
                    }
                });
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not cancelled is handled, whatever the request code. data must carry
        // the result extra, and currentValue must have been set by the tap that opened the screen.
        if (resultCode != Activity.RESULT_CANCELED) {
            final String result = data.getStringExtra("arg_key_hi_setting_result");
            // When the value is unchanged, neither a refetch nor a redraw happens. For example,
            // current "1" with result "2" updates the row, while "1" with "1" does nothing.
            if (!currentValue.equals(result)) {
                settingsRequest.getHiSetting(new BaseObserver<HiGetSettingBean>() {
                    @Override
                    protected void handleValue(HiGetSettingBean value) {
                        if (value != null) {
                            CalveRelApplication.hiCurrentValues.clear();
                            CalveRelApplication.hiCurrentValues = value.getCurrentValues();
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        CalveRelLog.errorTagged("ltnq", String.valueOf(e));
                    }
                });
                // The row is rebuilt straight away from the saved tap fields and the returned
                // value, without waiting for the refetch above to finish.
                settings.set(position, new HiSettingBean(settingId, itemIndex, cmd, settingName, switchState, result));
                adapter.updateSetting(position, new HiSettingBean(settingId, itemIndex, cmd, settingName, switchState, result));
                adapter.notifyItemChanged(position, "Result");
            }
        }
    }

    /**
     * All four values travel as extras. Request code 1 makes the picker's result return through
     * onActivityResult, which compares it with currentValue.
     */
    private void openSettingList(final String name, final int cmd, final String value, final String item) {
        final Intent intent = new Intent(getContext(), NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", name);
        intent.putExtra("arg_key_hi_setting_cmd", cmd);
        intent.putExtra("arg_key_hi_setting_value", value);
        intent.putExtra("arg_key_hi_setting_type", item);
        NewZaldaTiaFragment.this.startActivityForResult(intent, 1);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
}
