package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

/**
 * The account screen reached after a password reset: shows the account's phone number and leads
 * to registration or another password reset.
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
        findViewById(R.id.tv_login_forget).setOnClickListener(v -> openActivity(PasswordResetActivity.class));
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
