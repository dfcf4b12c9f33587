/*
 * Displays the camera Wi-Fi settings screen. initViews reads the SSID and password from the static
 * ZaldaTiaPresenter.wifiInfo, so that object must be set before the activity opens. Clicks on the
 * back button and both setting rows reach onViewClicked through listeners installed by
 * NewHiWifiActivity_ViewBinding. The two setting rows differ only in the string passed to the next
 * screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import zaldatia.ZaldaTiaPresenter;

/**
 * Shows the camera Wi-Fi SSID and password from ZaldaTiaPresenter.wifiInfo. Tapping either row
 * opens DomesticHiSSIDActivity.
 */
public class NewHiWifiActivity extends BaseCompatActivity {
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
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

    /**
     * Any id other than these three falls through the switch with no action.
     */
    @OnClick({R.id.ijk_back, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_ssid_set:
                launchHiSSIDActivity("ssidactivity");
                break;
            case R.id.hi_password_set:
                launchHiSSIDActivity("passwordactivity");
                break;
        }
    }

    /**
     * Both rows open the same screen; only the value under arg_key_hi_setting tells them apart.
     */
    private void launchHiSSIDActivity(String setting) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", setting);
        openActivityWithIntent(DomesticHiSSIDActivity.class, intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Values are read once here, so later changes to wifiInfo are not shown until the activity
        // is created again.
        hi_ssid_get.setText(ZaldaTiaPresenter.wifiInfo.getWifissid());
        hi_ssid_pass_get.setText(ZaldaTiaPresenter.wifiInfo.getWifiPassword());
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
    }
}
