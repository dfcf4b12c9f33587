/*
 * Shows the Wi-Fi name the phone is connected to and the password from the camera's reply, and
 * opens NovaSSIDActivity to change either one. initViews sends command 3029; on success both
 * values are displayed and saved in ZaldaTiaPresenter.wifiInfo, where NovaSSIDActivity reads the
 * SSID. Row taps reach onViewClicked through NovaWifiActivity_ViewBinding.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.net.ApiClient;
import app.net.BaseObserver;

import zaldatia.ZaldaTiaPresenter;

public class NovaWifiActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;
    private ApiClient camCommandClient = new ApiClient();
    /**
     * The extra string selects the mode in NovaSSIDActivity, so it must equal one of that class's
     * case labels.
     */
    private void launchSsidSetting(String pictureSource) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_nova_setting_picture", pictureSource);
        openActivityWithIntent(NovaSSIDActivity.class, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
    /**
     * Listeners for these three ids are set in NovaWifiActivity_ViewBinding, which passes the
     * tapped view to this method.
     */
    @OnClick({R.id.hi_password_set, R.id.hi_ssid_set, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_password_set:
                launchSsidSetting("passwordactivity");
                break;
            case R.id.hi_ssid_set:
                launchSsidSetting("ssidactivity");
                break;
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        camCommandClient.getCamWifiCmd(1, 3029, new BaseObserver<CamWiFiCmdBean>() {
            @Override
            protected void handleValue(CamWiFiCmdBean result) {
                // The SSID comes from the phone's active connection, not from the camera reply;
                // only the password is read from result.
                WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifi_service.getConnectionInfo();
                // These values are stored in static ZaldaTiaPresenter.wifiInfo so
                // NovaSSIDActivity can build its prefix and suffix from them.
                ZaldaTiaPresenter.wifiInfo.setWifissid(wifiInfo.getSSID().replace("\"",""));
                ZaldaTiaPresenter.wifiInfo.setWifiPassword(result.getPass());
                // WifiInfo.getSSID wraps UTF-8 names in double quotes, so the quotes are stripped
                // for both storage and display.
                hi_ssid_get.setText(wifiInfo.getSSID().replace("\"", ""));
                hi_ssid_pass_get.setText(result.getPass());
            }

            @Override
            protected void handleError(Throwable throwable) {
                // On failure only a log line is written; the two value fields and wifiInfo keep
                // whatever they held before.
                Log.d("ltnq", throwable.toString());
            }
        });
        // The title is set whether or not the command succeeds.
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
    }
}
