package albummvp;

import app.camera.api2.CamNameSource;

import mvp.Presenter;

/**
 * Presenter of the album page: hands the tab titles to the view.
 */
public abstract class AlbumPresenter extends Presenter<CamNameSource, AlbumView> {
    public abstract void loadTabTitles();
}
