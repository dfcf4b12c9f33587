/*
 * Binds the settings fragment's layout to its fields and click handling, in the shape of a
 * ButterKnife Unbinder. The constructor looks up each view by resource id under the given source
 * view and stores it on the target fragment. On fourteen row containers it also sets a listener
 * that passes the clicked view to the fragment's single onViewClicked method, so that method must
 * tell rows apart by the view it receives. Those rows are kept in this binder's own fields so that
 * unbind can later detach their listeners and clear every reference, and unbind works only once
 * per binder.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

/**
 * 参数设置界面的视图绑定
 */
public class ZaldaTiaFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It becomes null in unbind, which is how a second unbind
   * call is detected.
   */
  private ZaldaTiaFragment target;

  /**
   * This and the thirteen view fields below hold the clickable rows only so that unbind can remove
   * their listeners. Nothing else reads them.
   */
  private View resolutionSetView;

  private View videoSetView;

  private View sleepSetView;

  private View sensSetView;

  private View ssidSetView;

  private View passwordSetView;

  private View formatSetView;

  private View resetSetView;

  private View timeSetView;

  private View aboutView;

  private View monitorSetView;

  private View reductionSetView;

  private View durationSetView;

  private View sdSetView;

  /**
   * source is the root searched for every id. findRequiredView throws IllegalStateException when
   * an id is absent, and castView or findRequiredViewAsType throw when the view has a different
   * class. The layout must therefore hold all twenty-nine bound ids with matching types. Binding
   * stops at the first failure, and fields assigned before it stay set.
   */
  public ZaldaTiaFragment_ViewBinding(final ZaldaTiaFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each row that needs both a fragment field and a listener.
    // Display-only views skip it.
    View view;
    // The description names both the field and the method, so a lookup failure reports which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.hi_resolution_set, "field 'hi_resolution_set' and method 'onViewClicked'");
    target.hi_resolution_set = Utils.castView(view, R.id.hi_resolution_set, "field 'hi_resolution_set'", RelativeLayout.class);
    resolutionSetView = view;
    // The listener captures the constructor's final target parameter, not the binder's field. It
    // therefore keeps reaching the fragment until unbind removes the listener, even after
    // this.target is cleared.
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        // Every clickable row routes here with the clicked view as the only argument to tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    // Bound by type in one call because no listener is attached, so no intermediate View is kept.
    target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_video_set, "field 'hi_video_set' and method 'onViewClicked'");
    target.hi_video_set = Utils.castView(view, R.id.hi_video_set, "field 'hi_video_set'", RelativeLayout.class);
    videoSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    // These three switches are bound without any listener here. Reacting to their state is left to
    // the fragment.
    target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_sleep_set, "field 'hi_sleep_set' and method 'onViewClicked'");
    target.hi_sleep_set = Utils.castView(view, R.id.hi_sleep_set, "field 'hi_sleep_set'", RelativeLayout.class);
    sleepSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_sens_set, "field 'hi_sens_set' and method 'onViewClicked'");
    target.hi_sens_set = Utils.castView(view, R.id.hi_sens_set, "field 'hi_sens_set'", RelativeLayout.class);
    sensSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    // The password row gets a listener, but its text field hi_pass_get is bound much later, after
    // mOsd, and not next to the row.
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The format, reset, time and about rows have a container and listener only, with no companion
    // TextView bound.
    view = Utils.findRequiredView(source, R.id.hi_format_set, "field 'hi_format_set' and method 'onViewClicked'");
    target.hi_format_set = Utils.castView(view, R.id.hi_format_set, "field 'hi_format_set'", RelativeLayout.class);
    formatSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_reset_set, "field 'hi_reset_set' and method 'onViewClicked'");
    target.hi_reset_set = Utils.castView(view, R.id.hi_reset_set, "field 'hi_reset_set'", RelativeLayout.class);
    resetSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
    target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    timeSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_about, "field 'hi_about' and method 'onViewClicked'");
    target.hi_about = Utils.castView(view, R.id.hi_about, "field 'hi_about'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Another SwitchCompat bound with no listener, like hi_ldc_set, hi_record_set and hi_osd_set
    // above.
    target.hi_calverel_set = Utils.findRequiredViewAsType(source, R.id.hi_calverel_set, "field 'hi_calverel_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
    target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    monitorSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
    target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    reductionSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_duration_set, "field 'hi_duration_set' and method 'onViewClicked'");
    target.hi_duration_set = Utils.castView(view, R.id.hi_duration_set, "field 'hi_duration_set'", RelativeLayout.class);
    durationSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    // mLdc and mOsd are bound from ids hi_ldc and hi_osd_e. The field names differ from the ids,
    // which the description strings record for error messages.
    target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
    target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
    target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    // The sd row is the last clickable binding and the fourteenth stored view field.
    view = Utils.findRequiredView(source, R.id.hi_sd_set, "field 'hi_sd_set' and method 'onViewClicked'");
    target.hi_sd_set = Utils.castView(view, R.id.hi_sd_set, "field 'hi_sd_set'", RelativeLayout.class);
    sdSetView = view;
    view.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once after the constructor completes. A second call throws
   * IllegalStateException before touching anything.
   */
  @Override
  public void unbind() {
    ZaldaTiaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail on the check above. It does not run into the
    // already-null view fields below.
    this.target = null;

    // All twenty-nine fragment fields set in the constructor are nulled, so the fragment keeps no
    // view references once unbound.
    target.hi_resolution_set = null;
    target.hi_resolution_get = null;
    target.hi_video_set = null;
    target.hi_video_get = null;
    target.hi_ldc_set = null;
    target.hi_record_set = null;
    target.hi_osd_set = null;
    target.hi_sleep_set = null;
    target.hi_sleep_get = null;
    target.hi_sens_set = null;
    target.hi_sens_get = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_format_set = null;
    target.hi_reset_set = null;
    target.hi_time_set = null;
    target.hi_about = null;
    target.hi_calverel_set = null;
    target.hi_monitor_set = null;
    target.hi_monitor_get = null;
    target.hi_reduction_set = null;
    target.hi_reduction_get = null;
    target.hi_duration_set = null;
    target.hi_duration_get = null;
    target.mLdc = null;
    target.mOsd = null;
    target.hi_pass_get = null;
    target.hi_sd_set = null;

    // Each listener is removed before the reference is dropped. The listener holds the fragment,
    // so a view that outlives the binding would otherwise keep the fragment reachable and could
    // still call onViewClicked on it.
    resolutionSetView.setOnClickListener(null);
    resolutionSetView = null;
    videoSetView.setOnClickListener(null);
    videoSetView = null;
    sleepSetView.setOnClickListener(null);
    sleepSetView = null;
    sensSetView.setOnClickListener(null);
    sensSetView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
    formatSetView.setOnClickListener(null);
    formatSetView = null;
    resetSetView.setOnClickListener(null);
    resetSetView = null;
    timeSetView.setOnClickListener(null);
    timeSetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    monitorSetView.setOnClickListener(null);
    monitorSetView = null;
    reductionSetView.setOnClickListener(null);
    reductionSetView = null;
    durationSetView.setOnClickListener(null);
    durationSetView = null;
    // Matches the last listener set in the constructor. All fourteen stored rows are now detached
    // and cleared.
    sdSetView.setOnClickListener(null);
    sdSetView = null;
  }
}
