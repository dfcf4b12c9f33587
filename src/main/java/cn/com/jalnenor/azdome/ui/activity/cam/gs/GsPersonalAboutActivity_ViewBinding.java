/*
 * Looks up the seven views that GsPersonalAboutActivity declares with BindView and assigns them to
 * its fields; unbind nulls them again. No click listeners are wired here, so the activity sets its
 * own back listener.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.arpha.vision.R;

public class GsPersonalAboutActivity_ViewBinding implements Unbinder {
    private GsPersonalAboutActivity target;

    public GsPersonalAboutActivity_ViewBinding(GsPersonalAboutActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or belongs to another view type.
        target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
        target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
        target.hi_about_softversion_ = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion_, "field 'hi_about_softversion_'", TextView.class);
        target.hi_about_edg = Utils.findRequiredViewAsType(source, R.id.hi_about_edg, "field 'hi_about_edg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GsPersonalAboutActivity target = this.target;
        // Clearing target on the first call makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.re_select = null;
        target.base_text = null;
        target.img_back = null;
        target.hi_about_model = null;
        target.hi_about_softversion = null;
        target.hi_about_softversion_ = null;
        target.hi_about_edg = null;
    }
}
