/*
 * Opens NewCameraImageActivity on one HI photo, deletes it through the confirm dialog and checks
 * the result handed back and the camera's file list. The intent extras carry the photo's position,
 * URL, name and card path. The delete click opens a dialog. Its confirm button is found by text
 * with a recursive view search, and then the main looper is pumped until the activity finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import camera.CameraStandIn;
import cn.com.arpha.vision.R;
import cn.com.privemex.global.GlobalApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class NewCameraImageActivityTest {

    /**
     * Depth-first search that returns the first Button, in child order, whose text matches; it
     * returns null when none matches, and the caller's performClick then throws.
     */
    private static Button button(View view, String text) {
        // contentEquals compares the CharSequence by its characters, so styled text still matches
        // the plain string.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deletingAHiPhotoRemovesItOnTheCameraAndReturnsItsIndex() throws Exception {
        CameraStandIn camera = CameraStandIn.start(CameraStandIn.Family.HI);
        // The static AppConfig.retryCount is set to 1 before the activity is built.
        AppConfig.retryCount = 1;
        // The same path goes into the URL and the name-path extra, and is later searched for in
        // camera.files.
        String path = "sd//front_photo/2026_12_16_101000_00.JPG";
        // Position 4 goes in here; the result intent must echo it back under "index".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCameraImageActivity.class)
                .putExtra("arg_key_file_browse_file_pos", 4)
                .putExtra("arg_key_file_browse_file_url", "http://192.168.0.1/" + path)
                .putExtra("arg_key_file_browse_file_name", "2026_12_16_101000_00.JPG")
                .putExtra("arg_key_file_browse_file_name_path", path);
        NewCameraImageActivity activity = Robolectric.buildActivity(NewCameraImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.image_del).performClick();
        // The latest dialog is the one opened by the delete click just above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.cam_album_confirm)).performClick();
        // Polls at most 500 times: each pass idles the main looper and then sleeps 10 ms, so a
        // reply from another thread can post the finish.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        // The activity must have set result code -8 before finishing.
        assertEquals(-8, shadowOf(activity).getResultCode());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("index", -1));
        // No file in camera.files may still carry the deleted path.
        assertFalse(camera.files.stream().anyMatch(f -> f.path.equals(path)));
    }
}
