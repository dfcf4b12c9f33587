/*
 * Connects the share screen's frame list, progress icon, video view, tip text and layouts to
 * VideoShareActivity fields. It also routes the complete and back buttons to the activity's
 * onViewClicked. Lookups happen once in the constructor, and unbind clears the fields and
 * listeners exactly once.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;

public class VideoShareActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the guard against clearing twice.
     */
    private VideoShareActivity target;

    /**
     * The two button views are held here only for listener removal; the activity has no fields for
     * them.
     */
    private View completeView;
    private View backView;

    public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
        this.target = target;

        View view;
        target.mVideoThumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
        target.mRedProgressIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mRedProgressIcon'", ImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", ZVideoView.class);
        target.mVideoShootTipTv = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
        target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", RelativeLayout.class);
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
        // This is a method-only binding: the view is found, but nothing is cast or assigned to the
        // target, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.ijk_complete, "method 'onViewClicked'");
        completeView = view;
        // The click forwards the view itself, so onViewClicked shares one entry point with the
        // back button below.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VideoShareActivity target = this.target;
        // A repeated call throws IllegalStateException rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoThumbRecyclerView = null;
        target.mRedProgressIcon = null;
        target.mVideoView = null;
        target.mVideoShootTipTv = null;
        target.mLinearVideo = null;
        target.mSeekBarLayout = null;

        // Detaching here stops the buttons from keeping the activity alive through their
        // listeners.
        completeView.setOnClickListener(null);
        completeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
