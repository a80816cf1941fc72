/*
 * Sends a pay request for a payment of the current customer and tells a PaymentPayView whether it
 * went through. The customer is fetched once at construction, which throws when none is selected.
 * persist shows the loading indicator, and the callback hides it before calling paid or payError.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.repository.remote.PaymentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.PaymentPayView;
import br.com.pelnotra.util.PelnoTraUtils;

public class PaymentPayPresenter extends BasePresenter<PaymentPayView> {

    /**
     * The request returns no body, so success only signals completion; both paths skip a null
     * view.
     */
    private RepositoryListener<Void> updateOutgoingCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            if(view != null) {
                view.hideLoading();
                view.paid();
            }
        }

        @Override
        public void error(ApiException exception) {
            if(view != null) {
                view.hideLoading();
                view.payError(exception.getMessage());
            }
        }
    };
    private final PaymentRemoteRepository repository = new PaymentRemoteRepository();

    public PaymentPayPresenter(PaymentPayView view) {
        super(view);
        customer = PelnoTraUtils.getCurrentCustomer();
        if(customer == null) {
            throw new IllegalArgumentException("Selected clinic must not be null");
        }
    }

    private Customer customer;

    @Override
    public void init() {

    }

    public void persist(Payment payment) {
        // Without a view nothing is shown and no request is sent.
        if(view != null) {
            view.showLoading();
            repository.pay(customer.id, payment, updateOutgoingCallback);
        }
    }
}
