/*
 * Connects MstarCameraImageBrowseActivity's fields to the views in source and sends clicks on the
 * download and delete views to onViewClicked. Each click goes through a ThrottledClickListener,
 * whose onDebouncedClick forwards it. unbind clears the fields and both listeners so the views
 * stop calling the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

public class MstarCameraImageBrowseActivity_ViewBinding implements Unbinder {
  private MstarCameraImageBrowseActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewImageDown;

  private View viewImageDel;

  public MstarCameraImageBrowseActivity_ViewBinding(final MstarCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findOptionalViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'", View.class);
    target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
    viewImageDown = view;
    // Both buttons share one handler, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'", View.class);
    target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
    viewImageDel = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MstarCameraImageBrowseActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // Removing the listeners means a late click can no longer reach the released activity.
    viewImageDown.setOnClickListener(null);
    viewImageDown = null;
    viewImageDel.setOnClickListener(null);
    viewImageDel = null;
  }
}
