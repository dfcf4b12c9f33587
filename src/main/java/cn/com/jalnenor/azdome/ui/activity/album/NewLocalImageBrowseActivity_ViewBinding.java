/*
 * Connects NewLocalImageBrowseActivity to its layout. The constructor finds each required view in
 * source, stores it in the matching activity field, and wraps the delete row's clicks in a
 * ThrottledClickListener that forwards to onViewClicked. unbind undoes all of this and may run
 * only once per binding.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class NewLocalImageBrowseActivity_ViewBinding implements Unbinder {
  private NewLocalImageBrowseActivity target;

  private View lienDelView;

  public NewLocalImageBrowseActivity_ViewBinding(final NewLocalImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    // A single lookup both fills lien_del and receives the click listener, so the field and the
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    // The view is kept here so unbind can remove the listener after the activity field has been
    // cleared.
    lienDelView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewLocalImageBrowseActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.lien_del = null;

    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
