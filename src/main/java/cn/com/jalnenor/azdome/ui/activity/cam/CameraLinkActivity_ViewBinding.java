/*
 * Connects CameraLinkActivity's back area to its field and gives it a ThrottledClickListener that
 * forwards clicks to onViewClicked. unbind clears the field and the listener and may run only
 * once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class CameraLinkActivity_ViewBinding implements Unbinder {
  private CameraLinkActivity target;

  private View ijkBackView;

  public CameraLinkActivity_ViewBinding(final CameraLinkActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup both fills ijk_back and receives the listener; it throws if the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    // Kept so unbind can remove the listener after the field is cleared.
    ijkBackView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraLinkActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;

    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
