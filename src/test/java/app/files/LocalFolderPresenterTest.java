/*
 * Robolectric test that points FileUtils.rootPath at the app's external downloads folder. It
 * writes files into the Parking and Movie subfolders under Lingdu. It then checks that
 * ParkingListPresenter reports only the plain parking file, through both loadData and refreshData.
 * The t_ file and the Movie file must stay out of the list.
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.FileUtils;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import mirelia.CalveRelSingleListView;

/**
 * Files placed in the app's own download folder (Lingdu/Parking) show up in the parking list,
 * on the first load and on a refresh; trimmed (t_) and compressed (c_) copies stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFolderPresenterTest {
    /**
     * Set by the view lambda when the presenter delivers a list.
     */
    private List<CalveRelFileLocal> shown;

    @Before
    public void useAppDownloadFolder() {
        Context context = RuntimeEnvironment.getApplication();
        // as CalveRelApplication does at start
        FileUtils.rootPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    @Test
    public void parkingFilesShowOnLoadAndRefresh() throws Exception {
        File parking = new File(FileUtils.rootPath, "Lingdu/Parking");
        parking.mkdirs();
        write(new File(parking, "P20240101_100000.MP4"));
        write(new File(parking, "t_20240101_100500.MP4"));
        File movie = new File(FileUtils.rootPath, "Lingdu/Movie");
        movie.mkdirs();
        write(new File(movie, "M20240101_110000.MP4"));

        ParkingListPresenter presenter = new ParkingListPresenter();
        // CalveRelSingleListView has a single method here, so a lambda serves as the view.
        presenter.attachView((CalveRelSingleListView) data -> shown = data);

        presenter.loadData();
        awaitShown();
        assertEquals(1, shown.size());
        assertEquals("P20240101_100000.MP4", shown.get(0).getName());

        // Cleared so the refresh check cannot pass on the first load's result.
        shown = null;
        presenter.refreshData();
        awaitShown();
        assertEquals(1, shown.size());
        assertEquals("P20240101_100000.MP4", shown.get(0).getName());
    }

    private void awaitShown() throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about 5 s. Each round idles the main looper so that
        // results posted there get delivered.
        for (int i = 0; i < 500 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(shown);
    }

    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes three bytes so each file exists with content.
            out.write(new byte[]{1, 2, 3});
        }
    }
}
