/*
 * Binds EditImageActivity's views and routes seven clickable views to its single onViewClicked.
 * Four of those also fill fields; title, filter and crop have no field and are kept only here.
 * Each click passes through a ThrottledClickListener whose onDebouncedClick forwards the clicked
 * view, so the activity's switch on view id covers all seven ids. unbind nulls the fields,
 * detaches every listener and drops the kept views, and it can run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import com.github.chrisbanes.photoview.PhotoView;

public class EditImageActivity_ViewBinding implements Unbinder {
  private EditImageActivity target;

  /**
   * Held only so unbind can remove the click listeners, since the activity keeps no reference to
   * the title, filter and crop views.
   */
  private View cancelView;
  private View saveView;
  private View closeView;
  private View completeView;
  private View titleView;
  private View filterView;
  private View cropView;

  public EditImageActivity_ViewBinding(EditImageActivity target, View source) {
    this.target = target;

    // Each clickable view is first found as a plain View so the listener can be set on it;
    // castView then checks its type for the field.
    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pv_pic, "field 'imageView'", PhotoView.class);
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.filter_listView, "field 'mFilterListView'", RecyclerView.class);
    target.mEditTool = Utils.findRequiredViewAsType(source, R.id.edit_tool, "field 'mEditTool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_cancel, "field 'mEditCancel' and method 'onViewClicked'");
    target.mEditCancel = Utils.castView(view, R.id.edit_cancel, "field 'mEditCancel'", RelativeLayout.class);
    cancelView = view;
    // What reaches onDebouncedClick is forwarded with the clicked view, so onViewClicked can tell
    // the buttons apart by id.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_save, "field 'mEditSave' and method 'onViewClicked'");
    target.mEditSave = Utils.castView(view, R.id.edit_save, "field 'mEditSave'", RelativeLayout.class);
    saveView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_close, "field 'mEditClose' and method 'onViewClicked'");
    target.mEditClose = Utils.castView(view, R.id.edit_close, "field 'mEditClose'", RelativeLayout.class);
    closeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_complete, "field 'mEditComplete' and method 'onViewClicked'");
    target.mEditComplete = Utils.castView(view, R.id.edit_complete, "field 'mEditComplete'", RelativeLayout.class);
    completeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field for this id: the message names only the method, and the view is held just in
    // titleView.
    view = Utils.findRequiredView(source, R.id.edit_title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_filter, "method 'onViewClicked'");
    filterView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_crop, "method 'onViewClicked'");
    cropView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    // target is nulled first, so a second unbind throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.pbPicBrowse = null;
    target.mFilterListView = null;
    target.mEditTool = null;
    target.mEditCancel = null;
    target.mEditSave = null;
    target.mEditClose = null;
    target.mEditComplete = null;

    // The anonymous listeners reference target, so removing them stops these views from keeping
    // the activity reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    cropView.setOnClickListener(null);
    cropView = null;
  }
}
