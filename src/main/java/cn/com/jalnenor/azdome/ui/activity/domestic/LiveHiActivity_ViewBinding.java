/*
 * Connects a LiveHiActivity to the views of an inflated layout. The constructor looks up each id
 * under source, stores typed views in the activity's fields, and gives sixteen views a
 * ThrottledClickListener whose onDebouncedClick hands the clicked view to target.onViewClicked.
 * The binding keeps its own references to those sixteen views so that unbind can later detach
 * their listeners and null both sets of references. The whole lifecycle is construction plus one
 * unbind; a second unbind throws. Because one method receives every click, onViewClicked has to
 * tell the sources apart from the View it is passed.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;
import pl.droidsonroids.gif.GifImageView;

import ui.click.ThrottledClickListener;

/**
 * Binds LiveHiActivity's fields to the ids of the shared activity_live layout (the ids
 * LiveNovaActivity_ViewBinding uses for the same field names) and sends every click to onViewClicked.
 */
public class LiveHiActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it first, so a null here is how
   * unbind recognises a repeated call.
   */
  private LiveHiActivity target;

  /**
   * Each View field below holds one clickable view only so unbind can remove its listener. For the
   * ids bound by method alone, these fields are the binding's only handle on the view.
   */
  private View framelayoutView;

  private View cvLiveSCameraView;

  private View tvLiveResolutionHView;

  private View tvLiveSnapView;

  private View tvLiveRecordHView;

  private View cvLiveGalleyView;

  private View cvLiveMicVView;

  private View llLiveMicHView;

  private View cvLiveRecordView;

  private View cvLiveResolutionView;

  private View ijkBackView;

  private View ijkSettingsView;

  private View liveBackView;

  private View liveHorizontalScreenView;

  private View liveVerticalScreenView;

  private View llLiveShotHView;

  /**
   * source is the root searched for every id. A missing id or a view of the wrong class makes the
   * lookup throw IllegalStateException, whose message uses the description string. The constructor
   * then stops with the fields before that point already filled in.
   */
  public LiveHiActivity_ViewBinding(final LiveHiActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a lookup and a listener.
    View view;
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // Lookup and cast are split because the same view goes into a target field, is kept in
    // framelayoutView and gets a listener. findRequiredViewAsType does both steps at once for
    // views that only need a field.
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    framelayoutView = view;
    // The anonymous listener captures target, so the activity stays reachable for as long as the
    // view holds the listener; unbind removes the listener for that reason.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
    // ijk_img_sd_no must be a TextImageView, not a plain ImageView like ijk_img_sd above, or the
    // type check throws.
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
    // mSwitch is stored as a field only. This class attaches no click listener to cv_live_s_mode,
    // unlike LiveMStarActivity_ViewBinding.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
    // cv_live_s_camera is both the field mPicInPic and a click source. The view with id
    // tv_live_s_camera goes to mTvLiveText further down, without a listener.
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
    cvLiveSCameraView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvRes takes tv_live_resolution_h; cv_live_resolution is bound later for clicks only.
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
    tvLiveResolutionHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
    tvLiveSnapView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
    tvLiveRecordHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A second Chronometer, separate from mTimer, which was bound from live_tv_video_time; the
    // layout must contain both.
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
    // From here on each view is bound for its click only. The description string names just the
    // method, and the target gets no field for the view.
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "method 'onViewClicked'");
    cvLiveGalleyView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "method 'onViewClicked'");
    cvLiveMicVView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_live_mic_h is a click source here; LiveMStarActivity_ViewBinding does not bind this id at
    // all.
    view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
    llLiveMicHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
    cvLiveRecordView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "method 'onViewClicked'");
    cvLiveResolutionView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    ijkBackView = view;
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
    view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
    liveBackView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
    liveHorizontalScreenView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
    liveVerticalScreenView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_live_shot_h is the last click source. LiveMStarActivity_ViewBinding also stores the same
    // id as a field.
    view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "method 'onViewClicked'");
    llLiveShotHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing, so the nulling below can still reach the activity after
    // this.target is gone.
    LiveHiActivity target = this.target;
    // Guards against a second unbind, since the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view fields means the activity no longer holds the views after
    // unbind, even while the activity object lives on.
    target.app_bar = null;
    target.frameLayout = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.mLive = null;
    target.mFunction = null;
    target.mMic_pic = null;
    target.video_view = null;
    target.mProgress = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.ijk_record = null;
    target.mTimer = null;
    target.linear_rec = null;
    target.gifImageView = null;
    target.ijk_voice = null;
    target.mMicImage = null;
    target.mSwitch = null;
    target.mPicInPic = null;
    target.tvRes = null;
    target.tvSnapshot = null;
    target.mLiveRecordH = null;
    target.mLiveVideoTimeH = null;
    target.mResolutionText = null;
    target.mTvLiveText = null;
    target.mTvModel = null;

    // Each listener is removed before its reference is dropped. Otherwise the views would still
    // forward clicks to onViewClicked on an unbound activity and keep it reachable through the
    // captured target. Each pair touches only its own view, so the order of the pairs does not
    // matter.
    framelayoutView.setOnClickListener(null);
    framelayoutView = null;
    cvLiveSCameraView.setOnClickListener(null);
    cvLiveSCameraView = null;
    tvLiveResolutionHView.setOnClickListener(null);
    tvLiveResolutionHView = null;
    tvLiveSnapView.setOnClickListener(null);
    tvLiveSnapView = null;
    tvLiveRecordHView.setOnClickListener(null);
    tvLiveRecordHView = null;
    cvLiveGalleyView.setOnClickListener(null);
    cvLiveGalleyView = null;
    cvLiveMicVView.setOnClickListener(null);
    cvLiveMicVView = null;
    llLiveMicHView.setOnClickListener(null);
    llLiveMicHView = null;
    cvLiveRecordView.setOnClickListener(null);
    cvLiveRecordView = null;
    cvLiveResolutionView.setOnClickListener(null);
    cvLiveResolutionView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ijkSettingsView.setOnClickListener(null);
    ijkSettingsView = null;
    liveBackView.setOnClickListener(null);
    liveBackView = null;
    liveHorizontalScreenView.setOnClickListener(null);
    liveHorizontalScreenView = null;
    liveVerticalScreenView.setOnClickListener(null);
    liveVerticalScreenView = null;
    llLiveShotHView.setOnClickListener(null);
    llLiveShotHView = null;
  }
}
