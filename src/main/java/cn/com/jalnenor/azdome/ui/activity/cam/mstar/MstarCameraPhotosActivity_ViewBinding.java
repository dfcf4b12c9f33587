/*
 * Connects MstarCameraPhotosActivity's fields to the views in source, including the tab bar,
 * pager, select label, count text and selection layout. The back and select views forward clicks
 * to onViewClicked through a ThrottledClickListener, whose onDebouncedClick passes each click on.
 * unbind clears every field and both click listeners, and it may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class MstarCameraPhotosActivity_ViewBinding implements Unbinder {
  private MstarCameraPhotosActivity target;

  /**
   * The back and select views are kept here so that unbind can take off the listeners set on them.
   */
  private View viewImgBack;

  private View viewReSelect;

  public MstarCameraPhotosActivity_ViewBinding(final MstarCameraPhotosActivity target,
      View source) {
    this.target = target;

    View view;
    target.tlTabs = Utils.findOptionalViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findOptionalViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    // The same view is first found as a plain View for the listener and then cast to
    // RelativeLayout for the field.
    view = Utils.findOptionalViewAsType(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'", View.class);
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    viewImgBack = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.re_select, "field 're_select' and method 'onViewClicked'", View.class);
    target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
    viewReSelect = view;
    // Select clicks reach onViewClicked, which switches selection mode by reading the label text.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views take no clicks and are only assigned to fields.
    target.txt_select = Utils.findOptionalViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = Utils.findOptionalViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = Utils.findOptionalViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    target.base_text = Utils.findOptionalViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MstarCameraPhotosActivity target = this.target;
    // The target is cleared first, so a second call to unbind fails instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpFragment = null;
    target.img_back = null;
    target.re_select = null;
    target.txt_select = null;
    target.line_display = null;
    target.text_digital = null;
    target.base_text = null;

    // Removing both listeners stops throttled clicks from reaching the activity after it is
    // released.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewReSelect.setOnClickListener(null);
    viewReSelect = null;
  }
}
