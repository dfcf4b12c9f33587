/*
 * View contract for showing names, an error state or loading.
 */
package app.camera.api2;

import mvp.BaseView;

public interface CamSettingView extends BaseView {
    void showNames(String items[]);

    void showError();

    void showLoading();
}
