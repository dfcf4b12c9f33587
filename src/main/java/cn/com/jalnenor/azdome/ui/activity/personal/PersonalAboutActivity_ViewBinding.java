/*
 * Binds PersonalAboutActivity's views and routes six clickable rows to its onViewClicked through
 * anonymous ThrottledClickListener subclasses whose onDebouncedClick passes on the clicked view.
 * Each clickable view is kept in its own field so unbind can detach its listener; the privacy
 * policy and email rows get only a listener and no activity field. unbind nulls the activity's
 * fields first, then removes every listener and drops the view references.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class PersonalAboutActivity_ViewBinding implements Unbinder {
  private PersonalAboutActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View ijkBackView;

  private View aboutDeviceView;

  private View aboutClearView;

  private View aboutUpgradeView;

  private View privacyPolicyView;

  private View emailView;

  @UiThread
  public PersonalAboutActivity_ViewBinding(final PersonalAboutActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are done in two steps because the same view is needed untyped for the
    // listener and typed for the activity field.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The listener passes on the clicked view itself, so onViewClicked can tell the rows apart by
    // id.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_device, "field 'about_device' and method 'onViewClicked'");
    target.about_device = Utils.castView(view, R.id.about_device, "field 'about_device'", RelativeLayout.class);
    aboutDeviceView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the single-step typed lookup and are not kept in this
    // class.
    target.p_version = Utils.findRequiredViewAsType(source, R.id.progress_version, "field 'p_version'", TextView.class);
    target.p_cam_version = Utils.findRequiredViewAsType(source, R.id.progress_cam_version, "field 'p_cam_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_clear, "field 'about_clear' and method 'onViewClicked'");
    target.about_clear = Utils.castView(view, R.id.about_clear, "field 'about_clear'", RelativeLayout.class);
    aboutClearView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.about_clear_size = Utils.findRequiredViewAsType(source, R.id.about_clear_size, "field 'about_clear_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_upgrade, "field 'about_upgrade' and method 'onViewClicked'");
    target.about_upgrade = Utils.castView(view, R.id.about_upgrade, "field 'about_upgrade'", RelativeLayout.class);
    aboutUpgradeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nova_version = Utils.findRequiredViewAsType(source, R.id.nova_version, "field 'nova_version'", LinearLayout.class);
    target.about_central = Utils.findRequiredViewAsType(source, R.id.about_central, "field 'about_central'", LinearLayout.class);
    // Only a listener is attached here; the activity declares no field for this id.
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The email row is bound the same way as the privacy row, with a listener and no activity
    // field.
    view = Utils.findRequiredView(source, R.id.about_email, "method 'onViewClicked'");
    emailView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalAboutActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of touching
    // null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.about_device = null;
    target.p_version = null;
    target.p_cam_version = null;
    target.about_clear = null;
    target.about_clear_size = null;
    target.about_upgrade = null;
    target.nova_version = null;
    target.about_central = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping it reachable.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    aboutDeviceView.setOnClickListener(null);
    aboutDeviceView = null;
    aboutClearView.setOnClickListener(null);
    aboutClearView = null;
    aboutUpgradeView.setOnClickListener(null);
    aboutUpgradeView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    emailView.setOnClickListener(null);
    emailView = null;
  }
}
