/*
 * Connects the language screen to its layout. The constructor fills mRecyclerView and ijk_back
 * from the source view and sends back-view clicks to onViewClicked. unbind nulls both fields,
 * removes the listener and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class PersonalSettingLanguageActivity_ViewBinding implements Unbinder {
  private PersonalSettingLanguageActivity target;

  private View backView;

  public PersonalSettingLanguageActivity_ViewBinding(final PersonalSettingLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // Finds and casts the view in one step, and throws if language_recycler is missing or is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    backView = view;
    // Clicks reach the activity through onDebouncedClick, not through a plain onClick override.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingLanguageActivity target = this.target;
    // Stops a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ijk_back = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured as target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
