package fragment;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.test.LoginActivity;

/**
 * The sign-in page: signs in with the phone number and password typed on it.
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
        rootView.findViewById(R.id.btn_login_phone).setOnClickListener(v -> LoginActivity.login(rootView));
    }
}
