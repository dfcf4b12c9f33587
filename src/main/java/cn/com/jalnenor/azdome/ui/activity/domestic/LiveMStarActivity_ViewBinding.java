/*
 * Connects a LiveMStarActivity to the views of an inflated layout in the same way as
 * LiveHiActivity_ViewBinding. Each id is looked up under source, typed views go into the
 * activity's fields, and seventeen views get a ThrottledClickListener that passes the clicked view
 * to target.onViewClicked. The binding keeps those seventeen views in its own fields so unbind can
 * detach their listeners. Some ids that LiveHiActivity_ViewBinding binds for clicks only are
 * stored as fields here, and the expected classes differ between the two. unbind may run once; a
 * second call throws.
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
import pl.droidsonroids.gif.GifImageView;

import ui.click.ThrottledClickListener;

/**
 * Binds LiveMStarActivity's fields to the ids of activity_live_mstar and sends every click to
 * onViewClicked.
 */
public class LiveMStarActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind clears it first and uses null to detect a repeated call.
   */
  private LiveMStarActivity target;

  /**
   * Clickable views kept so unbind can detach their listeners. The nine bound by method only
   * (cv_live_record, ijk_settings, ijk_back, live_horizontal_screen, live_vertical_screen,
   * live_back, tv_live_resolution_h, cv_live_s_mode, cv_live_s_camera) have no other reference.
   */
  private View tvLiveSnapView;

  private View cvLiveGalleyView;

  private View framelayoutView;

  private View ijkImgSdNoView;

  private View cvLiveResolutionView;

  private View cvLiveMicVView;

  private View llLiveShotHView;

  private View tvLiveRecordHView;

  private View cvLiveRecordView;

  private View ijkSettingsView;

  private View ijkBackView;

  private View liveHorizontalScreenView;

  private View liveVerticalScreenView;

  private View liveBackView;

  private View tvLiveResolutionHView;

  private View cvLiveSModeView;

  private View cvLiveSCameraView;

  /**
   * A lookup throws IllegalStateException, with its description string in the message, when source
   * lacks the id or the view is of another class. The fields assigned before that point stay set.
   */
  public LiveMStarActivity_ViewBinding(final LiveMStarActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click source take two steps, findRequiredView then
    // castView. This lets the untyped view also be kept in tvLiveSnapView and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tivSnap' and method 'onViewClicked'");
    target.tivSnap = Utils.castView(view, R.id.tv_live_snap, "field 'tivSnap'", TextImageView.class);
    tvLiveSnapView = view;
    // The listener captures target, so the activity stays reachable until unbind removes the
    // listener.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cv_live_galley is a CardView field here, whereas LiveHiActivity_ViewBinding binds the same
    // id for clicks only.
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'cvGalley' and method 'onViewClicked'");
    target.cvGalley = Utils.castView(view, R.id.cv_live_galley, "field 'cvGalley'", CardView.class);
    cvLiveGalleyView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tivGalley = Utils.findRequiredViewAsType(source, R.id.tv_live_galley, "field 'tivGalley'", TextImageView.class);
    target.tivSwitchCam = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'tivSwitchCam'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    framelayoutView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // gifImageView, video_view and ijk_img_sd come from ids different from the ones
    // LiveHiActivity_ViewBinding uses for fields of the same name.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'gifImageView'", GifImageView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.ig_live_galley, "field 'ivCapture'", ImageView.class);
    target.llShot = Utils.findRequiredViewAsType(source, R.id.ll_live_shot, "field 'llShot'", LinearLayout.class);
    // ijk_img_sd_no is a click source here and must be a TextImageView. LiveHiActivity_ViewBinding
    // gives its ijk_img_sd_no no listener.
    view = Utils.findRequiredView(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no' and method 'onViewClicked'");
    target.ijk_img_sd_no = Utils.castView(view, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    ijkImgSdNoView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRes = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mRes'", TextView.class);
    target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tv_live_record_v, "field 'tivRecordV'", TextImageView.class);
    // castView only passes if the view with id cv_live_resolution is itself a TextImageView. That
    // view becomes tvRes and also takes clicks.
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.cv_live_resolution, "field 'tvRes'", TextImageView.class);
    cvLiveResolutionView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mProgress, mFunction, mLive, mLinearHead, mMic_pic and mLinearBottom use ids of their own
    // here. Each view must match the class named in its call.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", ImageView.class);
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.live_Function, "field 'mFunction'", ConstraintLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.Live, "field 'mLive'", LinearLayout.class);
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.Linear_Head, "field 'mLinearHead'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.Linear_Bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_camid, "field 'ivCamId'", ImageView.class);
    target.tivPIP = Utils.findRequiredViewAsType(source, R.id.tv_live_pip, "field 'tivPIP'", TextImageView.class);
    // cv_live_mic_v, which LiveHiActivity_ViewBinding binds for clicks only, is here also the
    // TextImageView field tivMicV.
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'tivMicV' and method 'onViewClicked'");
    target.tivMicV = Utils.castView(view, R.id.cv_live_mic_v, "field 'tivMicV'", TextImageView.class);
    cvLiveMicVView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", Chronometer.class);
    // The field llMicH receives the view with id ll_live_shot_h, a LinearLayout that is also a
    // click source.
    view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'llMicH' and method 'onViewClicked'");
    target.llMicH = Utils.castView(view, R.id.ll_live_shot_h, "field 'llMicH'", LinearLayout.class);
    llLiveShotHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'tivRecordH' and method 'onViewClicked'");
    target.tivRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'tivRecordH'", TextImageView.class);
    tvLiveRecordHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLiveVideoTimeH is a second Chronometer besides mTimer above; both must be present.
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_h_timer, "field 'mLiveVideoTimeH'", Chronometer.class);
    // The remaining views are bound for their click only, and their description strings name just
    // the method.
    view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
    cvLiveRecordView = view;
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
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    ijkBackView = view;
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
    view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
    liveBackView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "method 'onViewClicked'");
    tvLiveResolutionHView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cv_live_s_mode takes clicks here, while LiveHiActivity_ViewBinding stores the same id as
    // mSwitch without a listener.
    view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "method 'onViewClicked'");
    cvLiveSModeView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "method 'onViewClicked'");
    cvLiveSCameraView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field clearing below still has the activity after this.target is
    // nulled.
    LiveMStarActivity target = this.target;
    // A second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding the views after unbind.
    target.tivSnap = null;
    target.cvGalley = null;
    target.tivGalley = null;
    target.tivSwitchCam = null;
    target.frameLayout = null;
    target.gifImageView = null;
    target.video_view = null;
    target.ijk_img_sd = null;
    target.ivCapture = null;
    target.llShot = null;
    target.ijk_img_sd_no = null;
    target.mRes = null;
    target.tivRecordV = null;
    target.tvRes = null;
    target.mProgress = null;
    target.mFunction = null;
    target.mLive = null;
    target.mLinearHead = null;
    target.mMic_pic = null;
    target.mLinearBottom = null;
    target.ivCamId = null;
    target.tivPIP = null;
    target.tivMicV = null;
    target.mTimer = null;
    target.llMicH = null;
    target.tivRecordH = null;
    target.mLiveVideoTimeH = null;

    // Removing each listener before dropping the reference stops late clicks from reaching
    // onViewClicked and releases the captured activity. The pairs are independent of one another,
    // so their order does not matter.
    tvLiveSnapView.setOnClickListener(null);
    tvLiveSnapView = null;
    cvLiveGalleyView.setOnClickListener(null);
    cvLiveGalleyView = null;
    framelayoutView.setOnClickListener(null);
    framelayoutView = null;
    ijkImgSdNoView.setOnClickListener(null);
    ijkImgSdNoView = null;
    cvLiveResolutionView.setOnClickListener(null);
    cvLiveResolutionView = null;
    cvLiveMicVView.setOnClickListener(null);
    cvLiveMicVView = null;
    llLiveShotHView.setOnClickListener(null);
    llLiveShotHView = null;
    tvLiveRecordHView.setOnClickListener(null);
    tvLiveRecordHView = null;
    cvLiveRecordView.setOnClickListener(null);
    cvLiveRecordView = null;
    ijkSettingsView.setOnClickListener(null);
    ijkSettingsView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    liveHorizontalScreenView.setOnClickListener(null);
    liveHorizontalScreenView = null;
    liveVerticalScreenView.setOnClickListener(null);
    liveVerticalScreenView = null;
    liveBackView.setOnClickListener(null);
    liveBackView = null;
    tvLiveResolutionHView.setOnClickListener(null);
    tvLiveResolutionHView = null;
    cvLiveSModeView.setOnClickListener(null);
    cvLiveSModeView = null;
    cvLiveSCameraView.setOnClickListener(null);
    cvLiveSCameraView = null;
  }
}
