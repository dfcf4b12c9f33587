/*
 * Screen that edits the camera's Wi-Fi name or password and sends the change to the device as a
 * CGI GET request. The "arg_key_hi_setting" extra picks the mode. initData sets up the mode, fills
 * and watches the fields, and starts a background HandlerThread. onClick checks the input, builds
 * the query from the edited field plus the other values held in the shared static
 * ZaldaTiaPresenter.wifiInfo, posts the send to that thread and then moves straight to
 * MainActivity. onDestroy stops the thread's looper, and both initData and onClick switch on the
 * same mode string.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import util.SocketNoReplyUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import zaldatia.ZaldaTiaPresenter;

import app.util.CalveRelLog;
import app.util.ToastUtils;

import loading.LoadingDialog;

public class HiSSIDActivity extends BaseCompatActivity implements View.OnClickListener{

    private static String TAG = "HiSSIDActivity";

    /**
     * Mode from the launching intent, either "ssidactivity" or "passwordactivity". Any other value
     * leaves both panels as laid out and makes the settings button do nothing.
     */
    private String settingType;
    /**
     * Background thread and its handler: requests are posted here so the network send stays off
     * the UI thread.
     */
    private HandlerThread handlerThread;
    private Handler handler;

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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        // 创建一个 HandlerThread, 用来发送请求
        handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        // The handler is bound to the new thread's looper, so Runnables posted to it run there in
        // posting order.
        handler = new Handler(handlerThread.getLooper());

        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }

        // SSID mode shows only the name panel and prefills it from wifiInfo. Password mode shows
        // only the password and confirm fields, left empty.
        switch (settingType){
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                ssid_edit.setText(ZaldaTiaPresenter.wifiInfo.getWifissid());
                // The counter starts from the current name, so a 9-character name shows "9/22".
                ssid_edit_text.setText(ZaldaTiaPresenter.wifiInfo.getWifissid().length() + "/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_edit_text.setText(s.length() + "/" + 22);
                        // Above 22 characters the counter only changes colour. onClick checks only
                        // the lower bound, so a longer name is still sent.
                        if (s.length() > 22) {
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
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same counter scheme with a 12-character mark, while onClick requires at
                        // least 8 characters.
                        ssid_text_pass.setText(s.length() + "/" + 12);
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
                        ssid_text_renew.setText(s.length() + "/" + 12);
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
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void onDestroy() {
        if (handlerThread != null) {
            // quitSafely still runs messages that are already due, such as a request just posted
            // from onClick, before the looper stops.
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ssid_back:
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:
                switch (settingType){
                    case "ssidactivity":
                        // The new name must be at least 3 characters. Otherwise an error is set on
                        // the field and nothing is sent.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2){
                            final StringBuilder getUrl;
                            // Every parameter is prefixed with "&", so the query starts "?&". For
                            // example, name "My Cam" and channel 6 give
                            // "/setwifi.cgi?&-wifissid=My%20Cam&-wifikey=…&-wifichannel=6".
                            getUrl = new StringBuilder("/setwifi.cgi?");
                            if (ssid_edit.getText() != null) {
                                getUrl.append("&-wifissid=").append(Uri.encode(ssid_edit.getText().toString()));
                                CalveRelLog.debugTagged(TAG, "setWifi:" + "ssid = " + ssid_edit.getText().toString());
                            }
                            // The stored password and channel are sent again unchanged, so the
                            // request carries the whole Wi-Fi setup. Either one is left out when
                            // wifiInfo holds null.
                            if (ZaldaTiaPresenter.wifiInfo.getWifiPassword() != null) {
                                getUrl.append("&-wifikey=").append(Uri.encode(ZaldaTiaPresenter.wifiInfo.getWifiPassword()));
                                CalveRelLog.debugTagged(TAG, "setWifi:" + "passwd set");
                            }
                            if (ZaldaTiaPresenter.wifiInfo.getWifichannel() != null) {
                                getUrl.append("&-wifichannel=").append(ZaldaTiaPresenter.wifiInfo.getWifichannel());
                                CalveRelLog.debugTagged(TAG, "setWifi:" + "channel = " + ZaldaTiaPresenter.wifiInfo.getWifichannel());
                            }
                            // The send runs on the background thread. onClick is already on the UI
                            // thread, so runOnUiThread runs the navigation at once and does not
                            // wait for the request.
                            handler.post(() -> sendSsidSettings(getUrl));
                            runOnUiThread(() -> returnToMainAfterSsid());
                        }else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        }
                        break;
                    case "passwordactivity":
                        // Both fields need 8 or more characters and must match exactly. Each
                        // failure sets an error on the field concerned and sends nothing.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8){
                            if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())){
                                final StringBuilder getUrl;
                                getUrl = new StringBuilder("/setwifi.cgi?");
                                if (ssid_edit.getText() != null) {
                                    // In password mode the SSID comes from wifiInfo rather than
                                    // from the hidden name field, so the current name is kept.
                                    getUrl.append("&-wifissid=").append(Uri.encode(ZaldaTiaPresenter.wifiInfo.getWifissid()));
                                    CalveRelLog.debugTagged(TAG, "setWifi:" + "ssid = " + ZaldaTiaPresenter.wifiInfo.getWifissid());
                                }
                                if (ssid_edit_pass.getText() != null) {
                                    getUrl.append("&-wifikey=").append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    CalveRelLog.debugTagged(TAG, "setWifi:" + "passwd set");
                                }
                                if (ZaldaTiaPresenter.wifiInfo.getWifichannel() != null) {
                                    getUrl.append("&-wifichannel=").append(ZaldaTiaPresenter.wifiInfo.getWifichannel());
                                    CalveRelLog.debugTagged(TAG, "setWifi:" + "channel = " + ZaldaTiaPresenter.wifiInfo.getWifichannel());
                                }
                                handler.post(() -> sendPasswordSettings(getUrl));
                                runOnUiThread(() -> returnToMainAfterPassword());
                            }else {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            }
                        }else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared finishing step for both modes: it hides the keyboard, stops WiFiMonitorService,
     * dismisses any loading dialog, shows the given text as a toast and opens MainActivity. This
     * activity itself is not finished here.
     */
    private void goToMainAfterSetup(String wifiName) {
        KeyboardUtils.hideSoftInput(this);

        // 停止服务
        stopService(new Intent(this, WiFiMonitorService.class));
        LoadingDialog.dismiss();
        ToastUtils.showShort(wifiName);
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Runs on the handler thread. The builder is complete before it is posted and is not touched
     * afterwards.
     */
    private static void sendSsidSettings(StringBuilder getUrl) {
        SocketNoReplyUtil.sendGetRequest(getUrl.toString(), "192.168.0.1");
    }

    /**
     * Both return methods show the same string resource before leaving.
     */
    private void returnToMainAfterSsid() {
        String wifiName = getResources().getString(R.string.connect_wifi_name);
        goToMainAfterSetup(wifiName);
    }

    private static void sendPasswordSettings(StringBuilder getUrl) {
        SocketNoReplyUtil.sendGetRequest(getUrl.toString(), "192.168.0.1");
    }

    private void returnToMainAfterPassword() {
        String wifiName = getResources().getString(R.string.connect_wifi_name);
        goToMainAfterSetup(wifiName);
    }
}
