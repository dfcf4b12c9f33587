/*
 * Uses one white-balance step at 6000 K, above gpuimage's neutral 5000 K, with no tint.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * A warmer white balance.
 */
public class WarmFilter extends MagicFilter {

    public WarmFilter() {
        super(new GPUImageWhiteBalanceFilter(6000.0f, 0.0f));
    }
}
