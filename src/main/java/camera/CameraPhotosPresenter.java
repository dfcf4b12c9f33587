package camera;

import app.album.DefaultAlbumTitles;
import app.camera.api2.CamNameSource;
import app.camera.api2.CamTogglePresenter;

/**
 * GS album screen: hands the tab names (album_title) to the view.
 */
public class CameraPhotosPresenter extends CamTogglePresenter {

    public static CameraPhotosPresenter newInstance() {
        return new CameraPhotosPresenter();
    }

    @Override
    public CamNameSource createModel() {
        return DefaultAlbumTitles.create();
    }

    @Override
    public void refreshToggle() {
        view.showNames(model.getNames());
    }
}
