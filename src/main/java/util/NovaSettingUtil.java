package util;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;

import java.util.List;

public class NovaSettingUtil {

    /**
     * 根据cmd和ID去拿到对应的Bean对象
     * @param list 总数据
     * @param cmd  Bean对象的cmd
     * @param index    对应的ID
     * @return NovaCamSettingItemBean 对象
     */
    public static NovaCamSettingItemBean findItem(List<NovaCamSettingBean> list, int cmd, int index) {
        // Only the first menu of a bean with this cmd is searched. If no option matches, later
        // beans with the same cmd are tried, then null is returned. A non-numeric option index
        // throws NumberFormatException.
        for (NovaCamSettingBean bean : list) {
            if (bean.getCmd() == cmd){
             List<NovaCamSettingItemBean> option = bean.getMenu().get(0).getOption();
                for (int i = 0;i<option.size();i++){
                    NovaCamSettingItemBean item = option.get(i);
                    if (Integer.parseInt(item.getIndex()) == index)
                        return item;
                }
            }
        }
        return null;
    }

    /**
     * 根据对象角标获取当前列表中对象的ID
     * @param list 总数据
     * @param cmd  Bean对象的cmd
     * @param index    对象角标
     * @return NovaCamSettingItemBean 对象的ID
     */
    public static int getItemIndex(List<NovaCamSettingBean> list, int cmd, int index) {
        // Here index is a list position. The first bean with this cmd decides, and an out-of-range
        // position throws.
        for (NovaCamSettingBean bean : list){
            if (bean.getCmd() == cmd)
                return Integer.parseInt(bean.getMenu().get(0).getOption().get(index).getIndex());
        }
        return -1;
    }
    /**
     * 根据对象的ID的获取其所在index
     * @param list 总数据
     * @param cmd  Bean对象的cmd
     * @param id    对象ID
     * @return NovaCamSettingItemBean 对象角标
     */

    public static int indexOfItem(List<NovaCamSettingBean> list, int cmd, int id) {
        // Returns the position of the option whose parsed index equals id, or -1.
        for (NovaCamSettingBean bean : list){
            if (bean.getCmd() == cmd){
                List<NovaCamSettingItemBean> option = bean.getMenu().get(0).getOption();
                for (int i = 0;i < option.size();i++){
                    if (Integer.parseInt(option.get(i).getIndex()) == id){
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 根据cmd获取对应的选项列表
     * @param list 总数据
     * @param cmd  Bean对象的cmd
     * @return NovaCamSettingItemBean 列表
     */
    public static List<NovaCamSettingItemBean> getOptions(List<NovaCamSettingBean> list, int cmd) {
        // Returns null when no bean has this cmd, so callers must check before iterating.
        for (NovaCamSettingBean bean : list) {
            if (bean.getCmd() == cmd) {
                return bean.getMenu().get(0).getOption();
            }
        }
        return null;
    }
}
