/*
 * Saves an incoming entry by submitting its payment for the entry's customer, then reports success
 * or the error text to a manage view. Every persist call makes the same pay request, whatever the
 * CREATE and EDIT constants hold.
 */
package br.com.pelnotra.presenter.incoming;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.domain.repository.remote.PaymentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.IncomingManageView;

public class IncomingManagePresenter extends BasePresenter<IncomingManageView> {

    public static final int CREATE = 1;
    public static final int EDIT = 2;

    private RepositoryListener<Void> updateIncomingCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            view.persisted();
        }

        @Override
        public void error(ApiException apiException) {
            view.persistError(apiException.toString());
        }
    };

    private final PaymentRemoteRepository repository;

    public IncomingManagePresenter(IncomingManageView view) {
        super(view);
        repository = new PaymentRemoteRepository();
    }

    @Override
    public void init() {

    }

    /**
     * The entry, its customer and its payment must be set, or dereferencing fails. The payment is
     * sent as it stands.
     */
    public void persist(Incoming incoming) {
        repository.pay(incoming.customer.id, incoming.payment, updateIncomingCallback);
    }

}
