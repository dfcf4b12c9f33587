package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import camera.CameraStandIn;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.ui.activity.cam.AlbumScreen;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job A3: the MStar album lists the card's photos, deletes a picked one and goes back to live view. */
@RunWith(RobolectricTestRunner.class)
public class MstarCameraPhotosActivityTest {
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        AppDriver.grantPermissions();
    }

    @After
    public void noCrash() {
        AlbumScreen.closeAll();
        assertTrue("crashed: " + crashes, crashes.isEmpty());
    }

    @Test
    public void mstarAlbumDeletesAPickedPhotoAndBackReturnsToLive() throws Exception {
        AlbumScreen album = new AlbumScreen(MstarCameraPhotosActivity.class, CameraStandIn.Family.MSTAR, 3);
        RecyclerView photos = album.grid(0);
        assertNotNull("no photos listed: " + album.camera.requests, photos);

        album.selectAndDelete(photos, photos.getAdapter().getItemCount() - 1);
        assertTrue(album.camera.requests.toString(),
                AppDriver.await(() -> album.camera.files.stream().noneMatch(f -> f.folder.equals("Photo")), 10));
        assertFalse(album.camera.files.isEmpty());

        assertNotNull(album.back(LiveMStarActivity.class));
    }
}
