/*
 * Combines the success and error callbacks into one listener.
 */
package br.com.jalvanex.threads.executors;

public interface CallbackListener<T> extends CallbackSuccess<T>, CallbackError {}
