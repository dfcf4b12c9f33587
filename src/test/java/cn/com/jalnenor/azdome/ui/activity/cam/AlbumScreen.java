package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.config.AppConfig;
import app.util.FileUtils;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.AppDriver;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A camera album screen driven as a person does: its tabs, the select button, a file tapped, delete confirmed. */
public final class AlbumScreen {
    public final CameraStandIn camera;
    public final FragmentActivity activity;
    /** Every screen a test opened: closed after it, as leaving them would, so none stays on the event bus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the album of the family's camera (with more photos on its card), as its live screen does once the camera answers. */
    public AlbumScreen(Class<? extends FragmentActivity> screen, CameraStandIn.Family family, int protocol, String... photos) throws Exception {
        camera = CameraStandIn.start(family);
        for (String photo : photos) {
            camera.addFile("Photo", photo, true);
        }
        AppConfig.retryCount = protocol;
        AppConfig.deviceAddress = "GS63"; // as the home screen reads it from the Wi-Fi name GS63_5F21
        AppConfig.deviceName = "GS63S-V380"; // as the live screen reads it from the camera
        activity = open(Robolectric.buildActivity(screen)).get();
    }

    /** Starts a screen and keeps it to close after the test. */
    public static <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup().visible();
    }

    /** Closes every screen the test opened. */
    public static void closeAll() {
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and torn down by the app itself
            }
        }
        opened.clear();
    }

    /** The file grid of tab i, once the camera's listing has reached it (null if it never does). */
    public RecyclerView grid(int tab) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        AppDriver.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > tab, 10);
        pager.setCurrentItem(tab);
        RecyclerView[] grid = new RecyclerView[1];
        boolean listed = AppDriver.await(() -> {
            View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            grid[0] = page == null ? null : page.findViewById(R.id.rv_ijk_camera);
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > 0;
        }, 15);
        return listed ? grid[0] : null;
    }

    /** Taps the item at position of the grid (laid out first so its view exists). */
    public void tap(RecyclerView grid, int position) throws InterruptedException {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.await(() -> false, 1);
    }

    /** Enters select mode and picks the file at position. */
    public void select(RecyclerView grid, int position) throws InterruptedException {
        activity.findViewById(R.id.re_select).performClick();
        AppDriver.await(() -> false, 1);
        tap(grid, position);
        assertEquals("selected count shown", "1", ((TextView) activity.findViewById(R.id.text_digital)).getText().toString());
    }

    /** Waits for the local album's photo folder to hold a photo of the card, byte for byte. */
    public boolean photoDownloaded() throws InterruptedException {
        File[] local = new File[1];
        return AppDriver.await(() -> {
            local[0] = new File(FileUtils.rootPath, "Lingdu/Photo");
            return local[0].list() != null && camera.files.stream().anyMatch(
                    f -> new File(local[0], f.name()).length() == f.data.length() && f.data.length() > 0);
        }, 10);
    }

    /**
     * Downloads the last video of the video tab on a phone slow to draw the download dialog (its download runs
     * ahead of the dialog's view), and tells whether the phone's Movie folder then holds it byte for byte.
     */
    public boolean videoDownloaded() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the one-second clip
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment dialog, Bundle state) {
                long end = System.currentTimeMillis() + 5000;
                while (dialog instanceof DialogFragment && !movieSaved() && System.currentTimeMillis() < end) {
                    LockSupport.parkNanos(50_000_000);
                }
            }
        }, true);
        RecyclerView videos = grid(1);
        select(videos, videos.getAdapter().getItemCount() - 1);
        page(videos).findViewById(R.id.lien_down).performClick();
        AppDriver.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 20); // the download dialog closes when done
        return movieSaved();
    }

    /** Whether the phone's Movie folder holds a video of the card (over 1 MB) byte for byte. */
    private boolean movieSaved() {
        try {
            for (CameraStandIn.CamFile video : camera.files) {
                File copy = new File(FileUtils.rootPath, "Lingdu/Movie/" + video.name());
                if (video.data.length() > 1_000_000 && copy.length() == video.data.length()
                        && Arrays.equals(Files.readAllBytes(video.data.toPath()), Files.readAllBytes(copy.toPath()))) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The tab page holding the grid (with its download and delete bar). */
    public View page(RecyclerView grid) {
        View page = (View) grid.getParent();
        while (page.findViewById(R.id.lien_del) == null) {
            page = (View) page.getParent();
        }
        return page;
    }

    /** Enters select mode, picks the file at position, deletes it and confirms. */
    public void selectAndDelete(RecyclerView grid, int position) throws InterruptedException {
        select(grid, position);
        delete(grid);
    }

    /** Deletes the picked files and confirms. */
    public void delete(RecyclerView grid) {
        page(grid).findViewById(R.id.lien_del).performClick();
        confirm();
    }

    /** Presses OK on the confirmation the screen shows. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no delete confirmation", dialog != null && dialog.isShowing());
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            assertTrue(press(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.cam_album_confirm)));
        }
    }

    private static boolean press(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (press(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Presses the screen's back button and waits for it to open the live screen. */
    public <T extends Activity> T back(Class<T> live) throws InterruptedException {
        if (activity.getString(R.string.album_cancel).contentEquals(((TextView) activity.findViewById(R.id.txt_select)).getText())) {
            activity.findViewById(R.id.re_select).performClick(); // leaves select mode first
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a person's pause: tab-change guards lapse
        activity.findViewById(R.id.img_back).performClick();
        return AppDriver.follow(activity, live, 10);
    }
}
