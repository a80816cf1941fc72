/*
 * Holds the success and error callbacks for one task and runs them once the outcome is known.
 * Until success or failure is called, registrations are queued. Afterwards, a callback matching
 * the stored outcome runs at once on the registering thread, and a non-matching one is dropped.
 * Every method locks the same object, so a registration cannot slip between storing the outcome
 * and draining the queues.
 */
package br.com.jalvanex.threads.executors;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class FutureCallbackHandler<T> {

    private final Queue<CallbackSuccess<T>> successes = new LinkedBlockingDeque<>();
    private final Queue<CallbackError> errors = new LinkedBlockingDeque<>();
    /**
     * Starts at NEW; success or failure sets the final state, and each registration reads it under
     * the lock.
     */
    private ExecutionStatus status = ExecutionStatus.NEW;
    private T result;
    private Throwable error;
    private final Object lock = new Object();

    public void addCallback(CallbackListener<T> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null");
        }
        // A listener goes into both queues, so exactly one of its two methods runs, depending on
        // which outcome arrives.
        synchronized (lock) {
            switch (status) {
                case NEW:
                    successes.add(callback);
                    errors.add(callback);
                    break;
                // After completion, the callback runs immediately on the caller's thread while the
                // lock is held.
                case SUCCESS:
                    callback.onSuccess(this.result);
                    break;
                case ERROR:
                    callback.onError(this.error);
                    break;
            }
        }
    }

    public void addSuccessCallback(CallbackSuccess<T> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback mus not be null");
        }

        synchronized (lock) {
            // There is no ERROR case, so a success-only callback added after a failure never runs.
            switch (status) {
                case NEW:
                    successes.add(callback);
                    break;
                case SUCCESS:
                    callback.onSuccess(this.result);
                    break;
            }
        }
    }

    public void addFailureCallback(CallbackError callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null");
        }

        synchronized (lock) {
            switch (status) {
                case NEW:
                    errors.add(callback);
                    break;
                case ERROR:
                    callback.onError(this.error);
                    break;
            }
        }
    }

    /**
     * The queue is drained with poll, so each callback runs at most once; the callbacks run on
     * this thread under the lock.
     */
    public void success(T result) {
        synchronized (lock) {
            this.status = ExecutionStatus.SUCCESS;
            this.result = result;

            while (!successes.isEmpty()) {
                successes.poll().onSuccess(result);
            }
        }
    }

    /**
     * Error callbacks are drained the same way; the success queue stays untouched.
     */
    public void failure(Throwable throwable) {
        synchronized (lock) {
            this.status = ExecutionStatus.ERROR;
            this.error = throwable;

            while (!errors.isEmpty()) {
                errors.poll().onError(throwable);
            }
        }
    }
}
