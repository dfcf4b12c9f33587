package videolist;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.settings.ui.CameraPhotoAdapter;

import mvp.Presenter;

/**
 * GS video tab: lists the camera's recordings page by page, downloads and deletes the selected
 * ones.
 */
public abstract class VideoListPresenter extends Presenter<VideoListModel, VideoView> {
    public abstract void reloadFiles();

    public abstract void loadMore(int page);

    public abstract void updateFileList();

    public abstract void downloadSelected(FragmentManager fragmentManager, CameraPhotoAdapter adapter);

    public abstract void deleteFiles(CameraPhotoAdapter adapter, Activity activity);
}
