package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import camera.SampleMedia;

/**
 * Cutting a clip from the player: the marks "start" and "end" become ffmpeg's -ss and a -t of
 * end minus start, so a real ffmpeg cut of 00:00:01..00:00:02 is one second long.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoProcessorTest {

    @Test
    public void clipLastsFromStartMarkToEndMark() throws Exception {
        File dir = Files.createTempDirectory("clip").toFile();
        File sample = new File(dir, "sample.MP4");
        Files.write(sample.toPath(), SampleMedia.mp4());
        // the stand-in's one-second sample, played three times over
        File source = new File(dir, "source.MP4");
        run("ffmpeg", "-y", "-loglevel", "error", "-stream_loop", "2", "-i", sample.getPath(), "-c", "copy", source.getPath());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoProcessor processor = new VideoProcessor.VideoProcessorBuilder(activity).setPath(source.getPath()).build();
        String[] result = new String[1];
        processor.setCallback(new VideoProcessor.ProcessCallback() {
            @Override
            public void onSuccess(String path) {
                result[0] = path;
            }

            @Override
            public void onCancel() {
                result[0] = "cancel";
            }

            @Override
            public void onError(String message) {
                result[0] = "error " + message;
            }
        });
        processor.trimToPath(dir.getPath() + "/", "00:00:01", "00:00:02");
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result[0]);
        File clip = new File(result[0]);
        assertEquals(dir, clip.getParentFile());
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", clip.getPath()).trim());
        assertEquals(1.0, seconds, 0.35);
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        process.waitFor();
        return out.toString();
    }
}
