package com.budiyev.android.codescanner;

/**
 * Stand-in for the CodeScanner library's focus modes (see CodeScanner): only the mode the app
 * sets.
 */
public enum AutoFocusMode {
    SAFE
}
