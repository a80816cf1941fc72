/*
 * Manages one customer payment: deleting it, loading and removing entries of its history, and
 * reloading it. The constructor requires a current customer and throws IllegalArgumentException
 * otherwise; every request is keyed by that customer's id. History loads and removals hide the
 * history loading indicator on both outcomes before reporting, while refreshPayment passes only
 * successful results to the view.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.repository.remote.PaymentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.PaymentDetailsView;
import br.com.pelnotra.util.PelnoTraUtils;

import java.util.List;

public class PaymentDetailsPresenter extends BasePresenter<PaymentDetailsView> {

    private PaymentRemoteRepository repository;
    private Customer customer;

    public PaymentDetailsPresenter(PaymentDetailsView view) {
        super(view);
        repository = new PaymentRemoteRepository();
        customer = PelnoTraUtils.getCurrentCustomer();
        if (customer == null) {
            throw new IllegalArgumentException("Selected customer must not be null");
        }
    }

    @Override
    public void init() {

    }

    public void delete(Payment outgoing) {
        repository.remove(customer.id, outgoing.id, removeOutgoingCallback);
    }

    private RepositoryListener<Void> removeOutgoingCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void data) {
            view.itemRemoved();
        }

        @Override
        public void error(ApiException exception) {
            view.removeError(exception.toString());
        }
    };

    public void reload(Payment item) {
        // The history request is only sent while a view is attached, so with no view nothing is
        // loaded and no indicator is shown.
        if(view!=null){
            view.showLoadingHistory();
            repository.getHistory(customer.id, item.id, callbackHistory);
        }
    }

    public void removeHistory(final Payment item, Payment parent) {
        // Mutates the caller's parent payment, setting its creditId to the history item's id, and
        // passes that parent to the refund call. The change stays on parent after the call,
        // whatever the outcome.
        parent.creditId = item.id;
        // A fresh listener per call captures item, so the view is told exactly which history entry
        // was removed.
        repository.refund(customer.id, parent, new RepositoryListener<Void>() {
            @Override
            public void success(Void data) {
                if(view!=null){
                    view.hideLoadingHistory();
                    view.paymentHistoryRemoved(item);
                }
            }

            @Override
            public void error(ApiException exception) {
                if(view!=null){
                    view.hideLoadingHistory();
                    view.paymentHistoryRemoveError(exception.toString());
                }
            }
        });
    }

    /**
     * Shared by every reload, so results from overlapping reloads all go to historyAvailable.
     */
    private RepositoryListener<List<Payment>> callbackHistory = new RepositoryListener<List<Payment>>() {
        @Override
        public void success(List<Payment> data) {
            if (view != null) {
                view.hideLoadingHistory();
                view.historyAvailable(data);
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoadingHistory();
                view.historyError(exception.toString());
            }
        }
    };

    public void refreshPayment(Payment payment) {
        repository.get(customer.id, payment.id, getPaymentCallback);
    }

    private RepositoryListener<Payment> getPaymentCallback = new RepositoryListener<Payment>() {
        @Override
        public void success(Payment data) {
            if (view != null) {
                view.paymentRefreshed(data);
            }
        }

        @Override
        public void error(ApiException exception) {

        }
    };
}
