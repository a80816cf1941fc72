package br.com.jalvanex.threads.executors;

import java.util.concurrent.Future;

public interface FutureCallback<T> extends Future<T> {

    /**
     * Adiciona callback de sucesso ou erro
     * @param callback Callback de sucesso ou erro
     */
    void addCallback(CallbackListener<T> callback);

    /**
     * Each callback is registered separately, and one that doesn't match the outcome is never
     * called.
     */
    void addCallback(CallbackSuccess<T> callbackSuccess, CallbackError callbackError);
}
