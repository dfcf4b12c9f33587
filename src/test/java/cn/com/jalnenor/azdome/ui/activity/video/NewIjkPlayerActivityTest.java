/*
 * Tests NewIjkPlayerActivity against an MSTAR-family CameraStandIn and against a local file,
 * checking the files it writes and the requests it sends. playCameraVideo builds the player with
 * camera-album extras pointing at a card path. The local test builds it with local-album extras
 * instead. Two tests make real videos by running ffmpeg and measure the results with ffprobe
 * through run and duration, so both tools must be on the PATH of the machine running the tests.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import app.config.AppConfig;
import app.util.FileUtils;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import host.MediaStoreStandIn;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The player opened as the MStar camera album and the local album open it. */
@RunWith(RobolectricTestRunner.class)
public class NewIjkPlayerActivityTest {
    /**
     * NAME must equal the last segment of CARD_PATH: the download is expected under NAME, and the
     * delete request must carry CARD_PATH.
     */
    private static final String CARD_PATH = "/SD/Normal/F/FILE20261216-100000-000001F.MP4";
    private static final String NAME = "FILE20261216-100000-000001F.MP4";
    @Rule
    public final NoCrash noCrash = new NoCrash();
    private CameraStandIn camera;

    @Before
    public void setUp() throws Exception {
        AppDriver.joinWifi("\"CARDV_5F21\"", "192.72.1.10");
        camera = CameraStandIn.start(CameraStandIn.Family.MSTAR);
        AppConfig.retryCount = 3;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        AppDriver.forgetFileProviderRoots();
    }

    /** As MstarDashVideoFragment opens a camera video. */
    private static NewIjkPlayerActivity playCameraVideo() throws Exception {
        Intent intent = new Intent(AppDriver.app(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 0)
                .putExtra("arg_key_file_browse_url", "http://192.72.1.1" + CARD_PATH)
                .putExtra("arg_key_file_browse_name", NAME)
                .putExtra("arg_key_file_browse_name_", NAME)
                .putExtra("arg_key_file_browse_local_file", CARD_PATH)
                .putExtra("arg_key_file_browse_file", "Movie")
                .putExtra("arg_key_file_browse_file_pos", 0);
        return Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup().visible().get();
    }

    private static void confirm() throws InterruptedException {
        AppDriver.press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
    }

    @Test
    public void cameraVideoDownloadsIntoTheAlbumAndDeletesOnTheCamera() throws Exception {
        NewIjkPlayerActivity player = playCameraVideo();
        assertEquals(NAME, ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());

        player.findViewById(R.id.video_down).performClick();
        File copy = new File(FileUtils.rootPath, "Lingdu/Movie/" + NAME);
        // The download counts as done once the local copy's length equals the card file's length;
        // the bytes themselves are not compared.
        byte[] onCard = Files.readAllBytes(camera.files.get(0).data.toPath());
        assertTrue(AppDriver.await(() -> copy.length() == onCard.length, 10));

        player.findViewById(R.id.video_del).performClick();
        confirm();
        assertTrue(AppDriver.await(player::isFinishing, 10));
        // The delete request must carry the card path URL-encoded, each / as %2F, and the camera's
        // list must then lack that file.
        assertTrue(camera.requests.toString(), camera.requests.stream().anyMatch(r -> r.contains("action=del&property=" + CARD_PATH.replace("/", "%2F"))));
        assertTrue(camera.files.stream().noneMatch(f -> f.path.equals(CARD_PATH)));
        assertEquals(-8, shadowOf(player).getResultCode());
    }

    @Test
    public void clipBetweenTwoMarksIsCutIntoTheAlbum() throws Exception {
        // a three-second video on the card, larger than ffmpeg reads at once, its index (moov) at its end as cameras write it
        File card = camera.files.get(0).data;
        // -y overwrites the card file in place, so the camera serves this generated video instead
        // of its sample.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=s=640x480:d=3:r=10", "-c:v", "mpeg4", "-f", "mp4", card.getPath());
        NewIjkPlayerActivity player = playCameraVideo();
        android.view.View video = player.findViewById(R.id.video_view);
        // Waits 1200 ms before the first mark and 1000 ms more before the second, so the marks are
        // about one second apart; this is where the expected clip length of 1.0 s (within 0.35)
        // comes from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        AppDriver.press(video, "Mark");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AppDriver.press(video, "Mark");
        confirm();

        File movies = new File(FileUtils.rootPath, "Lingdu/Movie");
        File[] clip = new File[1];
        // The latest toast becomes the failure message if no clip appears; a clip is any
        // t_-prefixed file in Movie with at least one byte.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), AppDriver.await(() -> {
            File[] found = movies.listFiles((d, n) -> n.startsWith("t_"));
            clip[0] = found == null || found.length == 0 ? null : found[0];
            return clip[0] != null && clip[0].length() > 0;
        }, 20));
        // A further pause after the clip first has bytes, so ffprobe does not read a file still
        // being written.
        AppDriver.await(() -> false, 2);
        assertEquals(1.0, duration(clip[0]), 0.35);
    }

    @Test
    public void longLocalVideoSharesAFifteenSecondCompressedPart() throws Exception {
        File movie = new File(FileUtils.rootPath, "Lingdu/Movie/MOV_20260101_100000.MP4");
        movie.getParentFile().mkdirs();
        // A 20-second video, agreeing with the 20000 ms duration registered next and the videotime
        // extra of 20.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=blue:s=64x48:d=20:r=5", "-c:v", "mpeg4", "-f", "mp4", movie.getPath());
        ShadowMediaMetadataRetriever.addMetadata(movie.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        // as the local album opens a 20-second video
        Intent intent = new Intent(AppDriver.app(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 1)
                .putExtra("arg_key_file_browse_local", movie.getPath())
                .putExtra("arg_key_file_browse_videotime", 20)
                .putExtra("arg_key_file_browse_file", "Movie");
        Activity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup().visible().get();
        AppDriver.press(player.getWindow().getDecorView(), "Share");
        Activity share = AppDriver.follow(player, VideoShareActivity.class, 5);
        assertNotNull(share);
        // The share screen's tip must mention 00:15, the length of the part that will be shared.
        assertTrue(((TextView) share.findViewById(R.id.video_shoot_tip)).getText().toString().contains("00:15"));

        AppDriver.press(share.getWindow().getDecorView(), "Done");
        // A limit of 60, longer than elsewhere, because the part is cut and compressed before the
        // chooser starts.
        Intent chooser = AppDriver.started(share, Intent.ACTION_CHOOSER, 60);
        assertNotNull(chooser);
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM).toString();
        // Exactly one c_-prefixed file must appear in VideoShare, be the shared stream, and last
        // 15 s within 0.5 s, cut from the 20-second source under a new name.
        File[] parts = new File(FileUtils.rootPath, "Lingdu/VideoShare").listFiles((d, n) -> n.startsWith("c_"));
        assertEquals(Arrays.toString(parts), 1, parts.length);
        assertTrue(shared, shared.endsWith(parts[0].getName()));
        assertEquals(15.0, duration(parts[0]), 0.5);
        assertFalse(movie.getName().equals(parts[0].getName()));
    }

    /**
     * ffprobe prints only the container duration on one line, e.g. 1.000000, which is trimmed and
     * parsed; any error text merged into the output makes parseDouble throw.
     */
    private static double duration(File video) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", video.getPath()).trim());
    }

    /**
     * Merges stderr into stdout and reads everything before waitFor, so the process cannot stall
     * on a full pipe. The exit status is not checked, so a failure shows only in the returned
     * text.
     */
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
