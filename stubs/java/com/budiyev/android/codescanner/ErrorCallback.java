package com.budiyev.android.codescanner;

/**
 * Stand-in for the CodeScanner library's error callback (see CodeScanner). Without a camera
 * nothing fails, so the stand-in never calls it.
 */
public interface ErrorCallback {
    void onError(Exception error);
}
