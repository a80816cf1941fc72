/*
 * Creates or updates a payment for the current customer through PaymentRemoteRepository and
 * reports the outcome to a PaymentManageView. The customer is read once in the constructor, which
 * throws when none is selected. setType decides which remote call persist makes. The shared
 * callback hides the loading indicator and then passes either the saved payment with the mode or
 * the error message to the view.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.repository.remote.PaymentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.PaymentManageView;
import br.com.pelnotra.util.PelnoTraUtils;

public class PaymentManagePresenter extends BasePresenter<PaymentManageView> {

    public static final int CREATE = 1;
    public static final int EDIT = 2;

    private int type;

    /**
     * The callback reads type when the response arrives rather than when persist ran, so a setType
     * call in between changes the mode given to persisted.
     */
    private RepositoryListener<Payment> updateOutgoingCallback = new RepositoryListener<Payment>() {
        @Override
        public void success(Payment result) {
            if(view != null) {
                view.hideLoading();
                view.persisted(result, type);
            }
        }

        @Override
        public void error(ApiException exception) {
            if(view != null) {
                view.hideLoading();
                view.persistError(exception.getMessage());
            }
        }
    };
    private final PaymentRemoteRepository repository = new PaymentRemoteRepository();

    public PaymentManagePresenter(PaymentManageView view) {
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

    public void setType(int type) {
        this.type = type;
    }

    public void persist(Payment payment) {
        if(view != null) {
            view.showLoading();
            // Only CREATE creates; EDIT and the unset default 0 both go to update.
            if(this.type == CREATE) {
                repository.create(customer.id, payment, updateOutgoingCallback);
            } else {
                repository.update(customer.id, payment, updateOutgoingCallback);
            }
        }
    }
}
