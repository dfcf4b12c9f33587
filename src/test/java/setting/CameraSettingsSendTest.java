/*
 * Checks that settings sent by SettingSwitchSender and DashSettingDispatcher reach CameraStandIn
 * under the keys that the GS and Hi cameras use. It also checks that NovaSettingUtil finds options
 * in a Nova option list by their index. Each test starts CameraStandIn as one family, which clears
 * the settings it stored before. The test then polls CameraStandIn's settings map through await
 * until the sent value shows up.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dash.setting.DashSettingDispatcher;
import app.net.ApiClient;
import app.net.BaseObserver;
import camera.CameraStandIn;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import util.NovaSettingUtil;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsSendTest {

    /**
     * Takes a Supplier rather than a value so that each round reads the map again. It waits up to
     * 500 rounds of 10 ms, idling the main looper so queued callbacks and requests run.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the camera got nothing", value.get());
        return value.get();
    }

    @Test
    public void gsSettingsGoToTheCapabilityProperty() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.GS);
        SettingSwitchSender sender = new SettingSwitchSender();
        // CameraStandIn stores each Config.cgi set under the property it names, so the resolution
        // is read back under Videores.
        sender.send(1002, 1, "720P30", false);
        assertEquals("720P30", await(() -> camera.settings.get("Videores")));
        // In CameraStandIn's GS capability, cmd 1009 is the SoundRecord switch with options ON and
        // OFF, so sending 0 is expected to store OFF.
        sender.sendSwitch(1009, 0, null, false);
        assertEquals("OFF", await(() -> camera.settings.get("SoundRecord")));
    }

    @Test
    public void hiDispatcherSendsSwitchesAndValues() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
        DashSettingDispatcher dispatcher = new DashSettingDispatcher();
        // Hi settings are stored under the -type that the hisnet request carries, so switch 1004
        // arrives as LDC and 1013 as GSR_SENSITIVITY.
        dispatcher.dispatchSetting(1004, 0, null, true);
        assertEquals("ON", await(() -> camera.settings.get("LDC")));
        dispatcher.dispatchSetting(1013, 0, "2", false);
        assertEquals("2", await(() -> camera.settings.get("GSR_SENSITIVITY")));
    }

    @Test
    public void novaOptionsAreFoundByIndex() throws Exception {
        CameraStandIn.start(CameraStandIn.Family.NOVA);
        AtomicReference<List<NovaCamSettingBean>> items = new AtomicReference<>();
        // Cmd 3031 makes the Nova family reply with its XML option list. In it, 2002 offers 1080P
        // at Index 0 and 720P at Index 1, and 2003 offers two loop-recording options at Index 0
        // and 1.
        new ApiClient().setCamSettings(1, 3031, "all", new BaseObserver<NovaCamBean>() {
            @Override
            protected void handleValue(NovaCamBean bean) {
                items.set(bean.getItem());
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
        List<NovaCamSettingBean> list = await(items::get);
        // Option Index 1 of cmd 2002 is 720P. For cmd 2003 the options with Index 0 and 1 sit at
        // list positions 0 and 1, so both lookups are expected to match the index.
        assertEquals("720P", NovaSettingUtil.findItem(list, 2002, 1).getId());
        assertEquals(1, NovaSettingUtil.indexOfItem(list, 2003, 1));
        assertEquals(0, NovaSettingUtil.getItemIndex(list, 2003, 0));
    }
}
