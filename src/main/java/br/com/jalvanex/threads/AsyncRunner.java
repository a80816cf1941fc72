package br.com.jalvanex.threads;

/**
 * Run through CallbackRunnable: the result or exception of the background work is handed back on
 * the Handler's thread.
 */
public interface AsyncRunner<T> {

    /**
     * This method is executed on a background thread.
     */
    public T backgroundTask() throws Exception;

    /**
     * This method is always called on the completion thread,
     * the thread of the Handler given to CallbackRunnable.
     */
    public void taskCompleted(T result);


    /**
     * This method is always called on the completion thread,
     * the thread of the Handler given to CallbackRunnable.
     */
    public void taskError(Exception e);
}
