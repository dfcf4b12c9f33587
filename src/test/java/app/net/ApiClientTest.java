package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import camera.CameraStandIn;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;

/**
 * The requests the live screens make go through ApiClient to the camera stand-in and parse into
 * the beans the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Collects what ApiClient hands to the observer, on the (idled) main looper. */
    private static final class Reply<T> extends BaseObserver<T> {
        /**
         * Only whether value or error is non-null matters to await, which stops polling as soon as
         * either one is set.
         */
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        @Override
        protected void handleValue(T t) {
            value.set(t);
        }

        @Override
        protected void handleError(Throwable e) {
            error.set(e);
        }

        Reply<T> await() throws InterruptedException {
            // At most 500 rounds of idling plus a 10 ms sleep gives roughly five seconds or more.
            // Idling is what runs the reply posted to the main looper. Running out of rounds
            // returns quietly with both fields still null.
            for (int i = 0; i < 500 && value.get() == null && error.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }

        /**
         * A delivered error fails the test, wrapped in an AssertionError. A timeout fails it with
         * "no reply from the camera".
         */
        T get() throws InterruptedException {
            await();
            if (error.get() != null) {
                throw new AssertionError(error.get());
            }
            assertNotNull("no reply from the camera", value.get());
            return value.get();
        }
    }

    @Test
    public void novaStatusesParseInPairs() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.NOVA);
        camera.settings.put("2003", "1");
        Reply<NovaCamGetBean> reply = new Reply<>();
        new ApiClient().getCamGetSettings(1, 3014, reply);
        NovaCamGetBean statuses = reply.get();
        // Cmd and Status are parallel lists: the position of "2003" in one picks its value in the
        // other. The size check makes sure that index exists in both.
        int loop = statuses.getCmd().indexOf("2003");
        assertTrue(loop >= 0);
        assertEquals(statuses.getCmd().size(), statuses.getStatus().size());
        assertEquals("1", statuses.getStatus().get(loop));
    }

    @Test
    public void hiStatusReadsTheCardWithoutFormattingIt() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
        Reply<String> attributes = new Reply<>();
        new ApiClient().getHisnetLog(attributes);
        assertTrue(attributes.get().contains("var model=\""));

        Reply<String> status = new Reply<>();
        new ApiClient().getHisnetConfig(status);
        assertTrue(status.get().contains("var sdstatus=\""));
        assertEquals(0, camera.formats);
        assertEquals(4, camera.files.size());
    }

    @Test
    public void mstarMenuComesBackAsLines() throws Exception {
        CameraStandIn.start(CameraStandIn.Family.MSTAR);
        Reply<String> menu = new Reply<>();
        // queryHisnet hands back the raw text, so the check looks for one line within it.
        new ApiClient().queryHisnet("get", "Camera.Menu.*", menu);
        assertTrue(menu.get().contains("Camera.Menu.VideoRes=1080P30"));
    }

    @Test
    public void gsValuesParseIntoCurrentValues() throws Exception {
        CameraStandIn.start(CameraStandIn.Family.GS);
        Reply<GsGetSettingBean> values = new Reply<>();
        new ApiClient().getGsSetting("get", "getcameravalues", values);
        boolean sound = false;
        for (GsGetSettingBean.CurrentValuesBean value : values.get().getCurrentValues()) {
            // Because of |=, sound stays true once any entry has cmd "1009" with id "ON".
            sound |= "1009".equals(value.getCmd()) && "ON".equals(value.getId());
        }
        assertTrue(sound);
    }

    @Test
    public void refusedRequestReachesOnError() throws Exception {
        CameraStandIn.start(CameraStandIn.Family.HI);
        Reply<NovaCamGetBean> reply = new Reply<>();
        new ApiClient().getCamGetSettings(1, 3014, reply);
        reply.await();
        assertNotNull(reply.error.get());
    }
}
