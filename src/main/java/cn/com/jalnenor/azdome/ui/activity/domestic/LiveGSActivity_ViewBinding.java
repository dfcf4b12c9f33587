/*
 * Builds all of LiveGSActivity's view references in one constructor pass over the given root.
 * Plain display views go straight into typed activity fields, and seventeen click targets get a
 * ThrottledClickListener that forwards the tapped view to onViewClicked. Most click targets are
 * also activity fields, but ijk_back and ll_live_mic_h are click-only, so their only references
 * live here. The private View fields exist so unbind can detach listeners after the activity's
 * fields are nulled; unbind may be called once.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Binds LiveGSActivity's fields to the ids of the shared activity_live layout (the ids
 * LiveNovaActivity_ViewBinding uses for the same field names) and sends every click to onViewClicked.
 */
public class LiveGSActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a second call.
   */
  private LiveGSActivity target;

  /**
   * One private field per clickable id, named after the id; framelayoutView holds the view whose
   * id is frameLayout.
   */
  private View liveHorizontalScreenView;

  private View liveVerticalScreenView;

  private View framelayoutView;

  private View cvLiveGalleyView;

  private View cvLiveRecordView;

  private View cvLiveMicVView;

  private View cvLiveSModeView;

  private View cvLiveSCameraView;

  private View cvLiveResolutionView;

  private View ijkSettingsView;

  private View tvLiveResolutionHView;

  private View liveBackView;

  private View tvLiveSnapView;

  private View llLiveShotHView;

  private View tvLiveRecordHView;

  private View ijkBackView;

  private View llLiveMicHView;

  /**
   * Every lookup below throws IllegalStateException, quoting the field or method description, when
   * source lacks the id or the view is not of the requested type. A layout used by this screen
   * must therefore contain every id listed here.
   */
  public LiveGSActivity_ViewBinding(final LiveGSActivity target, View source) {
    this.target = target;

    View view;
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // Click targets that are also fields are found once as a View, then castView checks the type,
    // so the activity field and liveHorizontalScreenView refer to the same instance.
    view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "field 'mHorizontal' and method 'onViewClicked'");
    target.mHorizontal = Utils.castView(view, R.id.live_horizontal_screen, "field 'mHorizontal'", LinearLayout.class);
    liveHorizontalScreenView = view;
    // The anonymous listener captures target; until unbind passes null to setOnClickListener, each
    // of these views keeps the activity reachable.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // live_horizontal_screen and live_vertical_screen are separate containers, each both a field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mVertical' and method 'onViewClicked'");
    target.mVertical = Utils.castView(view, R.id.live_vertical_screen, "field 'mVertical'", LinearLayout.class);
    liveVerticalScreenView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    // The frameLayout container itself is a click target, in addition to being stored as a field.
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    framelayoutView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field names often differ from ids: mLive is domestic_live_view, video_view is live_video,
    // and mMic_pic is live_ll_mic_pic.
    target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    // video_view is an IjkVideoView, the same player class that IjkVideoActivity binds from
    // ijk_video.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
    // The six cv_live_* cards are CardView fields and click targets, bound in a row: galley,
    // record, mic_v, s_mode, s_camera and resolution.
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'mGalley' and method 'onViewClicked'");
    target.mGalley = Utils.castView(view, R.id.cv_live_galley, "field 'mGalley'", CardView.class);
    cvLiveGalleyView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_record, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.cv_live_record, "field 'mRecord'", CardView.class);
    cvLiveRecordView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
    cvLiveMicVView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
    cvLiveSModeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
    cvLiveSCameraView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
    cvLiveResolutionView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mProgress is an ImageView, not a ProgressBar, and ijk_img_sd is an ImageView next to the
    // TextImageView ijk_img_sd_no. The TextImageView lookups check against the project's own
    // widget class.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
    // ijk_record is bound to tv_live_record and takes no listener, while cv_live_record and
    // tv_live_record_h are the ids wired to onViewClicked.
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
    // mTimer is a TextView in this layout, not a Chronometer as in IjkVideoActivity_ViewBinding.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", TextView.class);
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
    target.mLiveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mLiveResolution'", TextImageView.class);
    // ijk_settings here is a RelativeLayout stored as mSettings, the same id and type that
    // IjkVideoActivity_ViewBinding stores as ijk_settings.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
    ijkSettingsView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Ids ending in _h (tv_live_resolution_h, ll_live_shot_h, tv_live_record_h, ll_live_mic_h) are
    // separate views from their counterparts. Each gets its own listener, and all of them forward
    // to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
    tvLiveResolutionHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
    // Two back targets exist: live_back, stored as mLiveBack, and ijk_back, wired further down
    // with no field.
    view = Utils.findRequiredView(source, R.id.live_back, "field 'mLiveBack' and method 'onViewClicked'");
    target.mLiveBack = Utils.castView(view, R.id.live_back, "field 'mLiveBack'", LinearLayout.class);
    liveBackView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_live_snap and ll_live_shot_h are two separate click targets stored as tvSnapshot and
    // liveSnapshot, one a TextImageView and one a LinearLayout.
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
    tvLiveSnapView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'liveSnapshot' and method 'onViewClicked'");
    target.liveSnapshot = Utils.castView(view, R.id.ll_live_shot_h, "field 'liveSnapshot'", LinearLayout.class);
    llLiveShotHView = view;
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
    // The remaining display fields, including the _h time text and ivCamId, get no listeners.
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", TextView.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_camid, "field 'ivCamId'", ImageView.class);
    // ijk_back is only a click target; the binding keeps the sole reference in ijkBackView.
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    ijkBackView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_live_mic_h is click-only as well, while the other mic ids, cv_live_mic_v and
    // live_ll_mic_pic, are activity fields.
    view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
    llLiveMicHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException; target is read into a local and cleared before any
   * other state is released.
   */
  @Override
  public void unbind() {
    LiveGSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the activity fields the constructor assigned, in the same order, so activity
    // code running after unbind sees null instead of a view from the released layout.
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
    target.ivCamId = null;

    // The seventeen listeners are detached through this class's own fields. That is the only way
    // left once the activity fields are null, and the only way at all for ijk_back and
    // ll_live_mic_h.
    liveHorizontalScreenView.setOnClickListener(null);
    liveHorizontalScreenView = null;
    liveVerticalScreenView.setOnClickListener(null);
    liveVerticalScreenView = null;
    framelayoutView.setOnClickListener(null);
    framelayoutView = null;
    cvLiveGalleyView.setOnClickListener(null);
    cvLiveGalleyView = null;
    cvLiveRecordView.setOnClickListener(null);
    cvLiveRecordView = null;
    cvLiveMicVView.setOnClickListener(null);
    cvLiveMicVView = null;
    cvLiveSModeView.setOnClickListener(null);
    cvLiveSModeView = null;
    cvLiveSCameraView.setOnClickListener(null);
    cvLiveSCameraView = null;
    cvLiveResolutionView.setOnClickListener(null);
    cvLiveResolutionView = null;
    ijkSettingsView.setOnClickListener(null);
    ijkSettingsView = null;
    tvLiveResolutionHView.setOnClickListener(null);
    tvLiveResolutionHView = null;
    liveBackView.setOnClickListener(null);
    liveBackView = null;
    tvLiveSnapView.setOnClickListener(null);
    tvLiveSnapView = null;
    llLiveShotHView.setOnClickListener(null);
    llLiveShotHView = null;
    tvLiveRecordHView.setOnClickListener(null);
    tvLiveRecordHView = null;
    // ijk_back and ll_live_mic_h were never activity fields, so clearing them here releases the
    // last reference the binding held to them.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    llLiveMicHView.setOnClickListener(null);
    llLiveMicHView = null;
  }
}
