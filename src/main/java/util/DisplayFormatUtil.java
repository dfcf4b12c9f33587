/*
 * Static helpers that turn numbers and clock readings into display strings. They cover storage
 * sizes with two truncated decimals, durations as mm:ss or HH:mm:ss, the current date and time,
 * the short name of the default time zone, and a media file's length. getMediaDuration reads the
 * length from a prepared MediaPlayer and formats it with formatDuration. The size formatters both
 * scale by 100 before dividing, so integer division keeps two decimal places.
 */
package util;

import android.media.MediaPlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DisplayFormatUtil {

    /**
     * 获取当前设备默认的TimeZone名
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 将SD卡空间MB转换为GB
     */
    public static String formatGigabytes(long num) {
        String result;

        // Worked example: 1536 MB gives 153600 / 1024 = 150, which prints as "1.50G". For 1000 MB,
        // 100000 / 1024 = 97, which prints as "0.97G".
        num = (num * 100) / 1024;   //先乘100后除1024
        result = String.valueOf(num / 100) + "." + String.format(Locale.US, "%02d", num % 100) + "G";
        return result;
    }

    /**
     * 获取当前的时间
     */
    public static String currentTimestamp() {
        // Uses the default locale and time zone, and gives 14 digits down to the second.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 将文件大小byte转换为GB|MB|KB|b
     */
    public static String formatFileSize(long num) {
        // Each step divides by 1024 and truncates. The M branch always prints .00, e.g. 5300000
        // bytes gives "5.00M". The G branch keeps two digits, e.g. 2147483648 bytes gives "2.00G".
        String result;

        if (num < 1024) {
            result = String.valueOf(num) + "B";
        } else if ((num /= 1024) < 1024) {
            result = String.valueOf(num) + "KB";
        } else if ((num /= 1024) < 1024) {
            num *= 100;
            result = String.valueOf(num / 100) + "." + String.format(Locale.US, "%02d", num % 100) + "M";
        } else {
            num = (num * 100) / 1024;
            result = String.valueOf(num / 100) + "." + String.format(Locale.US, "%02d", num % 100) + "G";
        }
        return result;
    }

    /**
     * 获取当前的时间长度, 返回分钟:秒, 60分钟以下不显示小时
     */
    public static String formatDuration(long duration) {
        Calendar c = Calendar.getInstance();
        // The duration is treated as an offset from the epoch and formatted in UTC, so the result
        // reads as elapsed time. For example, 125000 ms gives "02:05". Note that HH wraps after 24
        // hours.
        c.setTimeInMillis(duration);
        SimpleDateFormat dateFormat; //时间格式化
        // Hours appear from 60 minutes on, since mm:ss wraps at the hour.
        if (60 <= (duration / (1000 * 60))) {
            dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = dateFormat.format(c.getTime());
        return time;
    }

    /*
     * 得到当前日期
     */
    public static String currentDate() {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1. No field is zero-padded, so single-digit
        // months and days print as one digit.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /*
     * 得到当前时间
     */
    public static String currentTime() {
        Calendar c = Calendar.getInstance();
        // Hours, minutes and seconds are not zero-padded either.
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
    }

    /**
     * 获取音视频的时长，返回成分钟:秒,60分钟以下不显示小时的形式
     * getDuration()必需在MediaPlayer.prepare()后调用.
     *
     * @param path 音视频的路径
     */
    public static String getMediaDuration(String path) {
        if (path == null) return null;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String time = formatDuration(mediaPlayer.getDuration());
        // The player is released only after its duration has been read.
        mediaPlayer.release();
        return time;
    }

}
