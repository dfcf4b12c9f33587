package cn.com.privemex.widgets.viewpager.indicator;

public class NormalIndicator extends android.widget.LinearLayout {
}
