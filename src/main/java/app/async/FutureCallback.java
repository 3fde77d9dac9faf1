/*
 * Receives the single outcome that a CompletableFuture settles with: a value, an exception, or
 * cancellation.
 */
package app.async;

public interface FutureCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception ex);

    void onCancel();

}
