package app.model;

import mirelia.PhotoModel;

/**
 * Hands out the one PhotoModel of the local album.
 */
public class PhotoModelFactory implements PhotoModel {

    private static final PhotoModelFactory INSTANCE = new PhotoModelFactory();

    public static PhotoModel getInstance() {
        return INSTANCE;
    }
}
