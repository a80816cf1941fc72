/*
 * Deletes phonebook contacts remotely and prunes them from the "RecentContacts" list kept in
 * DowStorage. Deletion is asynchronous, and the view is told only when it succeeds. Removing an
 * entry from the recent list is a synchronous read, edit and write of storage.
 */
package br.com.pelnotra.presenter.phonebook;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.domain.repository.remote.PhonebookRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.PhonebookView;
import br.com.pelnotra.util.DowStorage;

import java.util.ArrayList;
import java.util.List;

public class PhonebookPresenter extends BasePresenter<PhonebookView> {

    private RepositoryListener<Void> removeContactListener = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            view.contactRemoved();
        }

        @Override
        public void error(ApiException exception) {

        }
    };
    private final PhonebookRemoteRepository repository;

    public PhonebookPresenter(PhonebookView view) {
        super(view);
        repository = new PhonebookRemoteRepository();
    }

    @Override
    public void init() {

    }

    public void deleteContact(Phonebook contact) {
        repository.remove(contact, removeContactListener);
    }

    public void removeContactFromRecentList(Phonebook phonebook) {
        List<Phonebook> storage = DowStorage.getInstance().getList("RecentContacts", Phonebook[].class);
        // The entries are copied into an ArrayList so that remove can be called whatever list type
        // getList returns.
        List<Phonebook> recent = new ArrayList<>(storage);

        if(!recent.isEmpty()) {
            int index = -1;
            // Entries match on both id and type, and the loop does not stop at a match, so when
            // there are duplicates the last matching entry is removed.
            for(int i=0; i<recent.size(); i++) {
                if(phonebook.id.equals(recent.get(i).id) && phonebook.type.equals(recent.get(i).type)) {
                    index = i;
                }
            }

            if(index >= 0) {
                recent.remove(index);
            }

            // The list is written back even when nothing matched; an empty stored list is left
            // untouched.
            DowStorage.getInstance().set("RecentContacts", recent, Phonebook[].class);
        }
    }
}
