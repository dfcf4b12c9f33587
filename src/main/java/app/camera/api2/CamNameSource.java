/*
 * Model contract that supplies an array of names for toggles.
 */
package app.camera.api2;

public interface CamNameSource {
    String[] getNames();

}
