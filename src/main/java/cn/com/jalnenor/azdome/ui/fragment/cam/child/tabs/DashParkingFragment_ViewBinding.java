/*
 * Connects DashParkingFragment's view fields to its inflated layout and routes clicks on the two
 * panel buttons to onViewClicked; unbind undoes all of it. The constructor looks each view up by
 * id in source, failing through Utils when one is missing or of the wrong type, and keeps the two
 * clickable views so their listeners can be removed later. unbind may run only once: it sets
 * target to null, and a second call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DashParkingFragment_ViewBinding implements Unbinder {

    /**
     * The bound fragment; null once unbind has run.
     */
    private DashParkingFragment target;

    public DashParkingFragment_ViewBinding(
            final DashParkingFragment fragment,
            View source) {
        this.target = fragment;

        fragment.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        fragment.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        fragment.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        fragment.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
        fragment.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        fragment.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        lienDownView = view;
        // The anonymous listener holds the final fragment, and clicks reach onViewClicked through
        // ThrottledClickListener's onDebouncedClick rather than plain onClick.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        fragment.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        lienDelView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DashParkingFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared."
            );
        }
        this.target = null;
        fragment.rv_ijk_camera = null;
        fragment.rv_ijk_preview = null;
        fragment.rv_ijk_error = null;
        fragment.rv_ijk_null = null;
        fragment.mRefreshLayout = null;
        fragment.line_heading = null;
        fragment.lien_down = null;
        fragment.lien_del = null;

        // Removing the listeners drops the views' hold on the fragment that those anonymous
        // listeners captured.
        lienDownView.setOnClickListener(null);
        lienDownView = null;
        lienDelView.setOnClickListener(null);
        lienDelView = null;
    }

    private View lienDownView;

    private View lienDelView;
}
