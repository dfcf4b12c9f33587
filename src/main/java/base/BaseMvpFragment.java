package base;

import mvp.Presenter;

/**
 * Base fragment with a presenter: createPresenter() is called once the views are bound, and the
 * fragment attaches itself as the presenter's view until it is destroyed.
 *
 * @param <P> presenter
 */
public abstract class BaseMvpFragment<P extends Presenter> extends BaseFragment {

    protected P presenter;
    protected P mPresenter;

    public abstract Presenter createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void onViewBound() {
        if (presenter == null) {
            presenter = (P) createPresenter();
            mPresenter = presenter;
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
