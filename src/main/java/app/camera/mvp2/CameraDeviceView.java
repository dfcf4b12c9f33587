/*
 * Binds BaseView to MstarCameraDevice for the camera device screen and adds no methods.
 */
package app.camera.mvp2;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import mvp.BaseView;

public interface CameraDeviceView extends BaseView<MstarCameraDevice> {

}
