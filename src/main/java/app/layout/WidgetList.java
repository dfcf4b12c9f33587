/*
 * A ConstraintWidget that holds child widgets in a list and keeps each child's parent pointer in
 * step. addChild moves a child out of its previous WidgetList parent before adopting it. reset
 * clears the children before the base reset. resolveChildren only recurses into nested WidgetList
 * children, and resetSolverVariables resets the base and then every child.
 */
package app.layout;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class WidgetList extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public void clearChildren() {
        children.clear();
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    public void addChild(ConstraintWidget child) {
        // Appending before the old parent's removal matters when that parent is this list. remove
        // then drops the earlier entry, so a re-added child ends up once, at the end.
        children.add(child);
        // Any non-null getParent() must be a WidgetList, or the cast throws ClassCastException.
        if (child.getParent() != null) {
            WidgetList listContainer = (WidgetList) child.getParent();
            listContainer.removeChild(child);
        }
        // Must come last, because removeChild calls setParent(null) on the child.
        child.setParent(this);
    }

    public void removeChild(ConstraintWidget child) {
        this.children.remove(child);
        child.setParent(null);
    }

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
    public void resetSolverVariables(Cache system) {
        super.resetSolverVariables(system);

        int widgets = children.size();
        for (int i = 0; i < widgets; i++) {
            ConstraintWidget widget = children.get(i);
            widget.resetSolverVariables(system);
        }
    }
}
