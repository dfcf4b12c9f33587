/*
 * Checks the MStar album screen with a CameraStandIn camera of the MSTAR family and the number 3.
 * The delete test waits until the camera's Photo folder is empty while other files stay. The
 * multi-download test compares each downloaded file's length with the camera's data. Because the
 * camera works alongside the test, AppDriver.await polls each condition instead of checking it
 * once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import app.util.FileUtils;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.ui.activity.cam.AlbumScreen;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import java.io.File;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The MStar album lists the card's photos, deletes a picked one, downloads picked photos and a
 * video whole and goes back to live view.
 */
@RunWith(RobolectricTestRunner.class)
public class MstarCameraPhotosActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @After
    public void closeScreens() {
        AlbumScreen.closeAll();
    }

    @Test
    public void mstarAlbumDeletesAPickedPhotoAndBackReturnsToLive() throws Exception {
        AlbumScreen album = new AlbumScreen(MstarCameraPhotosActivity.class, CameraStandIn.Family.MSTAR, 3);
        RecyclerView photos = album.grid(0);
        assertNotNull("no photos listed: " + album.camera.requests, photos);

        // selectAndDelete both picks and deletes, here at the last adapter position.
        album.selectAndDelete(photos, photos.getAdapter().getItemCount() - 1);
        // Passes only once no camera file at all is left in the Photo folder.
        assertTrue(album.camera.requests.toString(),
                AppDriver.await(() -> album.camera.files.stream().noneMatch(f -> f.folder.equals("Photo")), 10));
        // Files in other folders must survive, so the delete cannot have emptied the card.
        assertFalse(album.camera.files.isEmpty());

        assertNotNull(album.back(LiveMStarActivity.class));
    }

    @Test
    public void mstarAlbumDownloadsTwoPickedPhotosWhole() throws Exception {
        // The extra path argument names one more Photo-folder file; the final check expects it to
        // arrive too.
        AlbumScreen album = new AlbumScreen(MstarCameraPhotosActivity.class, CameraStandIn.Family.MSTAR, 3,
                "/SD/Photo/F/IMG20261216-101500-000004F.JPG");
        RecyclerView photos = album.grid(0);
        assertNotNull("no photos listed: " + album.camera.requests, photos);

        // select picks position 1 and tap adds position 2; position 0 is never picked.
        album.select(photos, 1);
        album.tap(photos, 2);
        album.page(photos).findViewById(R.id.lien_down).performClick();
        File folder = new File(FileUtils.rootPath, "Lingdu/photo"); // the folder MStar photos are saved in
        // A missing local file has length 0, so the wait goes on until each Photo file's local
        // length equals its data length.
        assertTrue("not downloaded: " + album.camera.requests, AppDriver.await(() -> album.camera.files.stream()
                .filter(f -> f.folder.equals("Photo")).allMatch(f -> new File(folder, f.name()).length() == f.data.length()), 10));
    }

    @Test
    public void mstarAlbumDownloadsAVideoByteForByte() throws Exception {
        assertTrue(new AlbumScreen(MstarCameraPhotosActivity.class, CameraStandIn.Family.MSTAR, 3).videoDownloaded());
    }
}
