/*
 * Holds the outcome of an asynchronous task, which another thread settles once with a value, an
 * exception or cancellation, and lets readers block until it is settled. Each settling method
 * takes this object's monitor, checks and sets done, stores the outcome and wakes all waiters with
 * notifyAll, then runs the optional callback. The first settling call wins and later ones return
 * false. The get methods wait on the same monitor until done is set.
 */
package app.async;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CompletableFuture<T> implements Future<T>, Cancelable {

    private volatile boolean done;
    private volatile boolean cancelled;
    private volatile T result;
    private volatile Exception exception;

    private final FutureCallback<T> callback;

    public CompletableFuture(FutureCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * The exception is checked first. A cancelled future holds neither an exception nor a result,
     * so this returns null after cancel.
     */
    private T getOrThrow() throws ExecutionException {
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    public boolean complete(final T data) {
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            result = data;
            notifyAll();
        }
        // The callback runs after the lock is released, on the thread that settled the future, so
        // it never runs while holding this monitor.
        if (callback != null) {
            callback.onSuccess(data);
        }
        return true;
    }

    public boolean completeExceptionally(final Exception ex) {
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            exception = ex;
            notifyAll();
        }
        if (callback != null) {
            callback.onFailure(ex);
        }
        return true;
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            cancelled = true;
            notifyAll();
        }
        if (callback != null) {
            callback.onCancel();
        }
        return true;
    }

    @Override
    public boolean cancel() {
        return cancel(true);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public synchronized T get() throws InterruptedException, ExecutionException {
        // done is checked again after each wake-up, because wait can return without a notify.
        for (;;) {
            if (done) {
                return getOrThrow();
            } else {
                wait();
            }
        }
    }

    @Override
    public synchronized T get(final long timeout, final TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        java.util.Objects.requireNonNull(unit, "Time unit");
        final long msTimeout = unit.toMillis(timeout);
        // With a two-second timeout, msTimeout is 2000. If wait returns after 1500 ms and done is
        // still false, waitTime becomes 500 and the loop waits again.
        final long startTime = msTimeout <= 0 ? 0 : System.currentTimeMillis();
        long waitTime = msTimeout;
        if (done) {
            return getOrThrow();
        } else {
            // This check is needed because wait(0) would block with no limit. A zero or negative
            // timeout therefore throws at once unless the future is already done.
            if (waitTime <= 0) {
                throw new TimeoutException();
            }
            for (;;) {
                wait(waitTime);
                if (done) {
                    return getOrThrow();
                } else {
                    waitTime = msTimeout - (System.currentTimeMillis() - startTime);
                    if (waitTime <= 0) {
                        throw new TimeoutException();
                    }
                }
            }
        }
    }

}
