/*
 * Scales red by 1.1 and green by 0.95, leaves blue as it is, then adds 0.06 brightness.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/**
 * A pink, brightened look.
 */
public class SweetsFilter extends MagicFilter {

    public SweetsFilter() {
        super(new GPUImageRGBFilter(1.1f, 0.95f, 1.0f), new GPUImageBrightnessFilter(0.06f));
    }
}
