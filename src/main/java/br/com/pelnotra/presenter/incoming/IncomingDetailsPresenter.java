/*
 * Refunds one incoming entry through the payment repository and reports the outcome to a details
 * view. The refund sends the entry's payment, tagged with the entry's own id, under the entry's
 * customer.
 */
package br.com.pelnotra.presenter.incoming;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.domain.repository.remote.PaymentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.IncomingDetailsView;

public class IncomingDetailsPresenter extends BasePresenter<IncomingDetailsView> {

    private RepositoryListener<Void> refundCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            view.itemRefunded();
        }
        @Override
        public void error(ApiException exception) {
            view.refundError(exception.message);
        }
    };

    private PaymentRemoteRepository paymentRepository;

    public IncomingDetailsPresenter(IncomingDetailsView view) {
        super(view);
        paymentRepository = new PaymentRemoteRepository();
    }

    @Override
    public void init() {

    }

    public void refund(Incoming incoming) {
        // A null entry or one without a payment is ignored and no callback fires. Setting creditId
        // changes the caller's payment object before it is sent.
        if (incoming != null && incoming.payment != null) {
            incoming.payment.creditId = incoming.id;
            paymentRepository.refund(incoming.customer.id, incoming.payment, refundCallback);
        }
    }
}
