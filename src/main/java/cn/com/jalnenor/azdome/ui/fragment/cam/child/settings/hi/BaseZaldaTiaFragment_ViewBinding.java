/*
 * Connects BaseZaldaTiaFragment to its inflated layout: it looks up each view by id, stores it in
 * the matching fragment field, and routes row clicks to onViewClicked through throttled listeners.
 * The rows that take clicks are also kept in private fields so unbind can detach their listeners.
 * The constructor runs once per inflated view, and unbind must be called exactly once after that.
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
 * One instance serves one fragment view. The constructor binds everything, and unbind reverses it
 * field by field.
 */
public class BaseZaldaTiaFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared and makes a
     * second unbind fail.
     */
    private BaseZaldaTiaFragment target;

    private View timeSetView;
    private View reductionSetView;
    private View passwordSetView;
    private View resetSetView;
    private View ssidSetView;
    private View sensSetView;
    private View aboutView;
    private View monitorSetView;
    private View resolutionSetView;
    private View formatSetView;
    private View videoSetView;
    private View sdSetView;
    private View durationSetView;
    private View sleepSetView;

    /**
     * Each findRequired call fails at once if the id is missing from the layout or has the wrong
     * view type. The quoted text names the field or method in that error.
     */
    public BaseZaldaTiaFragment_ViewBinding(final BaseZaldaTiaFragment target, View source) {
        this.target = target;

        target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
        target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
        target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
        target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
        target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
        target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
        target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        // Rows that are both a fragment field and a click target are found once, then cast for the
        // field, so the same view gets the field and the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
        target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
        timeSetView = view;
        // The row reaches onViewClicked only when ThrottledClickListener calls onDebouncedClick;
        // how often that fires is decided in that class.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switches get no listener here; the fragment attaches itself as their
        // OnCheckedChangeListener in initView.
        target.hi_calverel_set = Utils.findRequiredViewAsType(source, R.id.hi_calverel_set, "field 'hi_calverel_set'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
        target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
        monitorSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
        target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
        reductionSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
        target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
        // mLdc and mOsd are the containers of the LDC and OSD rows, bound only as fields with no
        // click handling.
        target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
        target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
        target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
        // The remaining rows are click targets with no fragment field, so only the private
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.hi_resolution_set, "method 'onViewClicked'");
        resolutionSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "method 'onViewClicked'");
        ssidSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_sens_set, "method 'onViewClicked'");
        sensSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_password_set, "method 'onViewClicked'");
        passwordSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_video_set, "method 'onViewClicked'");
        videoSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_sleep_set, "method 'onViewClicked'");
        sleepSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_format_set, "method 'onViewClicked'");
        formatSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_reset_set, "method 'onViewClicked'");
        resetSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The about row goes through the same onViewClicked switch, which opens
        // HiPersonalAboutActivity.
        view = Utils.findRequiredView(source, R.id.hi_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_duration_set, "method 'onViewClicked'");
        durationSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last binding. Once the constructor returns, every field used by the fragment's initView
        // has been set.
        view = Utils.findRequiredView(source, R.id.hi_sd_set, "method 'onViewClicked'");
        sdSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Reads target into a local before clearing the field, so the check and the clearing use the
     * same reference.
     */
    @Override
    public void unbind() {
        BaseZaldaTiaFragment target = this.target;
        // A second call, or a call after a failed bind, throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from holding views after its view is destroyed.
        target.hi_resolution_get = null;
        target.hi_video_get = null;
        target.hi_ldc_set = null;
        target.hi_record_set = null;
        target.hi_osd_set = null;
        target.hi_sleep_get = null;
        target.hi_sens_get = null;
        target.hi_ssid_get = null;
        target.hi_time_set = null;
        target.hi_calverel_set = null;
        target.hi_monitor_set = null;
        target.hi_monitor_get = null;
        target.hi_reduction_set = null;
        target.hi_reduction_get = null;
        target.hi_duration_get = null;
        target.mLdc = null;
        target.mOsd = null;
        target.hi_pass_get = null;

        // The anonymous listeners capture target, so removing them drops each view's link back to
        // the fragment before the reference is cleared.
        timeSetView.setOnClickListener(null);
        timeSetView = null;
        monitorSetView.setOnClickListener(null);
        monitorSetView = null;
        reductionSetView.setOnClickListener(null);
        reductionSetView = null;
        resolutionSetView.setOnClickListener(null);
        resolutionSetView = null;
        ssidSetView.setOnClickListener(null);
        ssidSetView = null;
        sensSetView.setOnClickListener(null);
        sensSetView = null;
        passwordSetView.setOnClickListener(null);
        passwordSetView = null;
        videoSetView.setOnClickListener(null);
        videoSetView = null;
        sleepSetView.setOnClickListener(null);
        sleepSetView = null;
        formatSetView.setOnClickListener(null);
        formatSetView = null;
        resetSetView.setOnClickListener(null);
        resetSetView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        durationSetView.setOnClickListener(null);
        durationSetView = null;
        sdSetView.setOnClickListener(null);
        sdSetView = null;
    }
}
