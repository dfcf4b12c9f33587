package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import brasalix.ui.CameraFilesAdapter;

import mvp.Presenter;

/**
 * Hi emergency tab: lists the parking then the emergency folder, reloads them, deletes and
 * downloads the selected files, deletes one file by name on the camera.
 */
public abstract class BaseRoPresenter extends Presenter<RoModel, CameraFilesView> {
    public abstract RoModel createModel();

    public abstract void loadLocked();

    public abstract void loadRo();

    public abstract void sendCommand(String tmpStr);

    public abstract void setAppending(boolean append);

    public abstract void deleteSelected(CameraFilesAdapter c, Activity ctx);

    public abstract void exportSelected(FragmentManager manager, CameraFilesAdapter c);
}
