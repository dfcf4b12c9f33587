/*
 * A screen with no behavior of its own beyond the layout it shows; tapping the back area finishes
 * it.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class CameraLinkActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @OnClick(R.id.ijk_back)
    public void onViewClicked(View view) {
        // Switches on the view id so more clickable views could share this handler; only the back
        // area is handled now.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_link;
    }
}
