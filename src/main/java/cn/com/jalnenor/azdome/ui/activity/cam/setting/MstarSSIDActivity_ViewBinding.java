/*
 * Binds the layout's views to MstarSSIDActivity's fields and routes the back and settings buttons
 * to its onViewClicked. Both buttons use throttled click listeners. The constructor does every
 * lookup at once. unbind reverses this by nulling each field it set and detaching both listeners,
 * and it can succeed only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class MstarSSIDActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    private MstarSSIDActivity target;

    /**
     * Kept so unbind can detach the click listeners from the same view objects.
     */
    private View backView;
    private View settingsView;

    public MstarSSIDActivity_ViewBinding(final MstarSSIDActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field, so a lookup error points at the field it
        // concerns.
        target.ssid_edit_pass = Utils.findOptionalViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findOptionalViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);

        target.ssid_toast_text = Utils.findOptionalViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);

        target.ssid_edit_renew = Utils.findOptionalViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew = Utils.findOptionalViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);
        target.tvComplete = Utils.findOptionalViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
        view = Utils.findOptionalViewAsType(source, R.id.ssid_back, "method 'onViewClicked'", View.class);
        backView = view;
        // The activity's handler is reached only through onDebouncedClick, so the listener base
        // class decides which repeated clicks are dropped.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findOptionalViewAsType(source, R.id.ssid_settings, "method 'onViewClicked'", View.class);
        settingsView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MstarSSIDActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_toast_text = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew = null;
        target.tvTitle = null;
        target.tvComplete = null;

        // Removing the listeners drops the anonymous classes, which hold a reference to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
