// Stand-in for MPAndroidChart (com.github.mikephil.charting) Easing: not served by any registry.
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations; the stand-in draws at once, so they only name the curve. */
public class Easing {
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = input -> input < 0.5f ? 2 * input * input : 1 - 2 * (1 - input) * (1 - input);
    public static final EasingFunction EaseInSine = input -> 1 - (float) Math.cos(input * Math.PI / 2);
}
