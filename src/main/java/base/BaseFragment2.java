package base;

import mvp.Presenter;

/**
 * Presenter fragment base of the album page.
 *
 * @param <P> presenter
 */
public abstract class BaseFragment2<P extends Presenter> extends BaseMvpFragment<P> {
}
