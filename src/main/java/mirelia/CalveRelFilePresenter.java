package mirelia;

/**
 * Pairs PhotoModel with CalveRelFileView and adds nothing more.
 */
public abstract class CalveRelFilePresenter extends BasePresenter<PhotoModel, CalveRelFileView> {
}
