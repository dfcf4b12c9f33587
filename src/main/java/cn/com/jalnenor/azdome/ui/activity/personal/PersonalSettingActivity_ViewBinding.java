/*
 * Binds PersonalSettingActivity's back and language rows and sends their clicks to onViewClicked
 * through anonymous ThrottledClickListener subclasses. Each row is kept in a field of this class
 * so unbind can remove its listener. unbind nulls the activity's two fields first, then detaches
 * both listeners and drops the view references.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  /**
   * Both views are held here only so unbind can remove their listeners.
   */
  private View ijkBackView;

  private View settingsLanguageView;

  @UiThread
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up untyped for the listener, then cast to RelativeLayout for the activity
    // field.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_language, "field 'settings_language' and method 'onViewClicked'");
    target.settings_language = Utils.castView(view, R.id.settings_language, "field 'settings_language'", RelativeLayout.class);
    settingsLanguageView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.settings_language = null;

    // The anonymous listeners hold the activity, so removing them stops the rows from keeping it
    // reachable.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    settingsLanguageView.setOnClickListener(null);
    settingsLanguageView = null;
  }
}
