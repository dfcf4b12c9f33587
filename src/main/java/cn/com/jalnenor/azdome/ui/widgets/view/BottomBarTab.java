/*
 * Lays out an icon above a 12 sp title in a vertical, centred column and ties their tint to the
 * view's selected state, so one setSelected call recolours both.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the BottomBar: an icon over a title, white when selected and grey otherwise.
 */
public class BottomBarTab extends LinearLayout {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = Color.GRAY;
    private final ImageView icon;
    private final TextView title;
    /**
     * Stays -1 until BottomBar.addItem assigns the tab's index in the bar.
     */
    private int tabPosition = -1;

    public BottomBarTab(Context context, int iconId, String titleText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconId);
        addView(icon);
        title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        addView(title);
        // Called last so the grey tint is applied once icon and title exist, since the override
        // reads both fields.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? SELECTED_COLOR : UNSELECTED_COLOR;
        // The colour filter tints the icon's drawn pixels with the chosen colour.
        icon.setColorFilter(color);
        title.setTextColor(color);
    }

    void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public int getTabPosition() {
        return tabPosition;
    }
}
