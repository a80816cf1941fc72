package br.com.jalvanex.threads.executors;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * The execute overloads return a FutureCallback so callbacks can be added after submitting. submit
 * returns a plain Future.
 */
public interface ThreadExecutor extends Executor {

    <T> FutureCallback<T> execute(FutureCallbackTask<T> futureCallbackTask);

    /**
     * Executa uma Task com callbackListener
     */
    <T> FutureCallback<T> execute(Runnable r, CallbackListener<T> callbackListener);

    /**
     * @param callbackListener Callback de sucesso ou erro
     */
    <T> FutureCallback<T> execute(FutureCallbackTask<T> futureCallbackTask, CallbackListener<T> callbackListener);

    <T> FutureCallback<T> execute(Callable<T> callable);

    /**
     * Executa uma task
     * @param callable Task
     * @param callbackListener Callback de sucesso ou erro
     */
    <T> FutureCallback<T> execute(Callable<T> callable, CallbackListener<T> callbackListener);

    <T> FutureCallback<T> run(Runnable r);

    Future<?> submit(Runnable r);

    <T> Future<T> submit(Callable<T> c);
}
