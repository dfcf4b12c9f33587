package presenters;

import app.album.CameraAlbumProvider;
import app.camera.api2.CamListApi;
import app.camera.api2.CamSettingPresenter;

/**
 * Nova album screen: hands the tab names (album_title) to the view, and on leaving sends the
 * camera back to its live mode (cmd 3001 par 1) before the view opens the live view.
 */
public class PresenterFactory extends CamSettingPresenter {

    public static PresenterFactory newInstance() {
        return new PresenterFactory();
    }

    @Override
    public CamListApi createModel() {
        return CameraAlbumProvider.create();
    }

    @Override
    public void showEmpty() {
        view.showNames(model.getNames());
    }

    /**
     * Sends cmd with par to the camera; once it answers the view leaves for the live view. On a
     * failure the view only closes its loading dialog and stays.
     */
    @Override
    public void updateProgress(int custom, int cmd, int par) {
        disposables.add(model.getCamList(custom, cmd, par)
                .subscribe(bean -> view.showError(), throwable -> view.showLoading()));
    }
}
