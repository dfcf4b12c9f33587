/*
 * Robolectric tests of the Nova camera album, each opened through AlbumScreen with protocol 2,
 * which AlbumScreen writes into AppConfig.retryCount. One test picks the only photo and waits for
 * its thumbnail. It then deletes the photo, checks that the camera's card lost its Photo files and
 * kept the rest, and goes back to live view. The other test checks that a video from the card
 * arrives on the phone byte for byte.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Nova album lists the camera's card with thumbnails, deletes a picked photo, downloads a video whole
 * and goes back to live view.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPhotosActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @After
    public void closeScreens() {
        // AlbumScreen keeps every screen it opens in a static list, so this also closes screens
        // opened through AlbumScreen.open.
        AlbumScreen.closeAll();
    }

    @Test
    public void novaAlbumDeletesAPickedPhotoAndBackReturnsToLive() throws Exception {
        AlbumScreen album = new AlbumScreen(CameraPhotosActivity.class, CameraStandIn.Family.NOVA, 2);
        RecyclerView photos = album.grid(0);
        assertNotNull("no photos listed: " + album.camera.requests, photos);
        assertEquals(2, photos.getAdapter().getItemCount()); // the day header and the one photo

        album.select(photos, 1);
        ImageView thumbnail = photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_image);
        assertTrue("no thumbnail shown", AppDriver.await(() -> thumbnail.getDrawable() != null, 5));
        album.delete(photos);
        // Waits up to ten seconds until no file on the card is left in the Photo folder.
        assertTrue(AppDriver.await(() -> album.camera.files.stream().noneMatch(f -> f.folder.equals("Photo")), 10));
        // Files in the card's other folders must survive, so the delete did not empty the whole
        // card.
        assertFalse(album.camera.files.isEmpty());

        assertNotNull(album.back(LiveNovaActivity.class));
        // Leaving the album must send the camera a request containing "cmd=3001&par=1"; the
        // assertion message lists every request made.
        assertTrue(album.camera.requests.toString(), album.camera.requests.stream().anyMatch(r -> r.contains("cmd=3001&par=1")));
    }

    @Test
    public void novaAlbumDownloadsAVideoByteForByte() throws Exception {
        assertTrue(new AlbumScreen(CameraPhotosActivity.class, CameraStandIn.Family.NOVA, 2).videoDownloaded());
    }
}
