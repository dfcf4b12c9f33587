package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

/**
 * Has no screen content of its own: an empty layout and an empty initViews.
 */
public class SelectCamActivity extends BaseCompatActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_cam;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
