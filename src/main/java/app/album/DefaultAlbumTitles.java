/*
 * Supplies album titles for the CamNameSource interface. getNames reads the album_title string
 * array from application resources on each call, and create returns a new instance.
 */
package app.album;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import app.camera.api2.CamNameSource;

public class DefaultAlbumTitles implements CamNameSource {

    @Override
    public String[] getNames() {
        return CalveRelApplication.getContext2().getResources().getStringArray(R.array.album_title);
    }


    public static DefaultAlbumTitles create() {
        return new DefaultAlbumTitles();
    }
}
