/*
 * Receives the result from a task that completed successfully.
 */
package br.com.jalvanex.threads.executors;

public interface CallbackSuccess<T> {

    void onSuccess(T result);
}
