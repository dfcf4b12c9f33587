package app.camera.api2;

import mvp.View;

/**
 * View whose only operation is showing the given name array.
 */
public interface CamFormatView extends View {
    void showNames(String items[]);

}
