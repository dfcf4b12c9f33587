/*
 * Register page fragment: it inflates its layout and makes the phone button open RegisterActivity
 * through the base fragment's openActivity.
 */
package fragment;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.test.RegisterActivity;

/**
 * The register page: opens registration by phone number.
 */
public class RegisterFragment extends BaseFragment {

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        // An empty Bundle is always attached, so getArguments is not null for fragments made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_register;
    }

    @Override
    protected void initViews(View rootView) {
        rootView.findViewById(R.id.btn_register_phone).setOnClickListener(v -> openActivity(RegisterActivity.class));
    }
}
