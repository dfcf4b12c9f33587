package mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base presenter: holds the model it creates and the view attached to it; subscriptions added to
 * disposables end when the view detaches.
 *
 * @param <M> model
 * @param <V> view
 */
public abstract class Presenter<M, V> {

    protected M model;
    // The model under the other names subclasses read it by.
    protected M repository;
    protected M service;
    protected M api;
    protected V view;
    protected CompositeDisposable disposables = new CompositeDisposable();

    public abstract M createModel();

    public void attachView(V view) {
        this.view = view;
        if (model == null) {
            model = createModel();
            repository = model;
            service = model;
            api = model;
        }
    }

    public void detachView() {
        disposables.clear();
        release();
        view = null;
    }

    /**
     * Called when the view detaches, after its subscriptions are disposed.
     */
    public void release() {
    }
}
