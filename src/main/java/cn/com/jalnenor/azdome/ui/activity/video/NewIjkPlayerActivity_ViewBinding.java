/*
 * Binds the player screen's views from a root view into NewIjkPlayerActivity fields, and hooks
 * four clickable layouts to the activity's onViewClicked handler. The constructor looks up each
 * view by resource id. It must run after the layout holding those ids is in place. unbind reverses
 * the work: it nulls the fields and detaches the listeners, and it may be called only once per
 * binding.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Set on construction and nulled by unbind, so a null value marks a binding that has already
     * been cleared.
     */
    private NewIjkPlayerActivity target;

    /**
     * References to the four clickable views, kept only so unbind can detach their listeners after
     * the target's fields are cleared.
     */
    private View videoDelView;
    private View backView;
    private View videoDownView;
    private View shareView;

    public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
        target.tvPathName = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'tvPathName'", TextView.class);
        // Lookup and cast are separate steps because the same view becomes a field and also
        // receives a listener; Butterknife's findRequiredView throws if the id is absent, naming
        // both uses in the message.
        view = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
        target.mVideoDel = Utils.castView(view, R.id.video_del, "field 'mVideoDel'", RelativeLayout.class);
        videoDelView = view;
        // Every listener here forwards the clicked view itself, so the activity's one
        // onViewClicked receives all four buttons and must tell them apart from that argument.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
        target.video_down = Utils.castView(view, R.id.video_down, "field 'video_down'", RelativeLayout.class);
        videoDownView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The text-image widget is bound as a plain field, with no click handling attached.
        target.videoViewdown = Utils.findRequiredViewAsType(source, R.id.video_down_textimage, "field 'videoViewdown'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
        target.ijk_share = Utils.castView(view, R.id.ijk_share, "field 'ijk_share'", RelativeLayout.class);
        shareView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mBoxMapView = Utils.findRequiredViewAsType(source, R.id.mapbox_view, "field 'mBoxMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        NewIjkPlayerActivity target = this.target;
        // A second unbind fails fast instead of nulling fields on an activity that may already be
        // rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so this binding no longer points at the activity even
        // though the fields below are still being cleared.
        this.target = null;

        target.toolbar = null;
        target.videoView = null;
        target.tvPathName = null;
        target.mVideoDel = null;
        target.ijk_back = null;
        target.video_down = null;
        target.videoViewdown = null;
        target.ijk_share = null;
        target.mBoxMapView = null;

        // Removing the listeners breaks the views' references to the anonymous listeners, which
        // capture the target activity.
        videoDelView.setOnClickListener(null);
        videoDelView = null;
        backView.setOnClickListener(null);
        backView = null;
        videoDownView.setOnClickListener(null);
        videoDownView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
