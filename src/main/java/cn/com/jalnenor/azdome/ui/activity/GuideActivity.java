/*
 * First-run guide pager that shows three fixed images and passes an indicator and a start button
 * to the pager's configuration. It stores 1 under the Guide preference as soon as it is shown. The
 * start button, the skip area and the back key all open MainActivity with the same zoom animation
 * and close this screen.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import app.util.PrefsHelper;
import y4.PageBean;
import z4.PageBinder;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseCompatActivity  {

    @BindView(R.id.splase_viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.splase_bottom_layout)
    NormalIndicator linearLayout;
    @BindView(R.id.splase_start_btn)
    Button button;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;
    private PrefsHelper settings;

    /**
     * Resource ids of the pages in display order. Their count sets the number of pages.
     */
    private static final int[] guideImages = {R.mipmap.guide_image1,
            R.mipmap.guide_image2,
            R.mipmap.guide_image3
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes this screen rather than only closing it. Other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivity(MainActivity.class);
            overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        settings = new PrefsHelper(this, true);
        // Written every time the guide is shown, before the pager is built.
        settings.putInt2("Guide", 1);

        List<Object> data = new ArrayList<>();
        // Entries are boxed Integers, and the binder below relies on that when it casts each item
        // back.
        for (int i = 0; i < guideImages.length; i++) {
            data.add(guideImages[i]);
        }
        // The indicator view and the start button are passed to the pager configuration along with
        // the page data.
        PageBean config = new PageBean.Builder<>()
                .data(data)
                .indicator(linearLayout)
                .openView(button)
                .build();
        // Each page inflates image_layout and shows its resource id in the icon ImageView. Any
        // item that is not an Integer would fail the cast.
        viewPager.setPageListener(config, R.layout.image_layout, new PageBinder() {
            @Override
            public void bind(View view, Object o) {
                ImageView imageView = view.findViewById(R.id.icon);
                imageView.setImageResource((Integer) o);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
                GuideActivity.this.finish();
            }
        });
        // The skip area takes the same route as the start button, through skipToMain.
        ll_skip.setOnClickListener(GuideActivity.this::skipToMain);
    }

    private void skipToMain(View view) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
        finish();
    }
}
