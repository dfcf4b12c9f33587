/*
 * Supplies titles for the CamModeSource interface from the star_album_title string array, which
 * getNames reads from application resources on each call. create returns a new instance.
 */
package app.album;

import cn.com.arpha.vision.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import app.camera.api2.CamModeSource;

public class StarAlbumTitles implements CamModeSource {
    @Override
    public String[] getNames() {
        return CalveRelApplication.getContext2().getResources().getStringArray(R.array.star_album_title);
    }

    public static StarAlbumTitles create() {
        return new StarAlbumTitles();
    }
}
