/*
 * Fills a PhonebookSearchView from one of two sources, chosen by setType before init. One source
 * is a paged merge of personal contacts, dentists and customers queried remotely. The other is the
 * "RecentContacts" list in DowStorage, refreshed entry by entry from the server. init resets the
 * query parameters and starts the first load. nextContacts fetches later pages on a background
 * worker, and registerContactAccess and removeFromList maintain the stored recent list.
 */
package br.com.pelnotra.presenter.phonebook;

import br.com.jalvanex.commons.vectors.Lists;
import br.com.jalvanex.threads.AsyncRunner;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.domain.models.ContactType;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.domain.repository.remote.DentistRemoteRepository;
import br.com.pelnotra.domain.repository.remote.PhonebookRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.PhonebookSearchView;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhonebookSearchPresenter extends BasePresenter<PhonebookSearchView> {
    private PhonebookRemoteRepository repository = new PhonebookRemoteRepository();
    private final DentistRemoteRepository dentistRepository = new DentistRemoteRepository();
    private final CustomerRemoteRepository customerRepository = new CustomerRemoteRepository();
    /**
     * Holds the page last requested and the fields value between calls; it is null until init
     * creates it.
     */
    private Map<String, String> queryParams;
    /**
     * 0 selects the merged remote list and any other value the recent list; 1 also makes
     * removeFromList save its result.
     */
    private int type;

    public PhonebookSearchPresenter(PhonebookSearchView view) {
        super(view);
    }

    @Override
    public void init() {
        queryParams = new HashMap<>();
        String fields = "id,name,contact_attributes";
        // Starts at "0" because nextContacts increments before sending, so the first request asks
        // for page 1.
        queryParams.put("page", "0");
        queryParams.put("fields", fields);

        // type 0 lists all contacts, any other type lists the recently accessed ones
        if (type == 0) {
            view.showLoadingContacts();
            nextContacts();
        } else {
            view.showLoadingContacts();
            loadContactsFromRecentAccess();
        }
    }

    public void loadContactsFromRecentAccess() {
        final List<Phonebook> recentCustomers = DowStorage.getInstance().getList("RecentContacts", Phonebook[].class);
        final List<Phonebook> phonebooks = Lists.newArrayList();

        // The stored entries are shown at once, then replaced by the refreshed ones when the
        // background task completes.
        view.clearListItems();
        view.contentAvailable(recentCustomers);

        AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {

            @Override
            public Object backgroundTask() throws Exception {

                if (recentCustomers != null && !recentCustomers.isEmpty()) {
                    // kept starts as a copy of the stored entries and loses each one the server no
                    // longer returns, so every save made through removeFromList includes the
                    // earlier removals.
                    List<Phonebook> kept = new ArrayList<>(recentCustomers);

                    for (Phonebook phonebook : recentCustomers) {

                        // Entries without an id are skipped and so are left out of the refreshed
                        // list.
                        if (phonebook.id != null) {
                            // book points to the stored entry itself, so dentist and customer data
                            // are written onto the same object already handed to the view.
                            Phonebook book = phonebook;
                            try {
                                switch (phonebook.type) {
                                    case DENTIST:
                                        Dentist dentist = dentistRepository.get(phonebook.id);
                                        if (dentist != null) {
                                            book.id = dentist.id;
                                            book.name = dentist.name;
                                            book.contactsAttributes = dentist.contactsAttributes;
                                            book.type = ContactType.DENTIST;
                                        }
                                        break;
                                    case CUSTOMER:
                                        Customer customer = customerRepository.get(phonebook.id.intValue());
                                        if (customer != null) {
                                            book.name = customer.name;
                                            book.id = customer.id;
                                            book.type = ContactType.CUSTOMER;
                                            book.contactsAttributes = customer.contactsAttributes;
                                        }
                                        break;
                                    case PERSONAL:
                                        // A personal contact is replaced by the server copy; a
                                        // null result leads to its removal below.
                                        book = repository.get(phonebook.id.intValue());
                                        break;
                                }
                            } catch (Exception e) {
                                // On any failure the stored entry is kept as it was.
                                book = phonebook;
                            }

                            if (book != null) {
                                phonebooks.add(book);
                            } else {
                                if (phonebook.id != null) {
                                    // Saves the recent list without this entry when type is 1,
                                    // without refreshing the view.
                                    removeFromList(phonebook, kept, false);
                                    kept.remove(phonebook);
                                }
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void taskCompleted(Object o) {
                view.clearListItems();
                view.contentAvailable(phonebooks);
                view.hideLoadingContacts();
            }

            @Override
            public void taskError(Exception e) {
                view.showLoadingError();
                view.hideLoadingContacts();
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void nextContacts() {

        // The page goes from "0" to "1" on the first call after init and to "2" on the next; a
        // missing page counts as 1 and is sent as 2.
        String page = queryParams.get("page");
        if (page == null) page = "1";

        queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));
        // Copied after incrementing, so the background task sends this page even if the counter is
        // bumped again meanwhile.
        final Map<String, String> params = new HashMap<>(queryParams);

        AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {
            List<Phonebook> phonebooks;

            @Override
            public Object backgroundTask() throws Exception {
                // The same parameters go to all three repositories in turn on the worker thread,
                // and the results are merged and sorted by name.
                SearchEntity<Phonebook> phonebookSearchEntity = repository.querySync(params);
                SearchEntity<Dentist> dentist = dentistRepository.querySync(params);
                SearchEntity<Customer> customer = customerRepository.querySync(params);
                phonebooks = new ArrayList<>();
                phonebooks.addAll(phonebookSearchEntity.results);
                phonebooks.addAll(PelnoTraUtils.dentistToContact(dentist.results));
                phonebooks.addAll(PelnoTraUtils.customerToContact(customer.results));
                Collections.sort(phonebooks, new Comparator<Phonebook>() {
                    @Override
                    public int compare(Phonebook one, Phonebook other) {
                        // Uses plain String order, which is case-sensitive; a null name would
                        // throw inside the task.
                        return one.name.compareTo(other.name);
                    }
                });
                return null;
            }

            @Override
            public void taskCompleted(Object o) {
                view.contentAvailable(phonebooks);
                view.hideLoadingContacts();
            }

            @Override
            public void taskError(Exception e) {
                view.showLoadingError();
                view.hideLoadingContacts();
            }
        });
        view.showLoadingContacts();
    }

    public void registerContactAccess(Phonebook contact) {

        List<Phonebook> recentContacts = DowStorage.getInstance().getList("RecentContacts", Phonebook[].class, new ArrayList<Phonebook>());

        // At most 10 stored entries are copied and a new contact goes in front, so 10 stored plus
        // one new saves 11. A contact already present keeps its place.
        ArrayList<Phonebook> total = new ArrayList<>(10);
        boolean hasContact = false;

        for(Phonebook c : recentContacts) {
            if(total.size() == 10) {
                break;
            }

            // A match needs both ids to be non-null and the types to be equal, so a contact with a
            // null id is always added.
            if(contact.id != null && c.id != null && contact.id.equals(c.id) && contact.type.equals(c.type)) {
                hasContact = true;
            }

            total.add(c);
        }

        if(! hasContact) {
            total.add(0, contact);
        }

        DowStorage.getInstance().set("RecentContacts", total, Phonebook[].class);
    }


    /**
     * Removes the first entry that matches on id and type from a copy of arr, leaving arr
     * unchanged. The copy is saved only when type is 1 and shown only when refreshView is true. A
     * null or empty arr does nothing.
     */
    public void removeFromList(Phonebook phonebook, List<Phonebook> arr, boolean refreshView) {
        if(arr != null && !arr.isEmpty()) {
            final List<Phonebook> items = new ArrayList<>(arr);
            int size = items.size();
            int index = -1;
            for(int i=0; i<size; i++) {
                if(phonebook.id.equals(items.get(i).id) && phonebook.type.equals(items.get(i).type)) {
                    index = i;
                    break;
                }
            }

            if(index >= 0) {
                items.remove(index);
            }

            if(type == 1) {
                DowStorage.getInstance().set("RecentContacts", items, Phonebook[].class);
            }

            if(refreshView) {
                view.clearListItems();
                view.contentAvailable(items);
            }
        }
    }

    /**
     * Reruns init, which resets paging and loads again from the source chosen by type.
     */
    public void reload() {
        view.clearListItems();
        init();
    }
}
