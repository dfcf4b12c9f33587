/*
 * Supplies album titles for the CamFormatSource interface. getNames reads the album_title string
 * array from the application's resources on every call, and create returns a new instance.
 */
package app.album;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import app.camera.api2.CamFormatSource;

public class AlternateAlbumTitles implements CamFormatSource {


    @Override
    public String[] getNames() {
        return CalveRelApplication.getContext2().getResources().getStringArray(R.array.album_title);
    }

    public static  AlternateAlbumTitles create() {
        return new AlternateAlbumTitles();
    }
}
