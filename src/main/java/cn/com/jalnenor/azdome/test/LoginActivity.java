package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import app.camera.api.CameraApi;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import app.util.CalveRelLog;
import app.util.ToastUtils;
import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

/**
 * The account screen reached after a password reset: shows the account's phone number, signs in
 * with it and leads to registration.
 */
public class LoginActivity extends BaseCompatActivity implements OnTitleBarListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TitleBar) findViewById(R.id.tb_login_title)).setOnTitleBarListener(this);
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            ((EditText) findViewById(R.id.et_login_phone)).setText(phone);
        }
        findViewById(R.id.tv_login_register).setOnClickListener(v -> openActivity(RegisterActivity.class));
        findViewById(R.id.btn_login_phone).setOnClickListener(v -> login(getWindow().getDecorView()));
    }

    /**
     * Sends the phone number and password shown on page to the account server, as RegisterActivity
     * sends its requests, and shows its reply. The sign-in page of PersonalLogActivity does the same.
     */
    public static void login(View page) {
        String phone = ((EditText) page.findViewById(R.id.et_login_phone)).getText().toString();
        if (phone.length() != 11) {
            ToastUtils.showShortRes(R.string.account_phone_wrong);
            return;
        }
        RetrofitHelper.createGsonClientService("http://api-server.example:8181/api/",
                CameraApi.class)
                .loginByPhone(
                        phone,
                        ((EditText) page.findViewById(R.id.et_login_password)).getText().toString()
                )
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        apiModel -> ToastUtils.showShort(apiModel.getMessage()),
                        e -> CalveRelLog.errorTagged("ltnq", String.valueOf(e)));
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
