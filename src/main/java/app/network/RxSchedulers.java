package app.network;

import io.reactivex.n_2;
import io.reactivex.s_2;
import io.reactivex.t_2;

import mainthread.MainThreadSchedulers;
import workers.WorkerSchedulers;

public class RxSchedulers {
    public static <T> t_2<T, T> applySchedulers() {
        return new t_2<T, T>() {
            @Override
            public s_2<T> a(n_2<T> upstream) {
                return upstream.subscribeOn(WorkerSchedulers.worker())
                        .observeOn(MainThreadSchedulers.mainThread());
            }
        };
    }
}
