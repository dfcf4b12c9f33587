/*
 * Abstract presenter pairing a CamListApi model with CamSettingView. Subclasses handle the empty
 * state and progress updates.
 */
package app.camera.api2;

import mvp.Presenter;

public abstract class CamSettingPresenter extends Presenter<CamListApi, CamSettingView> {
    public abstract void showEmpty();

    public abstract void updateProgress(int index,int count,int index_max);
}
