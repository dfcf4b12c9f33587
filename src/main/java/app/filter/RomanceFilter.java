/*
 * Scales red by 1.1, green by 0.95 and blue by 1.05, then sets contrast to 0.9, just below the
 * unchanged 1.0.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/**
 * Red and violet tones with soft contrast.
 */
public class RomanceFilter extends MagicFilter {

    public RomanceFilter() {
        super(new GPUImageRGBFilter(1.1f, 0.95f, 1.05f), new GPUImageContrastFilter(0.9f));
    }
}
