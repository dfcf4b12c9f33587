/*
 * Personal tab fragment: it inflates its layout and wires three rows, and each row opens its own
 * activity through the base fragment's openActivity.
 */
package personalpage;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalSettingActivity;

/**
 * The personal tab of the main screen: rows opening the account, the app settings and the about
 * screen.
 */
public class PersonalFragment extends BaseFragment {

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        // An empty Bundle is always attached, so getArguments is not null for fragments made by
        // newInstance.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initViews(View rootView) {
        // personal_account opens PersonalLogActivity, personal_setting opens
        // PersonalSettingActivity and personal_about opens PersonalAboutActivity; no extras are
        // passed to any of them.
        rootView.findViewById(R.id.personal_account).setOnClickListener(v -> openActivity(PersonalLogActivity.class));
        rootView.findViewById(R.id.personal_setting).setOnClickListener(v -> openActivity(PersonalSettingActivity.class));
        rootView.findViewById(R.id.personal_about).setOnClickListener(v -> openActivity(PersonalAboutActivity.class));
    }
}
