package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import ui.click.a_2;
import ui.click.b_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

import va.j_2;

/**
 * Binds layout views to the fragment's fields and sends clicks on lien_down and lien_del to
 * onViewClicked. unbind reverses all of this.
 */
public class MstarDashCameraFragment_ViewBinding implements Unbinder {
  private MstarDashCameraFragment target;

  private View lienDownView;

  private View lienDelView;

  public MstarDashCameraFragment_ViewBinding(final MstarDashCameraFragment target, View source) {
    this.target = target;

    target.rv_ijk_camera = b_2.c(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = b_2.c(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = b_2.c(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = b_2.c(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = b_2.c(source, R.id.rv_ijk_swipere, "field 'mRefreshLayout'", j_2.class);
    target.line_heading = b_2.c(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    view = b_2.b(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    target.lien_down = b_2.a(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    // Kept so unbind can detach the listener from this exact view.
    lienDownView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View view1) {
        target.onViewClicked(view1);
      }
    });
    view = b_2.b(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = b_2.a(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View view1) {
        target.onViewClicked(view1);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashCameraFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null. Delayed callbacks that run later must
    // check them before use.
    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_down = null;
    target.lien_del = null;

    lienDownView.setOnClickListener(null);
    lienDownView = null;
    lienDelView.setOnClickListener(null);
    lienDelView = null;
  }
}
