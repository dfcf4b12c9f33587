package cn.com.jalnenor.azdome.ui.widgets.view;

public class RingProgressBar extends android.view.View {
}
