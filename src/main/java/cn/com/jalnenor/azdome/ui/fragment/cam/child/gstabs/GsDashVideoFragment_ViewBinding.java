/*
 * Wires a GsDashVideoFragment to its inflated layout. The constructor looks up six required views
 * by id and stores them on the fragment's fields. It also hooks two clickable views, lien_down and
 * lien_del, to the fragment's onViewClicked through ThrottledClickListener. unbind may run once
 * after construction: it nulls those fields and detaches both listeners.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GsDashVideoFragment_ViewBinding implements Unbinder {
    private GsDashVideoFragment target;
    /**
     * Kept only so unbind can remove the listeners; unlike the Hi binding, these two views are not
     * assigned to fields on the fragment.
     */
    private View lienDownView;
    private View lienDelView;

    public GsDashVideoFragment_ViewBinding(final GsDashVideoFragment target, View source) {
        this.target = target;
        // Each Butter Knife required lookup throws if the id is missing from the layout or the
        // view is not of the given class, so a layout mismatch fails at bind time instead of
        // leaving a null field.
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
        this.lienDownView = view;
        // Clicks reach onViewClicked through onDebouncedClick with the clicked view, so the
        // fragment tells the two actions apart by view id.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.lien_del, "method 'onViewClicked'");
        this.lienDelView = view2;
        view2.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        GsDashVideoFragment target = this.target;
        if (target == null) {
            // A second unbind fails here because target was cleared on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        // Removing the listeners drops the anonymous classes' captured reference to the fragment,
        // so the views no longer keep it reachable.
        this.lienDownView.setOnClickListener(null);
        this.lienDownView = null;
        this.lienDelView.setOnClickListener(null);
        this.lienDelView = null;
    }
}
