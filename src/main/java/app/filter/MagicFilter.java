package app.filter;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * A photo-editor filter: a chain of gpuimage's own filters applied in order.
 */
public class MagicFilter extends GPUImageFilterGroup {

    public MagicFilter(GPUImageFilter... filters) {
        super(Arrays.asList(filters));
    }
}
