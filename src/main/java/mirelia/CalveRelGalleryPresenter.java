package mirelia;

/**
 * Pairs GalleryModel with CalveRelGalleryView; both load methods stay abstract.
 */
public abstract class CalveRelGalleryPresenter extends BasePresenter<GalleryModel, CalveRelGalleryView> {
}
