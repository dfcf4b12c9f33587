package cn.com.jalnenor.azdome.model.bean.cam.Local;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import java.util.Comparator;

/**
 * Orders CalveRelFile items by sort key, largest first. Any other element type throws
 * ClassCastException.
 */
public class LocalSortClass implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        //利用接口里面compareTo,按照降序排序
        CalveRelFile by1 = (CalveRelFile) o1;
        CalveRelFile by2 = (CalveRelFile) o2;
        // 比较逻辑
        return -by1.getSortKey().compareTo(by2.getSortKey());
    }

}
