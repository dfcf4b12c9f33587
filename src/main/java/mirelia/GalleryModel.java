package mirelia;

/**
 * Model of the local album's gallery lists: the files are read from the download folders by the
 * presenter itself, so the model carries nothing.
 */
public interface GalleryModel {
}
