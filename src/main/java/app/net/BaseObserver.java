/*
 * Base RxJava Observer for ApiClient requests: subclasses supply handleValue and handleError, and
 * any Throwable they throw is caught and printed, not passed on.
 */
package app.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    /**
     * Keeps no Disposable; ApiClient records it through doOnSubscribe instead.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {
        try {
            handleValue(value);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            handleError(e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Empty, so subclasses are never told of completion.
     */
    @Override
    public void onComplete() {

    }

    /**
     * 处理返回数据
     */
    protected abstract void handleValue(T t);

    /**
     * 处理接口错误
     */
    protected abstract void handleError(Throwable e);

}
