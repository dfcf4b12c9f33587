package app.model;

import mirelia.ParkingModel;

/**
 * Hands out the one ParkingModel of the local album.
 */
public class ParkingModelFactory implements ParkingModel {

    private static final ParkingModelFactory INSTANCE = new ParkingModelFactory();

    public static ParkingModel getInstance() {
        return INSTANCE;
    }
}
