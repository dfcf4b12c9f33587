/*
 * Extends the mvp Presenter with two abstract hooks, loadData and refreshData, for subclasses.
 */
package mirelia;

import mvp.Presenter;

public abstract class BasePresenter<M, V> extends Presenter<M, V> {
    public abstract void loadData();

    public abstract void refreshData();
}
