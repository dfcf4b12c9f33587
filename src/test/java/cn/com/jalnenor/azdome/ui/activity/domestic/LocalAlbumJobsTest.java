/*
 * Drives the local album end to end under Robolectric, as a user would. Each test seeds media
 * files into the album's download folders, opens the album from the home screen's card, and taps
 * through the grids, the photo viewers, the photo editor or the video player. The helpers build on
 * each other. openAlbum follows the card tap to the album screen. grid switches the ViewPager page
 * and polls until the adapter shows the expected row count. openPhoto and playMovie tap row 1, the
 * first file after the date header, of the photo or video grid. Assertions check files on disk,
 * the share intents started, and a private map field read by reflection.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.os.Looper;
import cn.com.jalnenor.azdome.NoCrash;
import java.time.Duration;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.util.FileUtils;
import camera.SampleMedia;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import host.MediaStoreStandIn;
import host.ShadowGPUImage;
import cn.com.jalnenor.azdome.ui.activity.album.EditImageActivity;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.activity.album.NewLocalImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.activity.video.VideoShareActivity;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalParkingFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The local album, its viewer, player and map, from the home screen's local-album card, on files in the download folders. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumJobsTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();
    /**
     * Kept so tests can check whether these files still exist after a delete; the Ro and Parking
     * files are written but never referenced again.
     */
    private File photoA;
    private File photoB;
    private File movie;

    @Before
    public void setUp() throws Exception {
        // The network name is wrapped in quotes, the form Android uses for SSIDs.
        AppDriver.joinWifi("\"HomeNet\"", "10.0.0.7");
        // Registers MediaStoreStandIn for the MediaStore authority, so the app's media queries
        // resolve inside the test process.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        AppDriver.forgetFileProviderRoots();
        // Both photos hold the same SampleMedia.jpeg() bytes and differ only in name, so tests
        // tell them apart by file name or by existence.
        photoA = put("Photo", "IMG_20260101_100000.JPG", SampleMedia.jpeg());
        photoB = put("Photo", "IMG_20260101_100100.JPG", SampleMedia.jpeg());
        movie = put("Movie", "MOV_20260101_100000.MP4", SampleMedia.mp4());
        // Each of the three video folders gets one file, matching the two rows (one header, one
        // file) that the first test expects on each video tab.
        put("Ro", "RO_20260101_100000.MP4", SampleMedia.mp4());
        put("Parking", "PARK_20260101_100000.MP4", SampleMedia.mp4());
    }

    /**
     * Creates FileUtils.rootPath/Lingdu/<folder> if needed and writes the file there; Files.write
     * with no options truncates an existing file of that name, so reruns start from the same
     * bytes.
     */
    private static File put(String folder, String name, byte[] data) throws Exception {
        File dir = new File(FileUtils.rootPath, "Lingdu/" + folder);
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), data).toFile();
    }

    /**
     * Sets up the home screen fully, taps its local-album card and follows the launch to
     * LocalVideoActivity within a follow limit of 5; the test fails here if no album screen
     * opened.
     */
    private static FragmentActivity openAlbum() throws Exception {
        Activity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        home.findViewById(R.id.cv_domestic_local_album).performClick();
        FragmentActivity album = AppDriver.follow(home, LocalVideoActivity.class, 5);
        assertNotNull(album);
        return album;
    }

    /** The grid of the album's tab (picked as a person picks it), once it shows rows rows (a date header and the files). */
    private static RecyclerView grid(FragmentActivity album, Class<? extends Fragment> tab, int rows) throws Exception {
        // This list order must match the ViewPager's page order, because indexOf turns the
        // fragment class into the page index; for example, LocalEmerFragment gives 2.
        List<Class<?>> tabs = Arrays.asList(LocalCameraFragment.class, LocalVideoFragment.class, LocalEmerFragment.class, LocalParkingFragment.class);
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(tabs.indexOf(tab));
        // A one-element array lets the lambda below store the found view, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] grid = new RecyclerView[1];
        assertTrue(tab.getSimpleName() + " rows", AppDriver.await(() -> {
            for (Fragment f : album.getSupportFragmentManager().getFragments()) {
                // The last matching fragment with a view wins if the manager holds more than one.
                if (tab.isInstance(f) && f.getView() != null) {
                    grid[0] = f.getView().findViewById(R.id.rv_local);
                }
            }
            // Ready only when the adapter holds exactly rows items and the last one is bound to a
            // view holder, so callers can click any position up to rows - 1 without getting null.
            // With rows = 3 that is a header at 0 and photos at 1 and 2.
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() == rows
                    && grid[0].findViewHolderForAdapterPosition(rows - 1) != null;
        }, 10));
        return grid[0];
    }

    /**
     * Presses OK on the most recently shown dialog, so it must follow right after the step that
     * opens the confirmation.
     */
    private static void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.press(dialog.getWindow().getDecorView(), "OK");
    }

    /**
     * Position 1 in the three-row photo grid is the first photo after the header; which photo that
     * is depends on the grid's order, so callers must not assume photoA or photoB.
     */
    private static <T extends Activity> T openPhoto(Class<T> screen) throws Exception {
        FragmentActivity album = openAlbum();
        grid(album, LocalCameraFragment.class, 3).findViewHolderForAdapterPosition(1).itemView.performClick();
        return AppDriver.follow(album, screen, 5);
    }

    @Test
    public void albumListsEachFolderAndDeletesTheSelectedPhoto() throws Exception {
        FragmentActivity album = openAlbum();
        // Checks each video tab's row count before returning to the photo tab, where selection and
        // delete happen.
        grid(album, LocalVideoFragment.class, 2);
        grid(album, LocalEmerFragment.class, 2);
        grid(album, LocalParkingFragment.class, 2);
        RecyclerView photos = grid(album, LocalCameraFragment.class, 3);

        // Enters selection mode; a fixed pause follows before the row is tapped.
        album.findViewById(R.id.re_select).performClick();
        AppDriver.await(() -> false, 1);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The counter reading 1 confirms exactly one photo is selected before delete is pressed.
        assertTrue(AppDriver.await(() -> "1".contentEquals(((TextView) album.findViewById(R.id.text_digital)).getText()), 3));
        // The delete control belongs to the photo fragment's own view, so it is found through the
        // fragment rather than the activity.
        for (Fragment f : album.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalCameraFragment) {
                f.getView().findViewById(R.id.lien_del).performClick();
            }
        }
        confirm();

        // Exactly one photo must be gone: != on the two exists() results holds only when they
        // differ, whichever photo sat at position 1.
        assertTrue("one photo left", photoA.exists() != photoB.exists());
        // The grid must then shrink to a header plus the remaining photo.
        grid(album, LocalCameraFragment.class, 2);
    }

    @Test
    public void photoViewerSwipesAndDeletesTheShownPhoto() throws Exception {
        Activity viewer = openPhoto(LocalImageBrowseActivity.class);
        assertNotNull(viewer);
        TextView title = viewer.findViewById(R.id.local_file_name);
        String first = title.getText().toString();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // 1 - current toggles between the two pages (0 becomes 1, 1 becomes 0), so the pager moves
        // to the other photo whichever one opened first.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        String shown = title.getText().toString();
        assertFalse(first.equals(shown));

        AppDriver.press(viewer.getWindow().getDecorView(), "Delete");
        confirm();
        // Delete acts on the page now shown, so the second title's file must be gone while the
        // first one's remains, and the viewer closes.
        assertFalse(new File(photoA.getParent(), shown).exists());
        assertTrue(new File(photoA.getParent(), first).exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void newPhotoViewerByIntentDeletesItsPhoto() throws Exception {
        // Opens the newer viewer directly with a path extra, skipping the album; only photoA may
        // be deleted.
        Intent intent = new Intent(AppDriver.app(), NewLocalImageBrowseActivity.class)
                .putExtra("arg_key_file_browse_local", photoA.getPath());
        Activity viewer = Robolectric.buildActivity(NewLocalImageBrowseActivity.class, intent).setup().visible().get();
        viewer.findViewById(R.id.lien_del).performClick();
        confirm();
        assertFalse(photoA.exists());
        assertTrue(photoB.exists());
    }

    @Test
    @Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
    public void editorSavesTheFilteredPhotoAndSharesIt() throws Exception {
        Activity viewer = openPhoto(LocalImageBrowseActivity.class);
        AppDriver.press(viewer.getWindow().getDecorView(), "Share");
        Activity editor = AppDriver.follow(viewer, EditImageActivity.class, 5);
        assertNotNull(editor);
        editor.findViewById(R.id.edit_filter).performClick();
        RecyclerView filters = editor.findViewById(R.id.filter_listView);
        // Waits until the filter list holds 10 entries and entry 3 is bound, so the tap below has
        // a view holder to click.
        assertTrue(AppDriver.await(() -> filters.getAdapter().getItemCount() == 10 && filters.findViewHolderForAdapterPosition(3) != null, 5));
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        editor.findViewById(R.id.edit_complete).performClick();
        // Runs the main-looper tasks posted by the complete step before save is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.edit_save).performClick();

        // Saving writes a new file beside the two photos, so the Photo folder reaches three files.
        assertTrue(AppDriver.await(() -> photoA.getParentFile().listFiles().length == 3, 10));
        // Advances the main-looper clock by 600 ms so delayed tasks after saving run before the
        // chooser is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent chooser = AppDriver.started(editor, Intent.ACTION_CHOOSER, 2);
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        // The shared stream must be the newly saved file, not either original, yet it must still
        // end in .JPG.
        assertFalse(shared, shared.endsWith(photoA.getName()) || shared.endsWith(photoB.getName()));
        assertTrue(shared, shared.endsWith(".JPG"));
    }

    private static NewIjkPlayerActivity playMovie() throws Exception {
        FragmentActivity album = openAlbum();
        // The video grid is a header plus the single Movie file, so position 1 is that file.
        grid(album, LocalVideoFragment.class, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        NewIjkPlayerActivity player = AppDriver.follow(album, NewIjkPlayerActivity.class, 5);
        assertNotNull(player);
        return player;
    }

    @Test
    public void localVideoPlaysSharesAndDeletes() throws Exception {
        NewIjkPlayerActivity player = playMovie();
        assertEquals(movie.getName(), ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());
        // The title shows the movie's file name, and the video_down control is hidden when playing
        // from the local album.
        assertEquals(View.GONE, player.findViewById(R.id.video_down).getVisibility());

        AppDriver.press(player.getWindow().getDecorView(), "Share");
        Intent chooser = AppDriver.started(player, Intent.ACTION_CHOOSER, 5);
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(movie.getName()));

        player.findViewById(R.id.video_del).performClick();
        confirm();
        assertFalse(movie.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareOnALongLocalVideoOpensTheTrimScreen() throws Exception {
        // Registering a duration of 20000 ms makes the player see a 20-second video, and Share
        // then opens VideoShareActivity. In the previous test no duration is registered, and Share
        // starts a chooser instead.
        ShadowMediaMetadataRetriever.addMetadata(movie.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        NewIjkPlayerActivity player = playMovie();
        AppDriver.press(player.getWindow().getDecorView(), "Share");
        assertNotNull(AppDriver.follow(player, VideoShareActivity.class, 5));
    }

    @Test
    public void localVideoFollowsItsGpsTrackOnTheMap() throws Exception {
        NewIjkPlayerActivity player = playMovie();
        assertEquals(View.VISIBLE, player.findViewById(R.id.mapbox_view).getVisibility());
        // mapHelper is private, so reflection reads it; renaming that field, or marker in the
        // helper, breaks this test.
        Field helperField = NewIjkPlayerActivity.class.getDeclaredField("mapHelper");
        helperField.setAccessible(true);
        Object helper = helperField.get(player);
        assertNotNull("no map on play", helper);
        Field markerField = helper.getClass().getDeclaredField("marker");
        markerField.setAccessible(true);
        // Polls because the marker may not be set when playback starts; an IllegalAccessException
        // just counts as not ready.
        assertTrue(AppDriver.await(() -> {
            try {
                return markerField.get(helper) != null;
            } catch (IllegalAccessException e) {
                return false;
            }
        }, 3));
        double[] marker = (double[]) markerField.get(helper);
        // the sample's first fix: 2232.1000,N,11356.2000,E
        assertEquals(22 + 32.10 / 60, marker[0], 1e-9);
        assertEquals(113 + 56.20 / 60, marker[1], 1e-9);
    }
}
