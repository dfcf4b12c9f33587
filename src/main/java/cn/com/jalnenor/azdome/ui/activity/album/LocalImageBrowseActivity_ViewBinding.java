/*
 * Binds LocalImageBrowseActivity's pager, title text and back button, and sends clicks on back,
 * delete and share to its onViewClicked through ThrottledClickListener. Delete and share have no
 * field in the activity, so their views are kept here only so unbind can detach their listeners.
 * unbind nulls the three fields, removes all three listeners and throws if called a second time.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
  private LocalImageBrowseActivity target;

  private View ijkBackView;
  private View deleteView;
  private View shareView;

  public LocalImageBrowseActivity_ViewBinding(LocalImageBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mLocalName = Utils.findRequiredViewAsType(source, R.id.local_file_name, "field 'mLocalName'", TextView.class);
    // Back is both a field and a click target, so it is found as a plain View, given its listener,
    // and cast for the field.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_file_del, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_file_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocalImageBrowseActivity target = this.target;
    // Without this check a repeated unbind would call setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLocalName = null;
    target.ijk_back = null;

    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
