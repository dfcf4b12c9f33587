/*
 * Shows the options of one camera menu setting as a tickable list and sends a tapped option to the
 * camera as a "set" request through ApiClient. initData reads the setting key and current value
 * from the intent, picks the title and option array for that key, and builds one ResolutionBean
 * row per option, ticking the one equal to the current value and storing its index in
 * selectedIndex. initViews hands those rows to a ResolutionAdapter whose tap listener goes to
 * dispatchItemClick, which routes by the same key to a per-setting method. Each method skips the
 * row already confirmed, sends a value, and moves selectedIndex on a reply containing "OK"; some
 * of them re-tick the confirmed row on failure. Back, by key or by the bar button, finishes with
 * the text of the last tapped row or the original value.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.widgets.MessageDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.config.AppConfig;
import app.net.ApiClient;
import app.net.BaseObserver;
import brasalix.ui.ResolutionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * initData and dispatchItemClick both switch on settingKey with matching cases, so a new setting
 * needs a case in each plus a setter method. A key with no case in initData yields no rows.
 */
public class MstarSettinglistActivity extends BaseCompatActivity {


    /**
     * rv, ijk_back and star_setting_text are assigned by MstarSettinglistActivity_ViewBinding from
     * the layout's rv, ijk_back and mstar_setting_text views.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.mstar_setting_text)
    TextView star_setting_text;
    private ResolutionAdapter adapter;
    /**
     * Text of the setting's current value from the intent; initData compares it with each option
     * text to choose the ticked row.
     */
    private String settingPosition;
    /**
     * Menu key from the intent, such as "Camera.Menu.Flicker="; it selects the title, the option
     * array and the setter. It must be non-null, since a Java switch on a null String throws
     * NullPointerException.
     */
    private String settingKey;
    /**
     * Index of the row the camera last confirmed. initData sets it to the matching option and
     * leaves it at 0 when none matches; each setter returns early when the tapped index equals it,
     * so re-tapping the confirmed row sends nothing.
     */
    private int selectedIndex;
    /**
     * One bean per entry of optionList in the same order, so index i in one names index i in the
     * other; tickConfirmedRow relies on that.
     */
    private ArrayList<ResolutionBean> itemList = new ArrayList<>();
    /**
     * Row texts, loaded from the string array chosen by settingKey; null when the key matches no
     * case in initData.
     */
    private List<String> optionList;
    /**
     * Last tapped row, or -1 before any tap. It is set on every tap before any request is sent,
     * and back returns its text, or settingPosition when no row was tapped.
     */
    private int clickedIndex = -1;
    /**
     * Passed to setResult on every exit; no shown code changes it from 0.
     */
    private int resultCode = 0;
    /**
     * Created in initData and shared by every setter to send its "set" request.
     */
    private ApiClient settingClient;

    /**
     * Returns the chosen text under the "value" extra and closes the screen; both back paths come
     * here.
     */
    private void finishWithResult(String value, int result) {
        Intent data = new Intent();
        data.putExtra("value", value);
        setResult(result, data);
        finish();
    }

    private void dispatchItemClick(List list, View view, int index) {
        clickedIndex = index;
        // The raw "Camera.Menu.*=" keys and the short "resolution" and "exposure" keys reach the
        // same setters. A key with no case here sends nothing.
        switch (settingKey) {
            case "Camera.Menu.VideoRes=":
            case "resolution":
                setResolution(index);
                break;
            case "Camera.Menu.EV=":
            case "exposure":
                setExposure(index);
                break;
            case "Camera.Menu.LoopingVideo=":
                setLoopRecording(index);
                break;
            case "Camera.Menu.GSensor=":
                setGSensor(index);
                break;
            case "Camera.Menu.addVolume=":
                setVolume(index);
                break;
            case "Camera.Menu.Flicker=":
                setFlicker(index);
                break;
            case "Camera.Menu.LCDPower=":
                setLcdPower(index);
                break;
            case "Camera.Menu.addEdogstate=":
                setEdogState(index);
                break;
            case "Camera.Menu.addLanguage=":
                setLanguage(index);
                break;
            case "Camera.Menu.edogCruisespeedsetting=":
                setEdogCruiseSpeed(index);
                break;
            case "Camera.Menu.edogModesetting=":
                setEdogMode(index);
                break;
            case "Camera.Menu.edogSpeedtrimming=":
                setSpeedFineAdjust(index);
                break;
            case "Camera.Menu.addSpeedUnit=":
                setSpeedUnit(index);
                break;

        }
    }

    /**
     * For the six listed models, rows 0..2 send 1296P30, 1080P30 and 720P30. Other models send
     * 1080P30 and 720P30 for rows 0..1. For example, row 1 sends 1080P30 on BL980WiFi but 720P30
     * elsewhere. Any other index sends nothing. initData picks the three-row array for the same
     * six models, so the list shown agrees with this mapping.
     */
    private void setResolution(int index) {
        // Literal-first equals, so a null deviceAddress takes the else branch instead of throwing.
        if ("BL980WiFi".equals(AppConfig.deviceAddress)
                || "BL990WiFi".equals(AppConfig.deviceAddress)
                || "S6".equals(AppConfig.deviceAddress)
                || "ARPHA_W02".equals(AppConfig.deviceAddress)
                || "ARPHA_Q01".equals(AppConfig.deviceAddress)
                || "ARPHA_Q02".equals(AppConfig.deviceAddress)) {
            switch (index) {
                case 0:
                    applySetting(1, "1296P30", index);
                    break;
                case 1:
                    applySetting(1, "1080P30", index);
                    break;
                case 2:
                    applySetting(1, "720P30", index);
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    applySetting(1, "1080P30", index);
                    break;
                case 1:
                    applySetting(1, "720P30", index);
                    break;
            }
        }

    }

    /**
     * Sends value under "Videores" when type is 1 and under "EV" otherwise; setResolution is the
     * only caller and always passes 1. position is the tapped row. An "OK" reply stores it in
     * selectedIndex and also in the shared AppConfig.Position.position. Any other reply re-ticks
     * the confirmed row, while a failed request only shows a message.
     */
    private void applySetting(int type, String value, int position) {
        if (selectedIndex == position) return;
        String key;
        if (type == 1) {
            key = "Videores";
        } else {
            key = "EV";
        }
        settingClient.queryHisnetDetail("set", key, value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // Success is any reply containing "OK" as a substring, not an exact match; every
                // setter here uses the same test.
                if (value.contains("OK")) {
                    selectedIndex = position;
                    AppConfig.Position.position = position;
                    showToast(R.string.note_settings_done);
                } else {
                    showToast(R.string.note_not_support);
                    tickConfirmedRow();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * The sent value comes from m_star_exposure_list at the tapped index, while the rows come from
     * star_exposure_list. The two arrays must therefore list the same settings in the same order,
     * and the index must lie within m_star_exposure_list. Unlike applySetting, a failed request
     * here also re-ticks the confirmed row.
     */
    private void setExposure(int index) {
        if (selectedIndex == index) return;
        String value = getResources().getStringArray(R.array.m_star_exposure_list)[index];
        settingClient.queryHisnetDetail("set", "EV", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                } else {
                    showToast(R.string.note_not_support);
                    tickConfirmedRow();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showToast(R.string.dash_setting_error);
                tickConfirmedRow();
            }
        });
    }

    private void setLoopRecording(int index) {
        if (selectedIndex == index) return;
        // The sent value is taken from star_loop_list_set at the index of the row shown from
        // star_loop_list. Only a reply with "OK" updates selectedIndex. Other replies and errors
        // show a message and tick the confirmed row again.
        String value = getResources().getStringArray(R.array.star_loop_list_set)[index];
        settingClient.queryHisnetDetail("set", "LoopingVideo", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                } else {
                    showToast(R.string.note_not_support);
                    tickConfirmedRow();
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showToast(R.string.dash_setting_error);
                tickConfirmedRow();
            }
        });
    }

    /**
     * Sends the entry of star_g_sensor_list_set that pairs by index with the shown
     * star_g_sensor_list row. Only an "OK" reply has an effect; other replies and request errors
     * leave selectedIndex and the rows unchanged and show no message.
     */
    private void setGSensor(int index) {
        if (selectedIndex == index) return;
        String value = getResources().getStringArray(R.array.star_g_sensor_list_set)[index];
        settingClient.queryHisnetDetail("set", "GSensor", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Same shape as setGSensor, with star_volume_list_set giving the sent values and "addVolume"
     * as the key. Replies without "OK" and request errors show nothing.
     */
    private void setVolume(int index) {
        if (selectedIndex == index) return;
        String value = getResources().getStringArray(R.array.star_volume_list_set)[index];
        settingClient.queryHisnetDetail("set", "addVolume", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * Reads star_flicker_list, the same array the rows show, so the sent value is the tapped text
     * itself. A reply without "OK" is silent; a failed request shows a message but does not
     * re-tick.
     */
    private void setFlicker(int index) {
        if (selectedIndex == index) return;
        String value = getResources().getStringArray(R.array.star_flicker_list)[index];
        settingClient.queryHisnetDetail("set", "Flicker", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * star_lcd_list_set gives the sent value for each star_lcd_list row; only a failed request
     * produces a message.
     */
    private void setLcdPower(int index) {
        if (selectedIndex == index) return;
        String value = getResources().getStringArray(R.array.star_lcd_list_set)[index];
        settingClient.queryHisnetDetail("set", "LCDPower", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * The sent value is looked up in star_e_dog_list_set by the tapped index. List.get throws
     * IndexOutOfBoundsException if that array is shorter than the shown star_e_dog_list.
     */
    private void setEdogState(int index) {
        if (selectedIndex == index) return;
        List<String> eDogList = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list_set));
        String value = eDogList.get(index);
        settingClient.queryHisnetDetail("set", "addEdogstate", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * star_language_list_set holds the sent value for each star_language_list row. When the reply
     * lacks "OK" or the request fails, selectedIndex stays on the previous language and nothing is
     * shown.
     */
    private void setLanguage(int index) {
        if (selectedIndex == index) return;
        List<String> LanguageId = Arrays.asList(getResources().getStringArray(R.array.star_language_list_set));
        String value = LanguageId.get(index);
        settingClient.queryHisnetDetail("set", "addLanguage", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /**
     * The values come from the "_set" variant of the overspeed array, paired by index with the
     * shown rows. Errors show a message; replies without "OK" do not.
     */
    private void setEdogCruiseSpeed(int index) {
        if (selectedIndex == index) return;
        List<String> speedList = Arrays.asList(getResources().getStringArray(R.array.star_endurance_overspeed_setting_list_set));
        String value = speedList.get(index);
        settingClient.queryHisnetDetail("set", "edogCruisespeedsetting", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * star_mode_setting_list_set supplies the sent values, index for index with the shown mode
     * list.
     */
    private void setEdogMode(int index) {
        if (selectedIndex == index) return;
        List<String> modeList = Arrays.asList(getResources().getStringArray(R.array.star_mode_setting_list_set));
        String value = modeList.get(index);
        settingClient.queryHisnetDetail("set", "edogModesetting", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Sends the star_speed_fine_adjustment_list_set entry at the tapped index under
     * "edogSpeedtrimming".
     */
    private void setSpeedFineAdjust(int index) {
        if (selectedIndex == index) return;
        List<String> modeList = Arrays.asList(getResources().getStringArray(R.array.star_speed_fine_adjustment_list_set));
        String value = modeList.get(index);
        settingClient.queryHisnetDetail("set", "edogSpeedtrimming", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * No separate value array here: the shown option text from optionList is sent as is. Replies
     * without "OK" and request errors change nothing and show nothing.
     */
    private void setSpeedUnit(int index) {
        if (selectedIndex == index) return;
        String value = optionList.get(index);
        settingClient.queryHisnetDetail("set", "addSpeedUnit", value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                if (value.contains("OK")) {
                    selectedIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    /** Ticks only the last row the camera confirmed, so the list stops showing a refused choice. */
    private void tickConfirmedRow() {
        // The loop bound is optionList.size(), which matches itemList because initData built one
        // bean per option. Example: with selectedIndex 1 and three rows, rows 0 and 2 are cleared
        // and row 1 is ticked.
        for (int i = 0; i < optionList.size(); i++) itemList.get(i).setSelected(selectedIndex == i);
        adapter.notifyDataSetChanged();
    }

    private void showToast(@StringRes int res) {
        // Shows a short message for 1000 ms at the bottom of the screen.
        new MessageDialog.ToastBuilder(this).setMessage(res).setDuration(1000L).setGravity(Gravity.BOTTOM).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras may be absent, which leaves these fields null; a null settingKey makes
            // the switch below throw.
            settingKey = intent.getStringExtra("arg_key_mstar_setting");
            settingPosition = intent.getStringExtra("arg_key_mstar_setting_position");
        }

        settingClient = new ApiClient();
        star_setting_text.setTextColor(getResources().getColor(R.color.black));

        // Each case sets the title and the option texts. A key with no case leaves optionList
        // null, so no rows are built and the bar back button gets no listener.
        switch (settingKey) {
            case "Camera.Menu.addLanguage=":
                star_setting_text.setText(getResources().getString(R.string.dash_language));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_language_list));
                break;
            case "Camera.Menu.LoopingVideo=":
                star_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_loop_list));
                break;
            case "resolution":
            case "Camera.Menu.VideoRes=":
                star_setting_text.setText(getResources().getString(R.string.settings_resolution));
                // Same six models as setResolution: they get the three-row
                // m_star_resolution_lists, and other models get m_star_resolution_list. Here
                // deviceAddress is the receiver of equals, so it must be non-null on this branch.
                if (AppConfig.deviceAddress.equals("BL980WiFi")
                        || AppConfig.deviceAddress.equals("BL990WiFi")
                        || AppConfig.deviceAddress.equals("S6")
                        || AppConfig.deviceAddress.equals("ARPHA_W02")
                        || AppConfig.deviceAddress.equals("ARPHA_Q01")
                        || AppConfig.deviceAddress.equals("ARPHA_Q02")) {
                    optionList = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_lists));
                } else {
                    optionList = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));
                }

                break;
            case "Camera.Menu.EV=":
            case "exposure":
                star_setting_text.setText(getResources().getString(R.string.settings_exposure));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_exposure_list));
                break;
            case "Camera.Menu.addVolume=":
                star_setting_text.setText(getResources().getString(R.string.hi_setting_bean_volume));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_volume_list));
                break;
            case "Camera.Menu.Flicker=":
                star_setting_text.setText(getResources().getString(R.string.settings_flicker));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list));
                break;
            case "Camera.Menu.GSensor=":
                star_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list));
                break;
            case "Camera.Menu.LCDPower=":
                star_setting_text.setText(getResources().getString(R.string.settings_lcd_power));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_lcd_list));
                break;
            case "Camera.Menu.addEdogstate=":
                star_setting_text.setText(getResources().getString(R.string.hi_setting_bean_edgSound));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list));
                break;
            case "Camera.Menu.edogCruisespeedsetting=":
                star_setting_text.setText(getResources().getString(R.string.endurance_overspeed_setting));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_endurance_overspeed_setting_list));
                break;
            case "Camera.Menu.edogModesetting=":
                star_setting_text.setText(getResources().getString(R.string.mode_setting));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_mode_setting_list));
                break;
            case "Camera.Menu.edogSpeedtrimming=":
                star_setting_text.setText(getResources().getString(R.string.speed_fine_adjustment));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_speed_fine_adjustment_list));
                break;
            case "Camera.Menu.addSpeedUnit=":
                star_setting_text.setText(getResources().getString(R.string.hi_setting_bean_speed_unit));
                optionList = Arrays.asList(getResources().getStringArray(R.array.star_speed_unit_list));
                break;
        }
        // Rows are built only when both the option list and the current value are known. Example:
        // options A, B, C with settingPosition "B" give rows false, true, false and selectedIndex
        // 1. If two options equal settingPosition, both are ticked and selectedIndex ends on the
        // later one.
        if (optionList != null && settingPosition != null) {
            for (int i = 0; i < optionList.size(); i++) {
                if (settingPosition.equals(optionList.get(i))) {
                    selectedIndex = i;
                    itemList.add(new ResolutionBean(getApplicationContext(), optionList.get(i), true));
                } else {
                    itemList.add(new ResolutionBean(getApplicationContext(), optionList.get(i), false));
                }
            }
            // The bar button is wired only here, inside the same condition as the rows.
            ijk_back.setOnClickListener(this::onBackClicked);
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Sets dark status-bar icons, fits the content to the system windows and applies the
        // toolbar colour.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The event is consumed either way; with a null
        // optionList no result is built and the screen does not finish here.
        if (keyCode == 4) {
            if (optionList != null)
                finishWithResult(clickedIndex >= 0 ? optionList.get(clickedIndex) : settingPosition, resultCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The tap listener passes the adapter's list, the row view and the row position on to
        // dispatchItemClick.
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ResolutionAdapter(itemList);
        rv.setAdapter(adapter);
        adapter.setResolutionListener((adapter, view, position) -> {
            dispatchItemClick(adapter, view, position);
        });
    }

    private void onBackClicked(View view) {
        // Gives the same result as the back key. It is reachable only after initData has wired the
        // button, so optionList is non-null here.
        finishWithResult(clickedIndex >= 0 ? optionList.get(clickedIndex) : settingPosition, resultCode);
    }
}
