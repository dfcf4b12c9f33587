/*
 * Lets the user change the Wi-Fi password of the connected camera. initData shows the current
 * network name in a read-only box and attaches a length counter to the new-password box. The
 * settings button runs changeWifiPassword, which checks the length, asks for confirmation and then
 * sends the new key through deviceApi. Only when that request succeeds does resetToApMode send a
 * second request, and only its success returns the user to the domestic main screen. The ApiClient
 * is created in initViews and used by both requests, so initViews must run before any click.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.ToastUtils;

import app.dialog.XAlertDialog;

public class MstarSSIDActivity extends BaseCompatActivity {
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.tv_ssid_title)
    TextView tvTitle;
    @BindView(R.id.tv_ssid_complete)
    TextView tvComplete;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;

    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;

    @BindView(R.id.ssid_pass_text)
    TextView ssid_toast_text;

    /**
     * Created in initViews and used by both the key-change request and the AP reset request.
     */
    private ApiClient deviceApi;

    /**
     * 隐藏键盘并关闭页面
     */
    private void hideKeyboardAndExit() {
        //收键盘
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    /**
     * 隐藏或显示软键盘
     */
    private void setSoftKeyboardShown(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
            // the false branch below.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param view 输入框
     * @param isShow true 可编辑  false 不可编辑
     */
    private void setEditTextEditable(EditText view, boolean isShow) {
       view.setFocusable(isShow);
       view.setFocusableInTouchMode(isShow);
       view.setLongClickable(isShow);
        // TYPE_NULL stops the soft keyboard from opening for the box. Together with the disabled
        // focus and long-press, this makes the box display-only.
        int itype = isShow ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL;
       view.setInputType(itype);
    }


    /**
     * Hides the keyboard first. A password shorter than 8 characters is flagged on the box, and
     * nothing is sent. Any other password goes through a confirmation dialog before any request is
     * made.
     */
    private void changeWifiPassword() {
        setSoftKeyboardShown(ssid_edit_renew, false);
        //修改WIFI密码
        if (ssid_edit_renew.getText() == null || "".contentEquals(ssid_edit_renew.getText()) ||
                ssid_edit_renew.getText().length() < 8) {
                // Null, empty or too-short text all land here. For example, 7 characters fail and
                // 8 pass.
                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
            } else {

                final XAlertDialog dialog = XAlertDialog.create(this);
                dialog.showTwoButtons(dialog, true,getResources().getString(R.string.album_note),
                        getResources().getString(R.string.mstar_wifi_change), new XAlertDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        }, new XAlertDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                                // Sends a set request for Net.WIFI_AP.CryptoKey with the box's
                                // text, read at the moment the user confirms.
                                deviceApi.queryHisnetDetail("set", "Net.WIFI_AP.CryptoKey",
                                        ssid_edit_renew.getText().toString(),
                                        new BaseObserver<String>() {
                                            @Override
                                            protected void handleError(Throwable e) {
                                                setSoftKeyboardShown(ssid_edit_renew, false);
                                                ToastUtils.showShortRes(R.string.mstar_settings_restart_format_fail);
                                            }
                                            @Override
                                            protected void handleValue(String s) {
                                                // The reset is chained here so it runs only after
                                                // the key change has succeeded.
                                                resetToApMode();
                                            }
                                        });

                            }
                        }
                );
            }
    }

    /**
     * Sets Net.Dev.1.Type to AP, with Net and reset as extra arguments. A failure shows the same
     * toast as a failed key change.
     */
    private void resetToApMode() {
        deviceApi.queryHisnetFull("set",
                "Net.Dev.1.Type",
                "AP" ,
                "Net" ,
                "reset",
                new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable e) {
                        setSoftKeyboardShown(ssid_edit_renew, false);
                        ToastUtils.showShortRes(R.string.mstar_settings_restart_format_fail);
                    }
                    @Override
                    protected void handleValue(String s) {
                        //回到首页
                        openActivity(DomesticMainActivity.class);
                        // Finishing after openActivity removes this page, so back from the main
                        // screen does not return here.
                        finish();
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_ssid;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both requests depend on this client, so it must exist before either button is clicked.
        deviceApi = new ApiClient();
    }

    @Override
    protected void initData() {
        super.initData();
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the typed length against 12. For example, nine characters show 9/12. The
                // 12 is only displayed; nothing in this class enforces it.
                String content = editable.length() + "/12";
                ssid_text_renew.setText(content);
            }
        });
        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));


        // Hidden, not gone, so the layout keeps its space.
        ssid_text_pass.setVisibility(View.INVISIBLE);

        //1.获取wifi连接的管理类；
        WifiManager wifiManager =  (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        // 2.获取当前连接的wifi信息
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 3.获取当前的wifi名称
        String ssid2 = wifiInfo.getSSID();
        // getSSID may return the name wrapped in quotes, so "CamAP" with quotes becomes CamAP.
        // This stripped name is used when no saved configuration matches.
        String e = ssid2.replace("\"", "");
        int currentNetId = wifiInfo.getNetworkId();
        // May be null or empty. In that case the loop is skipped and the connection's own SSID is
        // kept.
        final List<WifiConfiguration> configuredWiFis = wifiManager.getConfiguredNetworks();
        WifiConfiguration currentWifiCfg;
        if (null != configuredWiFis && configuredWiFis.size() > 0) {
            for (WifiConfiguration cfg : configuredWiFis) {
                // The first saved configuration with the same network id wins. Its SSID, with
                // quotes stripped, replaces the connection's name.
                if (cfg.networkId == currentNetId) {
                    currentWifiCfg = cfg;
                    e = currentWifiCfg.SSID.replace("\"", "");
                    break;
                }
            }
        }
        // The label text is followed directly by the network name, with no separator added here.
        String str = getResources().getString(R.string.mstar_settings_restart_wifi_name) + e;
        ssid_edit_pass.setText(str);
        // Made read-only after the text is set, so the name can be shown but not edited.
        setEditTextEditable(ssid_edit_pass,false);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Black title text matches the dark status bar font set below.
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvComplete.setTextColor(getResources().getColor(R.color.black));
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://回退键
                hideKeyboardAndExit();
                // Returning true consumes the back key, so super.onKeyDown never sees it and the
                // page closes only through hideKeyboardAndExit.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both ids share this handler. Clicks arrive through the throttled listeners set up in the
     * view binding.
     */
    @OnClick({R.id.ssid_back, R.id.ssid_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                hideKeyboardAndExit();
                break;
            case R.id.ssid_settings:
                changeWifiPassword();
                break;
        }
    }
}
