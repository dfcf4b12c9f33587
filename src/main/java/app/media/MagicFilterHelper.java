/*
 * Turns a MagicFilterType into a GPUImage filter and renders a bitmap through it. applyFilter asks
 * createFilter for the filter, which also stores it in a static field shared by every caller, then
 * runs it on a new GPUImage.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import app.filter.AntiqueFilter;
import app.filter.FairytaleFilter;
import app.filter.HealthyFilter;
import app.filter.MagicFilter;
import app.filter.NoneFilter;
import app.filter.RomanceFilter;
import app.filter.SakuraFilter;
import app.filter.SunriseFilter;
import app.filter.SunsetFilter;
import app.filter.SweetsFilter;
import app.filter.WarmFilter;

public class MagicFilterHelper {
    /**
     * Holds the last filter createFilter built, shared by all callers. It is returned again for a
     * type that no case handles.
     */
    private static MagicFilter currentFilter;


    public static MagicFilter createFilter(MagicFilterType filterType) {

        // Each listed type builds a new filter object on every call, so no filter instance is
        // reused between calls.
        switch (filterType) {
            case NONE:
                return currentFilter = new NoneFilter();
            case FAIRYTALE:
                return currentFilter = new FairytaleFilter();
            case SUNRISE:
                return currentFilter = new SunriseFilter();
            case SUNSET:
                return currentFilter = new SunsetFilter();
            case HEALTHY:
                return currentFilter = new HealthyFilter();
            case SWEETS:
                return currentFilter = new SweetsFilter();
            case ROMANCE:
                return currentFilter = new RomanceFilter();
            case SAKURA:
                return currentFilter = new SakuraFilter();
            case WARM:
                return currentFilter = new WarmFilter();
            case ANTIQUE:
                return currentFilter = new AntiqueFilter();
        }
        // Reached only for a type not listed above. It returns the previous call's filter, or null
        // if none has been built yet.
        return currentFilter;
    }

    public static Bitmap applyFilter(Context context, GPUImage gpuImage, Bitmap bitmap, MagicFilterType filterType ) {
        // A fresh GPUImage is created from context on each call and given the bitmap and the
        // chosen filter. Its getBitmapWithFilterApplied result is what the caller receives.
        GPUImage mGPUImage = new GPUImage(context);
        mGPUImage.setImage(bitmap);
        mGPUImage.setFilter(createFilter(filterType));
        return mGPUImage.getBitmapWithFilterApplied();

    }
}
