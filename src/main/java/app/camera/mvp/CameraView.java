/*
 * Callbacks a camera screen implements for errors, loading state and lost connection.
 */
package app.camera.mvp;

import mvp.BaseView;

public interface CameraView extends BaseView {

    void showError(String message);

    void showLoading();

    void hideLoading();

    void showDisconnected();
}
