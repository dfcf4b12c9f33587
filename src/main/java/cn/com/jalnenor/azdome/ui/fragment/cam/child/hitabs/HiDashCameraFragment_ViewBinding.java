/*
 * Binds HiDashCameraFragment to its layout. The constructor fills the fragment's eight @BindView
 * fields from the root view. The two views that are also click targets, lien_down and lien_del,
 * get a ThrottledClickListener that calls onViewClicked. unbind reverses this once: it clears
 * target, nulls every bound field and removes both listeners, and a second call throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HiDashCameraFragment_ViewBinding implements Unbinder {
    private HiDashCameraFragment target;
    /**
     * The same views as target.lien_down and target.lien_del, kept here so unbind can detach their
     * listeners after the fragment's fields are nulled.
     */
    private View lienDownView;
    private View lienDelView;

    public HiDashCameraFragment_ViewBinding(final HiDashCameraFragment target, View source) {
        this.target = target;
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        // One lookup serves both the field and the click binding; castView then checks that the
        // view is a LinearLayout, failing with the field name in the message if it is not.
        View view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        this.lienDownView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The click is forwarded with the view itself, and onViewClicked switches on its
                // id.
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view2, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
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
        HiDashCameraFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes the guard above reject a repeated unbind.
        this.target = null;
        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_down = null;
        target.lien_del = null;
        // Listeners are removed through the saved views, since target.lien_down and
        // target.lien_del are already null by this point.
        this.lienDownView.setOnClickListener(null);
        this.lienDownView = null;
        this.lienDelView.setOnClickListener(null);
        this.lienDelView = null;
    }
}
