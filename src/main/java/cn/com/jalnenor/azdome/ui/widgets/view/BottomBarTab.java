package cn.com.jalnenor.azdome.ui.widgets.view;

public class BottomBarTab extends android.widget.FrameLayout {
}
