/*
 * Generic search view callbacks: loading toggled, a list of type T delivered, or a bare error.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface SearchView<T> extends PresenterView {
    void showLoading();

    void success(List<T> items);

    void hideLoading();

    void error();
}
