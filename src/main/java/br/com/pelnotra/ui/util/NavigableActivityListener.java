/*
 * Callbacks a navigable host exposes: the current fragment id, showing a fragment for a sender id,
 * and toggling the drawer.
 */
package br.com.pelnotra.ui.util;

public interface NavigableActivityListener {
    int getFragmentId();
    void showFragmentFor(int senderId);
    void toggleDrawer();
}
