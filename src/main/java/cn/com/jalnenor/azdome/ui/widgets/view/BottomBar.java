/*
 * Keeps the tabs in a list indexed by position and tracks the selected index in currentPosition;
 * addItem wires each tab's click to select, which updates the two tabs' selected state and then
 * notifies the listener.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar. Tabs share the width equally; the first added tab starts selected,
 * and a tap on another tab selects it and tells the listener the previous and new positions.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Index into tabs of the selected tab; only select changes it.
     */
    private int currentPosition;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The position is the list size before adding, so tabs get 0, 1, 2 in the order they are
        // added.
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(v -> select(tab.getTabPosition()));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setSelected(tab.getTabPosition() == currentPosition);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // A tap on the current tab changes nothing and only reports a reselect.
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int previous = currentPosition;
        currentPosition = position;
        tabs.get(previous).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            // Selected is reported before unselected: moving from tab 0 to tab 2 gives
            // onTabSelected(0, 2) and then onTabUnselected(0).
            listener.onTabSelected(previous, position);
            listener.onTabUnselected(previous);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int prePosition, int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
