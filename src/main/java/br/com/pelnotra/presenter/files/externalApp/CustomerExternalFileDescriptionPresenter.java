/*
 * Saves a customer document picked from outside the app and tells the description view when it is
 * stored. persist wraps the document, switches the view to its loading state and posts it.
 * createCallback hides the loading state on both outcomes and passes the saved document on
 * success. A failure shows no message.
 */
package br.com.pelnotra.presenter.files.externalApp;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.domain.models.CustomerDocSend;
import br.com.pelnotra.domain.repository.remote.CustomerDocumentsRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;

public class CustomerExternalFileDescriptionPresenter extends BasePresenter<CustomerExternalFileDescriptionView> {

    CustomerDocumentsRemoteRepository repository = new CustomerDocumentsRemoteRepository();

    public CustomerExternalFileDescriptionPresenter(CustomerExternalFileDescriptionView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    private RepositoryListener<CustomerDoc> createCallback = new RepositoryListener<CustomerDoc>() {
        @Override
        public void success(CustomerDoc result) {
            if (view != null) {
                view.hide();
                view.persisted(result);
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null){
                view.hide();
            }
        }
    };

    public void persist(CustomerDoc customerDoc){
        CustomerDocSend toSendDoc = new CustomerDocSend(customerDoc);
        if (view != null) {
            view.loading();
            // Posted under the document's own customerId, not the app's current customer, so that
            // field must be set on the document before persist.
            repository.create(customerDoc.customerId , toSendDoc, createCallback);

        }
    }

}
