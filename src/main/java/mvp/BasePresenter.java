package mvp;

/**
 * Presenter whose view shows lists of T.
 *
 * @param <M> model
 * @param <V> view
 * @param <T> item type
 */
public abstract class BasePresenter<M, V, T> extends Presenter<M, V> {
}
