/*
 * Lets the user change the password of a Wi‑Fi network whose name is shown read-only, then sends
 * the new password through the API client and asks for a Wi‑Fi restart. initData fills the fields
 * from the launching Intent, and submitSsid validates the entry and asks for confirmation in a
 * dialog. A successful password write chains into restartWifi, which closes the screen whether the
 * restart succeeds or fails. Leaving by the back key or back view returns the original setting
 * value under "arg_key_hi_setting_result" with result code 1, while every submit path calls
 * finish() without setting a result.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.dialog.XAlertDialog;
import app.util.ToastUtils;
import loading.LoadingDialog;

public class GsSSIDActivity extends BaseCompatActivity {
    @BindView(R.id.tv_ssid_title)
    TextView tvTitle;
    @BindView(R.id.tv_ssid_complete)
    TextView tvComplete;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_pass_text)
    TextView ssid_toast_text;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    /**
     * Created in initViews and used for both the password write and the restart request.
     */
    private ApiClient settingsClient;
    private String wifiName;
    /**
     * Original password from the "wifiPwd" extra; submitSsid compares the entry against it, so an
     * unchanged entry just closes the screen.
     */
    private String wifiPassword;
    /**
     * Handed back unchanged as the result whenever the user leaves without submitting.
     */
    private String settingValue;

    /**
     * Input type 1 is the plain text class and 0 means no input, so passing false also stops
     * keyboard editing, not just focus and long-press selection.
     */
    private void setEditEnabled(EditText editText, boolean enable) {
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setLongClickable(enable);
        editText.setInputType(enable ? 1 : 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_ssid;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        wifiName = intent.getStringExtra("wifiName");
        wifiPassword = intent.getStringExtra("wifiPwd");
        settingValue = intent.getStringExtra("arg_key_hi_setting_value");
        // Without a password extra the field starts empty and keeps its default caret and focus.
        if (wifiPassword != null) {
            ssid_edit_renew.setText(wifiPassword);
            // Puts the caret after the last character so typing appends to the old password.
            ssid_edit_renew.setSelection(wifiPassword.length());
            ssid_edit_renew.requestFocus();
        }
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                // Shows a live count against 12, so nine characters read "9/12"; only the label
                // changes and the text itself is not cut.
                ssid_text_renew.setText(editable.length() + "" + "/12");
            }
        });
        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));
        ssid_text_pass.setVisibility(View.INVISIBLE);
        ssid_edit_pass.setText(wifiName);
        // The network name is display-only: its label is hidden and editing is turned off.
        setEditEnabled(ssid_edit_pass, false);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        settingsClient = new ApiClient();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the Android back key; it is consumed here so the result is set before
        // finishing.
        if (i == 4) {
            finishWithResult(settingValue);
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    private void finishWithResult(String str) {
        // Hides the keyboard before the window closes.
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", str);
        setResult(1, intent);
        finish();
    }

    @OnClick({R.id.ssid_back, R.id.ssid_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                finishWithResult(this.settingValue);
                break;
            case R.id.ssid_settings:
                submitSsid();
                break;
        }
    }

    /**
     * @Desc TODO(软键盘显示 / 隐藏)
     */
    private void setSoftInputShown(View v, boolean shown) {
        // SHOW_FORCED shows the keyboard even without an explicit user request; hiding uses the
        // view's window token, so v must be attached to a window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (shown) {
            // 显示输入法
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } else {
            //隐藏
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * @Desc TODO(重新开启wifi)
     */
    private void restartWifi() {
        // Both callbacks dismiss this dialog before the screen finishes.
        LoadingDialog.show(this, getResources().getString(R.string.main_loading), false);
        // Whether this request succeeds or fails, the monitor service is stopped and the screen
        // finishes; only the toast differs.
        settingsClient.queryCamStatus("set", "RestartWifi", new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable e) {
                LoadingDialog.dismiss();
                //停止wifi监听服务
                stopService(new Intent(GsSSIDActivity.this, WiFiMonitorService.class));
                setSoftInputShown(ssid_edit_renew, false);
                finish();
                ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
            }

            @Override
            protected void handleValue(String response) {
                LoadingDialog.dismiss();
                //停止wifi监听服务
                setSoftInputShown(ssid_edit_renew, false);
                stopService(new Intent(GsSSIDActivity.this, WiFiMonitorService.class));
                finish();
                ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
            }
        });
    }

    /**
     * @Desc TODO(提交修改的wifi密码)
     */
    private void submitSsid() {
        setSoftInputShown(ssid_edit_renew, false);
        // A missing, empty or too-short entry gets an error on the field and nothing is sent:
        // "abc1234" (7 characters) fails, while "abc12345" (8) passes.
        if (ssid_edit_renew.getText() == null || "".contentEquals(ssid_edit_renew.getText()) || ssid_edit_renew.getText().length() < 8) {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
        } else if (wifiPassword != null && wifiPassword.equals(ssid_edit_renew.getText().toString())) {
            finish();
        } else {
            final XAlertDialog dialog = XAlertDialog.create(this);
            dialog.showTwoButtons(dialog, true,
                    getResources().getString(R.string.album_note),
                    getResources().getString(R.string.mstar_wifi_change),
                    new XAlertDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    }, new XAlertDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // Writes the typed text to the "Net.WIFI_AP.CryptoKey" setting; the
                            // text is read at confirm time, after the dialog has closed.
                            settingsClient.queryCamConfig("set", "Net.WIFI_AP.CryptoKey",
                                    ssid_edit_renew.getText().toString(),
                                    new BaseObserver<String>() {
                                        @Override
                                        protected void handleError(Throwable e) {
                                            // On failure the screen stays open so the user can
                                            // retry.
                                            setSoftInputShown(ssid_edit_renew, false);
                                            ToastUtils.showLongRes(R.string.mstar_settings_restart_format_fail);
                                        }

                                        @Override
                                        protected void handleValue(String response) {
                                            // The restart is requested only after the key write
                                            // reports success.
                                            restartWifi();
                                        }
                                    });
                        }
                    });
        }
    }
}
