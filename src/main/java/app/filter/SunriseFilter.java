package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Warm morning light: warmer white balance, a little brighter.
 */
public class SunriseFilter extends MagicFilter {

    public SunriseFilter() {
        super(new GPUImageWhiteBalanceFilter(5800.0f, 0.0f), new GPUImageBrightnessFilter(0.05f));
    }
}
