package contract;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.calverel.adapter.RoAdapter;

import mvp.CamCommandService;
import mvp.Presenter;

/**
 * Nova emergency tab: lists the read-only and event files and downloads the selected ones.
 */
public abstract class EmerPresenter extends Presenter<CamCommandService, EmerView> {
    public abstract CamCommandService createModel();

    public abstract void saveRoFiles(FragmentManager manager, RoAdapter adapter);

    public abstract void loadRoList(Context context);

    public abstract void release();

    public abstract void showLoadError();
}
