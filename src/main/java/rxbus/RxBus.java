/*
 * Process-wide event bus built on one serialized PublishSubject. register scans a subscriber's
 * class and superclasses for one-argument methods marked RxSubscribe. Each such method is
 * subscribed to messages that carry its code and a payload matching its parameter type, and
 * delivery happens on the main thread. The disposables are kept per subscriber until unregister
 * disposes them. post stores nothing, so a message reaches only the subscriptions that exist when
 * it is posted.
 */
package rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: post(code, object) reaches every registered method annotated with
 * {@link RxSubscribe} of the same code whose parameter accepts the object, on the main thread.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Message> bus = PublishSubject.<Message>create().toSerialized();
    /**
     * Keyed by the subscriber's equals and hashCode; only touched inside the synchronized register
     * and unregister.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        // Lazy double-checked creation; the volatile field keeps other threads from seeing a
        // half-built bus.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public static RxBus getInstance() {
        return getDefault();
    }

    public void post(int code, Object object) {
        bus.onNext(new Message(code, object));
    }

    public synchronized void register(Object subscriber) {
        // A repeated register of the same subscriber is ignored, so each method holds one
        // subscription.
        if (subscriber == null || subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        // Stops before Object, so annotated methods declared in superclasses, private ones
        // included, are subscribed too.
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                RxSubscribe subscribe = method.getAnnotation(RxSubscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                method.setAccessible(true);
                int code = subscribe.code();
                // Boxing lets primitive parameters match posted wrappers. For example, post(5, 3)
                // reaches a code-5 method taking int, because int.class.isInstance never matches.
                Class<?> parameterType = boxed(method.getParameterTypes()[0]);
                disposables.add(bus
                        .filter(message -> message.code == code && parameterType.isInstance(message.object))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(message -> invoke(method, subscriber, message.object)));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Unwraps InvocationTargetException so the subscriber's own exception surfaces; checked causes
     * are wrapped in RuntimeException.
     */
    private static void invoke(Method method, Object subscriber, Object object) throws IllegalAccessException {
        try {
            method.invoke(subscriber, object);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }

    private static final class Message {
        final int code;
        final Object object;

        Message(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
