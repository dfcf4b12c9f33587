/*
 * Binds the recycler, back layout and title text of an inflated layout onto three fields of
 * NewHiSettinglistActivity, and clears them again. Each lookup is optional, so an id absent from
 * the source view leaves its field null instead of failing.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class NewHiSettinglistActivity_ViewBinding implements Unbinder {
    private NewHiSettinglistActivity target;

    public NewHiSettinglistActivity_ViewBinding(NewHiSettinglistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findOptionalViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findOptionalViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findOptionalViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHiSettinglistActivity target = this.target;
        // The binding is single-use: a second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
