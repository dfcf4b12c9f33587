// Stand-in for MPAndroidChart (com.github.mikephil.charting) ComponentBase: not served by any registry.
package com.github.mikephil.charting.components;

/** What every chart part has: shown or not, and its text size. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        this.textSize = Math.max(6f, Math.min(24f, size));
    }
}
