package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the CodeScanner library's scanner, which is not served by any registry here. A
 * camera is a device and is not rebuilt: this scanner only keeps its formats, its decode callback
 * and whether its preview runs. A run hands it a decoded text with {@link #decode(String)}: while
 * the preview runs, that builds a zxing Result (QR code format) and calls the decode callback on
 * the caller's thread, as a camera frame with that code would.
 */
public class CodeScanner {

    public static final int CAMERA_BACK = -1;
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private List<BarcodeFormat> mFormats = ALL_FORMATS;
    private DecodeCallback mDecodeCallback;
    private boolean mPreviewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    // The camera, focus, scan mode (continuous: the preview keeps running after a code) and flash
    // settings belong to the camera, which is not there.

    public void setCamera(int camera) {
    }

    public void setFormats(List<BarcodeFormat> formats) {
        mFormats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
    }

    public void setScanMode(ScanMode scanMode) {
    }

    public void setFlashEnabled(boolean flashEnabled) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        mDecodeCallback = decodeCallback;
    }

    /**
     * Without a camera nothing fails, so the callback is never called.
     */
    public void setErrorCallback(ErrorCallback errorCallback) {
    }

    public void startPreview() {
        mPreviewActive = true;
    }

    public void stopPreview() {
        mPreviewActive = false;
    }

    public void releaseResources() {
        mPreviewActive = false;
    }

    /**
     * What a camera frame showing a QR code with this text would do: with the preview running and
     * QR codes among the formats, the decode callback gets the text. Returns whether it did.
     */
    public boolean decode(String text) {
        if (!mPreviewActive || mDecodeCallback == null || !mFormats.contains(BarcodeFormat.QR_CODE)) {
            return false;
        }
        mDecodeCallback.onDecoded(new Result(text, text.getBytes(StandardCharsets.UTF_8), null,
                BarcodeFormat.QR_CODE));
        return true;
    }
}
