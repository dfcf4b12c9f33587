package mirelia;

/**
 * Pairs ParkingModel with CalveRelSingleListView and adds no members.
 */
public abstract class CalveRelSingleListPresenter extends BasePresenter<ParkingModel, CalveRelSingleListView> {

}
