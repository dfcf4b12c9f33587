/*
 * Binds the hi_recycler view from the inflated layout into NewZaldaTiaFragment.mRecyclerView, and
 * clears that field again on unbind.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import butterknife.internal.Utils;

public class NewZaldaTiaFragment_ViewBinding implements Unbinder {
    private NewZaldaTiaFragment target;

    public NewZaldaTiaFragment_ViewBinding(NewZaldaTiaFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout has no hi_recycler view or if that view is
        // not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewZaldaTiaFragment target = this.target;
        // target is set to null after the first unbind, so a second call throws instead of
        // clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
