package app.layout;

import androidx.constraintlayout.solver.c_2;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * Widget that keeps its child widgets in insertion order.
 */
public class WidgetList extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public void clearChildren() {
        children.clear();
    }

    @Override
    public void Z() {
        // Children are dropped before the superclass call.
        children.clear();
        super.Z();
    }

    public void addChild(ConstraintWidget child) {
        children.add(child);
        // Any non-null H() must be a WidgetList, or the cast throws ClassCastException.
        if (child.H() != null) {
            WidgetList listContainer = (WidgetList) child.H();
            listContainer.removeChild(child);
        }
        // Must come last, because removeChild calls x0(null) on the child.
        child.x0(this);
    }

    public void removeChild(ConstraintWidget child) {
        this.children.remove(child);
        child.x0(null);
    }

    /**
     * Recurses depth-first into nested WidgetList children; other children are not touched.
     */
    public void resolveChildren() {
        if (children == null) {
            return;
        }
        int widgets = children.size();
        for (int i = 0; i < widgets; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof WidgetList) {
                WidgetList listContainer = (WidgetList) widget;
                listContainer.resolveChildren();
            }
        }
    }

    @Override
    public void b0(c_2 system) {
        // This widget's own call runs first, then each child's.
        super.b0(system);

        int widgets = children.size();
        for (int i = 0; i < widgets; i++) {
            ConstraintWidget widget = children.get(i);
            widget.b0(system);
        }
    }
}
