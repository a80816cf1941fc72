package br.com.jalvanex.threads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared background executors. Work handed to run() goes through a CallbackRunnable, so its
 * result or error comes back on the main thread.
 */
public class AsyncWorkers {

    /**
     * For work that calls the backend; a few run side by side.
     */
    public static final Executor sBackendServiceWorker = Executors.newFixedThreadPool(3);

    /**
     * For local work; one task at a time, in order.
     */
    public static final Executor sLocalServiceWorker = Executors.newSingleThreadExecutor();

    public static <T> void run(Executor executor, AsyncRunner<T> runner) {
        executor.execute(new CallbackRunnable<T>(new Handler(Looper.getMainLooper()), runner));
    }
}
