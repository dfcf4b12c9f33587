package u1;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.calverel.adapter.CalveRelGalleryAdapter;

import mvp.CamCommandService;
import mvp.Presenter;

/**
 * Nova video tab: lists the movie files, deletes and downloads the selected ones, deletes one file
 * by name on the camera.
 */
public abstract class DashVideoPresenter extends Presenter<CamCommandService, DashVideoView> {
    public abstract CamCommandService createModel();

    public abstract void loadMovieList(Context context);

    public abstract void showLoadError();

    public abstract void deleteFiles(CalveRelGalleryAdapter adapter, Activity activity);

    public abstract void saveSelectedFiles(FragmentManager fragmentManager, CalveRelGalleryAdapter adapter);

    public abstract void requestFileInfo(String fileName);

    public abstract void release();
}
