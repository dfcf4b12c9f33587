/*
 * Two static lookups map a MagicFilterType to a string resource for its name and a drawable
 * resource for its thumbnail. Each listed filter gets its own resource, and any other value falls
 * back to the none name and the original thumbnail.
 */
package filter;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;

public class FilterResources {
    /**
     * Switching on a null type throws NullPointerException before the default branch can apply, so
     * callers must pass a value.
     */
    public static int getFilterNameRes(MagicFilterType type) {
        // The switch always overwrites this initial value; its default branch repeats it for types
        // that have no case of their own.
        int stringRes = R.string.filter_none;
        switch (type) {
            case FAIRYTALE:
                stringRes = R.string.filter_fairytale;
                break;
            case SUNRISE:
                stringRes = R.string.filter_sunrise;
                break;
            case SUNSET:
                stringRes = R.string.filter_sunset;
                break;
            case HEALTHY:
                stringRes = R.string.filter_healthy;
                break;
            case SWEETS:
                stringRes = R.string.filter_sweets;
                break;
            case ROMANCE:
                stringRes = R.string.filter_romance;
                break;
            case SAKURA:
                stringRes = R.string.filter_sakura;
                break;
            case WARM:
                stringRes = R.string.filter_warm;
                break;
            case ANTIQUE:
                stringRes = R.string.filter_antique;
                break;
            default:
                stringRes = R.string.filter_none;
                break;
        }

        return stringRes;

    }

    /**
     * Uses the same case list as getFilterNameRes, so a new filter type needs a case in both
     * methods or it falls back to the none name and original thumbnail.
     */
    public static int getFilterThumbRes(MagicFilterType type) {

        int drawableRes = R.drawable.filter_thumb_original;
        switch (type) {
            case FAIRYTALE:
                drawableRes = R.drawable.filter_thumb_falrytale;
                break;
            case SUNRISE:
                drawableRes = R.drawable.filter_thumb_sunrise;
                break;
            case SUNSET:
                drawableRes = R.drawable.filter_thumb_sunset;
                break;
            case HEALTHY:
                drawableRes = R.drawable.filter_thumb_healthy;
                break;
            case SWEETS:
                drawableRes = R.drawable.filter_thumb_sweets;
                break;
            case ROMANCE:
                drawableRes = R.drawable.filter_thumb_romance;
                break;
            case SAKURA:
                drawableRes = R.drawable.filter_thumb_sakura;
                break;
            case WARM:
                drawableRes = R.drawable.filter_thumb_warm;
                break;
            case ANTIQUE:
                drawableRes = R.drawable.filter_thumb_antique;
                break;
            default:
                drawableRes = R.drawable.filter_thumb_original;
                break;

        }

        return drawableRes;
    }
}
