/*
 * Lets the user change the device Wi-Fi name or password, with the form chosen by the
 * "arg_key_hi_setting" extra ("ssidactivity" or "passwordactivity"). initData starts a background
 * HandlerThread, shows the matching form and installs live character counters. onClick validates
 * the input and builds a setwifi.cgi query from the edited value plus the other current values in
 * ZaldaTiaPresenter.wifiInfo. It then posts the send to the worker thread and goes to
 * DomesticMainActivity. In name mode the new SSID is always the fixed prefix
 * AppConfig.deviceAddress + "_" followed by the editable part.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import util.SocketNoReplyUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import loading.LoadingDialog;
import app.util.CalveRelLog;
import app.util.ToastUtils;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseCompatActivity;
import app.config.AppConfig;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import zaldatia.ZaldaTiaPresenter;

public class DomesticHiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    private static String TAG = "DomesticHiSSIDActivity";
    /**
     * Selects the form. Both initData and onClick switch on it, and any other non-null value skips
     * both branches in each.
     */
    private String mode;
    /**
     * Worker thread that runs the network send off the UI thread. It is created in initData and
     * quit in onDestroy.
     */
    private HandlerThread workThread;
    private Handler workHandler;

    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;

    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;

    @BindView(R.id.ssid_edit)
    EditText ssid_edit;

    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;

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

    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;

    @BindView(R.id.ssid_default)
    TextView ssid_default;

    /**
     * Fixed SSID prefix shown in ssid_default. Its length counts toward the 22-character total of
     * the name.
     */
    private String ssidPrefix = AppConfig.deviceAddress + "_";

    /**
     * Shared exit after a save. It hides the keyboard, stops WiFiMonitorService, dismisses
     * LoadingDialog, shows msg and opens DomesticMainActivity. This activity does not call finish
     * here.
     */
    private void goToMainWithToast(String msg) {
        KeyboardUtils.hideSoftInput(DomesticHiSSIDActivity.this);
        DomesticHiSSIDActivity.this.stopService(new Intent(DomesticHiSSIDActivity.this, WiFiMonitorService.class));
        LoadingDialog.dismiss();
        ToastUtils.showShort(msg);
        DomesticHiSSIDActivity.this.openActivity(DomesticMainActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        // The thread has to be started before getLooper, which only returns a looper for a running
        // thread.
        workThread = new HandlerThread("Thread for Setting CGI");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        ssid_default.setText(ssidPrefix);

        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getStringExtra("arg_key_hi_setting");
        }

        switch (mode) {
            case "ssidactivity":

                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // The edit limit is 22 minus the prefix length, so prefix plus editable part stays
                // within 22. For example, a 6-character prefix leaves 16. setText below also
                // passes through this filter, so a longer current SSID is cut.
                int len = 22 - ssid_default.getText().length();
                InputFilter filter = new InputFilter.LengthFilter(len);
                ssid_edit.setFilters(new InputFilter[]{filter});

                // When the current SSID starts with ssidPrefix, its first ssidPrefix.length()
                // characters are dropped and only the rest is editable.
                if (ZaldaTiaPresenter.wifiInfo.getWifissid().startsWith(ssidPrefix)) {
                    ssid_edit.setText(ZaldaTiaPresenter.wifiInfo.getWifissid().substring(ssidPrefix.length()));
                    // setSelection past the text end would throw. When the full SSID is longer
                    // than 22, the filtered text is shorter than the original suffix, so the
                    // cursor goes to 0. Otherwise it goes to the end of the suffix.
                    if (ZaldaTiaPresenter.wifiInfo.getWifissid().length() > 22) {
                        ssid_edit.setSelection(0);
                    } else {
                        ssid_edit.setSelection(ZaldaTiaPresenter.wifiInfo.getWifissid().substring(ssidPrefix.length()).length());
                    }
                    // The initial counter shows the full current SSID length, prefix included, for
                    // example "12/22". The watcher below recomputes it on each edit.
                    String counterText = ZaldaTiaPresenter.wifiInfo.getWifissid().length() + "/22";

                    ssid_edit_text.setText(counterText);
                } else {
                    // Without the prefix the whole SSID is loaded into the field, still cut to the
                    // filter limit. On save the prefix is added in front of it.
                    ssid_edit.setText(ZaldaTiaPresenter.wifiInfo.getWifissid());
                    if (ZaldaTiaPresenter.wifiInfo.getWifissid().length() > 22) {
                        ssid_edit.setSelection(0);
                    } else {
                        ssid_edit.setSelection(ssid_edit.getText().length());
                    }
                    String counterText = ZaldaTiaPresenter.wifiInfo.getWifissid().length() + "/22";

                    ssid_edit_text.setText(counterText);

                }
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The total adds the prefix label to the typed text. For example, a
                        // 6-character prefix plus 10 typed characters shows "16/22". Above 22 the
                        // counter uses ic_editt_bar, otherwise ic_bg_view.
                        int len = s.length() + ssid_default.getText().length();

                        String counterText = len + "/22";
                        ssid_edit_text.setText(counterText);
                        if (len > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // Each password field gets a counter out of 12 that changes colour above 12. No
                // length filter is set in this mode, so longer input is allowed and only flagged.
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String counterText = s.length() + "/12";
                        ssid_text_pass.setText(counterText);
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                // The repeat field uses the same counter and colour rule with its own counter
                // text.
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String counterText = s.length() + "/12";
                        ssid_text_renew.setText(counterText);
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
    protected int getLayoutId() {
        return R.layout.activity_hi_ssid_setting;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The back and save rows both go to onClick, which switches on the view id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_back:
                // Back hides the keyboard and finishes without sending anything.
                KeyboardUtils.hideSoftInput(DomesticHiSSIDActivity.this);
                finish();
                break;
            case R.id.ssid_settings:


                switch (mode) {
                    case "ssidactivity":
                        // Name mode rejects an editable part of 2 characters or fewer with an
                        // inline error, and nothing is sent.
                        if (ssid_edit.getText() == null || ssid_edit.getText().length() <= 2) {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        } else {

                            // The query begins with "?" and each pair starts with "&-", so the
                            // first one reads "?&-wifissid=...". The SSID and key are URL-encoded
                            // with Uri.encode, while the channel is appended as it is.
                            StringBuilder query = new StringBuilder("/setwifi.cgi?");
                            if (ssid_edit.getText() != null) {
                                query.append("&-wifissid=");
                                // The sent SSID is the prefix plus the editable part, so the
                                // prefix cannot be removed from this screen.
                                query.append(Uri.encode(ssidPrefix + ssid_edit.getText().toString()));
                                CalveRelLog.debugTagged(TAG, "setWifi:ssid = " + ssidPrefix + ssid_edit.getText().toString());
                            }
                            // The current password and channel are sent again unchanged, so the
                            // request carries the full Wi-Fi setting. Each one is left out when
                            // null.
                            if (ZaldaTiaPresenter.wifiInfo.getWifiPassword() != null) {
                                query.append("&-wifikey=");
                                query.append(Uri.encode(ZaldaTiaPresenter.wifiInfo.getWifiPassword()));
                                CalveRelLog.debugTagged(TAG, "setWifi:passwd = ****");
                            }
                            if (ZaldaTiaPresenter.wifiInfo.getWifichannel() != null) {
                                query.append("&-wifichannel=");
                                query.append(ZaldaTiaPresenter.wifiInfo.getWifichannel());
                                CalveRelLog.debugTagged(TAG, "setWifi:channel = " + ZaldaTiaPresenter.wifiInfo.getWifichannel());
                            }

                            // Send CGI in child thread
                            workHandler.post(() -> DomesticHiSSIDActivity.sendSsidRequest(query));
                            // onClick runs on the UI thread, so runOnUiThread calls onSsidSet at
                            // once. The screen moves to the main activity without waiting for the
                            // worker to send anything.
                            runOnUiThread(this::onSsidSet);
                        }
                        break;
                    case "passwordactivity":
                        // Password mode needs both fields to have at least 8 characters. Either
                        // shortfall puts the error on the first field.
                        if (ssid_edit_pass.getText() == null || ssid_edit_renew.getText() == null || ssid_edit_pass.getText().length() < 8 || ssid_edit_renew.getText().length() < 8) {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        } else {
                            // Both passwords must then match exactly. A mismatch puts the error on
                            // the repeat field.
                            if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            } else {

                                StringBuilder query = new StringBuilder("/setwifi.cgi?");
                                if (ssid_edit.getText() != null) {
                                    query.append("&-wifissid=");
                                    // Sends the current SSID from wifiInfo unchanged, not the name
                                    // field's text.
                                    query.append(Uri.encode(ZaldaTiaPresenter.wifiInfo.getWifissid()));
                                    CalveRelLog.debugTagged(TAG, "setWifi:ssid = " + ZaldaTiaPresenter.wifiInfo.getWifissid());
                                }
                                if (ssid_edit_pass.getText() != null) {
                                    query.append("&-wifikey=");
                                    query.append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    CalveRelLog.debugTagged(TAG, "setWifi:passwd = ****");
                                }
                                if (ZaldaTiaPresenter.wifiInfo.getWifichannel() != null) {
                                    query.append("&-wifichannel=");
                                    query.append(ZaldaTiaPresenter.wifiInfo.getWifichannel());
                                    CalveRelLog.debugTagged(TAG, "setWifi:channel = " + ZaldaTiaPresenter.wifiInfo.getWifichannel());
                                }

                                // Send CGI in child thread
                                workHandler.post(() -> DomesticHiSSIDActivity.sendPasswordRequest(query));
                                // As in name mode, the main screen opens at once without waiting
                                // for the posted send.
                                runOnUiThread(this::onPasswordSet);
                            }
                        }

                        break;
                }

                break;
        }
    }

    /**
     * Static and given only the query, so the posted task does not hold the activity.
     */
    private static void sendSsidRequest(StringBuilder query) {
        // Send the CGI request to the camera
        SocketNoReplyUtil.sendGetRequest(query.toString(), "192.168.0.1");
    }

    /**
     * Both setters show the same connect_wifi_name message and then go to the main screen.
     */
    private void onSsidSet() {
        goToMainWithToast(getResources().getString(R.string.connect_wifi_name));
    }

    private static void sendPasswordRequest(StringBuilder query) {
        // Send the CGI request to the camera
        SocketNoReplyUtil.sendGetRequest(query.toString(), "192.168.0.1");
    }

    private void onPasswordSet() {
        goToMainWithToast(getResources().getString(R.string.connect_wifi_name));
    }

    @Override
    protected void onDestroy() {
        if (workThread != null) {
            // quitSafely still runs messages already due, such as a just-posted send, before the
            // looper stops.
            workThread.quitSafely();
        }
        super.onDestroy();
    }

}
