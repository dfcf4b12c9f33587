/*
 * Shows one camera setting as a single-choice list and sends each chosen option to the camera over
 * ApiClient. The caller passes a setting key in the intent. initData uses that key to pick the
 * title, the option labels, the stored selection and a result code. It turns the labels into
 * ResolutionBean rows, and initViews hands those rows to ResolutionAdapter. A tap records the row
 * and starts a request. Only a reply containing "Success" saves the row index into a field of
 * AppConfig.PlaybackState, so that the next opening highlights that row. Leaving by the back
 * button or the back view returns the selected label, with the key's number as the result code.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.config.AppConfig;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.ToastUtils;
import brasalix.ui.ResolutionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings screen whose list contents and tap handling both depend on settingKey, so initData and
 * the listener in initViews must handle the same key strings.
 */
public class HiSettinglistActivity extends BaseCompatActivity {

    /**
     * Filled by HiSettinglistActivity_ViewBinding through findRequiredViewAsType, which fails if
     * the layout lacks this id.
     */
    @BindView(R.id.rv)
    RecyclerView rv;


    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * One client is shared by every setter below, and each request reports back through its own
     * BaseObserver.
     */
    private ApiClient client = new ApiClient();
    /**
     * Read from the intent extra "arg_key_hi_setting". It stays null if there is no intent, and
     * the switch in initData then throws NullPointerException.
     */
    private String settingKey;
    /**
     * Row models built in initData; the adapter gets this same list object.
     */
    private ArrayList<ResolutionBean> list = new ArrayList<>();
    /**
     * Index into options of the highlighted row. It starts from a PlaybackState field chosen by
     * the key and changes on every tap, even if the request later fails.
     */
    private int selectPos = 0;

    /**
     * Labels shown for the current key; setResolutionAt also sends them as the request value.
     */
    private List<String> options;
    /**
     * Result code sent back with finishWithResult: 24 resolution, 25 sensitivity, 26 encoding, 27
     * sleep, 28 parking, 29 time lapse, 30 loop recording, and it stays 0 for "picture".
     */
    private int index = 0;
    /**
     * Sends a time-lapse value under the given command id. On success it saves pos in
     * PlaybackState.volume, which initData reads as the starting row for "reductionactivity".
     */
    private void setTimeLapse(String cmdId,String param,int pos){
        client.setHisnetParams(cmdId, param, new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                // Success is judged by a substring match on the raw reply text, not by parsing it.
                if (responseBody.contains("Success")){
                    ToastUtils.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.PlaybackState.volume = pos;
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
            // A network or parse failure shows the same toast as a reply without "Success", and it
            // leaves PlaybackState unchanged.
            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }
        });
        
    }

    /**
     * 设置GSensor灵敏度
     */
    private void setGSensorSensitivity(String param,int pos){
        // Sends param under "GSR_SENSITIVITY". On success it saves pos in PlaybackState.frameRate,
        // which initData reads as the starting row for "sensitivity".
        client.setHisnetParams("GSR_SENSITIVITY", param, new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                if (responseBody.contains("Success")){
                    ToastUtils.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.PlaybackState.frameRate = pos;
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));

                }
            }
            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * 设置循环录像
     */
    private void setLoopRecording(String param,int pos){
        // Sends param under "REC_SPLIT_TIME". On success it saves pos in
        // PlaybackState.batteryLevel, which initData reads as the starting row for
        // "durationactivity".
        client.setHisnetParams("REC_SPLIT_TIME", param, new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                if (responseBody.contains("Success"))
                {
                    ToastUtils.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.PlaybackState.batteryLevel = pos;
                }else
                    {
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }
        });
    }
    /**
     * 停车录像灵敏度
     */
    private void setParkingMode(String param,int pos){
        // Sends param under "GSR_PARKING". On success it saves pos in PlaybackState.contrast,
        // which is the starting row for "monitoractivity".
        client.setHisnetParams("GSR_PARKING", param, new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                if (responseBody.contains("Success")){
                    ToastUtils.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.PlaybackState.contrast = pos;
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));

                }
            }
            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }
        });
    }
    /**
     * 休眠模式
     */
    private void setAutoSleep(String param,int pos){
        // Sends param under "SCREEN_DORMANT". On success it saves pos in
        // PlaybackState.videoHeight, which is the starting row for "sleepactivity".
        client.setHisnetParams("SCREEN_DORMANT", param, new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                if (responseBody.contains("Success")){
                    ToastUtils.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.PlaybackState.videoHeight = pos;
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));

                }
            }
            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }
        });
    }
    /**
     * 分辨率
     * @param name
     * @param param
     */
    private void setResolution(String name,String param,int pos){
        // Uses the three-part request with name as the first part and "MEDIAMODE" as the second.
        // On success it saves pos in PlaybackState.videoWidth, which is the starting row for
        // "resolution".
        client.setHisnetTriple(name, "MEDIAMODE", param, new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                if (responseBody.contains("Success")){
                    ToastUtils.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.PlaybackState.videoWidth = pos;
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    // Sends the resolution shown at the given list position
    private void setResolutionAt(int pos){
        // pos must be a valid index into options, because the label shown on that row is sent
        // unchanged as the mode value.
        String param = options.get(pos);
        client.setHisnetTriple("NORM_REC", "MEDIAMODE", param, new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                if (responseBody.contains("Success")){
                    ToastUtils.showShort(getResources().getString(R.string.note_settings_done));
                    AppConfig.PlaybackState.videoWidth = pos;
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Stores no PlaybackState itself. The caller sets PlaybackState.brightness before calling, so
     * that index is kept even when this request fails.
     */
    private void setEncodingPayload(String param){
        client.setHisnetTriple("NORM_REC", "ENC_PAYLOAD_TYPE", param, new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                if (responseBody.contains("Success")){
                    ToastUtils.showShort(getResources().getString(R.string.note_settings_done));
                }else{
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                }
            }
            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the rv, ijk_back and hi_setting_text ids that the view binding
        // looks up.
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            // Key strings handled below are "resolution", "sensitivity", "picture",
            // "videoactivtiy", "sleepactivity", "monitoractivity", "reductionactivity" and
            // "durationactivity". Any other key leaves options null, and the loop after the switch
            // then throws.
            settingKey = intent.getStringExtra("arg_key_hi_setting");
        }

        switch (settingKey) {
            case "resolution":
                hi_setting_text.setText(getResources().getString(R.string.settings_resolution));
                // Row of the last resolution that the camera accepted, saved by setResolution or
                // setResolutionAt.
                selectPos = AppConfig.PlaybackState.videoWidth;
                index = 24;
                // Three firmware prefixes get their own lists. A logged-in session uses the common
                // "_t" list for all of them, and otherwise one prefix gets the k4 list while the
                // other two get the zx list.
                if (AppConfig.firmwareVersion.startsWith("GS63S-ZX") || AppConfig.firmwareVersion.startsWith("GS63S-V380")||AppConfig.firmwareVersion.startsWith("W2-K4")) {
                    if (AppConfig.loggedIn){
                        // Starts at row 0, because the saved videoWidth index may belong to a
                        // different list.
                        selectPos = 0;
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                    }else{
                        if (AppConfig.firmwareVersion.startsWith("W2-K4")) {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4));
                        }else{
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                        }
                    }
                }else if (AppConfig.loggedIn){
                    selectPos = 0;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                }else if(AppConfig.deviceName.startsWith("GS63S")){
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s));
                }else if(AppConfig.firmwareVersion.startsWith("GS63E-ROVE")){
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_rove));
                }else if(AppConfig.deviceName.startsWith("KPT")){
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt));
                }else if (AppConfig.firmwareVersion.startsWith("M06P-ZX")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                }else if (AppConfig.firmwareVersion.startsWith("GS63E-Xblitz")) {
                    // Labels come from PlaybackState.resolutionOptions instead of a resource
                    // array, so that array must be filled before this screen opens.
                    options = Arrays.asList(AppConfig.PlaybackState.resolutionOptions);
                }else if (AppConfig.firmwareVersion.startsWith("GS63T-ZX")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default));
                } else{
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list));
                }
                break;
            case "sensitivity":
               // This key and the two below test firmwareVersion for null first, while the
               // resolution and parking branches call startsWith on it directly.
               if(AppConfig.firmwareVersion != null  && AppConfig.firmwareVersion.startsWith("GS63E-ROVE")){
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    selectPos = AppConfig.PlaybackState.frameRate;
                    index = 25;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove));
                }else {
                   hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                   selectPos = AppConfig.PlaybackState.frameRate;
                   index = 25;
                   options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
               }
                break;
            case "picture":
                hi_setting_text.setText(getResources().getString(R.string.live_pip));
                // Sets neither selectPos nor index, so the first row is highlighted and the result
                // code is 0; taps under this key send nothing.
                options = Arrays.asList(getResources().getStringArray(R.array.cam_settings_post_record));
                break;
                case "videoactivtiy"://编码格式设置
                hi_setting_text.setText(getResources().getString(R.string.settings_encoding_format));
                // Encoding keeps its selected row in PlaybackState.brightness; the tap handler
                // writes that field.
                selectPos = AppConfig.PlaybackState.brightness;
                options = Arrays.asList(getResources().getStringArray(R.array.cam_settings_format));
                    index = 26;
                break;
            case "sleepactivity"://自动休眠设置
                hi_setting_text.setText(getResources().getString(R.string.settings_auto_sleep));
                selectPos = AppConfig.PlaybackState.videoHeight;
                options = Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep));
                index = 27;
                break;
            case "monitoractivity"://停车模式设置
                hi_setting_text.setText(getResources().getString(R.string.settings_parking_mode));
                selectPos = AppConfig.PlaybackState.contrast;
                // The parking list differs for one firmware prefix. Both lists are handled by the
                // same four-case switch in the tap handler.
                if (AppConfig.firmwareVersion.startsWith("M06P-ZX")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p));
                }else{
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
                index = 28;
                break;
            case "reductionactivity":
                if(AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectPos = AppConfig.PlaybackState.volume;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove));
                    index = 29;
                }else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectPos = AppConfig.PlaybackState.volume;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
                    index = 29;
                }
                break;
            case "durationactivity"://循环录像
                if(AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.startsWith("GS63E-ROVE")){
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove));
                }else {
                    options =Arrays.asList(getResources().getStringArray(R.array.hi_duration_list));
                }
                hi_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
              // Loop recording keeps its row in PlaybackState.batteryLevel, which setLoopRecording
              // writes on success.
              selectPos = AppConfig.PlaybackState.batteryLevel;
              index = 30;
                break;
        }

        // Builds one bean per label and flags only the one whose index equals selectPos. For
        // example, with selectPos 2 and four labels, only the third row is flagged; with selectPos
        // 9, no row is flagged.
        for (int i = 0; i < options.size(); i++) {
            list.add(new ResolutionBean(getApplicationContext(),options.get(i), (selectPos == i)));
        }

        // The on-screen back view and the hardware back key both end through finishWithResult.
        ijk_back.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        // Returns the label at selectPos, which reflects the last tap even when that request
        // failed. An out-of-range selectPos throws here.
        finishWithResult(options.get(selectPos), index);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        // Gives the status bar light icons on the toolbar colour, and fits the content below it.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For sensitivity on a device whose name contains the given marker, the returned label
            // comes from a separate "_l" array at the same index, in place of the displayed list.
            if(index == 25 && AppConfig.deviceName.contains("GS63E-ROVE")){
                String[] array = getResources().getStringArray(R.array.hi_sensitivity_list_rove_l);
                options = Arrays.asList(array);
                finishWithResult(options.get(selectPos), index);
            }else{
                finishWithResult(options.get(selectPos), index);

            }
            // The activity has already finished at this point, and false is returned instead of
            // passing the event on.
            return false;

        } else{
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * requestCode is passed to setResult as the result code, so the receiver gets index, such as
     * 24 for resolution, together with the "value" extra.
     */
    private void finishWithResult(String resultValue, int requestCode) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("value", resultValue);
        setResult(requestCode, resultIntent);
        finish();
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter shares list, so the rows it draws are the beans built in initData.
        rv.setLayoutManager(new LinearLayoutManager(HiSettinglistActivity.this, RecyclerView.VERTICAL, false));
        ResolutionAdapter adapter = new ResolutionAdapter(list);
        rv.setAdapter(adapter);
        adapter.setResolutionListener((list, view, position) -> {
            // Saved before the request is sent, so the back action returns this row even if the
            // camera rejects it.
            selectPos = position;
            switch (settingKey) {
                case "resolution":
                    // For this device-name prefix, row 0 sends the fixed mode "2160P30" and every
                    // other row sends its own label.
                    if (AppConfig.deviceName.startsWith("KPT")) {
                        if (position == 0) {
                            setResolution("NORM_REC","2160P30",position);
                        }else{
                            setResolutionAt(position);
                        }
                    }else if (AppConfig.firmwareVersion.startsWith("GS63T-ZX") && !AppConfig.loggedIn){
                        switch (position) {
                            case 0:
                                setResolution("NORM_REC","2160P30",position);
                                break;
                            case 1:
                                setResolution("NORM_REC","1440P30",position);
                                break;
                            case 2:
                                setResolution("NORM_REC","1296P30",position);
                                break;
                            case 3:
                                setResolution("NORM_REC","1080P30",position);
                                break;
                            case 4:
                                setResolution("NORM_REC","720P30",position);
                                break;

                        }
                    } else {
                        setResolutionAt(position);
                    }
                    break;
                case "sleepactivity":
                    // Rows map in order to OFF, 1MIN, 3MIN and 5MIN, and this order must match
                    // hi_cam_settings_sleep; rows past 3 send nothing.
                    switch (position) {
                        case 0:
                            setAutoSleep("OFF",position);
                            break;
                        case 1:
                            setAutoSleep("1MIN",position);
                            break;
                        case 2:
                            setAutoSleep("3MIN",position);
                            break;
                        case 3:
                            setAutoSleep("5MIN",position);
                            break;
                    }
                    break;
                case "sensitivity":
                    // This firmware branch has ten rows, from OFF through steps of ten percent.
                    // The values sent are the exact strings below, some with descriptive words
                    // added, and they are not taken from the displayed labels.
                    if (AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                setGSensorSensitivity("OFF",position);
                                break;
                            case 1:
                                setGSensorSensitivity("10% Low Impact",position);
                                break;
                            case 2:
                                setGSensorSensitivity("20%",position);
                                break;
                            case 3:
                                setGSensorSensitivity("30%",position);
                                break;
                            case 4:
                                setGSensorSensitivity("40%",position);
                                break;
                            case 5:
                                setGSensorSensitivity("50% Med Impact",position);
                                break;
                            case 6:
                                setGSensorSensitivity("60%",position);
                                break;
                            case 7:
                                setGSensorSensitivity("70%",position);
                                break;
                            case 8:
                                setGSensorSensitivity("80%",position);
                                break;
                            case 9:
                                setGSensorSensitivity("90% High Impact",position);
                                break;

                        }
                    } else {
                        // The order here is HIGH, MIDDLE, LOW, OFF. For example, tapping row 2
                        // sends "LOW", and after success frameRate becomes 2, so that row is
                        // highlighted next time.
                        switch (position) {
                            case 0:
                                setGSensorSensitivity("HIGH",position);
                                break;
                            case 1:
                                setGSensorSensitivity("MIDDLE",position);
                                break;
                            case 2:
                                setGSensorSensitivity("LOW",position);
                                break;
                            case 3:
                                setGSensorSensitivity("OFF",position);
                                break;
                        }
                    }
                    break;
                case "monitoractivity":
                    // Same HIGH-to-OFF order as the default sensitivity list, sent under the
                    // parking command; there is no firmware split here, even though initData picks
                    // between two lists.
                    switch (position) {
                        case 0:
                            setParkingMode("HIGH",position);
                            break;
                        case 1:
                            setParkingMode("MIDDLE",position);
                            break;
                        case 2:
                            setParkingMode("LOW",position);
                            break;
                        case 3:
                            setParkingMode("OFF",position);
                            break;
                    }
               break;
                case "picture":
                    break;
                // Only two rows are handled, H264 and H265, and brightness is set before the
                // request whatever its result.
                case "videoactivtiy":
                    switch (position) {
                        case 0:
                            AppConfig.PlaybackState.brightness = position;
                            setEncodingPayload("H264");
                            break;
                        case 1:
                            AppConfig.PlaybackState.brightness = position;
                            setEncodingPayload("H265");
                            break;
                    }
                    break;
                case "durationactivity":
                    // This firmware branch has seven split lengths up to 20MIN; the default list
                    // has four, OFF, 1MIN, 3MIN and 5MIN.
                    if (AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                setLoopRecording("OFF",position);
                                break;
                            case 1:
                                setLoopRecording("1MIN",position);
                                break;
                            case 2:
                                setLoopRecording("2MIN",position);
                                break;
                            case 3:
                                setLoopRecording("3MIN",position);
                                break;
                            case 4:
                                setLoopRecording("5MIN",position);
                                break;
                            case 5:
                                setLoopRecording("10MIN",position);
                                break;
                            case 6:
                                setLoopRecording("20MIN",position);
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                setLoopRecording("OFF",position);
                                break;
                            case 1:
                                setLoopRecording("1MIN",position);
                                break;
                            case 2:
                                setLoopRecording("3MIN",position);
                                break;
                            case 3:
                                setLoopRecording("5MIN",position);
                                break;

                        }
                    }
                    //循环录像
                    break;
                case "reductionactivity":
                    // Both branches use the "LAPSE_INTERVAL" command. This firmware branch sends
                    // frame rates, while the other sends intervals such as "1/2S".
                    if (AppConfig.firmwareVersion != null && AppConfig.firmwareVersion.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                setTimeLapse("LAPSE_INTERVAL","OFF",position);
                                break;
                            case 1:
                                setTimeLapse("LAPSE_INTERVAL","1fps",position);
                                break;
                            case 2:
                                setTimeLapse("LAPSE_INTERVAL","2fps",position);
                                break;
                            case 3:
                                setTimeLapse("LAPSE_INTERVAL","4fps",position);
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                setTimeLapse("LAPSE_INTERVAL","OFF" ,position);

                                break;
                            case 1:
                                setTimeLapse("LAPSE_INTERVAL","1/2S",position);

                                break;
                            case 2:
                                setTimeLapse("LAPSE_INTERVAL","1/5S",position);

                                break;
                            case 3:
                                setTimeLapse("LAPSE_INTERVAL","1S",position);

                                break;

                        }
                    }
                    break;
            }
        });
    }

}
