/*
 * Lets list items expose a display name together with their underlying entity.
 */
package br.com.pelnotra.ui.adapters;

public interface SimpleNameListEntity<T> {
    String getName();
    T getEntity();
}
