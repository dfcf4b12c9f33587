package base;

import mvp.Presenter;

/**
 * Presenter fragment base of the album and camera file tabs.
 *
 * @param <P> presenter
 */
public abstract class BaseFragment3<P extends Presenter> extends BaseMvpFragment<P> {
}
