/*
 * Scales red by 1.08, green by 0.97 and blue by 1.02, then sets saturation to 0.85 (1.0 is
 * unchanged) and adds 0.1 brightness.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Light cherry-blossom pink, bright and low in saturation.
 */
public class SakuraFilter extends MagicFilter {

    public SakuraFilter() {
        super(new GPUImageRGBFilter(1.08f, 0.97f, 1.02f), new GPUImageSaturationFilter(0.85f),
                new GPUImageBrightnessFilter(0.1f));
    }
}
