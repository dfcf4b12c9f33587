/*
 * Checks that VideoListRepository lists the files of a GS camera and deletes one, against
 * CameraStandIn started as the GS family. The await helper subscribes to each Observable the
 * repository returns and pumps the main looper until a value or an error arrives. This lets the
 * test call the repository's asynchronous methods one after another and check their results.
 */
package repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import camera.CameraStandIn;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class VideoListRepositoryTest {

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
     * so results posted to it are delivered. An error is rethrown as a test failure, and a null
     * value after the last round fails the assertion.
     */
    private static <T> T await(Observable<T> source) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        source.subscribe(value::set, error::set);
        for (int i = 0; i < 500 && value.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        assertNotNull("no reply from the camera", value.get());
        return value.get();
    }

    @Test
    public void listsAndDeletesGsFiles() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.GS);
        VideoListRepository repository = VideoListRepository.getInstance();

        // CameraStandIn's GS card has one file in DCIM, so the listing holds exactly one entry.
        GsCamBean listing = await(repository.getFileList("dir", "DCIM", "all", 20, 0));
        assertEquals(1, listing.getFile().size());
        String path = listing.getFile().get(0).getName_();
        assertEquals("/SD/Normal/F/FILE20261216-100000-000001F.MP4", path);

        await(repository.executeFileCommand("del", path));
        // The GS card starts with three files, so two remain after the delete, and neither may
        // carry the deleted path.
        assertEquals(2, camera.files.size());
        for (CameraStandIn.CamFile file : camera.files) {
            assertNotEquals(path, file.path);
        }
    }
}
