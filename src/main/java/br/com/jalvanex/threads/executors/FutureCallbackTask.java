/*
 * Extends FutureTask so that the success or failure callbacks registered on it fire when the task
 * finishes. FutureTask calls done; done reads the outcome through get and forwards it to a
 * FutureCallbackHandler, which also serves callbacks added after completion.
 */
package br.com.jalvanex.threads.executors;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class FutureCallbackTask<T> extends FutureTask<T> implements FutureCallback<T> {

    private final FutureCallbackHandler<T> callbackManager = new FutureCallbackHandler<>();

    public FutureCallbackTask(Runnable runnable, T result) {
        super(runnable, result);
    }

    public FutureCallbackTask(Callable<T> callable) {
        super(callable);
    }

    @Override
    public void addCallback(CallbackListener<T> callback) {
        callbackManager.addCallback(callback);
    }

    @Override
    public void addCallback(CallbackSuccess<T> callbackSuccess, CallbackError callbackError) {
        callbackManager.addSuccessCallback(callbackSuccess);
        callbackManager.addFailureCallback(callbackError);
    }

    /**
     * Runs on the thread that finished the task; get does not block here because the task is
     * already complete.
     */
    @Override
    protected final void done() {
        Throwable cause;
        try {
            T result = get();
            callbackManager.success(result);
            return;
        } catch (InterruptedException e) {
            // An interrupt restores the flag and fires no callback.
            Thread.currentThread().interrupt();
            return;
        } catch (ExecutionException ex) {
            // The task's own exception is unwrapped from the ExecutionException when present.
            if (ex.getCause() != null) {
                cause = ex.getCause();
            } else {
                cause = ex;
            }
        } catch (Throwable ex) {
            // This also catches the CancellationException from a cancelled task, so cancelling
            // fires the error callbacks.
            cause = ex;
        }

        callbackManager.failure(cause);
    }
}
