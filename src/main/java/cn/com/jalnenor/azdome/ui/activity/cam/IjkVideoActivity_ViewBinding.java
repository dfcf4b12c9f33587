/*
 * Implements Unbinder on its own rather than extending a base binding. The constructor looks up
 * every view the activity needs in the given root and stores it in the activity's fields. It also
 * attaches a ThrottledClickListener forwarding to onViewClicked on ten of them. The views that
 * carry a listener are kept in private fields here too, because unbind still needs them after it
 * has nulled the activity's fields. unbind releases everything in one pass and can run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.arpha.vision.R;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;
import pl.droidsonroids.gif.GifImageView;

import ui.click.ThrottledClickListener;

/**
 * Binds IjkVideoActivity's fields to the ids of activity_ijk_video (the ids
 * BaseIjkVideoActivity_ViewBinding uses for the same field names) and sends every click to onViewClicked.
 */
public class IjkVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it into a local before clearing it and
   * fails if it is already null.
   */
  private IjkVideoActivity target;

  private View ijkBackView;

  private View ijkSnapShotView;

  private View ijkImgCaptureHView;

  private View ijkImgCaptureView;

  private View ijkRelRecordView;

  private View ijkGalleryView;

  private View ijkSettingsView;

  private View ijkHorizontalView;

  private View rlModeView;

  private View imgIjkModeView;

  /**
   * source is the root searched for every id. Each lookup throws IllegalStateException, quoting
   * the field or method description, when the id is missing or the view has another type, so a
   * layout lacking any of these ids makes construction fail.
   */
  public IjkVideoActivity_ViewBinding(final IjkVideoActivity target, View source) {
    this.target = target;

    View view;
    // Some field names differ from their ids: video_view comes from ijk_video, tv_rec from
    // tv_resolution, gifImageView from giv_demo and captureRL_horizontal from ijk_img_capture_h.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
    target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // mTimer must be a Chronometer in this layout; the LiveGS binding uses a TextView for its
    // mTimer.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
    target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
    target.ijk_view = Utils.findRequiredViewAsType(source, R.id.ijk_view, "field 'ijk_view'", View.class);
    target.ijk_view_top = Utils.findRequiredViewAsType(source, R.id.ijk_view_top, "field 'ijk_view_top'", View.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
    // A view that is both a field and a click target is found once with findRequiredView, then
    // checked with castView against the field's type. The same instance is therefore stored in the
    // activity and in ijkBackView.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The listener captures target, so the view references the activity until unbind sets the
    // listener back to null. Passing v gives the single onViewClicked method the view that was
    // tapped.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot' and method 'onViewClicked'");
    target.ijk_snap_shot = Utils.castView(view, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
    ijkSnapShotView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are fields only; no listener is attached, so no private copy is kept here.
    target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
    target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
    target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal' and method 'onViewClicked'");
    target.captureRL_horizontal = Utils.castView(view, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
    ijkImgCaptureHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ijk_img_capture and ijk_img_capture_h are separate views with separate listeners, both
    // forwarding to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "field 'ijk_img_capture' and method 'onViewClicked'");
    target.ijk_img_capture = Utils.castView(view, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    ijkImgCaptureView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "field 'ijk_rel_record' and method 'onViewClicked'");
    target.ijk_rel_record = Utils.castView(view, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
    ijkRelRecordView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "field 'ijk_gallery' and method 'onViewClicked'");
    target.ijk_gallery = Utils.castView(view, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
    ijkGalleryView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'ijk_settings' and method 'onViewClicked'");
    target.ijk_settings = Utils.castView(view, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
    ijkSettingsView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ijk_img_sd is bound as a RelativeLayout and gets no listener, unlike the ImageView of the
    // same field name in LiveGSActivity_ViewBinding.
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "field 'ijk_horizontal' and method 'onViewClicked'");
    target.ijk_horizontal = Utils.castView(view, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
    ijkHorizontalView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rl_mode' and method 'onViewClicked'");
    target.rl_mode = Utils.castView(view, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    rlModeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // img_ijk_switch is only a field; the next id, img_ijk_mode, is both a field and a click
    // target.
    target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "field 'img_ijk_mode' and method 'onViewClicked'");
    target.img_ijk_mode = Utils.castView(view, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
    imgIjkModeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is null after the first.
   */
  @Override
  public void unbind() {
    IjkVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field assigned in the constructor is nulled here. Activity code that runs
    // after unbind therefore finds null rather than a view from the old layout.
    target.video_view = null;
    target.vlc_video = null;
    target.frameLayout = null;
    target.mTimer = null;
    target.tv_rec = null;
    target.ijk_view = null;
    target.ijk_view_top = null;
    target.app_bar = null;
    target.ijk_control = null;
    target.ijk_back = null;
    target.ijk_snap_shot = null;
    target.ic_snapshot_img = null;
    target.ijk_snap_img_start = null;
    target.ijk_snap_img_stop = null;
    target.gifImageView = null;
    target.ijk_record = null;
    target.captureRL_horizontal = null;
    target.ijk_img_capture = null;
    target.ijk_rel_record = null;
    target.ijk_gallery = null;
    target.ijk_settings = null;
    target.ijk_img_sd = null;
    target.ijk_horizontal = null;
    target.progress = null;
    target.rl_mode = null;
    target.img_ijk_switch = null;
    target.img_ijk_mode = null;

    // Detaching listeners uses this class's private copies, since the activity's fields were just
    // nulled. After this, the views hold no reference to the activity through this binding.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ijkSnapShotView.setOnClickListener(null);
    ijkSnapShotView = null;
    ijkImgCaptureHView.setOnClickListener(null);
    ijkImgCaptureHView = null;
    ijkImgCaptureView.setOnClickListener(null);
    ijkImgCaptureView = null;
    ijkRelRecordView.setOnClickListener(null);
    ijkRelRecordView = null;
    ijkGalleryView.setOnClickListener(null);
    ijkGalleryView = null;
    ijkSettingsView.setOnClickListener(null);
    ijkSettingsView = null;
    ijkHorizontalView.setOnClickListener(null);
    ijkHorizontalView = null;
    rlModeView.setOnClickListener(null);
    rlModeView = null;
    imgIjkModeView.setOnClickListener(null);
    imgIjkModeView = null;
  }
}
