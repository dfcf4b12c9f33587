/*
 * Abstract presenter over a CamModeSource model and CamModeView; subclasses implement refreshMode.
 */
package app.camera.api2;

import mvp.Presenter;

public abstract class CamModePresenter extends Presenter<CamModeSource, CamModeView> {
    public abstract void refreshMode();

}
