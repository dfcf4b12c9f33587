/*
 * Uses one pass-through GPUImageFilter, so the group draws its input unchanged.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The original photo, unchanged.
 */
public class NoneFilter extends MagicFilter {

    public NoneFilter() {
        super(new GPUImageFilter());
    }
}
