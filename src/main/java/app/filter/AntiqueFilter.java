package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * Sepia tone with lower contrast, like an old print.
 */
public class AntiqueFilter extends MagicFilter {

    public AntiqueFilter() {
        super(new GPUImageSepiaToneFilter(0.8f), new GPUImageContrastFilter(0.9f));
    }
}
