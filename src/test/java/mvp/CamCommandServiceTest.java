/*
 * Calls CamCommandService against a NOVA CameraStandIn. Each Observable reply becomes a value
 * through await. The test checks that listing and then deleting a photo changes the camera's file
 * list.
 */
package mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import camera.CameraStandIn;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class CamCommandServiceTest {

    /**
     * Subscribes once and polls up to 500 rounds, idling the main looper and sleeping 10 ms each
     * round, so the wait is roughly 5 s plus idle time. An error is rethrown as an AssertionError,
     * and no value at all fails with the message below.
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

    /**
     * Flattens a listing into its FPATH strings so the test can use contains checks.
     */
    private static List<String> paths(CamFileBean listing) {
        List<String> out = new ArrayList<>();
        for (CamFileALLFileBean file : listing.getALLFile()) {
            out.add(file.getFile().getFPATH());
        }
        return out;
    }

    @Test
    public void listsAndDeletesNovaFiles() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.NOVA);
        CamCommandService service = new CamCommandService();

        List<String> before = paths(await(service.getFileList(1, 3015)));
        assertEquals(3, before.size());
        String photo = "A:\\Novatek\\Photo\\2026_1216_101000_003.JPG";
        assertTrue(before.contains(photo));

        CamListCmdBean reply = await(service.deleteFile(1, 4003, photo));
        assertEquals(0, reply.getStatus());
        // The three files listed before the delete drop to two on the camera, and a fresh listing
        // must no longer contain the photo.
        assertEquals(2, camera.files.size());
        assertTrue(!paths(await(service.getFileList(1, 3015))).contains(photo));
    }
}
