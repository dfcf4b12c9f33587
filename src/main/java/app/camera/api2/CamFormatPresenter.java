/*
 * Abstract presenter over a CamFormatSource model and CamFormatView; subclasses implement
 * refreshFormat.
 */
package app.camera.api2;

import mvp.Presenter;

public abstract class CamFormatPresenter extends Presenter<CamFormatSource, CamFormatView> {
    public abstract void refreshFormat();


}
