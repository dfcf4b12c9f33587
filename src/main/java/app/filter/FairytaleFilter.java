/*
 * Scales red by 0.95 and blue by 1.1 with green unchanged, then lowers saturation to 0.8 and adds
 * 0.08 brightness.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Soft and bright with a light blue cast.
 */
public class FairytaleFilter extends MagicFilter {

    public FairytaleFilter() {
        super(new GPUImageRGBFilter(0.95f, 1.0f, 1.1f), new GPUImageSaturationFilter(0.8f),
                new GPUImageBrightnessFilter(0.08f));
    }
}
