/*
 * Binds CameraImageBrowseActivity's pager, counter text and the download and delete buttons. It
 * attaches a ThrottledClickListener to each button that forwards clicks to onViewClicked. The two
 * button views are kept here so unbind can detach their listeners. unbind clears the target's four
 * fields, removes both listeners and throws IllegalStateException if called twice.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

public class CameraImageBrowseActivity_ViewBinding implements Unbinder {
    private CameraImageBrowseActivity target;

    /**
     * Held only so unbind can remove the click listener from this view.
     */
    private View imageDownView;
    private View imageDelView;

    public CameraImageBrowseActivity_ViewBinding(CameraImageBrowseActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);

        View view;
        // Looked up as a plain View so the same reference can be cast into mDown and also given
        // the listener. The message names both uses if the view is missing.
        view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
        target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
        imageDownView = view;
        // Clicks arrive through ThrottledClickListener's onDebouncedClick, so repeated taps reach
        // onViewClicked only as that class lets them through.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
        target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
        imageDelView = view;
        // Same wiring for the delete button, which also ends in onViewClicked. That method
        // switches on the view id.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        CameraImageBrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mHint = null;
        target.mDown = null;
        target.mDel = null;

        // The listeners are detached because the anonymous listener classes hold a reference to
        // target.
        imageDownView.setOnClickListener(null);
        imageDownView = null;
        imageDelView.setOnClickListener(null);
        imageDelView = null;
    }
}
