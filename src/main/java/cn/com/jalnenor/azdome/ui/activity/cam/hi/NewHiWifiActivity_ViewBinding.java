/*
 * Butter Knife binder for NewHiWifiActivity. The constructor finds six views by id and assigns
 * them to the activity's fields. The three clickable ones (back, SSID row, password row) each also
 * get a ThrottledClickListener whose onDebouncedClick forwards the view to onViewClicked. Those
 * three views are kept in fields so unbind can remove their listeners after clearing the
 * activity's references.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class NewHiWifiActivity_ViewBinding implements Unbinder {
  private NewHiWifiActivity target;

  /**
   * Held only so unbind can detach the click listener; the same goes for the two view fields
   * below.
   */
  private View ijkBackView;

  private View ssidSetView;

  private View passwordSetView;

  public NewHiWifiActivity_ViewBinding(NewHiWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView fail with an exception naming the field and method when the id
    // is absent or the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The anonymous listener captures target, so it keeps a reference to the activity until unbind
    // removes it.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHiWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // Listeners are removed here so the views no longer hold the activity through the captured
    // target. A second unbind never reaches this point, because the null check above throws first.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
  }
}
