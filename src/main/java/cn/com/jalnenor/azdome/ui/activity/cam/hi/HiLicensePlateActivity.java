/*
 * Edits the license plate string stored on the camera as CAR_NUM. The screen starts from the value
 * passed in the intent. An input filter rejects insertions containing listed punctuation, and a
 * counter shows the length out of 10, changing color past 10. Confirm sends the text when it is
 * non-empty and at most 10 characters. A reply containing "Success" saves it and returns. Every
 * exit returns plateNumber as the result, so leaving without a successful save returns the
 * starting value.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.ToastUtils;

public class HiLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;

    /**
     * Replaced in initViews by the intent extra. If the extra is absent, getStringExtra gives
     * null, and that null is what back returns.
     */
    private String plateNumber = "null";

    /**
     * The value goes back under arg_key_hi_setting_result with result code 1, for both saves and
     * back presses.
     */
    private void finishWithResult(String str) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", str);
        setResult(1, intent);
        finish();
    }

    /**
     * Under the InputFilter contract, returning "" drops the inserted text and null keeps it
     * unchanged. One matching character therefore rejects the whole chunk; for example, pasting
     * "AB-12" inserts nothing. The set covers ASCII and full-width punctuation, with '-' last so
     * it is literal.
     */
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String specialCharsRegex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]";
        Pattern pattern = Pattern.compile(specialCharsRegex);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        } else {
            return null;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back returns plateNumber as it stands. This is the starting value, because a
                // successful save finishes the screen itself.
                finishWithResult(plateNumber);
                return false;
            default:break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finishWithResult(plateNumber);
                break;
            case R.id.ijk_settings:
                // An empty field returns without sending anything or showing feedback.
                if (!TextUtils.isEmpty(input_edit.getText())) {
                    KeyboardUtils.hideSoftInput(this);
                }else {
                    return;
                }
                // The filter does not cap length, so more than 10 characters can be typed. They
                // are refused here with an error on the field instead of being sent.
                if (input_edit.getText().length() <= 10) {
                    final String sentValue = input_edit.getText().toString();
                    new ApiClient().setHisnetParams("CAR_NUM",sentValue,new BaseObserver<String>() {
                        @Override
                        protected void handleValue(String s) {
                            // The reply is matched by substring. "Success" saves and closes, and
                            // "5555" reports the setting as unsupported. Any other reply does
                            // nothing, so the screen stays open.
                            if (s.contains("Success")) {
                                plateNumber = sentValue;
                                finishWithResult(plateNumber);
                                ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
                            }else if (s.contains("5555")){
                                ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                            }
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            // Network or parse failures show the raw exception text, and
                            // plateNumber is unchanged.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_hi_car;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            plateNumber = intent.getStringExtra("arg_key_hi_setting_value");
        }

        // The lambda only delegates, so the filter has no state and can be shared.
        InputFilter contentFilter = (source, start, end, dest, dstart, dend) -> {
            return filterSpecialChars(source, start, end, dest, dstart, dend);
        };
        input_edit.setFilters(new InputFilter[]{contentFilter});

        // The counter starts at 0/10 whatever the starting value, and only afterTextChanged
        // changes it.
        edit_text.setText("0/10");
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edit_text.setText(s.length() + "/10");
                // The counter color is the only live warning past 10. The length limit itself is
                // enforced when the user confirms.
                if (s.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });
    }
}
