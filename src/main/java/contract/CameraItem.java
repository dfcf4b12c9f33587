package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.settings.ui.CameraPhotoAdapter;

import mvp.Presenter;

import videolist.VideoListModel;

/**
 * GS photo tab: lists the camera's photos page by page, downloads and deletes the selected ones.
 */
public abstract class CameraItem extends Presenter<VideoListModel, CameraView> {
    public abstract void loadFirstPage();

    public abstract void loadMore(int page);

    public abstract void showFiles();

    public abstract void download(FragmentManager fragmentManager, CameraPhotoAdapter adapter);

    public abstract void delete(CameraPhotoAdapter adapter, Activity activity);

    public abstract void stop();
}
