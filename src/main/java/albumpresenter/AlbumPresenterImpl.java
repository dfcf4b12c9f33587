package albumpresenter;

import albummvp.AlbumPresenter;

import app.album.DefaultAlbumTitles;
import app.camera.api2.CamNameSource;

/**
 * Reads the album tab titles (R.array.album_title) and shows them as tabs.
 */
public class AlbumPresenterImpl extends AlbumPresenter {

    @Override
    public CamNameSource createModel() {
        return DefaultAlbumTitles.create();
    }

    @Override
    public void loadTabTitles() {
        view.showTabs(model.getNames());
    }

    public static AlbumPresenterImpl create() {
        return new AlbumPresenterImpl();
    }
}
