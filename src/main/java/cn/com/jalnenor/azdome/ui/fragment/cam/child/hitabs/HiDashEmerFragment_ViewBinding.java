package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import ui.click.a_2;
import ui.click.b_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import va.j_2;

/**
 * Binds the fragment's views by id. Taps on lien_down and lien_del both go to onViewClicked, which
 * tells them apart by id.
 */
public class HiDashEmerFragment_ViewBinding implements Unbinder {
  private HiDashEmerFragment target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View lienDownView;

  private View lienDelView;

  public HiDashEmerFragment_ViewBinding(final HiDashEmerFragment target, View source) {
    this.target = target;

    target.rv_ijk_camera = b_2.c(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = b_2.c(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = b_2.c(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = b_2.c(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = b_2.c(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", j_2.class);
    target.line_heading = b_2.c(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View downView = b_2.b(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    target.lien_down = b_2.a(downView, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    lienDownView = downView;
      downView.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onViewClicked(view);
        }
      });
    View delView = b_2.b(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = b_2.a(delView, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = delView;
      delView.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onViewClicked(view);
        }
      });
  }

  @Override
  public void unbind() {
    HiDashEmerFragment target = this.target;
    // A second unbind throws. target is nulled first, so the fields are cleared only once.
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

    // Listeners are removed so the views no longer reach the fragment.
    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
