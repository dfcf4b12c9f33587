/*
 * Shows the dash camera's model, kernel version and software version, all passed in as extras, and
 * closes when the back view is tapped. Each value is written only when its extra is non-null,
 * prefixed with a full-width colon, so a missing value keeps the layout's own text.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 关于界面
 */
public class GsPersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;
    @BindView(R.id.hi_about_softversion_)
    TextView hi_about_softversion_;
    @BindView(R.id.hi_about_edg)
    LinearLayout hi_about_edg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_about;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.setting_firmware_version);
        // getExtras returns null for an intent without extras, so callers must supply a bundle
        // before the lookups below.
        Bundle bundle = getIntent().getExtras();
        String kernel = bundle.getString("kernel");
        String softWare = bundle.getString("softWare");
        String model = bundle.getString("model");
        if (model != null) {
            hi_about_model.setText(" ：" +model);
        }
        if (kernel != null) {
            hi_about_softversion.setText(" ：" + kernel);
        }
        if (softWare != null) {
            hi_about_softversion_.setText(" ：" + softWare);
        }
        // Back taps only finish the activity; no result is set.
        img_back.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

}
