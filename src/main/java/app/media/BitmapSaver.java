/*
 * Writes a Bitmap to a file as JPEG at quality 50, compressing into memory first and then writing
 * all the bytes at once. Errors opening or writing the file are printed and swallowed, so callers
 * get no failure signal.
 */
package app.media;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {

    public static void saveBitmap(Bitmap bitmap, File outFile) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);

        try (FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
            fileOutputStream.write(os.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
