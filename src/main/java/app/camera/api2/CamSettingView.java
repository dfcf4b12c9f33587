package app.camera.api2;

import mvp.View;

/**
 * View contract with name list, error and loading states.
 */
public interface CamSettingView extends View {
    void showNames(String items[]);

    void showError();

    void showLoading();
}
