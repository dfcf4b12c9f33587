/*
 * Robolectric tests that drive the main screen's tab bar, its back-to-exit toast, the album tab's
 * select, share and delete flow, and the guide screen's start button. Before each test the Wi-Fi
 * is joined with no name or address, and MediaStoreStandIn is registered under the media store
 * authority so the album's media queries reach it. openMain builds and shows MainActivity and
 * keeps its controller, and closeScreens takes that controller through pause, stop and destroy
 * after the test. The album tests first write two photos with modification times a day apart into
 * the album folder, then open the main screen, so the grid is filled from disk.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.util.FileUtils;
import app.util.PrefsHelper;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import cn.com.jalnenor.azdome.NoCrash;
import host.MediaStoreStandIn;
import cn.com.jalnenor.azdome.ui.fragment.album.child.AlbumFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import personalpage.PersonalFragment;

/** The tabbed main screen, guide and select-camera screen, and the main screen's album tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final NoCrash noCrash = new NoCrash();
    /**
     * Set only by openMain, so it stays null in the guide test and teardown then skips it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Written by albumOfTwo; the delete tests check which of the two files still exists.
     */
    private File older;
    private File newer;

    @Before
    public void setUp() throws Exception {
        AppDriver.joinWifi(null, null);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeScreens() {
        if (controller != null) {
            // the bus outlives a test: the screen leaves it as it does when closed
            controller.pause().stop().destroy();
        }
    }

    private void openMain() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        // The condition never holds, so this only pauses for the full second and lets posted work
        // run.
        AppDriver.await(() -> false, 1);
    }

    private boolean shown(Class<? extends Fragment> page) {
        // Pages are found by a tag equal to the fragment class's full name; a hidden page is found
        // but reports not visible.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(page.getName());
        return f != null && f.isVisible();
    }

    private void press(String text) throws Exception {
        AppDriver.press(main.getWindow().getDecorView(), text);
        AppDriver.await(() -> false, 1);
    }

    @Test
    public void tabsShowTheirPageAndBackTwiceExits() throws Exception {
        openMain();
        assertTrue(shown(CamFragment.class));
        press("Album");
        assertTrue(shown(AlbumFragment.class));
        assertFalse(shown(CamFragment.class));
        press("Me");
        assertTrue(shown(PersonalFragment.class));
        assertFalse(shown(AlbumFragment.class));

        // The first back only shows the press-again toast and keeps the screen; the second back
        // finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void albumTabDeletesTheSelectedPhotoFromTheBottomBar() throws Exception {
        RecyclerView grid = selectInAlbumOfTwo();
        assertEquals(View.GONE, main.findViewById(R.id.bottomBar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_heading).getVisibility());
        // newest first under its date header: position 1 is the newer photo
        tap(grid, 1);
        // text_digital shows how many items are picked; tapping one item should make it "1" within
        // two seconds.
        assertTrue(AppDriver.await(() -> "1".equals(((TextView) main.findViewById(R.id.text_digital)).getText().toString()), 2));

        press("Share");
        Intent share = AppDriver.started(main, Intent.ACTION_CHOOSER, 2);
        assertNotNull(share);
        // The chooser wraps the real share intent in EXTRA_INTENT, and that inner intent must
        // carry the photo as EXTRA_STREAM.
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        press("Delete");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // button1 is the dialog's positive button, so this confirms the delete.
        confirm.findViewById(android.R.id.button1).performClick();
        // The bottom bar reappears once select mode ends after the delete, so its return marks the
        // end of the delete.
        assertTrue(AppDriver.await(() -> main.findViewById(R.id.bottomBar).getVisibility() == View.VISIBLE, 5));
        assertFalse(newer.exists());
        assertTrue(older.exists());
    }

    @Test
    public void barButtonClearsTheSelectionAndDeleteRemovesOnlyWhatWasChosen() throws Exception {
        RecyclerView grid = selectInAlbumOfTwo();
        tap(grid, 1);
        press("Clear selection");
        assertEquals("0", ((TextView) main.findViewById(R.id.text_digital)).getText().toString());

        // the older photo, under its own date header
        tap(grid, 3);
        press("Delete");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(AppDriver.await(() -> !older.exists(), 5));
        assertTrue(newer.exists());
    }

    @Test
    public void tappingADateHeaderInTheAlbumOpensNothing() throws Exception {
        RecyclerView grid = albumOfTwo();
        tap(grid, 0);
        // A null next started activity means the header tap launched nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Two photos a day apart in the local album, its tab opened and Select pressed: the grid (header, newer, header, older). */
    private RecyclerView selectInAlbumOfTwo() throws Exception {
        RecyclerView grid = albumOfTwo();
        press("Select");
        return grid;
    }

    private RecyclerView albumOfTwo() throws Exception {
        File photos = new File(FileUtils.rootPath, "Lingdu/Photo");
        photos.mkdirs();
        // The two times are 86,400,000 ms apart, so each photo gets its own date header: header,
        // newer, header, older at positions 0 to 3.
        older = photo(new File(photos, "20240101_100000.JPG"), 1704103200000L);
        newer = photo(new File(photos, "20240102_100000.JPG"), 1704189600000L);
        openMain();
        press("Album");
        RecyclerView grid = main.findViewById(R.id.rv_local);
        // Waits up to five seconds for the grid to list anything before any test taps it.
        assertTrue(AppDriver.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 5));
        return grid;
    }

    private static void tap(RecyclerView grid, int position) {
        // A far position may have no view, so the grid is scrolled to it and then measured and
        // laid out at 1080 by 1920; otherwise findViewHolderForAdapterPosition can return null and
        // the click fails.
        grid.scrollToPosition(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void guideStartButtonOpensMainAndIsRemembered() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().visible().get();
        // Opening the guide alone already stores 1 under "Guide" in the preferences.
        assertEquals(1, new PrefsHelper(guide, true).getInt("Guide", 0));
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.splase_viewpager)).setCurrentItem(2);
        AppDriver.await(() -> false, 1);
        guide.findViewById(R.id.splase_start_btn).performClick();
        assertNotNull(AppDriver.follow(guide, MainActivity.class, 2));
        assertTrue(guide.isFinishing());
        // Once the guide is marked seen, the select-camera screen opens and stays open rather than
        // finishing.
        assertFalse(Robolectric.buildActivity(SelectCamActivity.class).setup().get().isFinishing());
    }

    private static File photo(File f, long time) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // Sets this file's modification time, which keeps the two photos a day apart.
        f.setLastModified(time);
        return f;
    }
}
