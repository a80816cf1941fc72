/*
 * Shared base for treatment presenters; it adds reload(), which each subclass implements to
 * refresh its view's data.
 */
package br.com.pelnotra.presenter.treatment;

import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.mvp.PresenterView;

public abstract class BaseProcedurePresenter<V extends PresenterView> extends BasePresenter<V> {

    public BaseProcedurePresenter(V view) {
        super(view);
    }

    public abstract void reload();
}
