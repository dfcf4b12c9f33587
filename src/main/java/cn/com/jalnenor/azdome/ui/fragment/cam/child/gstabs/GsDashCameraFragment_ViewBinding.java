/*
 * Binds GsDashCameraFragment's RecyclerView, three LinearLayout panels, the refresh layout and
 * line_heading into its fields. It also sends clicks on lien_down and lien_del to onViewClicked
 * through ThrottledClickListener. All binding happens in the constructor; unbind clears the fields
 * and listeners and may run only once.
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

public class GsDashCameraFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private GsDashCameraFragment target;

  /**
   * Only these two views carry listeners, so only their references are kept for unbind to clear.
   */
  private View lienDownView;
  private View lienDelView;

  public GsDashCameraFragment_ViewBinding(final GsDashCameraFragment fragment, View source) {
    this.target = fragment;

    View view;
    // Each lookup is required; a missing id fails with a message built from the field name given
    // here.
    fragment.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    fragment.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    fragment.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    fragment.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    // The view with id rv_ijk_swipere is cast to the RefreshLayout type, so the layout must supply
    // a view of that type.
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    fragment.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    // lien_down and lien_del are bound only for clicks; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.lien_down, "method 'onViewClicked'");
    lienDownView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        fragment.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.lien_del, "method 'onViewClicked'");
    lienDelView = view;
    // Both listeners call the same onViewClicked, which tells download and delete apart by view
    // id.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        fragment.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    GsDashCameraFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else makes a later call fail at the null check above.
    this.target = null;

    fragment.rv_ijk_camera = null;
    fragment.rv_ijk_preview = null;
    fragment.rv_ijk_error = null;
    fragment.rv_ijk_null = null;
    fragment.mRefreshLayout = null;
    fragment.line_heading = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, and the
    // view fields are nulled after them.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
