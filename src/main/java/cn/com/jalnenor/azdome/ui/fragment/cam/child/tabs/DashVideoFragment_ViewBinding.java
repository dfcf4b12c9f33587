/*
 * Built with the fragment and the root view it inflated, the constructor fills eight of the
 * fragment's view fields and attaches throttled click listeners to lien_down and lien_del. The
 * binding keeps its own references to those two clickable views, so unbind can detach their
 * listeners after the fragment's fields are cleared. An instance binds once and unbinds once.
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

/**
 * Looks up the video tab's views by id and routes clicks on lien_down and lien_del to
 * onViewClicked. unbind undoes both.
 */
public class DashVideoFragment_ViewBinding implements Unbinder {
  private DashVideoFragment target;

  /**
   * Held apart from target.lien_del so the listener can still be removed after unbind nulls that
   * field.
   */
  private View lienDelView;

  private View lienDownView;

  public DashVideoFragment_ViewBinding(final DashVideoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description that ButterKnife puts in its exception when the view has
    // the wrong type.
    target.rv_ijk_camera = Utils.findOptionalViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findOptionalViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findOptionalViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findOptionalViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findOptionalViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'", View.class);
    target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    lienDownView = view;
    // Both buttons get separate listener instances that call the same handler, which receives the
    // clicked view to tell them apart.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'", View.class);
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashVideoFragment target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the fragment once unbinding
    // starts.
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_down = null;
    target.lien_del = null;

    // Uses the saved views, since target.lien_down and target.lien_del were just set to null.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
