package cn.com.jalnenor.azdome.constant.retouch;

/**
 * The photo filters the image editor offers.
 */
public enum MagicFilterType {
    NONE,
    FAIRYTALE,
    SUNRISE,
    SUNSET,
    HEALTHY,
    SWEETS,
    ROMANCE,
    SAKURA,
    WARM,
    ANTIQUE
}
