/*
 * Wires the ten click targets of MstarVideoActivity on top of the base bindings. The constructor
 * binds the base first. Then, for each id, it finds the required view, stores it in a field and
 * attaches a ThrottledClickListener that forwards the clicked view to target.onViewClicked, where
 * the view id picks the action. unbind is the inverse: it detaches each listener, drops each field
 * and only then releases the base bindings. It may run once per instance.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;

import cn.com.arpha.vision.R;

public class MstarVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null as the marker that bindings were
     * already cleared.
     */
    private MstarVideoActivity target;

    /**
     * Each view field is kept only so unbind can detach the listener set here; nothing else in
     * this class reads them.
     */
    private View settingsView;
    private View snapShotView;
    private View galleryView;
    private View modeView;
    private View horizontalView;
    private View backView;
    private View captureView;
    private View recordView;
    private View modeImageView;
    private View captureHorizontalView;

    public MstarVideoActivity_ViewBinding(final MstarVideoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Utils.findRequiredView throws when the id is absent from source and names the bound
        // method in its message. A layout missing any of these ids therefore fails at bind time,
        // not on click.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        settingsView = view;
        // ButterKnife's ThrottledClickListener drops a click that comes while another click
        // from any such listener is still pending in the same frame. Two bound buttons therefore
        // cannot fire together.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
        snapShotView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
        galleryView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        modeView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
        horizontalView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
        captureView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound even though initViews hides it. A click reaches onSnapshotTaken, which adds
        // nothing to the base hook.
        view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
        recordView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
        modeImageView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Shares one branch in onViewClicked with ijk_img_capture, so both take a photo.
        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
        captureHorizontalView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of touching views already released.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed before the fields are nulled, because the fields are the only
        // handle this class has on the views.
        settingsView.setOnClickListener(null);
        settingsView = null;
        snapShotView.setOnClickListener(null);
        snapShotView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
        modeView.setOnClickListener(null);
        modeView = null;
        horizontalView.setOnClickListener(null);
        horizontalView = null;
        backView.setOnClickListener(null);
        backView = null;
        captureView.setOnClickListener(null);
        captureView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        modeImageView.setOnClickListener(null);
        modeImageView = null;
        captureHorizontalView.setOnClickListener(null);
        captureHorizontalView = null;

        // Base bindings are released last, the reverse of the constructor, which bound them first.
        super.unbind();
    }
}
