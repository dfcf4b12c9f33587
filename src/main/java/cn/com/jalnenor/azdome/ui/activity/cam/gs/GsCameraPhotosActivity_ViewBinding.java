/*
 * Connects the layout's views to the fields of GsCameraPhotosActivity and routes taps on img_back
 * and re_select into its onViewClicked through ThrottledClickListener. The constructor does all
 * lookups and wiring. unbind clears the fields and listeners and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import ui.click.ThrottledClickListener;
import butterknife.internal.Utils;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class GsCameraPhotosActivity_ViewBinding implements Unbinder {
    private GsCameraPhotosActivity target;

    private View imgBackView;
    private View reSelectView;

    public GsCameraPhotosActivity_ViewBinding(final GsCameraPhotosActivity target, View source) {
        this.target = target;

        // The required lookups fail when the id is missing or its view has another type, so the
        // layout must contain every bound view.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);

        // The description names both the field and the handler, so a lookup failure reports which
        // binding broke.
        View view0 = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view0, R.id.img_back, "field 'img_back'", RelativeLayout.class);

        // The view is kept so that unbind can remove its listener later.
        imgBackView = view0;
        view0.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view1, R.id.re_select, "field 're_select'", RelativeLayout.class);

        reSelectView = view1;
        view1.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        GsCameraPhotosActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.re_select = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.base_text = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        reSelectView.setOnClickListener(null);
        reSelectView = null;
    }
}
