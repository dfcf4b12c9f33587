package mirelia;

/**
 * Pairs VideoModel with CalveRelDownloadView; loadData and refreshData stay abstract.
 */
public abstract class CalveRelDownloadPresenter extends BasePresenter<VideoModel, CalveRelDownloadView> {

}
