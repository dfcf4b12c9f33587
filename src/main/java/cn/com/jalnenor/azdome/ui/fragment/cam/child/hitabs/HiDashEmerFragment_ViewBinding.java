/*
 * Binds HiDashEmerFragment's view fields to an inflated layout and sends clicks on the download
 * and delete buttons to onViewClicked; unbind reverses all of it. The constructor must run before
 * the fragment touches its views, and unbind may run once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HiDashEmerFragment_ViewBinding implements Unbinder {
  private HiDashEmerFragment target;

  private View lienDownView;

  private View lienDelView;

  public HiDashEmerFragment_ViewBinding(final HiDashEmerFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, naming the field in its
    // message.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View downView = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    target.lien_down = Utils.castView(downView, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    // Kept so unbind can detach the listener once target's fields are cleared.
    lienDownView = downView;
      // Both buttons share onViewClicked, which tells them apart by view id.
      downView.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onDebouncedClick(View view) {
          target.onViewClicked(view);
        }
      });
    View delView = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(delView, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = delView;
      delView.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onDebouncedClick(View view) {
          target.onViewClicked(view);
        }
      });
  }

  @Override
  public void unbind() {
    HiDashEmerFragment target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_down = null;
    target.lien_del = null;

    // Removing the listeners drops the anonymous listeners' references back to the fragment.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
