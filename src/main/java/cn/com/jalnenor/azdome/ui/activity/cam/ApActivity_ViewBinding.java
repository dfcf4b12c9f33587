/*
 * Connects ApActivity to its layout. The constructor stores both text fields, the submit button
 * and the back area in the activity's fields. It gives the button and the back area each a
 * ThrottledClickListener that calls the same onViewClicked, which tells them apart by view id.
 * unbind clears every field and both listeners and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class ApActivity_ViewBinding implements Unbinder {
  private ApActivity target;

  private View btnLoginView;

  private View ijkBackView;

  public ApActivity_ViewBinding(final ApActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, so a layout change breaks binding at once.
    target.etRemotessid = Utils.findRequiredViewAsType(source, R.id.et_login_wifi, "field 'etRemotessid'", EditText.class);
    target.etRemotepass = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etRemotepass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'btnRemoteAp' and method 'onViewClicked'");
    target.btnRemoteAp = Utils.castView(view, R.id.btn_login_commit, "field 'btnRemoteAp'", Button.class);
    // The clickable views are kept in private fields so unbind can detach their listeners.
    btnLoginView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The back area gets its own throttled listener but the same handler as the submit button.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRemotessid = null;
    target.etRemotepass = null;
    target.btnRemoteAp = null;
    target.ijk_back = null;

    // Listeners are removed so neither view holds a reference back to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
