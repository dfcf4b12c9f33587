/*
 * Orders GsCameraDevice items newest first by comparing their file-time strings.
 */
package cn.com.jalnenor.azdome.model.bean.cam.gssetting;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import java.util.Comparator;

public class GsSortClass implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        GsCameraDevice s1 = (GsCameraDevice) o1;
        GsCameraDevice s2 = (GsCameraDevice) o2;
         int flag =s1.getStrFileTime().compareTo(s2.getStrFileTime());
        // Negating String order sorts descending; the order is textual, not numeric.
        return -flag;
    }

}
