/*
 * Declares a single refresh callback for customer screens.
 */
package br.com.pelnotra.ui.fragments.customer;

public interface CustomerScreenCallbacks {

    void refresh();
}
