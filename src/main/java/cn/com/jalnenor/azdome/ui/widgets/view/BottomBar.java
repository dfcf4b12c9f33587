package cn.com.jalnenor.azdome.ui.widgets.view;

public class BottomBar extends android.widget.LinearLayout {
}
