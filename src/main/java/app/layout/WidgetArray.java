/*
 * A ConstraintWidget Helper that keeps references to added widgets in a growable array, with count
 * marking how many slots are in use. add skips itself and null and doubles the array when it is
 * full. copy rebuilds the list through the source-to-copy map, and removeAllIds empties it.
 */
package app.layout;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetArray extends ConstraintWidget implements Helper {

    public ConstraintWidget[] widgets = new ConstraintWidget[4];

    public int count = 0;

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(src, map);
        WidgetArray container = (WidgetArray) src;
        this.count = 0;
        int count = container.count;
        for (int i = 0; i < count; i++) {
            // A source widget missing from map yields null, which add ignores, so the copy can
            // hold fewer widgets.
            add(map.get(container.widgets[i]));
        }
    }

    @Override
    public void add(ConstraintWidget widget) {

        if (widget == this) {
            return;
        }

        if (widget == null) {
            return;
        }

        // Example: with 4 slots and count 4, adding a fifth widget grows the array to 8.
        if (count + 1 > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }

        widgets[count] = widget;
        count = count + 1;
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer visitor) {
    }

    @Override
    public void removeAllIds() {
        count = 0;
        Arrays.fill(widgets, null);
    }
}
