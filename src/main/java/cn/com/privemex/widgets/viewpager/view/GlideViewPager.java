package cn.com.privemex.widgets.viewpager.view;

public class GlideViewPager extends android.widget.FrameLayout {
}
