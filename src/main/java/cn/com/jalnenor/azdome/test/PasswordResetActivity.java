/*
 * Last step of a password reset. It takes a phone number and a reset token from the launching
 * intent, checks that the two typed passwords match, and submits them to the camera API's
 * resetPassword call. The view binding fills the three view fields and sends commit clicks to
 * onClick, and initViews reads the extras before the user can submit. On success the user goes to
 * LoginActivity with the phone passed along, and this screen closes. On failure only a toast is
 * shown and the screen stays open.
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
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.TitleBar;

import com.hjq.bar.OnTitleBarListener;

import app.camera.api.CameraApi;

import io.reactivex.functions.Consumer;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import app.util.ToastUtils;

public class PasswordResetActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_password_reset_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_password_reset_password2)
    EditText mPasswordView2;
    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;

    /**
     * Set in initViews from the "phone" extra and null if the intent lacks it. It is sent to the
     * server and forwarded to LoginActivity.
     */
    private String phone;
    /**
     * Read from the "reset" extra, which RegisterActivity fills from the registration response
     * data.
     */
    private String resetToken;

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
            // The instanceof test is false for a null lookup, so the TitleBar is only used when
            // the layout really holds one with this id. Returning 0 from getTitleBarId skips
            // registration.
            TitleBar titleBar = findViewById(getTitleBarId());
            titleBar.setOnTitleBarListener(this);
        }
        phone = getIntent().getStringExtra("phone");
        resetToken = getIntent().getStringExtra("reset");
    }

    /**
     * @return 获取布局Id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    @OnClick(R.id.btn_password_reset_commit)
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_password_reset_commit) {
            // The text is compared exactly, so a trailing space makes the inputs differ. Two empty
            // fields count as a match and are submitted.
            if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                ToastUtils.showShort("两次密码输入不一致，请重新输入");
                return;
            }
            // A new service is created on each click. Both password fields are sent, even though
            // they are already known to be equal here.
            RetrofitHelper.createGsonClientService("http://api-server.example:8181/api/",
                    CameraApi.class)
                    .resetPassword(
                            phone,
                            resetToken,
                            mPasswordView1.getText().toString(),
                            mPasswordView2.getText().toString()
                    )
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<ApiPhoneModel>() {
                                   @Override
                                   public void accept(ApiPhoneModel apiModel) {
                                       ToastUtils.showShort("成功");
                                       // The phone extra tells the login screen which account was
                                       // just reset. Calling finish keeps back navigation from
                                       // returning to this form.
                                       openActivityWithIntent(LoginActivity.class, new Intent().putExtra("phone", phone));
                                       finish();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    ToastUtils.showShort("重置密码失败，请重试");
                                }
                            });
        }
    }

    /**
     * 标题栏左边的按钮被点击了
     */
    @Override
    public void onLeftClick(View v) {
        // The left title-bar button closes the screen without submitting anything.
        finish();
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
        return R.id.tb_password_forget_title;
    }

}
