/*
 * Edits the camera's license plate text and reports the result back to the caller. The current
 * value arrives as an intent extra and is shown in the field with a count against 8. Input is
 * filtered as it is typed. The complete button sends a set request for CAR_NUM, and only a reply
 * containing OK stores the new value. Each exit path goes through returnResult, which sets result
 * code 1 with the plate under arg_key_hi_setting_result and finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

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
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.util.ToastUtils;

public class GsLicensePlateActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;

    /**
     * Request client used by sendSettingRequest. onDestroy disposes it.
     */
    private ApiClient plateRequest = new ApiClient();

    /**
     * Value returned to the caller. initViews replaces this default with the intent extra, which
     * is null when that extra is absent.
     */
    private String plateNumber = "null";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_gs_car;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (plateRequest != null) {
            plateRequest.dispose();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Returns the current plate and finishes. Returning false leaves the key event
                // unconsumed.
                returnResult(plateNumber);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                returnResult(plateNumber);
                break;
            case R.id.ijk_settings:
                // Empty input does nothing. The length check uses the untrimmed text, but the
                // value sent is trimmed: "AB123   " is 8 long and sends "AB123". A 9-character
                // entry shows the album_note error instead.
                if (!TextUtils.isEmpty(input_edit.getText())) {
                    KeyboardUtils.hideSoftInput(this);
                    if (input_edit.getText().length() <= 8) {
                        sendSettingRequest("set", "CAR_NUM", input_edit.getText().toString().trim());
                    } else {
                        input_edit.setError(getResources().getString(R.string.album_note));
                    }

                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            plateNumber = intent.getStringExtra("arg_key_hi_setting_value");
        }

        if (!TextUtils.isEmpty(plateNumber)) {
            input_edit.setText(plateNumber.trim());
            // The counter shows the trimmed length over 8; for example, "ABC12" gives "5/8".
            edit_text.setText(plateNumber.trim().length() + "/" + 8);
        }
        // Filters run in array order. A filter that returns "" drops the whole inserted chunk, and
        // one that returns null keeps it, so pasted text with one rejected character is discarded
        // entirely.
        InputFilter filter = (charSequence, i, i1, spanned, i2, i3) -> filterSpecialChars(charSequence, i, i1, spanned, i2, i3);
        InputFilter emoji = new InputFilter() {
            String regex = "[^([a-z]|[A-Z]|[0-9]|[\\u2E80-\\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$]";
            Pattern pattern = Pattern.compile(regex);

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Any match anywhere in the inserted text drops the whole insertion.
                Matcher matcher = pattern.matcher(charSequence);
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        input_edit.setFilters(new InputFilter[]{filter, emoji});
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edit_text.setText(s.length() + "/" + 8);
                // No filter caps the length, so the text can grow past 8. The counter turns
                // ic_editt_bar above 8 and goes back to ic_bg_view at 8 or fewer.
                if (s.length() > 8) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });
    }


/**
 * 上传设置所选内容
 */
    private void sendSettingRequest(String type, String item, String value) {
        // Captured because the callback's own parameter, also named value, hides this method's
        // argument.
        final String sentValue = value;
        plateRequest.queryCamConfig(type, item, value, new BaseObserver<String>() {
            @Override
            protected void handleValue(String value) {
                // OK is checked first, so a reply containing both OK and 5555 counts as success.
                // Success stores the sent value and closes the screen with it.
                if (value.contains("OK")) {
                    plateNumber = sentValue;
                    returnResult(plateNumber);
                    ToastUtils.showShort(getResources().getString(R.string.dash_setting_toast));
                } else if (value.contains("5555")) {
                    ToastUtils.showShort(getResources().getString(R.string.note_not_support));
                } else {
                    ToastUtils.showShort(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable e) {
                // A failed request leaves plateNumber unchanged and keeps the screen open.
                ToastUtils.showLong(CalveRelApplication.getContext2().getResources().getString(R.string.dash_setting_error));
            }
        });
    }


    private void returnResult(String plateNumber) {
        Intent i = new Intent();
        i.putExtra("arg_key_hi_setting_result", plateNumber);
        // The caller receives result code 1 on every path, and the extra tells it which plate is
        // now current.
        setResult(1, i);
        finish();
    }


    /**
     * 过滤特殊字符
     */
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart,
                                                   int dend) {
        // The inserted text is rejected if it contains any single character from this set. The
        // pattern is compiled again on each call.
        String specialCharsRegex =
                "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]";
        Pattern pattern = Pattern.compile(specialCharsRegex);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        }
        return null;
    }
}
