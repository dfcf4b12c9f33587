/*
 * Binds the views of a LiveNovaActivity layout into the activity's fields and sends clicks on
 * eighteen of them to the activity's single onViewClicked method. The constructor looks up each
 * view by resource id under the given source view and stores it on the target. For each clickable
 * view it also keeps the raw View in a private field of its own and installs a
 * ThrottledClickListener whose onDebouncedClick forwards to target.onViewClicked. unbind can
 * succeed only once after construction: it nulls every bound field on the activity, then clears
 * each stored view's click listener and drops the reference, so no listener still holds the
 * activity.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class LiveNovaActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private LiveNovaActivity target;

  /**
   * From here down, each private View is the untyped reference of one clickable binding, kept only
   * so unbind can remove the listener it installed; the typed copies live on the target and are
   * cleared separately.
   */
  private View horizontalScreenView;

  private View verticalScreenView;

  private View frameLayoutView;

  private View galleyView;

  private View recordView;

  private View voiceView;

  private View switchView;

  private View picInPicView;

  private View resolutionView;

  private View settingsView;

  private View resolutionHView;

  private View backView;

  private View snapshotView;

  private View liveSnapshotView;

  private View recordHView;

  private View lineView;

  private View backIjkView;

  private View micHView;

  /**
   * Every lookup uses findOptionalViewAsType, which returns null instead of failing when the id is
   * absent under source, so display-only fields can stay null for layouts without that view; the
   * quoted description text only feeds Butterknife's error message when a found view has the wrong
   * class.
   */
  public LiveNovaActivity_ViewBinding(final LiveNovaActivity target, View source) {
    this.target = target;

    target.app_bar = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    View view;
    // Clickable bindings follow a fixed pattern: find as a plain View, cast to the field's
    // concrete class (castView raises an error naming the field if the class differs), remember
    // the View for unbind, then attach the listener, so the same object ends up stored twice.
    view = Utils.findOptionalViewAsType(source, R.id.live_horizontal_screen, "field 'mHorizontal' and method 'onViewClicked'", View.class);
    target.mHorizontal = Utils.castView(view, R.id.live_horizontal_screen, "field 'mHorizontal'", LinearLayout.class);
    horizontalScreenView = view;
    // Every listener calls the same target.onViewClicked with the clicked view, so the activity
    // must tell sources apart by v.getId(); the anonymous class captures the constructor parameter
    // target, which is why that parameter is declared final.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mVertical follows the same four steps as mHorizontal; each clickable binding gets its own
    // listener instance even though all of them call one method.
    view = Utils.findOptionalViewAsType(source, R.id.live_vertical_screen, "field 'mVertical' and method 'onViewClicked'", View.class);
    target.mVertical = Utils.castView(view, R.id.live_vertical_screen, "field 'mVertical'", LinearLayout.class);
    verticalScreenView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views take a single lookup with the concrete class passed directly and get no
    // private field in this class.
    target.mFunction = Utils.findOptionalViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'", View.class);
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    frameLayoutView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLive = Utils.findOptionalViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
    target.mLinearHead = Utils.findOptionalViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findOptionalViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findOptionalViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    // video_view is bound as an IjkVideoView; only the reference is stored, and no player setup
    // happens here.
    target.video_view = Utils.findOptionalViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
    // The five CardView bindings from mGalley to mResolution are all clickable and each follows
    // the find, cast, remember, listen sequence.
    view = Utils.findOptionalViewAsType(source, R.id.cv_live_galley, "field 'mGalley' and method 'onViewClicked'", View.class);
    target.mGalley = Utils.castView(view, R.id.cv_live_galley, "field 'mGalley'", CardView.class);
    galleyView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.cv_live_record, "field 'mRecord' and method 'onViewClicked'", View.class);
    target.mRecord = Utils.castView(view, R.id.cv_live_record, "field 'mRecord'", CardView.class);
    recordView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'", View.class);
    target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
    voiceView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.cv_live_s_mode, "field 'mSwitch' and method 'onViewClicked'", View.class);
    target.mSwitch = Utils.castView(view, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
    switchView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'", View.class);
    target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
    picInPicView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'", View.class);
    target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
    resolutionView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from mProgress to mLiveResolution are display-only: ijk_record, ijk_voice and
    // mLiveResolution are TextImageViews that receive no listener here.
    target.mProgress = Utils.findOptionalViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findOptionalViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findOptionalViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
    target.ijk_record = Utils.findOptionalViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
    target.mTimer = Utils.findOptionalViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
    target.linear_rec = Utils.findOptionalViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
    target.gifImageView = Utils.findOptionalViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
    target.ijk_voice = Utils.findOptionalViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
    target.mLiveResolution = Utils.findOptionalViewAsType(source, R.id.tv_live_resolution, "field 'mLiveResolution'", TextImageView.class);
    view = Utils.findOptionalViewAsType(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'", View.class);
    target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
    settingsView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvRes is a clickable TextImageView; it reports to onViewClicked exactly like the CardView
    // buttons above, with its raw view kept in resolutionHView.
    view = Utils.findOptionalViewAsType(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'", View.class);
    target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
    resolutionHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMicImage = Utils.findOptionalViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
    // live_back and the click-only ijk_back further down are two distinct ids, each with its own
    // stored view and listener.
    view = Utils.findOptionalViewAsType(source, R.id.live_back, "field 'mLiveBack' and method 'onViewClicked'", View.class);
    target.mLiveBack = Utils.castView(view, R.id.live_back, "field 'mLiveBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'", View.class);
    target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
    snapshotView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.ll_live_shot_h, "field 'liveSnapshot' and method 'onViewClicked'", View.class);
    target.liveSnapshot = Utils.castView(view, R.id.ll_live_shot_h, "field 'liveSnapshot'", LinearLayout.class);
    liveSnapshotView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'", View.class);
    target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
    recordHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both Chronometer fields, mTimer and mLiveVideoTimeH, are only stored here; nothing in this
    // class starts or stops them.
    target.mLiveVideoTimeH = Utils.findOptionalViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
    target.mResolutionText = Utils.findOptionalViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findOptionalViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
    target.mTvModel = Utils.findOptionalViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
    view = Utils.findOptionalViewAsType(source, R.id.ll_line, "field 'llLine' and method 'onViewClicked'", View.class);
    target.llLine = Utils.castView(view, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    lineView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLine = Utils.findOptionalViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.mLayoutLineF = Utils.findOptionalViewAsType(source, R.id.layout_line_f, "field 'mLayoutLineF'", ConstraintLayout.class);
    // ijk_back and ll_live_mic_h are click-only: their description names just the method, no
    // target field is assigned, and the View is kept solely in backIjkView and micHView so unbind
    // can reach it.
    view = Utils.findOptionalViewAsType(source, R.id.ijk_back, "method 'onViewClicked'", View.class);
    backIjkView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.ll_live_mic_h, "method 'onViewClicked'", View.class);
    micHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied to a local before this.target is cleared so the assignments below still
    // have an object to write to; a second call finds null and throws IllegalStateException
    // without touching the views again.
    LiveNovaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the 39 target fields assigned in the constructor, in the same order; a field added to
    // the constructor must also be cleared here or it stays set after unbind.
    target.app_bar = null;
    target.mHorizontal = null;
    target.mVertical = null;
    target.mFunction = null;
    target.frameLayout = null;
    target.mLive = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.mMic_pic = null;
    target.video_view = null;
    target.mGalley = null;
    target.mRecord = null;
    target.mVoice = null;
    target.mSwitch = null;
    target.mPicInPic = null;
    target.mResolution = null;
    target.mProgress = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.ijk_record = null;
    target.mTimer = null;
    target.linear_rec = null;
    target.gifImageView = null;
    target.ijk_voice = null;
    target.mLiveResolution = null;
    target.mSettings = null;
    target.tvRes = null;
    target.mMicImage = null;
    target.mLiveBack = null;
    target.tvSnapshot = null;
    target.liveSnapshot = null;
    target.mLiveRecordH = null;
    target.mLiveVideoTimeH = null;
    target.mResolutionText = null;
    target.mTvLiveText = null;
    target.mTvModel = null;
    target.llLine = null;
    target.ivLine = null;
    target.mLayoutLineF = null;

    // Each of the 18 stored views has its listener set to null and then its reference dropped; the
    // listener holds the activity through its captured target, so this step is what detaches the
    // activity from those views.
    horizontalScreenView.setOnClickListener(null);
    horizontalScreenView = null;
    verticalScreenView.setOnClickListener(null);
    verticalScreenView = null;
    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
    galleyView.setOnClickListener(null);
    galleyView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    picInPicView.setOnClickListener(null);
    picInPicView = null;
    resolutionView.setOnClickListener(null);
    resolutionView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    resolutionHView.setOnClickListener(null);
    resolutionHView = null;
    backView.setOnClickListener(null);
    backView = null;
    snapshotView.setOnClickListener(null);
    snapshotView = null;
    liveSnapshotView.setOnClickListener(null);
    liveSnapshotView = null;
    recordHView.setOnClickListener(null);
    recordHView = null;
    lineView.setOnClickListener(null);
    lineView = null;
    backIjkView.setOnClickListener(null);
    backIjkView = null;
    // micHView is cleared last, matching the constructor order; the order among these pairs has no
    // effect because each touches only its own view.
    micHView.setOnClickListener(null);
    micHView = null;
  }
}
