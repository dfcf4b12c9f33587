/*
 * Connects CameraSettingsActivity's bound fields to its inflated layout. The constructor finds
 * each view by id in source and wires ijk_back so its clicks reach the activity's onClick. unbind
 * clears those fields and removes the listener, and it may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class CameraSettingsActivity_ViewBinding implements Unbinder {
    // Set in the constructor and cleared by unbind, which throws on a second call when it finds
    // this null.
    private CameraSettingsActivity target;

    // Holds ijk_back separately so unbind can still remove its listener after nulling the
    // activity's field.
    private View viewIjkBack;

    public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
        this.target = target;

        View view;
        // Found as a plain View to attach the throttled click listener, then cast to
        // RelativeLayout for the field; castView throws if the type differs.
        view = Utils.findOptionalViewAsType(source, R.id.ijk_back, "field 'ijk_back' and method 'onClick'", View.class);
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        viewIjkBack = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Optional lookups: any of these ids missing from the layout leaves its field null instead
        // of throwing.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back_camera_settings, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a repeated unbind fails at the null check
        // instead of clearing twice.
        final CameraSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijk_back = null;
        target.toolbar = null;
        target.ivBack = null;
        target.tvTitle = null;

        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
    }
}
