/*
 * Adds click listeners on top of the base binding. The super constructor runs first. Then each
 * clickable id in the layout is looked up and given a ThrottledClickListener that forwards the
 * view to HiVideoActivity.onViewClicked. Each looked-up view is kept in a field of its own so
 * unbind can detach its listener. unbind clears this class's listeners and target before handing
 * over to the base class's unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.Utils;

import cn.com.arpha.vision.R;

import ui.click.ThrottledClickListener;

/**
 * Wires the HiVideoActivity click targets to onViewClicked and unwires them in unbind; the
 * fields are bound by BaseIjkVideoActivity_ViewBinding.
 */
public class HiVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null here is how a second unbind call is
   * detected.
   */
  private HiVideoActivity target;

  private View ijkBackView;

  private View ijkSwitchView;

  private View imgIjkModeView;

  private View ijkHorizontalView;

  private View ijkSnapShotView;

  private View ijkImgCaptureView;

  private View ijkImgCaptureHView;

  private View ijkRelRecordView;

  private View ijkSettingsView;

  private View ijkGalleryView;

  private View rlModeView;

  /**
   * super(target, source) binds the activity's fields. The rest of the constructor only attaches
   * click listeners and assigns no field of the activity.
   */
  public HiVideoActivity_ViewBinding(final HiVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting "method 'onViewClicked'" if the
    // layout has no view with this id, so every id wired here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    ijkBackView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind replaces the listener with null. It passes the clicked view itself, which gives the
    // single onViewClicked method the view that was tapped for all eleven ids.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ijk_switch is wired here; IjkVideoActivity_ViewBinding does not wire this id.
    view = Utils.findRequiredView(source, R.id.ijk_switch, "method 'onViewClicked'");
    ijkSwitchView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    imgIjkModeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    ijkHorizontalView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    ijkSnapShotView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    ijkImgCaptureView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    ijkImgCaptureHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    ijkRelRecordView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    ijkSettingsView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    ijkGalleryView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    rlModeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling unbind twice throws IllegalStateException, because target is read into a local and
   * nulled before anything else is released.
   */
  @Override
  public void unbind() {
    HiVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Replacing each listener with null drops that listener's reference to the activity. The
    // stored view is then nulled so this binding holds no view either.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ijkSwitchView.setOnClickListener(null);
    ijkSwitchView = null;
    imgIjkModeView.setOnClickListener(null);
    imgIjkModeView = null;
    ijkHorizontalView.setOnClickListener(null);
    ijkHorizontalView = null;
    ijkSnapShotView.setOnClickListener(null);
    ijkSnapShotView = null;
    ijkImgCaptureView.setOnClickListener(null);
    ijkImgCaptureView = null;
    ijkImgCaptureHView.setOnClickListener(null);
    ijkImgCaptureHView = null;
    ijkRelRecordView.setOnClickListener(null);
    ijkRelRecordView = null;
    ijkSettingsView.setOnClickListener(null);
    ijkSettingsView = null;
    ijkGalleryView.setOnClickListener(null);
    ijkGalleryView = null;
    rlModeView.setOnClickListener(null);
    rlModeView = null;

    // The base class's unbind runs last, after this class has released everything it added.
    super.unbind();
  }
}
