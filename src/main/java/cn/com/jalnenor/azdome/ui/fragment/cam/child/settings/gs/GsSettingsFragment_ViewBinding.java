/*
 * Connects GsSettingsFragment to its layout. The constructor looks up R.id.hi_recycler in the
 * source view as a required RecyclerView and stores it in mRecyclerView. unbind clears that field
 * and the target, and a second unbind throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.gs;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class GsSettingsFragment_ViewBinding implements Unbinder {

  private GsSettingsFragment target;


  public GsSettingsFragment_ViewBinding(GsSettingsFragment target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hi_recycler, "field 'mRecyclerView'", RecyclerView.class);

  }

  @Override
  public void unbind() {
    GsSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

  }
}
