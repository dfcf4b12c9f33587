/*
 * Binds GsLicensePlateActivity's two header buttons, its input field and its counter text. Taps on
 * both buttons reach onViewClicked through ThrottledClickListener. unbind nulls the fields,
 * removes both listeners and throws if it is called a second time.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import cn.com.arpha.vision.R;

public class GsLicensePlateActivity_ViewBinding implements Unbinder {
    private GsLicensePlateActivity target;

    private View settingsView;
    private View backView;

    public GsLicensePlateActivity_ViewBinding(final GsLicensePlateActivity target, View source) {
        this.target = target;

        View view0 = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        target.mComplete = Utils.castView(view0, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);

        // Kept so that unbind can detach the listener.
        settingsView = view0;
        view0.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view1, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);

        backView = view1;
        view1.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
    }

    @Override
    public void unbind() {
        GsLicensePlateActivity target = this.target;
        // The first call clears target, which makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mComplete = null;
        target.mBack = null;
        target.input_edit = null;
        target.edit_text = null;

        // Detaching releases the anonymous listeners, which hold the activity.
        settingsView.setOnClickListener(null);
        settingsView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
