package app.camera.mvp2;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import mvp.BaseView;

/**
 * Distinct view type for CalveRelPresenterAlt; adds nothing beyond BaseView.
 */
public interface CameraDeviceViewAlt extends BaseView<MstarCameraDevice> {

}
