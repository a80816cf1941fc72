/*
 * A search screen for phonebook entries, built on BaseSearchActivity. Typed text arrives in query
 * and requests for more results arrive in queryNext, and both are forwarded to
 * SearchPhonebookPresenter. Results come back through the SearchPhonebookView callbacks, which
 * append pages to a single adapter, clear it, and drive the swipe-refresh spinner. Tapping an item
 * records the access and opens PhonebookActivity for that entry.
 */
package br.com.pelnotra.ui.activities.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.presenter.phonebook.SearchPhonebookPresenter;
import br.com.pelnotra.presenter.view.SearchPhonebookView;
import br.com.pelnotra.ui.activities.commons.BaseSearchActivity;
import br.com.pelnotra.ui.adapters.phonebook.PhonebookSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity utilizada para a busca de contatos.
 */
public class SearchPhonebookActivity extends BaseSearchActivity implements SearchPhonebookView {

    private SearchPhonebookPresenter presenter;
    private PhonebookSearchAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchPhonebookPresenter(this);
        presenter.init();

        // The adapter is created here, before any callback can use it. getAdapter builds it only
        // once.
        getAdapter();
    }

    /**
     * Carrega a próxima página de contatos (lazyload).
     */
    @Override
    protected void queryNext() {
        presenter.nextContacts();
    }

    @Override
    protected BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PhonebookSearchAdapter(this);
        }
        return adapter;
    }

    @Override
    protected void itemClicked(int position, long id) {
        Phonebook contact = adapter.getItem(position);
        // The access is registered before PhonebookActivity starts. The entry is passed under the
        // same extra key that PhonebookManageActivity reads.
        presenter.registerContactAccess(contact);
        Intent it = new Intent(this, PhonebookActivity.class);
        it.putExtra("br.com.pelnotra.domain.models.Contact", contact);
        startActivity(it);
    }

    /**
     * Método para efetuar consultas com base no texto digitado na interface.
     */
    @Override
    protected void query(String s) {
        presenter.query(s);
    }

    @Override
    public void contactLoaded(List<Phonebook> contacts) {
        // Pages are appended, so results accumulate until clearListItems swaps in an empty list.
        adapter.addAll(contacts);
    }

    @Override
    public void showLoadingContacts() {
        mSwipeRefresh.setEnabled(true);
        // The spinner turns on 100 ms later and is turned off 500 ms after a hide. If show and
        // hide arrive together, the off step at 500 ms runs after the on step at 100 ms, so the
        // spinner ends up off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        }, 100);
    }

    @Override
    public void hideLoadingContacts() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void clearListItems() {
        adapter.replace(new ArrayList<Phonebook>());
    }

    @Override
    public void contactLoadError(String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
            }
        }, 500);
        // The toast always shows the fixed error resource, never the message argument.
        Toast.makeText(this, getString(R.string.error_load_contacts), Toast.LENGTH_LONG).show();
    }
}
