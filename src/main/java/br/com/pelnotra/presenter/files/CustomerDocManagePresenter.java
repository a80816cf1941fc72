/*
 * Sends a new customer document to the remote repository for a document-management view. persist
 * wraps the document for sending, shows the loading state and posts it under the current
 * customer's id. createCallback then clears the loading state and hands the view either the saved
 * document or the error text. A mode value set through setType is only stored here for callers to
 * read back.
 */
package br.com.pelnotra.presenter.files;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.domain.models.CustomerDocSend;
import br.com.pelnotra.domain.repository.remote.CustomerDocumentsRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;

public class CustomerDocManagePresenter  extends BasePresenter<CustomerDocManageView> {

    /**
     * The mode constants are distinct powers of two: CREATE 1, EDIT 1 << 1 = 2, NEW_TAG 16 and
     * EXISTING_TAG 32.
     */
    public static final int CREATE = 1;
    public static final int EDIT = CREATE << 1;
    public static final int NEW_TAG = 16;
    public static final int EXISTING_TAG = 32;

    private final CustomerDocumentsRemoteRepository repository = new CustomerDocumentsRemoteRepository();

    private RepositoryListener<CustomerDoc> createCallback = new RepositoryListener<CustomerDoc>() {
        public void success(CustomerDoc result) {
            if (view != null) {
                view.hideLoading();
                view.persisted(result);
            }
        }

        // On failure the loading indicator is cleared and the view's error method is called.
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoading();
                view.error(exception.toString());
            }
        }
    };
    /**
     * Read once, when the presenter is built; persist uses its id, so a later change of current
     * customer is not picked up.
     */
    private final Customer customer = PelnoTraUtils.getCurrentCustomer();
    private int type;

    public CustomerDocManagePresenter(CustomerDocManageView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    /**
     * Nothing is sent when the view is gone, so the loading state and the request always go
     * together.
     */
    public void persist(CustomerDoc customerDoc){
        CustomerDocSend toSendDoc = new CustomerDocSend(customerDoc);
        if (view != null) {
            view.showLoading();
            repository.create(customer.id , toSendDoc, createCallback);
        }
    }
}
