package cn.com.jalnenor.azdome.ui.widgets;

public class TextImageView extends androidx.appcompat.widget.AppCompatTextView {
}
