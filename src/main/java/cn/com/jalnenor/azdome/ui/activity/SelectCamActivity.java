package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;

import cn.com.privemex.base.activity.BaseCompatActivity;

/**
 * Has no screen content of its own: layout id 0 and an empty initViews.
 */
public class SelectCamActivity extends BaseCompatActivity{

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
