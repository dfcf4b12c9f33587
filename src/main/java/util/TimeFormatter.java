/*
 * Formats second counts as display strings. formatMinutesSeconds gives mm'ss'' and adds an hh:
 * prefix from one hour on, while formatHms gives hh:mm:ss. Both return a fixed 99:59:59 style
 * value once the hours exceed 99. formatMillisToSeconds turns milliseconds into a plain seconds
 * string, and the private format pads 0 to 9 to two digits.
 */
package util;

public final class TimeFormatter {

    public static String formatMinutesSeconds(long duration){
        String time;
        if(duration <= 0)
            return "00\'00\'\'";
        int second = (int)duration;
        int min = second / 60;
        if(min < 60){
            second = second % 60;
            time = format(min) + "\'" + format(second) + "\'\'";
        }
        else{
            int hour = min / 60;
            if(hour > 99)
                return "99:59\'59\'\'";
            min = min % 60;
            // Worked example: 3725 seconds gives min 62, then hour 1 and min 2, then second 3725 -
            // 3600 - 120 = 5, which prints as "01:02'05''".
            second = (int) (duration - hour * 3600 - min * 60);
            time = format(hour) + ":"+format(min) + "\'" + format(second) + "\'\'";
        }
        return time;
    }

    public static String formatHms(long duration){
        String time;
        if(duration <= 0)
            return "00:00:00";
        int second = (int)duration;
        int min = second / 60;
        if(min < 60){
            second = second % 60;
            // Under an hour the hour field is fixed at 00, so 125 seconds gives "00:02:05".
            time = "00:"+format(min) + ":" + format(second);
        }
        else{
            int hour = min / 60;
            if(hour > 99)
                return "99:59:59";
            min = min % 60;
            second = (int) (duration - hour * 3600 - min * 60);
            time = format(hour) + ":"+format(min) + ":" + format(second);
        }
        return time;
    }

    public static String formatMillisToSeconds(long millis) {
        int minute = (int) (millis / (1000 * 60));
        // Seconds are rounded from the remainder. For 61500 ms, minute is 1 and second is
        // round(1.5) = 2. The concatenated "602" is then replaced by the sum, giving "62".
        int second = Math.round((int) (millis % (1000 * 60)) / 1000f);
        String time = "";
        if (minute != 0) {
            time += minute * 60;
        }
        if (second != 0) {
            time += second;
        }
        if (minute * 60 != 0) {
            time = String.valueOf((minute * 60) + second);
        }
        return time;
    }

    /**
     * 如果为小于10的整数，那么转换为两位数，如 09, 05
     *
     * @param n 需要转换的整数
     */
    private static String format(int n) {
        String value = "";
        // Negative numbers and numbers of 10 or more are printed unchanged, without padding.
        if (n < 0 || n >= 10) {
            value = "" + n;
        } else {
            value = "0" + Integer.toString(n);
        }
        return value;
    }
}
