/*
 * Runs an AsyncRunner's background task on whatever thread calls run, then posts the result or the
 * exception to the given Handler's thread. Construct it on the caller's thread: its stack is
 * captured then and appended to the stack trace of any exception that is later reported.
 */
package br.com.jalvanex.threads;

import android.os.Handler;
import android.util.Log;

public class CallbackRunnable<T> implements Runnable {

    private static final String TAG = "CallbackRunnable";
    private final Handler mCompletionThread;
    private final AsyncRunner<T> mRunnable;
    /**
     * Captured at construction so errors can show where the work was scheduled, not just the
     * worker thread.
     */
    private final Throwable mCalledFrom;

    public CallbackRunnable(Handler thread, AsyncRunner<T> runnable) {
        mCompletionThread = thread;
        mRunnable = runnable;
        mCalledFrom = new Throwable();
    }

    @Override
    public void run() {
        try {
            Log.d(TAG, "Executing: " + mRunnable.getClass().getName());
            final T result = mRunnable.backgroundTask();
            // The result is delivered on the Handler's thread; if taskCompleted throws, that
            // exception is passed to taskError there.
            mCompletionThread.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRunnable.taskCompleted(result);
                    } catch(Exception e) {
                        appendCalledFromOntoStackTrace(e);
                        try {
                            mRunnable.taskError(e);
                        } catch(Exception e2) {
                            appendCalledFromOntoStackTrace(e2);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A background failure is logged here, and taskError then runs on the completion
            // thread through callError.
            appendCalledFromOntoStackTrace(e);
            Log.e(TAG, "Error: " + e);
            callError(e);
        }
    }

    private void callError(final Exception e) {
        mCompletionThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mRunnable.taskError(e);
                } catch(Exception e) {
                    Log.e(TAG, "Error: " + e);
                    appendCalledFromOntoStackTrace(e);
                }
            }
        });
    }

    private void appendCalledFromOntoStackTrace(Exception e) {
        StackTraceElement[][] stackTraces = new StackTraceElement[][]{e.getStackTrace(), mCalledFrom.getStackTrace()};
        e.setStackTrace(ArrayUtils.combine(stackTraces));
        e.printStackTrace();
    }
}
