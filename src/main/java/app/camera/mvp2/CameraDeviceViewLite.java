package app.camera.mvp2;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import mvp.BaseView;

/**
 * Separate view type for CalveRelPresenterLite; adds nothing beyond BaseView.
 */
public interface CameraDeviceViewLite extends BaseView<MstarCameraDevice> {

}
