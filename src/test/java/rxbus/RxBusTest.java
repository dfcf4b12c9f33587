/*
 * Checks that RxBus hands a posted event only to a method annotated with the event's code whose
 * parameter type matches the payload. It also checks that delivery happens on the main thread and
 * stops after unregister. The events are posted from a separate thread, and idling the main looper
 * lets the queued deliveries run.
 */
package rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    public static class Subscriber {
        final List<Object> received = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @RxSubscribe(code = 10004)
        public void onCount(Integer count) {
            received.add(count);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void deliversByCodeOnMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        RxBus.getDefault().register(subscriber);
        // Of these three posts, only the first has both code 10004 and an Integer payload; the
        // second has another code and the third a String.
        Thread poster = new Thread(() -> {
            RxBus.getInstance().post(10004, 3);
            RxBus.getInstance().post(10009, 4);
            RxBus.getInstance().post(10004, "not an Integer");
        });
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.getDefault().unregister(subscriber);
        // This post comes after unregister, so 5 must not reach the subscriber.
        RxBus.getDefault().post(10004, 5);
        shadowOf(Looper.getMainLooper()).idle();

        // Only 3 may arrive, and it must arrive on the main looper's thread rather than on the
        // posting thread.
        assertEquals(List.of(3), subscriber.received);
        assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));
    }
}
