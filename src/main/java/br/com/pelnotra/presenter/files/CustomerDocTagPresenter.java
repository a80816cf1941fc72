/*
 * Declares an empty presenter class with no state or behaviour.
 */
package br.com.pelnotra.presenter.files;

public class CustomerDocTagPresenter {
}
