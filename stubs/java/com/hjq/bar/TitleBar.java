// Stand-in for TitleBar (com.hjq.bar) TitleBar: not served by any registry.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bar with left, title and right texts; a tap on each goes to the listener. */
public class TitleBar extends LinearLayout {
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = addText(context, "<", 0);
        int titleRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NAMESPACE, "title", 0);
        titleView = addText(context, titleRes != 0 ? context.getText(titleRes)
                : attrs == null ? null : attrs.getAttributeValue(APP_NAMESPACE, "title"), 1f);
        rightView = addText(context, null, 0);
    }

    private TextView addText(Context context, CharSequence text, float weight) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // the side texts are tap targets as wide as the bar's icons
        textView.setMinWidth(Math.round(48 * context.getResources().getDisplayMetrics().density));
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.MATCH_PARENT, weight));
        return textView;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        leftView.setOnClickListener(listener::onLeftClick);
        titleView.setOnClickListener(listener::onTitleClick);
        rightView.setOnClickListener(listener::onRightClick);
        return this;
    }
}
