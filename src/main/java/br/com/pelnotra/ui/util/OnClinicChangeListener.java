/*
 * Single callback that tells a listener the clinic has changed.
 */
package br.com.pelnotra.ui.util;

public interface OnClinicChangeListener {
    void onClinicChanged();
}
