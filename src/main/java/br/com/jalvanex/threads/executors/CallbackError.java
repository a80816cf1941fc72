/*
 * Receives the error from a task that failed.
 */
package br.com.jalvanex.threads.executors;

public interface CallbackError {

    void onError(Throwable error);
}
