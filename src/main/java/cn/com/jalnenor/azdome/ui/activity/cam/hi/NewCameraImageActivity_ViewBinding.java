/*
 * Binds the photo viewer's views into NewCameraImageActivity and sends taps on its download,
 * delete and back views to onViewClicked. The constructor resolves eight views by id through the
 * butterknife helpers, which fail when a required view is absent from the layout. Only the three
 * clickable views get a ThrottledClickListener and a saved View reference. unbind clears all eight
 * activity fields, then uses the saved references to detach those three listeners; a second call
 * throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

public class NewCameraImageActivity_ViewBinding implements Unbinder {
  private NewCameraImageActivity target;

  /**
   * Saved views for the three clickable controls. unbind needs them because the matching activity
   * fields are nulled before the listeners are removed.
   */
  private View downView;

  private View delView;

  private View backView;

  public NewCameraImageActivity_ViewBinding(NewCameraImageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'image_down' and method 'onViewClicked'");
    target.image_down = Utils.castView(view, R.id.image_down, "field 'image_down'", LinearLayout.class);
    downView = view;
    // Every clickable view reports to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {

        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onViewClicked'");
    target.image_del = Utils.castView(view, R.id.image_del, "field 'image_del'", LinearLayout.class);
    delView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {

        target.onViewClicked(p0);
      }
    });
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.imageViewdown = Utils.findRequiredViewAsType(source, R.id.image_down_textimage, "field 'imageViewdown'", TextImageView.class);
    target.ijk_path_name = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'ijk_path_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {

        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewCameraImageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first means a repeated unbind throws rather than reaching views that were
    // already cleared.
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.image_down = null;
    target.image_del = null;
    target.pbPicBrowse = null;
    target.imageViewdown = null;
    target.ijk_path_name = null;
    target.ijk_back = null;

    downView.setOnClickListener(null);
    downView = null;
    delView.setOnClickListener(null);
    delView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
