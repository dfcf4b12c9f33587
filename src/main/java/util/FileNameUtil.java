/*
 * Takes the last path segment of a path or URL, first dropping anything after the last '#' and
 * then after the last '?'. It returns that name only when it uses letters, digits and the
 * characters _.-()%, and otherwise returns an empty string.
 */
package util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class FileNameUtil {

    /**
     * 获取格式化后的文件名称
     *
     * @param filePath 完整的文件路径
     * @return 文件名
     */
    public static String extractFileName(String filePath) {
        String fileName = "";
        if (TextUtils.isEmpty(filePath)) {
            return fileName;
        }
        int i = filePath.lastIndexOf('#');
        // The check is i > 0, so a '#' (and below, a '?') at index 0 is kept and left for the
        // character check to reject.
        if (i > 0) {
            filePath = filePath.substring(0, i);
        }

        i = filePath.lastIndexOf('?');
        if (i > 0) {
            filePath = filePath.substring(0, i);
        }

        i = filePath.lastIndexOf('/');
        if (i >= 0) {
            // 包含'/'
            filePath = filePath.substring(i + 1);
        }
        fileName = filePath;

        System.out.println("fileName " + fileName);
        // For example, "clip%201.mp4" passes, while a name containing a space fails.
        if (fileName.isEmpty() || !Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", fileName)) {
            fileName = "";
        }

        return fileName;
    }
}
