/*
 * Shows a single-choice list for one dash-camera setting, picked by the integer `cmd` from the
 * launching Intent, and sends the chosen option to the camera. `initData` builds `items` from the
 * Intent's option list, from application-wide lists, or, for 6816, by splitting options into fixed
 * modes and bit-flag options. A click either sends the selection directly, wraps it between two
 * 2015 commands run strictly in order, or opens a multi-select screen whose result rebuilds the
 * list. Confirmed values are stored in `settingStore` under the decimal `cmd` string and read back
 * to mark the selected row.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.camera.api.CameraApi;
import app.calverel.adapter.SingleChoiceAdapter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.util.PrefsHelper;
import app.util.ToastUtils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.sydalin.util.ConnectLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import util.NovaSettingUtil;

public class NovaSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv_recycler;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * Created at the end of `initData`, after `items` has been filled; `onActivityResult` later
     * swaps its items and refreshes it.
     */
    private SingleChoiceAdapter adapter;

    /**
     * Shared by every camera command sent from this screen and disposed in `onDestroy`.
     */
    private ApiClient camRequest = new ApiClient();

    /**
     * Rows shown in the list; `sendSettingCmd` and `sendSelection` read the row at the clicked
     * position to get the index sent to the camera.
     */
    private List<NovaCamRecyItemBean> items = new ArrayList<>();
    /**
     * For 6816 only: the flag options that are not one of the three fixed modes, passed to the
     * multi-select screen.
     */
    private List<NovaCamRecyItemBean> customItems = new ArrayList<>();
    /**
     * Raw options from the Intent's "NovaSetting" extra; most branches read each entry's id as the
     * label and its index as the value.
     */
    private List<NovaCamSettingItemBean> settingItems;
    /**
     * Flag values (128, 64, 16, 8, 4) that `parseAdasFlags` found set in the stored 6816 value.
     */
    private List<Integer> selectedAdasValues = new ArrayList<>();

    private int cmd;
    /**
     * Selection state of the synthetic "CustomADAS" row; cleared when a fixed mode matches the
     * stored value.
     */
    private boolean customAdasEnabled = true;

    /**
     * Persisted setting values as strings keyed by `String.valueOf(cmd)`, parsed back with
     * `Integer.parseInt`.
     */
    private PrefsHelper settingStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Routes row clicks to `onItemClick`, which decides how the chosen value is sent.
        adapter.setListener(
                (data, view, position) -> NovaSettinglistActivity.this.onItemClick(data, view, position));

        ijk_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
    }

    /**
     * Hands `cmd` back to the caller as a string under "itemCmd" with RESULT_OK and closes the
     * screen; `onActivityResult` here reads that same key from the multi-select screen.
     */
    private void returnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("itemCmd", String.valueOf(cmd));
        returnIntent.putExtra("itemCmd", String.valueOf(cmd));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Opened before any branch below reads stored values.
        settingStore = new PrefsHelper(this, true);
        if (getIntent() != null) {
            settingItems = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
            cmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }
        // Needs `cmd` from the Intent, so it must run after the extras are read.
        setTitleForCmd();
        items.clear();

        if (cmd == 3028) {
            // 3028 options come from CalveRelApplication.novaCamSettings, not from the
            // "NovaSetting" extra.
            int pip_value = Integer.parseInt(this.settingStore.getString(Integer.toString(3028), "0"));
            List<NovaCamSettingItemBean> novaCamSettingItemBeans = NovaSettingUtil.getOptions(CalveRelApplication.novaCamSettings, 3028);
            for (NovaCamSettingItemBean setting_item : novaCamSettingItemBeans) {
                String name = setting_item.getId();
                // A label comes from a string resource named "pip_" plus the option id when one
                // exists; otherwise the raw id is shown.
                String resourceName = String.format("pip_%s", setting_item.getId());
                int resId = getResources().getIdentifier(resourceName, "string", getPackageName());
                if (resId > 0) {
                    name = getResources().getString(resId);
                }
                int index = Integer.parseInt(setting_item.getIndex());
                boolean bSelected = (index == pip_value);
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), name, bSelected);
                items.add(item);
            }
        } else if (cmd == 2002 && CalveRelApplication.novaResolutionList.size() > 0) {
            int value = Integer.parseInt(this.settingStore.getString(Integer.toString(2002), "0"));
            for (int i = 0; i < CalveRelApplication.novaResolutionList.size(); i++) {
                CalveRelResolutionListBean resolutionBean = CalveRelApplication.novaResolutionList.get(i);
                // Example: size "1920*1080" with frame rate 30 gives "1920x1080 30P"; with frame
                // rate -1 the "-1" is dropped, giving "1920x1080 " with no suffix.
                String name = (!"-1".equals(String.valueOf(resolutionBean.getFrameRate()))) ? String.format("%s %sP", resolutionBean.getSize().replace("*", "x"), String.valueOf(resolutionBean.getFrameRate())) :
                        String.format("%s %s", resolutionBean.getSize().replace("*", "x"), String.valueOf(resolutionBean.getFrameRate()).replace("-1", ""));
                name = name.replace("*", "x");
                // The value comes from the Intent options at the same position, so `settingItems`
                // must have at least as many entries as the resolution list.
                int index = Integer.parseInt(settingItems.get(i).getIndex());
                boolean bSelected = (index == value);
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), name, bSelected);
                items.add(item);
            }
        } else if (cmd == 6816) {
            // Stored value doubles as a fixed-mode index and as a bit mask decoded into
            // `selectedAdasValues`.
            int setting = Integer.parseInt(this.settingStore.getString(Integer.toString(6816), "0"));
            parseAdasFlags(setting);
            for (int i = 0; i < settingItems.size(); i++) {
                String name = settingItems.get(i).getId();
                // Names compared case-insensitively; these three become single-choice rows, every
                // other option goes to `customItems`.
                if ("off".equals(name.toLowerCase()) || "inexperienced".equals(name.toLowerCase()) || "experienced".equals(name.toLowerCase())) {
                    int index = Integer.parseInt(settingItems.get(i).getIndex());
                    boolean bSelected = (index == setting);
                    NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), name, bSelected);
                    items.add(item);
                    if (bSelected) {
                        customAdasEnabled = false;
                    }
                } else {
                    int index = Integer.parseInt(settingItems.get(i).getIndex());
                    boolean bSelected = false;
                    // A flag option is checked when its index equals one of the decoded bit
                    // values.
                    for (int j = 0; j < selectedAdasValues.size(); j++) {
                        if (index == selectedAdasValues.get(j)) {
                            bSelected = true;
                            break;
                        }
                    }
                    NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), name, bSelected);
                    customItems.add(item);
                }
            }
            // Synthetic row with index 100, which `onItemClick` recognises to open the
            // multi-select screen; it stays selected unless a fixed mode matched the stored value.
            NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(100), "CustomADAS",
                    customAdasEnabled);
            items.add(item);
        } else {
            // Generic branch defaults to 1 when nothing is stored, unlike the 0 default above.
            int value = Integer.parseInt(this.settingStore.getString(String.valueOf(cmd), "1"));
            for (int i = 0; i < settingItems.size(); i++) {
                int iPhotoValue = value;
                // Only reached for 2002 when the resolution list is empty: a stored 13 marks the
                // option with index 0 and 14 marks index 1; other values compare unchanged.
                if (cmd == 2002) {
                    if (value == 13)
                        iPhotoValue = 0;
                    else if (value == 14)
                        iPhotoValue = 1;
                }
                int index = Integer.parseInt(settingItems.get(i).getIndex());
                String name = settingItems.get(i).getId();
                boolean bSelected = (iPhotoValue == index);
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), name, bSelected);
                items.add(item);
            }
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SingleChoiceAdapter(items);
        rv_recycler.setAdapter(adapter);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used when opening the multi-select screen in `onItemClick`.
        if (requestCode == 0) {
            String itemCmd = data.getStringExtra("itemCmd");
            if (TextUtils.isEmpty(itemCmd))
                return;
            ConnectLog.debug("onActivityResult: " + itemCmd);
            // Rebuilds the 6816 rows from the value the multi-select screen stored, repeating the
            // `initData` logic.
            if (itemCmd.equals("6816")) {
                selectedAdasValues.clear();
                customItems.clear();
                items.clear();
                int setting = Integer.parseInt(this.settingStore.getString(Integer.toString(6816), "0"));
                parseAdasFlags(setting);
                for (int i = 0; i < settingItems.size(); i++) {
                    String name = settingItems.get(i).getId();
                    if ("off".equals(name.toLowerCase()) || "inexperienced".equals(name.toLowerCase()) || "experienced".equals(name.toLowerCase())) {
                        int index = Integer.parseInt(settingItems.get(i).getIndex());
                        boolean bSelected = (index == setting);
                        NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), name, bSelected);
                        items.add(item);
                        if (bSelected) {
                            customAdasEnabled = false;
                        }
                    } else {
                        int index = Integer.parseInt(settingItems.get(i).getIndex());
                        boolean bSelected = false;
                        for (int j = 0; j < selectedAdasValues.size(); j++) {
                            if (index == selectedAdasValues.get(j)) {
                                bSelected = true;
                                // Turns the custom row back on if any flag is set; when both a
                                // fixed mode and a flag match, whichever comes later in
                                // `settingItems` decides.
                                customAdasEnabled = true;
                                break;
                            }
                        }
                        NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), name, bSelected);
                        customItems.add(item);
                    }
                }
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(100), "CustomADAS",
                        customAdasEnabled);
                items.add(item);
                // The rebuilt list replaces the adapter's data before the full refresh.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camRequest != null) {
            // Ends outstanding camera requests so their callbacks stop once the screen is gone.
            camRequest.dispose();
        }
    }

    private void onItemClick(List data, View v, int position) {
        // Values 6802, 6801, 6791 and 2002 go through the bracketed sequence in
        // `runSettingSequence`; every other setting sends a single request.
        if (cmd != 6802 && cmd != 6801 && cmd != 6791) {
            if (cmd == 2002) {
                // An option id containing "5120" only adds a tip toast; the command is still sent.
                if (((NovaCamRecyItemBean) data.get(position)).getmId().contains("5120")) {
                    ToastUtils.showLongRes(R.string.setting_adas_tips);
                }
                runSettingSequence(Integer.parseInt(((NovaCamRecyItemBean) data.get(position)).getmIndex()), position);
            } else if (cmd == 6816) {
                // Index 100 is the synthetic "CustomADAS" row built in `initData`.
                if (Integer.parseInt(((NovaCamRecyItemBean) data.get(position)).getmIndex()) == 100) {
                    selectedAdasValues.clear();
                    customItems.clear();
                    // Reloads the stored mask so the multi-select screen starts from the last
                    // saved flags, not from any unsaved list state.
                    int setting = Integer.parseInt(this.settingStore.getString(Integer.toString(6816), "0"));
                    parseAdasFlags(setting);
                    for (int i = 0; i < settingItems.size(); i++) {
                        String name = settingItems.get(i).getId();
                        if ("off".equals(name.toLowerCase()) || "inexperienced".equals(name.toLowerCase()) || "experienced".equals(name.toLowerCase())) {
                            // Fixed modes are left out of the multi-select list.
                            continue;
                        } else {
                            int index = Integer.parseInt(settingItems.get(i).getIndex());
                            boolean bSelected = false;
                            for (int j = 0; j < selectedAdasValues.size(); j++) {
                                if (index == selectedAdasValues.get(j)) {
                                    bSelected = true;
                                    break;
                                }
                            }
                            NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index),
                                    name, bSelected);
                            customItems.add(item);
                        }
                    }

                    Intent intent = new Intent(this, NovaSettingMultiSelectListActivity.class);
                    // add to the Intent data, Bundle of the SelectItems
                    intent.putExtra("CustomADASList", (Serializable) customItems);
                    // The screen receives both the option rows and the currently set flag values,
                    // and its result comes back to `onActivityResult` with request code 0.
                    intent.putExtra("SelectADASList", (Serializable) selectedAdasValues);
                    intent.putExtra("CustomCmd", cmd);
                    intent.putExtra("CustomTitle", ((NovaCamRecyItemBean) data.get(position)).getmId());
                    startActivityForResult(intent, 0);
                } else {
                    sendSelection(((NovaCamRecyItemBean) data.get(position)).getmIndex(), position);
                }
            } else {
                sendSelection(((NovaCamRecyItemBean) data.get(position)).getmIndex(), position);
            }
        } else {
            runSettingSequence(Integer.parseInt(((NovaCamRecyItemBean) data.get(position)).getmIndex()), position);
        }
    }

    /**
     * Decodes the low eight bits of `adas_value` into `selectedAdasValues`. The binary string is
     * read as a decimal number and zero-padded to eight digits, so character 0 is bit 7 and
     * character 5 is bit 2. Example: 15 gives "1111", padded to "00001111"; characters 4 and 5 are
     * '1', so 8 and 4 are added. Characters 2, 6 and 7 are not read. Values must be 0–255; larger
     * ones give more than eight digits and shift every position.
     */
    public void parseAdasFlags(int adas_value) {
        selectedAdasValues.clear();
        //0x0f d->0000 1111 b -> '1' is select
        String binary = String.format("%08d",Integer.parseInt(Integer.toBinaryString(adas_value)));
        String traffic = String.valueOf(binary.charAt(0));
        String lane_departure = String.valueOf(binary.charAt(1));
        String door_open_alert = String.valueOf(binary.charAt(3));
        String front_distance = String.valueOf(binary.charAt(4));
        String front_collison_alert = String.valueOf(binary.charAt(5));
        if (traffic.equals("1"))
            selectedAdasValues.add(128);
        if (lane_departure.equals("1"))
            selectedAdasValues.add(64);
        if (door_open_alert.equals("1"))
            selectedAdasValues.add(16);
        if (front_distance.equals("1"))
            selectedAdasValues.add(8);
        if (front_collison_alert.equals("1"))
            selectedAdasValues.add(4);
    }

    private void saveSettingResult(String resolution, CamListCmdBean CalveRelSettingMessage) {
        // Saves the chosen index under the `cmd` key so reopening the screen marks the same row.
        settingStore.putString2(String.valueOf(cmd), resolution);
        ToastUtils.showShortRes(R.string.dash_setting_toast);
    }

    /**
     * Middle step of `runSettingSequence`. Sends `cmd` with the clicked row's index, stores
     * `resolution` on success and completes `emitter` so the final 2015 step can start; on error
     * it shows a toast, fails `emitter` so the remaining step is skipped, and dismisses the tip
     * dialog.
     */
    private void sendSettingCmd(int resolution, int position, Emitter<Void> emitter) {
        int index = Integer.parseInt(items.get(position).getmIndex());
        camRequest.getCamList(1, cmd, index, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean camCmdMessage) {
                settingStore.putString2(String.valueOf(cmd), String.valueOf(resolution));
                ToastUtils.showShortRes(R.string.dash_setting_toast);
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable t) {
                ToastUtils.showShortRes(R.string.dash_setting_error);
                emitter.onError(t);
                TipDialog.dismiss();
            }
        });
    }

    // Runs the setting command between the two 2015 commands, one after another
    private void runSettingSequence(int resolution, int position) {
        // `Observable.concat` subscribes to each step only after the previous one completes, so
        // the order is 2015 with 0, the setting itself, then 2015 with 1; an error in any step
        // stops the chain and is only logged here.
        List<Observable<Void>> observables = new ArrayList<>();
        // Each step completes or fails its emitter from the `camRequest` callback, which is what
        // moves the chain on.
        final Observable<Void> stepZero = Observable.create(this::runCmdStepZero);
        final Observable<Void> settingStep = Observable.create(emitter -> runSettingStep(resolution, position, emitter));
        final Observable<Void> stepOne = Observable.create(this::runCmdStepOne);

        observables.add(stepZero);
        observables.add(settingStep);
        observables.add(stepOne);

        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> { }, throwable -> ConnectLog.debug("runSettingSequence: " + throwable));
    }

    private void runSettingStep(int resolution, int position, ObservableEmitter<Void> emitter) {
        sendSettingCmd(resolution, position, emitter);
    }

    /**
     * Single request with no 2015 bracket; on success `saveSettingResult` stores the value, on
     * failure `onSettingError` shows a toast.
     */
    @SuppressLint("CheckResult")
    private void sendSelection(String resolution, int position) {
        // The index sent is read from `items`, while the stored value is the `resolution` string
        // passed in.
        int index = Integer.parseInt(items.get(position).getmIndex());
        RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getCamListPar(1, cmd, index)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camCmdMessage -> saveSettingResult(resolution, camCmdMessage), NovaSettinglistActivity::onSettingError);
    }

    /**
     * First step of `runSettingSequence`: sends 2015 with argument 0 and completes `emitter` on
     * success so the setting step runs next.
     */
    private void sendCmdStepZero(Emitter<Void> emitter) {
        camRequest.getCamList(1, 2015,0, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean camCmdMessage) {
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable t) {
                emitter.onError(t);
                TipDialog.dismiss();
            }
        });
    }

    private void runCmdStepZero(ObservableEmitter<Void> emitter) {
        sendCmdStepZero(emitter);
    }

    private void runCmdStepOne(ObservableEmitter<Void> emitter) {
        sendCmdStepOne(emitter);
    }

    private static void onSettingError(Throwable throwable) {
        ToastUtils.showShortRes(R.string.dash_setting_error);
    }

    /**
     * Last step: 2015 with argument 1. TipDialog.dismiss() runs on this step's success and on any step's
     * error.
     */
    private void sendCmdStepOne(Emitter<Void> emitter) {
        camRequest.getCamList(1, 2015, 1, new BaseObserver<CamListCmdBean>() {

            @Override
            protected void handleValue(CamListCmdBean camCmdMessage) {
                emitter.onComplete();
                TipDialog.dismiss();
            }

            @Override
            protected void handleError(Throwable t) {
                emitter.onError(t);
                TipDialog.dismiss();
            }
        });
    }

    /**
     * Sets the header text from a string resource chosen by `cmd`; an unmatched `cmd` shows the
     * number itself. Some values share a title, such as 2003 and 2012, or 6810 and 6840.
     */
    private void setTitleForCmd() {
        switch (cmd) {
            case 1002:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_photo_quality));
                break;
            case 2002:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.settings_resolution));
                break;
            case 2003:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.settings_loop_recording));
                break;
            case 2004:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.hi_setting_bean_wdr));
                break;
            case 2005:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.settings_exposure));
                break;
            case 2006:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.cam_settings_detection));
                break;
            case 2007:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.cam_settings_record));
                break;
            case 2008:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.settings_time_stamp));
                break;
            case 2011:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.settings_g_sensor_sensitivity));
                break;
            case 2012:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.settings_loop_recording));
                break;
            case 3028:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.live_pip));
                break;
            case 3007:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.hi_setting_bean_auto_power_off));
                break;
            case 6790:
                hi_setting_text.setText(R.string.hi_setting_bean_speedosd);
                break;
            case 6814:
                hi_setting_text.setText(R.string.settings_voice_control_describe);
                break;
            case 3101:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.settings_parking_mode));
                break;
            case 3008:
                hi_setting_text.setText(CalveRelApplication.getContext2().getResources().getString(R.string.dash_language));
                break;
            case 3009:
                hi_setting_text.setText(R.string.settings_tv_system);
                break;
            case 6810:
                hi_setting_text.setText(R.string.dash_plate_car);
                break;
            case 6840:
                hi_setting_text.setText(R.string.dash_plate_car);
                break;
            case 6809:
                hi_setting_text.setText(R.string.setting_bean_luminaire_frequency);
                break;
            case 6793:
                hi_setting_text.setText(R.string.settings_mirror_rear_camera);
                break;
            case 6791:
                hi_setting_text.setText(R.string.cam_settings_date_format);
                break;
            case 6806:
                hi_setting_text.setText(R.string.setting_gps_info);
                break;
            case 6804:
                hi_setting_text.setText(R.string.hi_setting_bean_gps_osd);
                break;
            case 6800:
                hi_setting_text.setText(R.string.setting_bean_timezone_setting);
                break;
            case 6805:
                hi_setting_text.setText(R.string.setting_bean_speed_unit);
                break;
            case 6807:
                hi_setting_text.setText(R.string.setting_bean_volume);
                break;
            case 6808:
                hi_setting_text.setText(R.string.setting_boot_up_tone);
                break;
            case 6838:
                hi_setting_text.setText(R.string.setting_model_stamp);
                break;
            case 6839:
                hi_setting_text.setText(R.string.setting_logo_stamp);
                break;
            case 6836:
                hi_setting_text.setText(R.string.format_reminding);
                break;
            case 6820:
                hi_setting_text.setText(R.string.parking_timelapse );
                break;
            case 6802:
                hi_setting_text.setText(R.string.dash_setting_parking_monitoring);
                break;
            case 6794:
                hi_setting_text.setText(R.string.settings_rear_camera_inversion);
                break;
            case 6837:
                hi_setting_text.setText(R.string.settings_screensaver);
                break;
            case 6816:
                hi_setting_text.setText(R.string.nova_setting_adas_driving_mode);
                break;
            case 6817:
                hi_setting_text.setText(R.string.fatigue_drive);
                break;
            default:
                hi_setting_text.setText(String.valueOf(cmd));
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        returnResult();
        super.onBackPressedSupport();
    }
}
