/*
 * Manages files under a Lingdu folder in the app's external download storage. The root and
 * subfolders are created on demand, and paths are mapped between the local and remote folders by
 * swapping folder prefixes. Files are recreated empty, or deleted along with their MediaStore
 * rows, and paths are checked for a whole-word "ro". getLocalFolder and getRemoteFolder both
 * resolve rootPath/Lingdu/folderName, so folderName must be set before any path mapping call.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import logging.Logger;

public class FileUtils {
  /**
   * The app's external download folder; CalveRelApplication sets rootPath and cachePath from
   * getExternalFilesDir when it starts.
   */
  public static String rootPath = "/storage/emulated/0/Android/data/cn.com.arpha.vision/files/Download";

  /**
   * Starts null; File(parent, null) throws NullPointerException, so getLocalFolder and
   * getRemoteFolder need it set first.
   */
  public static String folderName;

  /**
   * Computed once from rootPath's initial value when the class loads; reassigning rootPath later
   * does not change it.
   */
  public static String cachePath = rootPath + "/Lingdu/.cache";

  /**
   * Deletes a file, or a directory together with its direct children only. A child that is a
   * non-empty directory is not removed, and neither is the parent then, with no error raised.
   */
  public static void deleteRecursively(File file) {
    final String TAG = "Tag";
    try {
      if (file.exists()) {//如果文件存在
        if (file.isFile()) {//如果是文件
          file.delete();//删除文件
        } else if (file.isDirectory()) {//如果是文件夹
          // A null array from listFiles throws inside the try and ends in the catch log.
          File files[] = file.listFiles();//声明目录下所有的文件 files[];
          for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
            files[i].delete();//把每个文件删除
          }
        }
        file.delete();
      } else {
        Log.i(TAG, "所删除的文件不存在！" + '\n');
      }
    } catch (Exception e) {
      Log.i(TAG, "unable to delete the folder!");
    }
  }

  /**
   * String.replace rewrites every occurrence of the folder path, not only a leading one. Both
   * folders are created if absent as a side effect.
   */
  public static String toRemotePath(String localPath) {
    return localPath.replace(getLocalFolder().getAbsolutePath(), getRemoteFolder().getAbsolutePath());
  }

  public static String toLocalPath(String remotePath) {
    return remotePath.replace(getRemoteFolder().getAbsolutePath(), getLocalFolder().getAbsolutePath());
  }

  /**
   * Builds its folder from getExternalFilesDir, not from rootPath. For example, "a.jpg" with
   * atFile "Photo" gives Download/Lingdu/Photo/a.jpg. Returns null if createNewFile throws.
   */
  public static File createFile(String fileName, String atFile) {
    File file = new File(AppUtils.getAppContext()
        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/Lingdu/" + atFile);
    if (!file.exists()) {
      file.mkdirs();
    }
    String filePath = AppUtils.getAppContext()
        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        .getPath()+ "/Lingdu/" + atFile;
    File file2 = new File(filePath, fileName);
    // Any existing file is deleted first, so the returned file starts empty.
    if (file2.exists()) {
      file2.delete();
    }
    try {
      file2.createNewFile();
      Logger.log(String.valueOf(file2));
      return file2;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  //删除文件&刷新媒体中心
  public static void deleteFile(Context context, String path) {
    // The file's delete result is ignored; the MediaStore row is removed even if the file was not.
    File f = new File(path);
    f.delete(); // 删除本地文件
    int hasRow;
    // Only the suffix picks the table: "CLIP.MP4" goes to Video, anything else to Images. The raw
    // path is the LIKE argument, so _ or % in it act as wildcards.
    if (path.toLowerCase().endsWith("mp4")) {
      hasRow = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
          MediaStore.Video.Media.DATA + " LIKE ?", new String[]{path});
    } else {
      hasRow = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          MediaStore.Images.Media.DATA + " LIKE ?", new String[]{path});
    }
    Log.d("xxx", "deleteFile: " + path + "\nRefreash MediaStore row:" + hasRow);
  }

  /**
   * Whether "ro" (any case) stands as a whole word of path, as in a camera's RO folder, and not
   * inside another word such as "Front".
   */
  public static boolean hasRoWord(String path) {
    // "/DCIM/RO1/a.jpg" splits into "", "DCIM", "RO", "a", "jpg" and returns true; "Front" stays
    // one part and does not match.
    for (String part : path.split("[^A-Za-z]+")) {
      if (part.equalsIgnoreCase("Ro")) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false both when the file is missing and when the check throws, for example on a null
   * path.
   */
  public static boolean fileExists(String filePath) {

    boolean exists;
    try {
      exists = new File(filePath).exists();

    } catch (Exception e) {
      return false;
    }

    if (!exists) {
      return false;
    }
    return true;
  }

  /**
   * Creates rootPath/Lingdu on first use; a failed mkdirs is not reported, and the File is
   * returned anyway.
   */
  public static File getRootFolder() {
    File file = new File(rootPath, "Lingdu");
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  public static File getLocalFolder() {
    File file = new File(getRootFolder(), folderName);
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  public static File getRemoteFolder() {
    File file = new File(getRootFolder(), folderName);
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }
}
