package cn.com.privemex.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import camera.SampleMedia;

/**
 * The GPS track of the camera stand-in's sample video ($GPRMC sentences in an MP4 "free" box) is
 * read second by second; a file without one reports no track.
 */
@RunWith(RobolectricTestRunner.class)
public class LDGPSInvokeTest {

    @Test
    public void readsTheSampleVideosTrack() throws Exception {
        File video = File.createTempFile("sample", ".MP4");
        Files.write(video.toPath(), SampleMedia.mp4());
        LDGPSInvoke invoke = LDGPSInvoke.getInstance();

        assertEquals(2, invoke.videoInfo(video.getPath()));
        GPSInfo[] fix = new GPSInfo[1];
        invoke.GpsInfoinvoke(1, info -> fix[0] = info);
        assertNotNull(fix[0]);
        // 2232.1100,N,11356.2100,E course 91.0
        assertEquals(22 + 32.11 / 60, fix[0].getLatitude(), 1e-9);
        assertEquals("N", fix[0].getLatitudedirection());
        assertEquals(113 + 56.21 / 60, fix[0].getLongitude(), 1e-9);
        assertEquals("E", fix[0].getLongitudedirection());
        assertEquals(91.0, fix[0].getAngle(), 1e-9);

        File plain = File.createTempFile("plain", ".MP4");
        Files.write(plain.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        assertEquals(0, invoke.videoInfo(plain.getPath()));
        video.delete();
        plain.delete();
    }
}
