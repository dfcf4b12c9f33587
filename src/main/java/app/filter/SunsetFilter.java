/*
 * Sets white balance to 6500 K with tint 10, then contrast to 1.15, where 1.0 leaves contrast
 * unchanged.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Orange evening light with more contrast.
 */
public class SunsetFilter extends MagicFilter {

    public SunsetFilter() {
        super(new GPUImageWhiteBalanceFilter(6500.0f, 10.0f), new GPUImageContrastFilter(1.15f));
    }
}
