/*
 * Raises saturation to 1.25, where 1.0 leaves colours as they are, then adds 0.04 brightness to
 * every channel.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Livelier colours, slightly brighter.
 */
public class HealthyFilter extends MagicFilter {

    public HealthyFilter() {
        super(new GPUImageSaturationFilter(1.25f), new GPUImageBrightnessFilter(0.04f));
    }
}
