/*
 * Checks how DisplayFormatUtil shows file sizes and durations, and that a duration does not depend
 * on the default time zone. The zone is saved when the test object is built and restored after
 * each test.
 */
package util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayFormatUtilTest {
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void sizesKeepTwoDecimals() {
        assertEquals("512B", DisplayFormatUtil.formatFileSize(512));
        assertEquals("2KB", DisplayFormatUtil.formatFileSize(2048));
        // 1128267776 bytes divided by 1024³ is exactly 1.05078125, shown as 1.05G. 1076 / 1024
        // gives the same 1.05078125.
        assertEquals("1.05G", DisplayFormatUtil.formatFileSize(1128267776L));
        assertEquals("1.05G", DisplayFormatUtil.formatGigabytes(1076));
    }

    @Test
    public void durationsAreClockTimeWhateverTheZone() {
        // Kolkata is UTC+5:30, so a duration turned into a time of day in the default zone would
        // be off by five and a half hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("01:30", DisplayFormatUtil.formatDuration(90_000L));
        // 47,100,000 ms is 13 h 5 min, and 3,630,000 ms is 1 h 0 min 30 s.
        assertEquals("13:05:00", DisplayFormatUtil.formatDuration(47_100_000L));
        // an hour and a half minute still shows its hour
        assertEquals("01:00:30", DisplayFormatUtil.formatDuration(3_630_000L));
    }
}
