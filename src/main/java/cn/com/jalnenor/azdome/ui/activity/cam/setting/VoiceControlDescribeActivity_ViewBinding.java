/*
 * Finds the three views of VoiceControlDescribeActivity in the inflated layout and writes them
 * into its fields. unbind sets those fields back to null. Each lookup throws if the id is missing
 * or the view has a different type. A second unbind throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import butterknife.internal.Utils;

public class VoiceControlDescribeActivity_ViewBinding implements Unbinder {
    private VoiceControlDescribeActivity target;

    public VoiceControlDescribeActivity_ViewBinding(VoiceControlDescribeActivity target, View source) {
        this.target = target;

        target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        VoiceControlDescribeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the check above
        // instead of running again.
        this.target = null;

        target.rv_recycler = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
