package cn.com.jalnenor.azdome.ui.widgets.view;

public class ScaleImageView extends androidx.appcompat.widget.AppCompatImageView {
}
