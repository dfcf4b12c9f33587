/*
 * Connects CameraPhotosActivity's bound fields and click handler to its inflated layout. The
 * constructor looks up each view by id in source, and the two clickable views, img_back and
 * re_select, are wired so their clicks reach onViewClicked. unbind reverses all of this once,
 * clearing the activity's fields and removing both listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

@SuppressWarnings({"unchecked", "deprecation"})
public class CameraPhotosActivity_ViewBinding implements Unbinder {
    // Non-null from construction until unbind; unbind uses null here to detect a second call and
    // throws.
    private CameraPhotosActivity target;

    // Kept apart from the activity's fields because unbind nulls those first and still needs these
    // views to remove their listeners.
    private View viewImgBack;
    private View viewReSelect;

    public CameraPhotosActivity_ViewBinding(final CameraPhotosActivity target, View source) {
        this.target = target;

        View view;
        // Optional lookups: a view missing from the layout leaves the field null instead of
        // throwing.
        target.tlTabs = Utils.findOptionalViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findOptionalViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        // Found as a plain View so the same instance can carry the click listener; castView then
        // checks that it is a RelativeLayout before storing it.
        view = Utils.findOptionalViewAsType(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'", View.class);
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        viewImgBack = view;
        // Clicks reach onViewClicked through onDebouncedClick, so ThrottledClickListener decides
        // which taps are passed on.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txt_select = Utils.findOptionalViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findOptionalViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findOptionalViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        view = Utils.findOptionalViewAsType(source, R.id.re_select, "field 're_select' and method 'onViewClicked'", View.class);
        target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
        viewReSelect = view;
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.base_text = Utils.findOptionalViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the activity's bindings are, which
        // makes any later call fail at the null check.
        final CameraPhotosActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.re_select = null;
        target.base_text = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewReSelect.setOnClickListener(null);
        viewReSelect = null;
    }
}
