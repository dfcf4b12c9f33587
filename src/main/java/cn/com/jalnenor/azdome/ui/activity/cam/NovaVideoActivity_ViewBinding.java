/*
 * Connects ten views from the layout to NovaVideoActivity.onViewClicked, after the base binding
 * has bound the inherited views. Each view is found with findRequiredView, which throws if the id
 * is absent, and is then given a ThrottledClickListener whose onDebouncedClick forwards the
 * clicked view. The references are kept so unbind can remove every listener and clear them. unbind
 * also sets target to null, and that null marks the binding as released.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;

import cn.com.arpha.vision.R;

public class NovaVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Set to null by unbind. A null here means the bindings are already cleared, so a second unbind
   * throws.
   */
  private NovaVideoActivity target;

  private View viewSettings;

  private View viewSnapShot;

  private View viewGallery;

  private View viewMode;

  private View viewHorizontal;

  private View viewBack;

  private View viewImgCapture;

  private View viewRelRecord;

  private View viewImgMode;

  private View viewImgCaptureH;

  /**
   * super runs first, so the inherited views are bound before these.
   */
  public NovaVideoActivity_ViewBinding(NovaVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This text names the binding in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    viewSettings = view;
    // Clicks reach onViewClicked only through onDebouncedClick, so whatever filtering this
    // listener applies comes before the activity's own isFastDoubleClick check.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    viewSnapShot = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    viewGallery = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    viewMode = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    viewHorizontal = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    viewImgCapture = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    viewRelRecord = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    viewImgMode = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    viewImgCaptureH = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here instead of clearing the views again.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewSnapShot.setOnClickListener(null);
    viewSnapShot = null;
    viewGallery.setOnClickListener(null);
    viewGallery = null;
    viewMode.setOnClickListener(null);
    viewMode = null;
    viewHorizontal.setOnClickListener(null);
    viewHorizontal = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImgCapture.setOnClickListener(null);
    viewImgCapture = null;
    viewRelRecord.setOnClickListener(null);
    viewRelRecord = null;
    viewImgMode.setOnClickListener(null);
    viewImgMode = null;
    viewImgCaptureH.setOnClickListener(null);
    viewImgCaptureH = null;

    // The base bindings are released only after this class's own views are cleared.
    super.unbind();
  }
}
