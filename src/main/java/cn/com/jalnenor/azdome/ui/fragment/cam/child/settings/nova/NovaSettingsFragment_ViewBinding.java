/*
 * Butter Knife binding for NovaSettingsFragment: the constructor looks up rv_setting by id as an
 * optional view, leaving it null if absent, and unbind clears it.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NovaSettingsFragment_ViewBinding implements Unbinder {
  private NovaSettingsFragment target;

  public NovaSettingsFragment_ViewBinding(NovaSettingsFragment target, View source) {
    this.target = target;

    target.rv_setting = Utils.findOptionalViewAsType(source, R.id.rv_setting, "field 'rv_setting'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NovaSettingsFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_setting = null;
  }
}
