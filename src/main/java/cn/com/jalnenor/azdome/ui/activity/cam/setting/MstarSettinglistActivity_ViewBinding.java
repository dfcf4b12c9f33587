/*
 * Binds the three views that MstarSettinglistActivity reads by looking each one up by id in the
 * given root view and assigning it to the matching field; unbind clears those fields and the
 * stored target.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class MstarSettinglistActivity_ViewBinding implements Unbinder {
    private MstarSettinglistActivity target;

    public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.star_setting_text = Utils.findRequiredViewAsType(source, R.id.mstar_setting_text, "field 'star_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        MstarSettinglistActivity target = this.target;
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.star_setting_text = null;
    }
}
