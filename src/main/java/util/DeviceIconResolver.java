/*
 * Maps camera device-type strings, taken from the cam_calverel_connection string array, to mipmap
 * icon ids. It also offers static checks on device strings: whether a string starts with a known
 * model prefix, whether it equals a connectable device name ignoring case, and whether it is all
 * digits. Two static helpers run TextParser.parseVarAssignments over a var-style response and
 * return one named field. Each instance builds its icon table once in the constructor, and
 * getIconRes then looks types up in that table.
 */
package util;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 设备图标解析。
 * 根据DeviceType匹配对应的图标.
 */
public class DeviceIconResolver {

    /**
     * 存储设备类型和对应图标
     */
    private Map<String, Integer> iconMap;

    /**
     * Keys are taken by position from cam_calverel_connection, so reordering that array changes the
     * mapping, and fewer than 49 entries throws ArrayIndexOutOfBoundsException. Keys compare
     * ignoring case, and a later put with an equal key replaces the earlier icon.
     */
    public DeviceIconResolver() {
        // With CASE_INSENSITIVE_ORDER, the toUpperCase calls on some keys below do not change
        // matching. They only change the key text that is stored.
        iconMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String[] array = CalveRelApplication.getContext2().getResources().getStringArray(R.array.cam_calverel_connection);

        iconMap.put(array[0], R.mipmap.device_ls03);
        iconMap.put(array[1], R.mipmap.device_ls03);
        iconMap.put(array[2], R.mipmap.device_ls01);
        iconMap.put(array[3], R.mipmap.device_ls01);
        iconMap.put(array[4], R.mipmap.device_kpt);
        iconMap.put(array[5], R.mipmap.device_gs63s);
        iconMap.put(array[6].toUpperCase(), R.mipmap.device_kpt);
        iconMap.put(array[7], R.mipmap.device_gs63s);
        iconMap.put(array[8], R.mipmap.device_ls01);
        iconMap.put(array[9], R.mipmap.device_s04);

        iconMap.put(array[10].toUpperCase(), R.mipmap.device_g71a);
        iconMap.put(array[11], R.mipmap.device_s04);
        iconMap.put(array[12], R.mipmap.device_s04);
        iconMap.put(array[13], R.mipmap.device_ls01);
        iconMap.put(array[14].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(array[15].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(array[16], R.mipmap.device_ls01);
        iconMap.put(array[17], R.mipmap.device_gs63s);
        iconMap.put(array[18], R.mipmap.device_g55h);
        iconMap.put(array[19], R.mipmap.device_g71a);
        iconMap.put(array[20], R.mipmap.device_ls02);
        iconMap.put(array[21], R.mipmap.device_ls03);
        iconMap.put(array[22], R.mipmap.device_gs63t);
        iconMap.put(array[23], R.mipmap.device_gs63s);
        iconMap.put(array[24], R.mipmap.device_gs63s);
        iconMap.put(array[25], R.mipmap.device_s08);
        iconMap.put(array[26], R.mipmap.device_ls01);
        iconMap.put(array[27], R.mipmap.device_m10);
        iconMap.put(array[28], R.mipmap.device_ls01);
        iconMap.put(array[29], R.mipmap.device_ls02);
        iconMap.put(array[30].toUpperCase(), R.mipmap.device_bl990);
        iconMap.put(array[31], R.mipmap.device_s6);
        iconMap.put(array[32], R.mipmap.device_s04);
        iconMap.put(array[33], R.mipmap.device_s04);
        iconMap.put(array[34], R.mipmap.device_y600);
        iconMap.put(array[35], R.mipmap.device_ls03);
        iconMap.put(array[36], R.mipmap.device_s04);

        iconMap.put(array[37].toUpperCase(), R.mipmap.device_s04);
        iconMap.put(array[38].toUpperCase(), R.mipmap.device_gs63t);
        iconMap.put(array[39].toUpperCase(), R.mipmap.device_ls02);
        iconMap.put(array[40].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(array[41].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(array[42].toUpperCase(), R.mipmap.device_a68w);
        iconMap.put(array[43].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(array[44].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(array[45].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(array[46].toUpperCase(), R.mipmap.device_gs33m);

        iconMap.put(array[47].toUpperCase(), R.mipmap.device_ls01);
        iconMap.put(array[48], R.mipmap.device_arpha_q02);

    }

    /**
     * 解析var提取value字段 eg: 提取var value="..."; 中的字段
     *
     * @param str 待检测的字符串
     */
    public static String parseValueField(String str) {
        // The TreeMap uses natural order, so the field name must match case exactly. If a key is
        // assigned twice, the later value wins, and an absent field gives null.
        Map<String, String> food = new TreeMap<>();
        TextParser.parseVarAssignments(str, food);
        return food.get("value");
    }

    /**
     * Works the same way as parseValueField, but looks up any field name the caller passes instead
     * of "value".
     */
    public static String parseField(String str, String field) {
        Map<String, String> food = new TreeMap<>();
        TextParser.parseVarAssignments(str, food);
        return food.get(field);
    }

    /**
     * 判断对应字符串是否能够识别。
     *
     * @param value 需要识别的字符串
     * @return 如果以已知型号开头返回true
     */
    public static boolean isCalverelModel(String value) {
        // The model list is read from resources on every call. The test is a case-sensitive prefix
        // match, so a value that adds a suffix to a listed model still counts as known.
        String[] array = CalveRelApplication.getContext2().getResources().getStringArray(R.array.cam_calverel_model);
        for (String string : array) {
            if (value.startsWith(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断对应设备是否可以连接
     *
     * @param value 设备
     * @return 是可连接设备返回true
     */
    public static boolean isConnectionDevice(String value) {
        String[] array = CalveRelApplication.getContext2().getResources().getStringArray(R.array.cam_calverel_connection);
        for (String code : array) {
            // Both sides are uppercased and the whole strings compared, so unlike isCalverelModel,
            // a value with an extra suffix does not match.
            if (value.toUpperCase().equals(code.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 验证字符是否属于数字类型
     *
     * @param str 需要识别的字符串
     */
    public static boolean isDigits(String str) {
        // matches() needs the whole string to fit the pattern, so "123" gives true and "12a" gives
        // false.
        boolean matches = Pattern.compile("[0-9]*").matcher(str).matches();
        return matches;
    }

    /**
     * 根据设备类型，返回对应图标
     *
     * @param deviceType 设备的设备类型
     * @return 图标对应的id
     */
    public int getIconRes(String deviceType) {
        // An unknown device type makes get return null, and unboxing that null to int throws
        // NullPointerException.
        return iconMap.get(deviceType.toUpperCase());
    }

}
