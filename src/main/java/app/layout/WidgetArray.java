package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.d_2;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Growable array of child widgets. Only slots below count are live; capacity starts at 4.
 */
public class WidgetArray extends ConstraintWidget implements WidgetContainer {

    public ConstraintWidget[] widgets = new ConstraintWidget[4];

    public int count = 0;

    @Override
    public void l(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.l(src, map);
        WidgetArray container = (WidgetArray) src;
        // Reset before re-adding, so each widget of src is mapped through map; add drops null
        // lookups.
        this.count = 0;
        int count = container.count;
        for (int i = 0; i < count; i++) {
            add(map.get(container.widgets[i]));
        }
    }

    @Override
    public void add(ConstraintWidget widget) {

        // Self and null are ignored, so no live slot holds this or null.
        if (widget == this) {
            return;
        }

        if (widget == null) {
            return;
        }

        // When full, capacity doubles: 4, 8, 16.
        if (count + 1 > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }

        widgets[count] = widget;
        count = count + 1;
    }

    @Override
    public void visit(d_2 visitor) {
    }

    @Override
    public void clear() {
        // Capacity is kept; all slots are nulled.
        count = 0;
        Arrays.fill(widgets, null);
    }
}
