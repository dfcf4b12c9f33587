package mirelia;

/**
 * Model of the local Movie list.
 */
public interface CalveRelGalleryModel extends GalleryModel {
}
