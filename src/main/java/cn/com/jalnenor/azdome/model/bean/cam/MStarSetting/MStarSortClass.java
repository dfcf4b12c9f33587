/*
 * Serves as a list sort key; the order rests only on comparing the file-time strings.
 */
package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import java.util.Comparator;

/**
 * Orders MstarCameraDevice items by file time, newest first.
 */
public class MStarSortClass implements Comparator<MstarCameraDevice> {
    @Override
    public int compare(MstarCameraDevice s1, MstarCameraDevice s2) {
        // Negating String.compareTo reverses lexical order, so "2021/05/02" sorts before
        // "2021/05/01"; a null file time throws.
        return -s1.getStrFileTime().compareTo(s2.getStrFileTime());
    }
}
