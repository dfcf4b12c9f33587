package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.tabs.CameraImageBrowseActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The photo viewer opened from an album saves the photo into the local album, or deletes it
 * and returns to the album without it; the three photo pagers (started by intent over the list their album
 * loaded) save and delete the shown photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerJobsTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();

    @After
    public void closeScreens() {
        // This runs after every test, including one whose assertion failed.
        AlbumScreen.closeAll();
    }

    private static <T extends Activity> T pager(Class<T> screen) {
        // Position 0 points the pager at the first photo, and the intent carries no list, so the
        // album must have loaded its grid before this is called.
        return AlbumScreen.open(Robolectric.buildActivity(screen, new Intent(AppDriver.app(), screen)
                .putExtra("arg_key_file_browse_file_pos", 0))).get();
    }

    private static void deleteShown(Activity pager) throws InterruptedException {
        pager.findViewById(R.id.image_del).performClick();
        // The delete press is followed by a confirmation step before the screen is expected to
        // finish.
        AlbumScreen.confirm();
        assertTrue(AppDriver.await(pager::isFinishing, 10));
        // The last test hands this same code back to the album, which must then list one photo
        // fewer.
        assertEquals(-8, shadowOf(pager).getResultCode());
    }

    @Test
    public void viewerOpenedFromTheNovaAlbumSavesThePhotoIntoTheLocalAlbum() throws Exception {
        AlbumScreen album = new AlbumScreen(CameraPhotosActivity.class, CameraStandIn.Family.NOVA, 2);
        // This taps position 1 of the first grid, so the album must list at least two items.
        album.tap(album.grid(0), 1);
        NewCameraImageActivity viewer = AppDriver.follow(album.activity, NewCameraImageActivity.class, 5);
        assertNotNull(viewer);
        viewer.findViewById(R.id.image_down).performClick();
        // The request log is the failure message, so a failed save shows what actually reached the
        // camera.
        assertTrue(album.camera.requests.toString(), album.photoDownloaded());
    }

    @Test
    public void novaPagerSavesTheShownPhotoIntoTheLocalAlbum() throws Exception {
        AlbumScreen album = new AlbumScreen(CameraPhotosActivity.class, CameraStandIn.Family.NOVA, 2);
        // grid(0) is asserted non-null so the album has loaded before the pager that reads its
        // list is started.
        assertNotNull(album.camera.requests.toString(), album.grid(0));
        pager(CameraImageBrowseActivity.class).findViewById(R.id.image_down).performClick();
        assertTrue(album.camera.requests.toString(), album.photoDownloaded());
    }

    @Test
    public void hiPagerDeletesTheShownPhotoOnTheCamera() throws Exception {
        AlbumScreen album = new AlbumScreen(HiCameraPhotosActivity.class, CameraStandIn.Family.HI, 1);
        assertNotNull(album.camera.requests.toString(), album.grid(0));
        int before = album.camera.files.size();
        deleteShown(pager(HiCameraImageBrowseActivity.class));
        assertEquals(before - 1, album.camera.files.size());
    }

    @Test
    public void mstarPagerDeletesTheShownPhotoOnTheCamera() throws Exception {
        AlbumScreen album = new AlbumScreen(MstarCameraPhotosActivity.class, CameraStandIn.Family.MSTAR, 3);
        assertNotNull(album.camera.requests.toString(), album.grid(0));
        deleteShown(pager(MstarCameraImageBrowseActivity.class));
        // This passes only when no file under the Photo folder is left on the camera.
        assertTrue(album.camera.files.stream().noneMatch(f -> f.folder.equals("Photo")));
    }

    @Test
    public void deletingTheLastMstarPhotoInTheViewerReturnsToTheAlbumWithoutIt() throws Exception {
        AlbumScreen album = new AlbumScreen(MstarCameraPhotosActivity.class, CameraStandIn.Family.MSTAR, 3);
        RecyclerView photos = album.grid(0);
        // The adapter's count picks the last listed item rather than a fixed position; for
        // example, with 4 listed the tap is at 3, and 3 must remain after the delete.
        int listed = photos.getAdapter().getItemCount();
        album.tap(photos, listed - 1);
        NewCameraImageActivity viewer = AppDriver.follow(album.activity, NewCameraImageActivity.class, 5);
        deleteShown(viewer);
        // Robolectric does not pass a finished activity's result back to the one that started it,
        // so the viewer's result code and intent are delivered to the album by hand.
        shadowOf(album.activity).receiveResult(viewer.getIntent(), -8, shadowOf(viewer).getResultIntent());
        assertEquals(listed - 1, photos.getAdapter().getItemCount());
    }
}
