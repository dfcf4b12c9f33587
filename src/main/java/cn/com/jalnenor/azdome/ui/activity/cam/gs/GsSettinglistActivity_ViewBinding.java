/*
 * Binds the list screen's RecyclerView, back layout and title view by ID into
 * GsSettinglistActivity's fields. No click listeners are set here, because the activity attaches
 * its own. unbind nulls those fields and throws IllegalStateException if it is called a second
 * time.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class GsSettinglistActivity_ViewBinding implements Unbinder {
    private GsSettinglistActivity target;

    public GsSettinglistActivity_ViewBinding(GsSettinglistActivity target, View source) {
        this.target = target;

        // Each lookup fails if the layout lacks the ID or the view is of a different class.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        GsSettinglistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
