/*
 * Connects GsSSIDActivity to its layout: each annotated field is looked up by ID in the source
 * view and cast to its type. The back and settings views get throttled click listeners that
 * forward to onViewClicked, which then switches on the clicked view's ID. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class GsSSIDActivity_ViewBinding implements Unbinder {
    private GsSSIDActivity target;
    /**
     * Kept only so unbind can later remove the click listeners.
     */
    private View ssidBackView;
    private View ssidSettingsView;

    public GsSSIDActivity_ViewBinding(final GsSSIDActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when an ID is absent or the view has the wrong class, so
        // the layout must contain every bound ID.
        target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
        target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_pass_text, "field 'ssid_toast_text'", TextView.class);
        target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ssid_title, "field 'tvTitle'", TextView.class);


        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_ssid_complete, "field 'tvComplete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
        ssidBackView = view;
        // Clicks pass through ThrottledClickListener, and only onDebouncedClick reaches the
        // activity.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
        ssidSettingsView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GsSSIDActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_toast_text = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew = null;
        target.tvTitle = null;
        target.tvComplete = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        ssidBackView.setOnClickListener(null);
        ssidBackView = null;
        ssidSettingsView.setOnClickListener(null);
        ssidSettingsView = null;
    }
}
