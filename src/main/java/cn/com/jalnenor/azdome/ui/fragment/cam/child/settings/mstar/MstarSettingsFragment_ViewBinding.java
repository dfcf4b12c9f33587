/*
 * Binds the four setting rows of the settings fragment to its onViewClicked handler and later
 * unbinds them. The constructor looks up each id in source, throwing if one is absent. It keeps
 * each view and attaches a ThrottledClickListener that forwards clicks; no fragment fields are
 * assigned. unbind may be called only once: it nulls target, then detaches and drops all four
 * listeners.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class MstarSettingsFragment_ViewBinding implements Unbinder {
    private MstarSettingsFragment target;

    public MstarSettingsFragment_ViewBinding(MstarSettingsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mstar_resolution_set, "method 'onViewClicked'");
        this.resolutionSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Calls the constructor's target parameter, so it keeps forwarding after the
                // target field is nulled, until unbind removes this listener.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mstar_exposure_set, "method 'onViewClicked'");
        this.exposureSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.mstar_ssid_set, "method 'onViewClicked'");
        this.ssidSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mstar_format_set, "method 'onViewClicked'");
        this.formatSetView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target is null after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Removing each listener is what stops clicks from reaching the fragment, since the
        // listeners never read the target field.
        resolutionSetView.setOnClickListener(null);
        resolutionSetView = null;
        exposureSetView.setOnClickListener(null);
        exposureSetView = null;
        ssidSetView.setOnClickListener(null);
        ssidSetView = null;
        formatSetView.setOnClickListener(null);
        formatSetView = null;

    }

    /**
     * Each is set once in the constructor and read only in unbind.
     */
    private View resolutionSetView;
    private View exposureSetView;
    private View ssidSetView;
    private View formatSetView;
}
