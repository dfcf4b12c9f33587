package contract;

import androidx.fragment.app.FragmentManager;

import app.settings.ui.CameraPhotoAdapter;

import mvp.Presenter;

import videolist.VideoListModel;
import videolist.VideoView;

/**
 * GS event tab: lists the camera's event and parking recordings page by page and downloads the
 * selected ones.
 */
public abstract class EventItem extends Presenter<VideoListModel, VideoView> {
    public abstract void loadFirstPage();

    public abstract void loadMore(int page);

    public abstract void showFiles();

    public abstract void download(FragmentManager fragmentManager, CameraPhotoAdapter adapter);

    public abstract void stop();
}
