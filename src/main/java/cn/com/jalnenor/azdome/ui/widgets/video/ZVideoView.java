package cn.com.jalnenor.azdome.ui.widgets.video;

public class ZVideoView extends android.widget.FrameLayout {
}
