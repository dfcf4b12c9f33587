/*
 * Binds RegisterActivity's phone, code and two password fields, plus its countdown view and commit
 * button, from a source view. Clicks on the last two go into the activity's single onClick, which
 * tells them apart by id. Each clickable view is kept in its own field so unbind can remove
 * exactly the listeners set here. unbind clears every bound field and may run only once.
 */
package cn.com.jalnenor.azdome.test;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View countdownClickView;

    private View commitClickView;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
        // The view is found once and used both as the typed mCountdownView field and as the click
        // source. castView fails if the view is not a CountdownView.
        view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'onClick'");
        target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
        countdownClickView = view;
        // Each listener is a ThrottledClickListener whose onDebouncedClick forwards to
        // target.onClick. The commit button below gets its own instance.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        target.mRegister = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mRegister'", EditText.class);
        target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_register_password1, "field 'mPasswordView1'", EditText.class);
        target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_register_password2, "field 'mPasswordView2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(view, R.id.btn_register_commit, "field 'mCommitView'", Button.class);
        commitClickView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A repeated unbind sees the cleared target and throws instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneView = null;
        target.mCountdownView = null;
        target.mRegister = null;
        target.mPasswordView1 = null;
        target.mPasswordView2 = null;
        target.mCommitView = null;

        // Listeners are removed through the views saved in the constructor, because the activity's
        // fields were nulled just above.
        countdownClickView.setOnClickListener(null);
        countdownClickView = null;
        commitClickView.setOnClickListener(null);
        commitClickView = null;
    }
}
