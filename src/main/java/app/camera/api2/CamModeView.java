/*
 * View contract that shows an array of mode name strings.
 */
package app.camera.api2;

import mvp.BaseView;

public interface CamModeView extends BaseView {
    void showNames(String items[]);
}
