package app.camera.mvp2;

import mvp.BaseView;

/**
 * Distinct view type for CalveRelPresenterAlt; adds nothing beyond BaseView.
 */
public interface CameraDeviceViewAlt<T> extends BaseView<T> {

}
