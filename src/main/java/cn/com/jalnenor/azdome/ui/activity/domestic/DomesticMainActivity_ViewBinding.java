/*
 * Looks up five display views and stores them in DomesticMainActivity's fields. Then it gives six
 * cards a ThrottledClickListener that forwards the tapped view to onViewClicked. The cards are not
 * activity fields; this class keeps them privately only so unbind can detach their listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

/**
 * Binds the views of DomesticMainActivity's layout to its fields and sends the clicks of the six
 * home cards to onViewClicked. unbind() undoes both steps.
 */
public class DomesticMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that has already been
   * unbound.
   */
  private DomesticMainActivity target;

  private View localAlbumView;

  private View updateView;

  private View devicePicView;

  private View wifiView;

  private View aboutView;

  private View wifiConnectView;

  /**
   * Any id below that is missing from source, or a display view of the wrong type, makes the
   * lookup throw IllegalStateException with the quoted description, so a layout lacking one fails
   * at construction.
   */
  public DomesticMainActivity_ViewBinding(final DomesticMainActivity target, View source) {
    this.target = target;

    View view;
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.mCalveRelWiFi = Utils.findRequiredViewAsType(source, R.id.tv_dash_cam_wifi, "field 'mCalveRelWiFi'", TextView.class);
    target.mTvDomesticAdd = Utils.findRequiredViewAsType(source, R.id.tv_domestic_add, "field 'mTvDomesticAdd'", TextView.class);
    // onConnection and unConnection are two separate ConstraintLayouts bound side by side; the
    // binding sets the visibility of neither.
    target.onConnection = Utils.findRequiredViewAsType(source, R.id.onConnection, "field 'onConnection'", ConstraintLayout.class);
    target.unConnection = Utils.findRequiredViewAsType(source, R.id.unConnection, "field 'unConnection'", ConstraintLayout.class);
    // Each card is found as a plain View, since it is never stored in a typed field.
    view = Utils.findRequiredView(source, R.id.cv_domestic_local_album, "method 'onViewClicked'");
    localAlbumView = view;
    // The listener captures target, keeping the activity reachable from the card until unbind sets
    // the listener to null.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_device_pic, "method 'onViewClicked'");
    devicePicView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_wifi, "method 'onViewClicked'");
    wifiView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_wifi_connect, "method 'onViewClicked'");
    wifiConnectView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws IllegalStateException on a second call, since the first one leaves target null.
    DomesticMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevice = null;
    target.mCalveRelWiFi = null;
    target.mTvDomesticAdd = null;
    target.onConnection = null;
    target.unConnection = null;

    // Listeners are cleared before the private views are nulled; the other order would leave no
    // reference through which to detach them.
    localAlbumView.setOnClickListener(null);
    localAlbumView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    devicePicView.setOnClickListener(null);
    devicePicView = null;
    wifiView.setOnClickListener(null);
    wifiView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    wifiConnectView.setOnClickListener(null);
    wifiConnectView = null;
  }
}
