/*
 * Sends a typed Wi-Fi name and password to the recorder through ApiClient.setHisnetExtra. On
 * submit it shows a loading dialog. Whether the call fails or succeeds, the handler hides the
 * dialog, shows a toast telling the user the recorder will disconnect and they should switch
 * networks, opens MainActivity and finishes. The back area only finishes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.ToastUtils;
import loading.LoadingDialog;

public class ApActivity extends BaseCompatActivity {
    @BindView(R.id.btn_login_commit)
    Button btnRemoteAp;
    @BindView(R.id.et_login_password)
    EditText etRemotepass;
    @BindView(R.id.et_login_wifi)
    EditText etRemotessid;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar)
                .init();
    }

    @SuppressLint("AutoDispose")
    @OnClick({R.id.btn_login_commit, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                // Shows the loading message '设置中' ('setting') while the request is in flight; both
                // result handlers dismiss it.
                LoadingDialog.show(this, "设置中", false);
                ApiClient apiClient = new ApiClient();
                // Both fields are read as typed; empty text is sent as empty strings.
                apiClient.setHisnetExtra(etRemotessid.getText().toString(), etRemotepass.getText().toString(), new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable e) {
                        Log.d("ltnq", e.toString());
                        LoadingDialog.dismiss();
                        ToastUtils.showShort("记录仪即将断开,请切换网络");
                        startActivity(new Intent(ApActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    protected void handleValue(String value) {
                        // The reply is only logged; its content does not change what happens next.
                        Log.d("ltnq", value);
                        LoadingDialog.dismiss();
                        ToastUtils.showShort("记录仪即将断开,请切换网络");
                        startActivity(new Intent(ApActivity.this, MainActivity.class));
                        finish();
                    }
                });
                break;
            // Leaves without sending anything.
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
        return R.layout.activity_camera_ap;
    }
}
