/*
 * Connects the about-device activity to its layout. The constructor finds ijk_back in the source
 * view, stores it in the activity's field and sends its clicks to onViewClicked. unbind undoes
 * this and may run only once per binding.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class PersonalAboutDeviceActivity_ViewBinding implements Unbinder {
  private PersonalAboutDeviceActivity target;

  private View backView;

  public PersonalAboutDeviceActivity_ViewBinding(final PersonalAboutDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, when the layout has no ijk_back
    // view.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    // The view is also kept here so unbind can remove its listener after the activity's field has
    // been cleared.
    backView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalAboutDeviceActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
