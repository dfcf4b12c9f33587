package factory;

import presenter.LogPresenter;

/**
 * Makes the sign-in screen's presenter.
 */
public class PresenterFactory {

    public static LogPresenter create() {
        return new LogPresenter();
    }
}
