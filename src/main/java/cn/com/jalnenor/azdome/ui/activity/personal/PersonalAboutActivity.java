/*
 * About screen showing the app version, a camera version and the current cache size, with rows to
 * clear the cache, check for an update in an app store and open the privacy policy. initData fills
 * the app version and cache size and hides the device row, and initViews picks the camera version
 * text and shows or hides the nova_version block from the launching intent. Clicks reach
 * onViewClicked through listeners set by PersonalAboutActivity_ViewBinding. The clear and upgrade
 * rows open a two-button confirmation dialog whose second action runs clearCache or gotoMarket.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import util.AppVersionHelper;
import cache.CacheUtils;
import app.sydalin.SydaLinManager;
import app.config.AppConfig;
import app.dialog.XAlertDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

/**
 * 关于页面
 */
public class PersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.about_device)
    RelativeLayout about_device;
    @BindView(R.id.progress_version)
    TextView p_version;
    @BindView(R.id.progress_cam_version)
    TextView p_cam_version;
    @BindView(R.id.about_clear)
    RelativeLayout about_clear;
    @BindView(R.id.about_clear_size)
    TextView about_clear_size;
    @BindView(R.id.about_upgrade)
    RelativeLayout about_upgrade;
    @BindView(R.id.nova_version)
    LinearLayout nova_version;
    @BindView(R.id.about_central)
    LinearLayout about_central;
    /**
     * Shown as the camera version when AppConfig.PlaybackState.timeStamp is null.
     */
    public String appVersion = "v1.0";

    @Override
    protected void initData() {
        super.initData();
        // GONE removes the device row from layout and from clicks, so its case in onViewClicked is
        // reached only if the row is made visible again.
        about_device.setVisibility(View.GONE);
        p_version.setText(AppVersionHelper.getVersionName(this));
        // clearCache measures and sets this size text again after clearing.
        about_clear_size.setText(CacheUtils.getTotalCacheSize( this));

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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about;
    }

    @OnClick({R.id.ijk_back, R.id.about_device,  R.id.about_clear, R.id.about_upgrade,R.id.about_privacy_policy, R.id.about_email})
    public void onViewClicked(View view) {
        // Ids not listed among the cases reach default and do nothing.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.about_device:
                openActivity(PersonalAboutDeviceActivity.class);
                break;
            case R.id.about_clear:
                showClearCacheDialog();
                break;
            case R.id.about_upgrade:
                showUpdateDialog();
                break;
            case R.id.about_privacy_policy:
                // Value 3 under "click" makes AboutProtocolActivity show the localized privacy
                // title and the google privacy policy page.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("click", 3);
                openActivityWithBundle(AboutProtocolActivity.class, bundle2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The static value is read once here, so a later change is not shown until this screen is
        // rebuilt.
        String timeStamp = AppConfig.PlaybackState.timeStamp;
        if (timeStamp != null){
            p_cam_version.setText(timeStamp);
        }else {
            p_cam_version.setText(appVersion);
        }
        // With no extras the nova_version block keeps its layout visibility; getBoolean defaults
        // to false, so extras without "NovaAbout" hide it.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if (bundle.getBoolean("NovaAbout")) {
                nova_version.setVisibility(View.VISIBLE);
            } else {
                nova_version.setVisibility(View.GONE);
            }
        }
    }

    private void showUpdateDialog(){
        XAlertDialog xAlertDialog = XAlertDialog.create(this);
        // Of the two button actions passed last, one dismisses the dialog and the other runs
        // gotoMarket.
        xAlertDialog.showTwoButtonsById(xAlertDialog,true,0,R.string.main_check_update, xAlertDialog::dismiss, this::gotoMarket);
    }

    private void showClearCacheDialog(){
        XAlertDialog xAlertDialog = XAlertDialog.create(this);
        // Same dialog form as the update check, with clearCache as the second action.
        xAlertDialog.showTwoButtonsById(xAlertDialog,true,0,R.string.main_clean_cache, xAlertDialog::dismiss, this::clearCache);
    }

    private void gotoMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when no installed app can take the intent, so the same
        // intent is pointed at the Play Store web page and opened by a browser instead.
        if (intent.resolveActivity(getPackageManager()) != null) {//可以接收
            startActivity(intent);
        } else {//没有应用市场，我们通过浏览器跳转到Google Play
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    private void clearCache() {
        //清除wifi
        SydaLinManager.getInstance(CalveRelApplication.instance).clearSydaLinCache();
        // The SydaLin cache and the wifi entry are cleared through the singleton built on the
        // application instance, before the app's own cache files are removed.
        SydaLinManager.getInstance(CalveRelApplication.instance).removeWifi();

        CacheUtils.clearAllCache(this);

        // The size is measured again after clearing, so the row shows what is left rather than an
        // assumed zero.
        String cacheSize = CacheUtils.getTotalCacheSize(this);

        about_clear_size.setText(cacheSize);

        // A success tip confirms the clearing once the size text is updated.
        TipDialog.show(this,R.string.about_cache_done, TipDialog.TYPE.SUCCESS);
    }
}
