/*
 * Shows the about-device screen: getLayoutId supplies its layout, initStatusBar styles the status
 * bar with dark icons over the toolbar colour, and clicks on the bound back view close the
 * activity.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 关于设备界面
 */
public class PersonalAboutDeviceActivity extends BaseCompatActivity {


    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // fitsSystemWindows(true) keeps the layout from drawing underneath the status bar, so the
        // top of the screen stays visible.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about_device;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }
}
