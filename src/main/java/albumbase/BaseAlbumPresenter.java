package albumbase;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import brasalix.ui.CameraFilesAdapter;

import contract.CameraFilesView;

import mvp.Presenter;

/**
 * Hi photo tab: lists the front then the back photo folder, reloads them, deletes and downloads the
 * selected photos.
 */
public abstract class BaseAlbumPresenter extends Presenter<PhotoModel, CameraFilesView> {
    public abstract PhotoModel createModel();

    public abstract void loadFrontPhotos();

    public abstract void loadBackPhotos();

    public abstract void setSaveAfterLoad(boolean loadAfter);

    public abstract void deleteSelected(Activity activity, CameraFilesAdapter filesAdapter);

    public abstract void downloadSelected(FragmentManager fm, CameraFilesAdapter filesAdapter);
}
