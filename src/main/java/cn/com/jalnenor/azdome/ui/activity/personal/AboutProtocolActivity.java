/*
 * Shows one bundled HTML agreement page from the app's assets in a WebView, picking the title and
 * the page from the integer "click" extra in the launching intent. initStatusBar styles the status
 * bar, and initViews reads the extra, wires the back control to finish the screen, then loads the
 * page and sets up zoom and layout. The three view fields are assigned by
 * AboutProtocolActivity_ViewBinding.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/*****
 * 服务协议页面 隐私
 */
public  class AboutProtocolActivity extends BaseCompatActivity {

    @BindView(R.id.personal_user_back)
    LinearLayout mBack;
    @BindView(R.id.tv_title_protocol)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView mWebview;


    /**
     * Asset address chosen in initViews; it stays null when the intent has no extras or "click" is
     * not 1, 2 or 3.
     */
    private String url;


    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_connection_cam)
                .init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(Bundle savedInstanceState){
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, so this check keeps getInt
        // from being called on null.
        if (intent.getExtras() != null){
            Bundle bundle = intent.getExtras();
            // Each branch reads "click" again with default 0, so a missing key matches no branch;
            // for example PersonalAboutActivity passes 3, which selects the localized privacy
            // title and the google policy page.
            if (bundle.getInt("click", 0) == 1){
                mTitle.setText("用户服务协议");
                url = "file:///android_asset/sample.html";
            }else if (bundle.getInt("click", 0) == 2){
                mTitle.setText("隐私协议");
                url = "file:///android_asset/privacy_policy.html";
            }else if (bundle.getInt("click", 0) == 3){
                mTitle.setText(getResources().getString(R.string.main_privacy_policy));
                url = "file:///android_asset/privacy_policy_google.html";
            }
        }

        mBack.setOnClickListener(this::onBackClicked);

        mWebview.loadUrl(url);
        WebSettings webSettings = mWebview.getSettings();
        // JavaScript is turned on for the local pages, and the SuppressLint annotation on this
        // method silences the lint warning this call raises.
        webSettings.setJavaScriptEnabled(true);                     //设置支持JavaScript

        // Single-column layout with overview mode and a wide viewport fits the page width to the
        // screen, while pinch zoom stays on and the on-screen zoom buttons are hidden.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);         //隐藏原生的缩放控件

    }



    private void onBackClicked(View view){

        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_protocol;
    }

}
