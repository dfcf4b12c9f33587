package presenter;

import app.album.AlternateAlbumTitles;
import app.camera.api2.CamFormatPresenter;
import app.camera.api2.CamFormatSource;

/**
 * Hi album screen: hands the tab names (album_title) to the view.
 */
public class HiCamFormatPresenter extends CamFormatPresenter {

    public static HiCamFormatPresenter newInstance() {
        return new HiCamFormatPresenter();
    }

    @Override
    public CamFormatSource createModel() {
        return AlternateAlbumTitles.create();
    }

    @Override
    public void refreshFormat() {
        view.showNames(model.getNames());
    }
}
