// Stand-in for MPAndroidChart (com.github.mikephil.charting) Description: not served by any registry.
package com.github.mikephil.charting.components;

/** The chart's description text. */
public class Description extends ComponentBase {
}
