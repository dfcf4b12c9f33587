package cn.com.jalnenor.azdome.ui.widgets.view;

public class BanViewPager extends androidx.viewpager.widget.ViewPager {
}
