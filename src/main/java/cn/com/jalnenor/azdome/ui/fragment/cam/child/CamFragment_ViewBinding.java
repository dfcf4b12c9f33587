/*
 * Wires CamFragment's layout views into its fields and sends clicks on the status label and the
 * camera-link label to onViewClicked through ThrottledClickListener. The constructor does all the
 * binding; unbind undoes it once and throws if called again.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class CamFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private CamFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View isOnlineView;
  private View camLinkView;

  public CamFragment_ViewBinding(final CamFragment fragment, View source) {
    this.target = fragment;

    View view;
    // The description string goes into the error message when source has no view with this id.
    view = Utils.findRequiredView(source, R.id.isonline, "field 'isOnline' and method 'onViewClicked'");
    fragment.isOnline = Utils.castView(view, R.id.isonline, "field 'isOnline'", TextView.class);
    isOnlineView = view;
    // Both listeners forward to the same onViewClicked, which tells the two views apart by id.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        fragment.onViewClicked(view);
      }
    });
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cam_link, "field 'cam_link' and method 'onViewClicked'");
    fragment.cam_link = Utils.castView(view, R.id.cam_link, "field 'cam_link'", TextView.class);
    camLinkView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        fragment.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    CamFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind fail at the null check above.
    this.target = null;

    fragment.isOnline = null;
    fragment.toolbar = null;
    fragment.cam_link = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    isOnlineView.setOnClickListener(null);
    isOnlineView = null;
    camLinkView.setOnClickListener(null);
    camLinkView = null;
  }
}
