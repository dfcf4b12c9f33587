package u1;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.calverel.adapter.ParkingAdapter;

import mvp.CamCommandService;
import mvp.Presenter;

/**
 * Nova parking tab: lists the parking files, deletes and downloads the selected ones, deletes one
 * file by name on the camera.
 */
public abstract class DashParkingPresenter extends Presenter<CamCommandService, DashParkingView> {
    public abstract CamCommandService createModel();

    public abstract void loadParkingFiles(Context context);

    public abstract void showStorageError();

    public abstract void onStop();

    public abstract void deleteSelected(ParkingAdapter parkingAdapter, Activity context);

    public abstract void saveSelectedFiles(FragmentManager fm, ParkingAdapter parkingAdapter);

    public abstract void sendCommand(String command);
}
