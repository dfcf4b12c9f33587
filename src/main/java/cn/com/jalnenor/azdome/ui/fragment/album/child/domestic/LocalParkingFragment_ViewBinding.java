/*
 * Butter Knife binder for LocalParkingFragment. The constructor looks up the six @BindView fields
 * in the source view by ID. findRequiredViewAsType fails if an ID is absent or of another type.
 * unbind sets the same fields to null.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.arpha.vision.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalParkingFragment_ViewBinding implements Unbinder {
  private LocalParkingFragment target;

  /**
   * Binds each field from the source view; onViewReady later replaces mRefreshLayout with its own
   * lookup.
   */
  public LocalParkingFragment_ViewBinding(LocalParkingFragment target, View source) {
    this.target = target;

    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_srl, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
    target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
  }

  /**
   * Clears the target first, so a repeat call finds null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    LocalParkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.rv_ijk_loading = null;
    target.lien_del = null;
  }
}
