package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import brasalix.ui.CameraFilesAdapter;

import mvp.Presenter;

/**
 * Hi normal-recording tab: lists the front then the back folder, reloads them, deletes and
 * downloads the selected files, deletes one file by name on the camera.
 */
public abstract class BaseMoviePresenter extends Presenter<MovieModel, CameraFilesView> {
    public abstract MovieModel createModel();

    public abstract void loadRo();

    public abstract void loadMovies();

    public abstract void sendCommand(String tmpStr);

    public abstract void setAppending(boolean append);

    public abstract void deleteSelected(CameraFilesAdapter c, Activity ctx);

    public abstract void exportSelected(FragmentManager manager, CameraFilesAdapter c);
}
