/*
 * Registration screen with two actions on one click handler. The countdown view requests an SMS
 * code for the typed phone number, and the commit button registers the phone with the first
 * password and that code. Both paths reject a phone number that is not exactly 11 characters, and
 * the commit path also requires the two passwords to match. A successful registration passes the
 * response data to PasswordResetActivity as its reset token, along with the phone. Errors are
 * logged under the tag ltnq and reported with short toasts.
 */
package cn.com.jalnenor.azdome.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;

import com.hjq.bar.OnTitleBarListener;

import app.camera.api.CameraApi;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import app.util.CalveRelLog;
import app.util.ToastUtils;

public class RegisterActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_register_phone)
    EditText mPhoneView;
    /**
     * Clicks on this view request the SMS code. onClick calls cancelCountdown whenever the phone
     * is rejected or the send fails.
     */
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    /**
     * Holds the SMS code, which is sent as the third registerByPhone argument.
     */
    @BindView(R.id.et_register_code)
    EditText mRegister;
    @BindView(R.id.et_register_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_register_password2)
    EditText mPasswordView2;
    @BindView(R.id.btn_register_commit)
    Button mCommitView;

    /**
     * 初始化状态栏
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 注册标题栏点击监听器
        if ((getTitleBarId() > 0) && (findViewById(getTitleBarId()) instanceof TitleBar)) {
            TitleBar titleBar = findViewById(getTitleBarId());
            titleBar.setOnTitleBarListener(this);
        }
    }

    /**
     * @return 获取布局Id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.cv_register_countdown, R.id.btn_register_commit})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cv_register_countdown:
                // Only characters are counted, so eleven letters pass while a ten-digit number
                // gets the invalid-phone toast.
                if (mPhoneView.getText().toString().length() != 11) {
                    mCountdownView.cancelCountdown();
                    ToastUtils.showShort("手机号输入不正确");
                    return;
                }
                RetrofitHelper.createGsonClientService("http://api-server.example:8181/api/",
                        CameraApi.class)
                        .sendSmsCaptcha(
                                mPhoneView.getText().toString()
                        )
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(
                                RegisterActivity::onSendCodeSuccess,
                                e -> {
                                    // Stops the countdown view on a failed send, in the same way
                                    // as the invalid-phone branch above.
                                    mCountdownView.cancelCountdown();
                                    onSendCodeError(e);
                                });
                break;
            case R.id.btn_register_commit:
                if (mPhoneView.getText().toString().length() != 11) {
                    ToastUtils.showShort("手机号输入不正确");
                    return;
                }
                // The strings are compared exactly. Two empty passwords match, and the request is
                // still sent.
                if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                    ToastUtils.showShort("两次密码输入不一致，请重新输入");
                    return;
                }

                // The first password becomes the account password. The second is used only in the
                // match check above.
                RetrofitHelper.createGsonClientService("http://api-server.example:8181/api/",
                        CameraApi.class)
                        .registerByPhone(
                                mPhoneView.getText().toString(),
                                mPasswordView1.getText().toString(),
                                mRegister.getText().toString()
                        )
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(
                                this::onRegisterSuccess,
                                RegisterActivity::onRegisterError);
                break;
        }
    }

    /**
     * Static because it uses no activity state. String.valueOf turns a null message into the text
     * "null" in the log.
     */
    private static void onSendCodeSuccess(final ApiModel apiModel) {
        CalveRelLog.debugTagged("ltnq", String.valueOf(apiModel.getMessage()));
        ToastUtils.showShort("验证码已发送，请注意查收");
    }

    private static void onSendCodeError(final Throwable e) {
        CalveRelLog.errorTagged("ltnq", String.valueOf(e));
        ToastUtils.showShort("验证码发送失败，请稍后重试");
    }

    /**
     * A null response or null data counts as failure. Otherwise data.toString() becomes the
     * "reset" extra, which PasswordResetActivity sends back to the server as its token. This
     * activity is not finished, so pressing back returns to the form.
     */
    private void onRegisterSuccess(final ApiPhoneModel apiModel) {
        if (apiModel == null || apiModel.getData() == null) {
            ToastUtils.showShort("注册失败，请稍后重试");
            return;
        }
        startActivity(
                new Intent(this, PasswordResetActivity.class)
                        .putExtra("reset", apiModel.getData().toString())
                        .putExtra("phone", mPhoneView.getText().toString()));
    }

    private static void onRegisterError(final Throwable e) {
        CalveRelLog.errorTagged("ltnq", String.valueOf(e));
        ToastUtils.showShort("注册失败，请稍后重试");
    }

    /**
     * 标题栏左边的按钮被点击了
     */
    @Override
    public void onLeftClick(View v) {
        finish();
        // Called right after finish so that closing plays the slide-to-right animation instead of
        // the default one.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * 标题栏右边的按钮被点击了
     */
    @Override
    public void onRightClick(View v) {
    }

    /**
     * 标题栏文字被点击了
     */
    @Override
    public void onTitleClick(View v) {
    }

    /**
     * 标题栏对象
     */
    protected int getTitleBarId() {
        return R.id.tb_register_title;
    }

}
