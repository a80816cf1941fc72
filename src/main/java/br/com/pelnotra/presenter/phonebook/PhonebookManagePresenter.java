/*
 * Saves a phonebook contact through PhonebookRemoteRepository, creating or updating it according
 * to the mode set with setType. It then hands the saved contact and that mode to a
 * ContactManageView, or shows the error text.
 */
package br.com.pelnotra.presenter.phonebook;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.domain.repository.remote.PhonebookRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.ContactManageView;

public class PhonebookManagePresenter extends BasePresenter<ContactManageView> {

    public static final int CREATE = 1;
    public static final int EDIT = 2;

    /**
     * type is read when the response arrives, so it reflects the latest setType call.
     */
    private RepositoryListener<Phonebook> persistContactCallback = new RepositoryListener<Phonebook>() {
        @Override
        public void success(Phonebook result) {
            view.contactPersisted(result, type);
        }

        @Override
        public void error(ApiException exception) {
            view.showError(exception.toString());
        }
    };

    private final PhonebookRemoteRepository repository;
    private int type;

    public PhonebookManagePresenter(ContactManageView view) {
        super(view);
        repository = new PhonebookRemoteRepository();
    }

    @Override
    public void init() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public void persist(Phonebook contact) {

        // Any type other than CREATE, including the unset default 0, is sent as an update.
        if(type == CREATE) {
            repository.create(contact, persistContactCallback);
        } else {
            repository.update(contact, persistContactCallback);
        }
    }
}
