/*
 * Binds the recycler, back layout and title text of NovaSettingMultiSelectListActivity from the
 * source view, and clears them in unbind. The recycler with id rv lands in the field rv_recycler;
 * each lookup is optional, so an id missing from the layout leaves its field null rather than
 * failing here.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class NovaSettingMultiSelectListActivity_ViewBinding implements Unbinder {
    private NovaSettingMultiSelectListActivity target;

    public NovaSettingMultiSelectListActivity_ViewBinding(NovaSettingMultiSelectListActivity target, View source) {
        this.target = target;

        target.rv_recycler = Utils.findOptionalViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
        target.ijk_back = Utils.findOptionalViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findOptionalViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        NovaSettingMultiSelectListActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.rv_recycler = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
