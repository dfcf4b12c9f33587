package contract;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.calverel.adapter.PhotoAdapter;

import mvp.CamCommandService;
import mvp.Presenter;

/**
 * Nova photo tab: lists the camera's files (sorting them into the application's lists), reloads
 * the photos, deletes and downloads the selected ones.
 */
public abstract class BaseAllPresenter extends Presenter<CamCommandService, AllFilesView> {
    public abstract CamCommandService createModel();

    public abstract void init(Context context);

    public abstract void loadPhotoList(Context context);

    public abstract void deleteFiles(PhotoAdapter adapter, Activity activity);

    public abstract void saveFiles(FragmentManager fragmentManager, PhotoAdapter adapter);

    public abstract void release();

    public abstract void showLoadError();
}
