package fragment;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.test.PasswordResetActivity;

/**
 * The sign-in page: opens the phone sign-in screen or the password reset.
 */
public class LoginFragment extends BaseFragment {

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_login;
    }

    @Override
    protected void initViews(View rootView) {
        rootView.findViewById(R.id.btn_login_phone).setOnClickListener(v -> openActivity(LoginActivity.class));
        rootView.findViewById(R.id.tv_login_forget).setOnClickListener(v -> openActivity(PasswordResetActivity.class));
    }
}
