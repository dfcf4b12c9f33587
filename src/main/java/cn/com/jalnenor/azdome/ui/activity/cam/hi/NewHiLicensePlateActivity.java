/*
 * Lets the user edit the camera's plate number, sends it to the camera and hands the final value
 * back to the calling screen. initViews takes the current value from the intent and blocks any
 * inserted text that contains a character from a fixed punctuation set. It also keeps a live count
 * label against a ten character limit. Pressing complete sends the text under the CAR_NUM key
 * through ApiClient and stores it when the reply contains Success. Back, whether the button or the
 * key, returns whatever value is stored, with result code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHiLicensePlateActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;

    /**
     * The value returned to the caller. It changes only after the camera accepts a new entry, so
     * leaving without a successful save returns the value the screen was opened with. If the extra
     * is missing, getStringExtra leaves it null rather than the string null.
     */
    private String plateNumber = "null";



    /**
     * Both back routes and a successful save go through here: the value goes under
     * arg_key_hi_setting_result with result code 1, and the screen closes.
     */
    private void returnSettingResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", result);
        setResult(1, intent);
        finish();
    }

    // 自定义特殊字符过滤器
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end,
                                                   Spanned dest, int dstart, int dend) {
        // 正则表达式
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\\uFF01@#\\uFFE5%\\u2026\\u2026&*\\uFF08\\uFF09\\u2014\\u2014+|{}\\u3010\\u3011\\u2018\\uFF1B\\uFF1A\\u201D\\u201C\\u2019\\u3002\\uFF0C\\u3001\\uFF1F_]";

        // Follows the InputFilter contract: returning an empty string drops the inserted text and
        // returning null keeps it unchanged. The match runs over all of source, so pasting A#B is
        // rejected as a whole rather than trimmed to AB.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        }
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {


        Intent intent = getIntent();
        if (intent != null) {
            plateNumber = intent.getStringExtra("arg_key_hi_setting_value");
        }


        // 创建输入过滤器
        InputFilter filter = (source, start, end, dest, dstart, dend) -> filterSpecialChars(source, start, end, dest, dstart, dend);

        // 设置输入过滤器
        input_edit.setFilters(new InputFilter[]{filter});

        // 显示已输入字数，上限为10
        edit_text.setText("0/10");
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts every character and the filter does not cap length, so the label can pass
                // 10/10. For example, 12 characters show 12/10 in the ic_editt_bar colour.
                edit_text.setText(editable.length() +"/10");
                if (editable.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(NewHiLicensePlateActivity.this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true) //解决状态栏和布局重叠问题
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnSettingResult(plateNumber);
                // Returning false after returnSettingResult skips the default back handling, since
                // the screen is already finishing with its result.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                returnSettingResult(plateNumber);
                break;
            case R.id.ijk_settings:

                KeyboardUtils.hideSoftInput(this);
                // Ten characters is the inclusive limit shown by the counter. Longer text only
                // gets an error on the field, and nothing is sent.
                if (input_edit.getText().length() <= 10) {
                    ApiClient apiClient = new ApiClient();
                    apiClient.setHisnetParams(
                            "CAR_NUM",
                            input_edit.getText().toString(),
                            new BaseObserver<String>() {
                                @Override
                                protected void handleValue(String value) {
                                    // The reply is matched by substring. Success saves and closes
                                    // the screen, a reply containing 5555 only shows a
                                    // not-supported toast, and anything else leaves the screen
                                    // open with no message.
                                    if (value.contains("Success")) {

                                        plateNumber = input_edit.getText().toString();
                                        returnSettingResult(plateNumber);
                                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
                                    } else if (value.contains("5555")){
                                        ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                                    }
                                }
                                @Override
                                protected void handleError(Throwable e) {
                                    ToastUtils.showShort(e.toString());
                                }
                            });
                } else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
            default:
                break;

        }
    }
}
