package app.model;

import mirelia.VideoModel;

/**
 * Hands out the one VideoModel of the local album.
 */
public class VideoModelFactory implements VideoModel {

    private static final VideoModelFactory INSTANCE = new VideoModelFactory();

    public static VideoModel getInstance() {
        return INSTANCE;
    }
}
