/*
 * Payment method search dialog presenter that binds the base search to PaymentMethod items and a
 * PaymentMethodRemoteRepository created by reflection; all behaviour is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.domain.repository.remote.PaymentMethodRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchPaymentMethodDialogPresenter extends BaseSearchPresenter<PaymentMethod, SearchView<PaymentMethod>, PaymentMethodRemoteRepository>{
	public SearchPaymentMethodDialogPresenter(SearchView<PaymentMethod> view) {
		super(view);
	}
}
