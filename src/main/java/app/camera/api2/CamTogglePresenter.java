/*
 * Abstract presenter over a CamNameSource model and CamToggleView; subclasses implement
 * refreshToggle.
 */
package app.camera.api2;

import mvp.Presenter;

public abstract class CamTogglePresenter extends Presenter<CamNameSource, CamToggleView> {
    public abstract void refreshToggle();
}
