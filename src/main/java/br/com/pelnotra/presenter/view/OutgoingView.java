/*
 * Outgoing list view: PresenterView combined with BaseFinancialView typed to Outgoing, adding
 * nothing more.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.mvp.PresenterView;

public interface OutgoingView extends PresenterView,
        BaseFinancialView<Outgoing> {

}
