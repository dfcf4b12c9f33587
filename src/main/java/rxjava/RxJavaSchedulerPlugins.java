/*
 * Optional hooks for creating and wrapping RxJava schedulers. createScheduler builds a scheduler
 * from a Callable, routing through initHandler when one is set, and decorateScheduler passes an
 * existing scheduler through schedulerHandler when one is set. A checked exception from a handler
 * or callable is rethrown unchecked via Exceptions.propagate, and a null scheduler from the
 * creation path is rejected.
 */
package rxjava;

import io.reactivex.functions.Function;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class RxJavaSchedulerPlugins {
    
    /**
     * Both handlers are volatile and read once into a local, so the null check and the call use
     * the same handler even if another thread replaces it in between.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;
    
    private static volatile Function<Scheduler, Scheduler> schedulerHandler;
    
    static <T, R> R applyHandler(Function<T, R> f, T value) {
        try {
            return f.apply(value);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler applyCallableHandler(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> c) {
        return Objects.requireNonNull(applyHandler(f, c), "Scheduler Callable returned null");
    }

    static Scheduler callRequireScheduler(Callable<Scheduler> c) {
        try {
            return Objects.requireNonNull(c.call(), "Scheduler Callable returned null");
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler createScheduler(Callable<Scheduler> scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        
        Function<Callable<Scheduler>, Scheduler> f = initHandler;
        if (f == null) {
            return callRequireScheduler(scheduler);
        }
        return applyCallableHandler(f, scheduler);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        
        Function<Scheduler, Scheduler> f = schedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }
}
