/*
 * Binds PasswordResetActivity's two password fields and commit button from a source view and hooks
 * the commit click, then undoes all of it in unbind. Every id must be in the layout, because the
 * required-view lookups fail otherwise. unbind may run only once.
 */
package cn.com.jalnenor.azdome.test;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class PasswordResetActivity_ViewBinding implements Unbinder {
    private PasswordResetActivity target;

    private View commitClickView;

    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
        this.target = target;

        View view;
        target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password1, "field 'mPasswordView1'", EditText.class);
        target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password2, "field 'mPasswordView2'", EditText.class);
        // The same view fills the mCommitView field and serves as the click source. It is also
        // kept in commitClickView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(view, R.id.btn_password_reset_commit, "field 'mCommitView'", Button.class);
        commitClickView = view;
        // Clicks go through a ThrottledClickListener, whose onDebouncedClick forwards them to the
        // activity's onClick.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordResetActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPasswordView1 = null;
        target.mPasswordView2 = null;
        target.mCommitView = null;

        commitClickView.setOnClickListener(null);
        commitClickView = null;
    }
}
