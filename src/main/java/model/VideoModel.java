package model;

import mirelia.CalveRelGalleryModel;

/**
 * The local Movie list's model: the presenter reads the folder itself.
 */
public class VideoModel implements CalveRelGalleryModel {

    public static VideoModel create() {
        return new VideoModel();
    }
}
