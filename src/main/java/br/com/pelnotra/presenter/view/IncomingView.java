/*
 * Incoming list view: PresenterView combined with BaseFinancialView typed to Incoming, adding
 * nothing more.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.mvp.PresenterView;

public interface IncomingView extends PresenterView,
        BaseFinancialView<Incoming> {

}
