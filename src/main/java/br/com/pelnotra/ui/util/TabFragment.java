/*
 * Supplies a tab's title as a CharSequence, so styled text is allowed.
 */
package br.com.pelnotra.ui.util;

public interface TabFragment {
    CharSequence getTitle();
}
