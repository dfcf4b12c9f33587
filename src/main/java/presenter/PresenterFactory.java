package presenter;

import app.album.StarAlbumTitles;
import app.camera.api2.CamModePresenter;
import app.camera.api2.CamModeSource;

/**
 * MStar album screen: hands the tab names (star_album_title) to the view.
 */
public class PresenterFactory extends CamModePresenter {

    public static PresenterFactory newInstance() {
        return new PresenterFactory();
    }

    @Override
    public CamModeSource createModel() {
        return StarAlbumTitles.create();
    }

    @Override
    public void refreshMode() {
        view.showNames(model.getNames());
    }
}
