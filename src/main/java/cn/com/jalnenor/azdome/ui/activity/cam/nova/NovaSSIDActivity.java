/*
 * Lets the user rename the camera's Wi-Fi network or change its password, picking one mode from
 * the string extra "arg_key_nova_setting_picture", either "ssidactivity" or "passwordactivity".
 * initData shows the matching panel and attaches live length counters. onClick validates the input
 * and sends command 3003 (new SSID) or 3004 (new password) through camCommandClient. A successful
 * reply leads to reconnectThenExit, which sends command 3018; once that also succeeds, saveAndExit
 * drops the Wi-Fi link, stops both services and opens the main screen. The SSID mode needs
 * ZaldaTiaPresenter.wifiInfo filled beforehand, as NovaWifiActivity does, and splits that SSID
 * into a fixed prefix and an editable remainder.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import app.net.ApiClient;
import app.net.BaseObserver;

import app.sydalin.SydaLinManager;

import app.util.ToastUtils;

import loading.LoadingDialog;

import zaldatia.ZaldaTiaPresenter;

public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Sends every camera command on this screen; each call reports back through a BaseObserver's
     * handleValue or handleError.
     */
    private ApiClient camCommandClient = new ApiClient();
    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;
    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.tv_wifiPrefix)
    TextView tv_wifiPrefix;
    /**
     * Mode taken from the intent extra; both initData and onClick switch on it, and only the
     * strings "ssidactivity" and "passwordactivity" have branches.
     */
    private String ssidSource;
    /**
     * Fixed part of the SSID, written by extractSsidPrefix and shown with a trailing underscore in
     * tv_wifiPrefix.
     */
    private String ssidPrefix;
    private int retryCount = 3;

    // Drops the camera connection, stops the Wi-Fi services and returns to the main screen.
    private void saveAndExit(String message) {
        // Both callers, through reconnectThenExit, pass R.string.connect_wifi_name, so the toast
        // below always shows that text.
        SydaLinManager.getInstance(CalveRelApplication.getInstance()).clearSydaLinCache();
        SydaLinManager.getInstance(CalveRelApplication.getInstance()).removeWifi();
        KeyboardUtils.hideSoftInput(this);
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
        LoadingDialog.dismiss();
        ToastUtils.showShort(message);
        openActivity(DomesticMainActivity.class);
    }

    // Returns the fixed part of the SSID, keeping a 5G/2.4G band suffix when present.
    private String extractSsidPrefix(String ssid) {
        // Starts from the whole SSID; each branch below overwrites this field as a side effect,
        // and the same value is returned.
        ssidPrefix = ssid;
        // Underscore rule: "CAM_A1B2" splits into two parts and gives "CAM"; "CAM_A1B2_5G" keeps
        // the band and gives "CAM_A1B2_5G"; "CAM_A1B2_X9" gives "CAM_A1B2". Underscores are
        // checked before hyphens, so they win when both occur.
        if (ssid.contains("_") == true) {
            String[] ss = ssid.split("_");
            // One part happens only when every underscore is trailing, because split drops empty
            // trailing strings; the text from the second character up to the first underscore is
            // then taken, e.g. "CAM_" gives "AM".
            if (ss.length == 1) {
                ssidPrefix = ssid.substring(1, ssid.indexOf("_")).trim();
            } else if (ss.length == 2) {
                ssidPrefix = ss[0];
                ssidPrefix = ssidPrefix.replace("\"", "").trim();
            } else if (ss.length > 2) {
                // Only the third part is tested for a band marker, in the exact spellings 5G, 5g,
                // 2.4G or 2.4g; parts after the third are always dropped, so "A_B_C_D" gives
                // "A_B".
                if (ss[2].replace("\"", "").equals("5G")) {
                    ssidPrefix = ss[0] + "_" + ss[1] + "_" + "5G";
                    ssidPrefix = ssidPrefix.replace("\"", "").trim();
                } else if (ss[2].replace("\"", "").equals("5g")) {
                    ssidPrefix = ss[0] + "_" + ss[1] + "_" + "5g";
                    ssidPrefix = ssidPrefix.replace("\"", "").trim();
                } else if (ss[2].replace("\"", "").equals("2.4G")) {
                    ssidPrefix = ss[0] + "_" + ss[1] + "_" + "2.4G";
                    ssidPrefix = ssidPrefix.replace("\"", "").trim();
                } else if (ss[2].replace("\"", "").equals("2.4g")) {
                    ssidPrefix = ss[0] + "_" + ss[1] + "_" + "2.4g";
                    ssidPrefix = ssidPrefix.replace("\"", "").trim();
                } else {
                    ssidPrefix = ss[0] + "_" + ss[1];
                    ssidPrefix = ssidPrefix.replace("\"", "").trim();
                }
            }
        } else if (ssid.contains("-") == true) {
            // The hyphen rule mirrors the underscore one but has no band handling: "CAM-A1B2"
            // gives "CAM", and "CAM-A1-B2" gives "CAM-A1".
            String[] ss = ssid.split("-");
            if (ss.length == 2) {
                ssidPrefix = ss[0];
                ssidPrefix = ssidPrefix.replace("\"", "").trim();
            }
            if (ss.length > 2) {
                ssidPrefix = ss[0] + "-" + ss[1];
                ssidPrefix = ssidPrefix.replace("\"", "").trim();
            } else if (ss.length == 1) {
                // As in the underscore case, one part means only trailing hyphens, and the first
                // character is skipped.
                ssidPrefix = ssid.substring(1, ssid.indexOf("-")).trim();
            }
        } else {
            // With no separator the whole SSID becomes the prefix, so the editable part shown
            // later is empty: "CAM" gives the label "CAM_" and an empty suffix.
            ssidPrefix = ssid;
        }
        return ssidPrefix;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra picks the mode; any string other than the two cases below leaves both
            // panels as the layout defines them and attaches no watchers.
            ssidSource = intent.getStringExtra("arg_key_nova_setting_picture");
        }
        switch (ssidSource) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // The prefix/suffix split runs only when an SSID has been stored in wifiInfo;
                // otherwise the prefix label and edit box keep their layout text.
                if (!TextUtils.isEmpty(ZaldaTiaPresenter.wifiInfo.getWifissid())) {
                    ssidPrefix = extractSsidPrefix(ZaldaTiaPresenter.wifiInfo.getWifissid());
                    // The displayed prefix always ends in an underscore, and its length counts
                    // toward the 22-character SSID limit.
                    tv_wifiPrefix.setText(ssidPrefix + "_");
                    // The suffix starts after the displayed prefix. Math.min keeps the start in
                    // range when the prefix plus underscore is longer than the SSID: "CAM_A1B2_5G"
                    // gives the 12-character label "CAM_A1B2_5G_" against an 11-character SSID, so
                    // the suffix is empty. For "CAM_A1B2" the label is "CAM_" and the suffix
                    // "A1B2".
                    String ssidSuffix = ZaldaTiaPresenter.wifiInfo.getWifissid().substring(Math.min(tv_wifiPrefix.getText().length(), ZaldaTiaPresenter.wifiInfo.getWifissid().length()), ZaldaTiaPresenter.wifiInfo.getWifissid().length());
                    // Removes a separator left at the front of the suffix, so it does not follow
                    // the label's own underscore.
                    if (ssidSuffix.startsWith("_") == true) {
                        ssidSuffix = ssidSuffix.substring(1, ssidSuffix.length());
                    }
                    ssid_edit.setText(ssidSuffix.replace("\"", ""));
                    // The two lengths are added as ints before "/22" turns the sum into text, so
                    // "CAM_" plus "A1B2" shows "8/22".
                    ssid_edit_text.setText(tv_wifiPrefix.getText().length() + ssidSuffix.length() + "/22");
                    // An SSID already over the limit is flagged when the screen loads, before any
                    // typing.
                    if ((tv_wifiPrefix.getText().length() + ssid_edit.getText().length()) > 22) {
                        ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                    }
                }
                // Only afterTextChanged has work; it runs after each edit.
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The counter and the colour test include the prefix. The save check in
                        // onClick uses prefix plus typed length.
                        ssid_edit_text.setText(tv_wifiPrefix.getText().length() + s.length() + "/22");
                        if (tv_wifiPrefix.getText().length() + s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;

            // In password mode both boxes start without preset text here, and each gets its own
            // counter against 12 characters.
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The 12 here only drives the counter and its colour; onClick checks a
                        // minimum of 8 and that both boxes match.
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same counter and colour rule for the confirmation box.
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only the back and save rows get click handling; the text boxes react through the
        // watchers set in initData.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Stores the builder in the immersionBar field from the base class: light status-bar text
        // on the toolbar colour, with content fitted to the system windows.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ssid_settings:
                switch (ssidSource) {
                    case "ssidactivity":
                        // Requires more than 2 typed characters, so the part after the prefix has
                        // at least 3; "A1" is refused.
                        if (ssid_edit.getText() == null || ssid_edit.getText().length() <= 2) {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        } else if ((tv_wifiPrefix.getText().length() + ssid_edit.getText().length() > 22)) {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        } else {
                            // Label plus typed text, so "CAM_" and "HOME" send "CAM_HOME"; trim
                            // removes spaces only at the ends.
                            String fullSsid = tv_wifiPrefix.getText().toString() + ssid_edit.getText();
                            // Command 3003 carries the new SSID. Only a successful reply moves on
                            // to 3018; a failure shows an error toast and leaves the input in
                            // place.
                            camCommandClient.getCamListByType(1, 3003, fullSsid.trim(), new BaseObserver<CamListCmdBean>() {
                                @Override
                                protected void handleValue(CamListCmdBean result) {
                                    reconnectThenExit(getResources().getString(R.string.connect_wifi_name));
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    // Fully qualified because the imported ToastUtils is the
                                    // app.util class, a different one.
                                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
                                }
                            });
                        }
                        break;

                    case "passwordactivity":
                        // Both boxes need at least 8 characters; any short entry marks the first
                        // box, even when only the confirmation is short.
                        if (ssid_edit_pass.getText() == null || ssid_edit_renew.getText() == null
                                || ssid_edit_pass.getText().length() < 8 || ssid_edit_renew.getText().length() < 8) {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        } else if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        } else {
                            // Command 3004 sends the password from the first box; the reply is
                            // handled the same way as in the SSID branch.
                            camCommandClient.getCamListByType(1, 3004, ssid_edit_pass.getText().toString(), new BaseObserver<CamListCmdBean>() {
                                @Override
                                protected void handleValue(CamListCmdBean result) {
                                    reconnectThenExit(getResources().getString(R.string.connect_wifi_name));
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
                                }
                            });
                        }
                        break;
                }
                break;

            case R.id.ssid_back:
                // Hides the keyboard before closing the screen.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
        }
    }

    // Sends command 3018 and leaves the screen once the camera answers.
    private void reconnectThenExit(String message) {
        // Runs only after 3003 or 3004 has succeeded. Leaving the screen waits for this second
        // reply, and an error keeps the user here with a toast.
        camCommandClient.getCamListPage(1, 3018, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleValue(CamListCmdBean result) {
                saveAndExit(message);
            }

            @Override
            protected void handleError(Throwable throwable) {
                com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
            }
        });
    }
}
