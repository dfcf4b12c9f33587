package presenter;

import mvp.BaseView;
import mvp.Presenter;

/**
 * Presenter of the sign-in screen; its two pages (sign in, register) open the account screens
 * themselves, so it has no model.
 */
public class LogPresenter extends Presenter<Object, BaseView> {

    @Override
    public Object createModel() {
        return null;
    }
}
