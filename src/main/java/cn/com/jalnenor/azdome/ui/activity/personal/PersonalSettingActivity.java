/*
 * Settings screen whose two rows either close it or open the language settings screen, both
 * handled in onViewClicked. The click listeners are attached by
 * PersonalSettingActivity_ViewBinding, which is why initViews has nothing to set up.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

/**
 * 设置
 */
public class PersonalSettingActivity extends BaseCompatActivity {


    @BindView(R.id.settings_language)
    RelativeLayout settings_language;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.ijk_back, R.id.settings_language})
    public void onViewClicked(View view) {
        // Only the two ids given in the OnClick annotation reach this switch.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;

            case R.id.settings_language:
                //  进入语言设置页面
                openActivity(PersonalSettingLanguageActivity.class);
                break;
        }
    }
}
