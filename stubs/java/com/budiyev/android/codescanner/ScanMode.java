package com.budiyev.android.codescanner;

/**
 * Stand-in for the CodeScanner library's scan modes (see CodeScanner): only the mode the app sets,
 * where the preview keeps running after each decoded code.
 */
public enum ScanMode {
    CONTINUOUS
}
