/*
 * Runs a name search across personal contacts, dentists and customers and pages the merged results
 * into a SearchPhonebookView. init must run first to create the parameter map. query sets the
 * search text and restarts at page 0, and nextContacts fetches the next page on a background
 * worker. registerContactAccess records a chosen contact in the stored recent list.
 */
package br.com.pelnotra.presenter.phonebook;

import br.com.jalvanex.threads.AsyncRunner;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.domain.repository.remote.DentistRemoteRepository;
import br.com.pelnotra.domain.repository.remote.PhonebookRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.SearchPhonebookView;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SearchPhonebookPresenter extends BasePresenter<SearchPhonebookView> {

    private final PhonebookRemoteRepository repository = new PhonebookRemoteRepository();
    private final DentistRemoteRepository dentistRepository = new DentistRemoteRepository();
    private final CustomerRemoteRepository customerRepository = new CustomerRemoteRepository();
    /**
     * Holds q, page and fields between calls; it stays null until init runs.
     */
    private HashMap<String, String> params;

    public SearchPhonebookPresenter(SearchPhonebookView view) {
        super(view);
    }

    @Override
    public void init() {
        params = new HashMap<>();
        String fields = "id,name,contact_attributes";
        params.put("page", "0");
        params.put("fields", fields);
    }

    public void query(String name) {
        view.clearListItems();
        view.showLoadingContacts();
        params.put("q", name);
        // Resetting to "0" makes nextContacts request page 1 first.
        params.put("page", "0");
        nextContacts();
    }

    public void nextContacts() {

        // Requires a page value, which init and query both set; later calls send 2, 3 and so on.
        String page = params.get("page");

        params.put("page", String.valueOf(Integer.valueOf(page)+1));
        // Copied after incrementing, so the background task keeps this page's parameters.
        final HashMap<String, String> queryParams = new HashMap<>(params);

        AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {
            List<Phonebook> phonebooks;
            @Override
            public Object backgroundTask() throws Exception {
                SearchEntity<Phonebook> phonebookSearchEntity = repository.querySync(queryParams);
                SearchEntity<Dentist> dentist = dentistRepository.querySync(queryParams);
                // Each page combines the same page number from all three sources and is sorted by
                // name only within that page.
                SearchEntity<Customer> customer = customerRepository.querySync(queryParams);
                phonebooks = new ArrayList<>();
                phonebooks.addAll(phonebookSearchEntity.results);
                phonebooks.addAll(PelnoTraUtils.dentistToContact(dentist.results));
                phonebooks.addAll(PelnoTraUtils.customerToContact(customer.results));
                Collections.sort(phonebooks, new Comparator<Phonebook>() {
                    @Override
                    public int compare(Phonebook one, Phonebook other) {
                        return one.name.compareTo(other.name);
                    }
                });
                return null;
            }

            @Override
            public void taskCompleted(Object o) {
                view.contactLoaded(phonebooks);
                view.hideLoadingContacts();
            }

            @Override
            public void taskError(Exception e) {
                // Only the exception message is passed to the view.
                view.contactLoadError(e.getMessage());
            }
        });

        view.showLoadingContacts();
    }

    public void registerContactAccess(Phonebook contact) {

        // At most 10 stored entries are kept and a contact not yet in the list is put in front, so
        // the list can reach 11. Matching uses the id alone, so a dentist and a customer that
        // share an id count as the same contact.
        List<Phonebook> recentContacts = DowStorage.getInstance().getList("RecentContacts", Phonebook[].class, new ArrayList<Phonebook>());

        ArrayList<Phonebook> total = new ArrayList<>(10);
        boolean hasContact = false;

        for(Phonebook c : recentContacts) {
            if(total.size() == 10) {
                break;
            }

            // contact.id must not be null, since equals is called on it.
            if(contact.id.equals(c.id)) {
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
     * Clears the view and reruns init, which drops the search text and resets paging without
     * loading anything.
     */
    public void reload() {
        view.clearListItems();
        init();
    }
}
