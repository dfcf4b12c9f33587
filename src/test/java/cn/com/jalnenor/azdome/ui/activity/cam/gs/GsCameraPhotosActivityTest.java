/*
 * Checks the GS album screen against a CameraStandIn camera of the GS family. Each test builds an
 * AlbumScreen for GsCameraPhotosActivity with the number 5, reads a grid, acts on it and then
 * checks the camera's recorded requests or the album's download result. Failure messages include
 * album.camera.requests, so a failed check shows what the app asked the camera. Every test ends
 * with AlbumScreen.closeAll.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import app.settings.ui.CameraPhotoAdapter;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.ui.activity.cam.AlbumScreen;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The GS album lists the card's photos, downloads a picked one (and a video, whole) into the
 * local album and goes back to live view.
 */
@RunWith(RobolectricTestRunner.class)
public class GsCameraPhotosActivityTest {
    /**
     * NoCrash is applied as a JUnit rule around each test in this class.
     */
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @After
    public void closeScreens() {
        AlbumScreen.closeAll();
    }

    @Test
    public void gsAlbumDownloadsAPickedPhotoIntoTheLocalAlbumAndBackReturnsToLive() throws Exception {
        AlbumScreen album = new AlbumScreen(GsCameraPhotosActivity.class, CameraStandIn.Family.GS, 5);
        RecyclerView photos = album.grid(0);
        assertNotNull("no photos listed: " + album.camera.requests, photos);

        // Picks the last adapter position, so the test does not depend on how many photos the
        // camera lists.
        album.select(photos, photos.getAdapter().getItemCount() - 1);
        // The download control is looked up on the page AlbumScreen gives for this grid, not on
        // the grid itself.
        album.page(photos).findViewById(R.id.lien_down).performClick();
        assertTrue("not downloaded: " + album.camera.requests, album.photoDownloaded());

        // Only a non-null result is checked; the expected target is LiveGSActivity.
        assertNotNull(album.back(LiveGSActivity.class));
    }

    @Test
    public void gsEventTabListsRearParkingWhenTheRearEventFolderIsShort() throws Exception {
        AlbumScreen album = new AlbumScreen(GsCameraPhotosActivity.class, CameraStandIn.Family.GS, 5);
        // Adds one Parking file under the rear folder before any grid is read, so the listing
        // request can include it.
        album.camera.addFile("Parking", "/SD/Parking/R/PARK20261216-101500-000004R.MP4", false);
        // Reads grid index 2, unlike the photo test's 0.
        RecyclerView events = album.grid(2);
        assertNotNull("no events listed: " + album.camera.requests, events);
        // String.valueOf turns a null file name into the text "null", so a null name fails
        // startsWith instead of throwing.
        assertTrue(album.camera.requests.toString(), ((CameraPhotoAdapter) events.getAdapter()).getDevices().stream()
                .anyMatch(event -> String.valueOf(event.getStrFileName()).startsWith("PARK")));
    }

    @Test
    public void gsAlbumDownloadsAVideoByteForByte() throws Exception {
        // A fresh AlbumScreen is built here, and only its videoDownloaded result decides the test.
        assertTrue(new AlbumScreen(GsCameraPhotosActivity.class, CameraStandIn.Family.GS, 5).videoDownloaded());
    }
}
