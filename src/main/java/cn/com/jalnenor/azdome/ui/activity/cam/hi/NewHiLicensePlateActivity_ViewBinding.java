/*
 * Connects the plate entry layout to NewHiLicensePlateActivity. The constructor stores the
 * complete and back buttons, the text field and the counter label in the activity, and forwards
 * both buttons' taps to onViewClicked through ThrottledClickListener. unbind nulls those four
 * fields, detaches the two listeners, and throws if the binding was already cleared.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class NewHiLicensePlateActivity_ViewBinding implements Unbinder {
  private NewHiLicensePlateActivity target;

  /**
   * Separate copies of the two button views, so their listeners can be detached in unbind after
   * target.mComplete and target.mBack are set to null.
   */
  private View completeView;

  private View backView;

  public NewHiLicensePlateActivity_ViewBinding(NewHiLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
    completeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {

        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {

        target.onViewClicked(p0);
      }
    });
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHiLicensePlateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting target to null before the cleanup is what makes the check above reject a second
    // unbind.
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
