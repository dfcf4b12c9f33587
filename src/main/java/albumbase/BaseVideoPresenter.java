package albumbase;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import brasalix.ui.CameraFilesAdapter;

import contract.CameraFilesView;

import mvp.Presenter;

/**
 * Hi parking tab: lists the front then the back parking folder, reloads them, deletes and
 * downloads the selected files, deletes one file by name on the camera.
 */
public abstract class BaseVideoPresenter extends Presenter<VideoModel, CameraFilesView> {
    public abstract VideoModel createModel();

    public abstract void loadFrontFiles();

    public abstract void loadBackFiles();

    public abstract void loadCamList(String str);

    public abstract void setSaveAfterLoad(boolean loadAfter);

    public abstract void deleteSelected(Activity activity, CameraFilesAdapter filesAdapter);

    public abstract void downloadSelected(FragmentManager fm, CameraFilesAdapter filesAdapter);
}
