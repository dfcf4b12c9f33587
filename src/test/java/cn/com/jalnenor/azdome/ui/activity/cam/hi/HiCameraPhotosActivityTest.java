/*
 * Checks the Hi album screen against a CameraStandIn camera of the HI family, built through
 * AlbumScreen with the number 1. The photo test lists, picks, downloads and goes back, and then
 * reads a setting the camera stored. The video test relies only on AlbumScreen.videoDownloaded.
 * Every test ends with AlbumScreen.closeAll.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.ui.activity.cam.AlbumScreen;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Hi album lists the card's photos, downloads a picked one (and a video, whole) into the
 * local album and goes back to live view.
 */
@RunWith(RobolectricTestRunner.class)
public class HiCameraPhotosActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @After
    public void closeScreens() {
        AlbumScreen.closeAll();
    }

    @Test
    public void hiAlbumDownloadsAPickedPhotoIntoTheLocalAlbumAndBackReturnsToLive() throws Exception {
        // Same flow as the GS album test, but with the HI family and 1 in place of 5.
        AlbumScreen album = new AlbumScreen(HiCameraPhotosActivity.class, CameraStandIn.Family.HI, 1);
        RecyclerView photos = album.grid(0);
        assertNotNull("no photos listed: " + album.camera.requests, photos);

        // Uses fixed position 1, so the grid must list at least two items.
        album.select(photos, 1);
        album.page(photos).findViewById(R.id.lien_down).performClick();
        assertTrue("not downloaded: " + album.camera.requests, album.photoDownloaded());

        // Going back must give a non-null LiveHiActivity.
        assertNotNull(album.back(LiveHiActivity.class));
        // settings maps names to strings, so the stored APP_SET_PAGE must be exactly the text "0"
        // after returning to live view.
        assertEquals("0", album.camera.settings.get("APP_SET_PAGE"));
    }

    @Test
    public void hiAlbumDownloadsAVideoByteForByte() throws Exception {
        // Builds its own AlbumScreen; no grid is read first.
        assertTrue(new AlbumScreen(HiCameraPhotosActivity.class, CameraStandIn.Family.HI, 1).videoDownloaded());
    }
}
