/*
 * Marker interface with no methods; each presenter's view interface extends it.
 */
package br.com.pelnotra.mvp;

@SuppressWarnings("EmptyMethod")
public interface PresenterView { }
