/*
 * Lists phonebook contacts in a RecyclerView under a swipe-to-refresh layout, driven by a
 * PhonebookSearchPresenter that calls back through the PhonebookSearchView methods. onViewCreated
 * reads the list type argument, then creates the adapter before initPresenter starts the
 * presenter, whose callbacks write into that adapter. Type 0 loads further pages as the list
 * scrolls and installs a fresh paging listener on each refresh; other types only reload on a pull,
 * and type 1 also reloads on every resume. Between onStart and onStop the fragment receives
 * Phonebook created, updated and deleted events from EventBus, which reload the list, patch items
 * or remove them.
 */
package br.com.pelnotra.ui.fragments.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.presenter.phonebook.PhonebookSearchPresenter;
import br.com.pelnotra.presenter.view.PhonebookSearchView;
import br.com.pelnotra.ui.activities.contact.PhonebookActivity;
import br.com.pelnotra.ui.activities.contact.SearchPhonebookActivity;
import br.com.pelnotra.ui.adapters.phonebook.PhonebookSearchAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhonebookSearchFragment extends BaseFragment implements PhonebookSearchView {

    @InjectView(R.id.swipe_refresh) protected MultiSwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.recycler_view) protected RecyclerView mRecyclerView;
    private PhonebookSearchAdapter mAdapter;
    private PhonebookSearchPresenter presenter;
    /**
     * Set once in onViewCreated from the arguments; 0 means paged loading, and 1 means reload on
     * resume and consume sticky events.
     */
    private int type;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_contact_list;
    }

    /**
     * The bundle starts empty, so callers must put CONTACT_LIST_TYPE into getArguments() before
     * the view is created, or onViewCreated throws.
     */
    public static Fragment newInstance() {
        Fragment fragment = new PhonebookSearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();

        // -1 is the default for a missing key, so it doubles as "not provided" and can never be
        // used as a real type.
        if (arguments == null || arguments.getInt("br.com.pelnotra.CONTACT_LIST_TYPE", -1) == -1) {
            throw new IllegalArgumentException("Extras.CONTACT_LIST_TYPE must be provided to load ContactListFragment");
        }

        type = arguments.getInt("br.com.pelnotra.CONTACT_LIST_TYPE", -1);

        configureRecyclerView();

        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);

        initPresenter();
    }

    /**
     * Each call builds a new EndlessScrollListener that replaces the current scroll listener; its
     * callback asks the presenter for the next page. The cast holds because configureRecyclerView
     * always passes a LinearLayoutManager.
     */
    private void setListener(RecyclerView.LayoutManager lm) {
        EndlessScrollListener listener = new EndlessScrollListener(
                (LinearLayoutManager) lm, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                presenter.nextContacts();
            }
        });
        mRecyclerView.setOnScrollListener(listener);
    }

    private void configureRecyclerView() {

        final RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);

        // Only type 0 pages on scroll; for example, type 1 loads its list once per reload and
        // never asks for a next page.
        if (type == 0) {
            setListener(lm);
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.reload();
                    // A fresh listener replaces the old one after the reload, so whatever the old
                    // listener tracked about earlier pages is dropped with it.
                    setListener(lm);
                }

            });

        } else {
            SwipeToRefreshScrollViewListener listener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);
            mRecyclerView.setOnScrollListener(listener);
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.reload();
                }

            });
        }


        mAdapter = new PhonebookSearchAdapter(getActivity());

        mRecyclerView.setAdapter(mAdapter);
        // The listener field is initialized when the fragment is constructed, so it is non-null
        // here.
        mAdapter.setOnItemClickListener(onItemClickListener);


    }

    private void initPresenter() {
        presenter = new PhonebookSearchPresenter(this);
        presenter.setType(type);
        presenter.init();
    }

    @Override
    public void contentAvailable(List<Phonebook> results) {
        // Results are appended to what is already shown; clearListItems is the only place the list
        // is emptied.
        mAdapter.addAll(results);
    }

    @Override
    public void showLoadingContacts() {
        // Refreshing starts 100 ms later; the null check skips it if the injected view has been
        // cleared by then.
        mSwipeRefresh.setEnabled(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(true);
                }
            }
        }, 100);
    }

    @Override
    public void hideLoadingContacts() {
        // The spinner stays visible for 500 ms more before it is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }, 500);
    }

    @Override
    public void clearListItems() {
        mAdapter.replace(new ArrayList<Phonebook>());
    }

    @Override
    public void showLoadingError() {
        // getString and the Toast need an attached fragment, so nothing is done once it is
        // detached.
        if (isAdded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (mSwipeRefresh != null) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                }
            }, 500);
            Toast.makeText(mContext, getString(R.string.error_load_contacts), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_customer_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        PrintDrawable searchDrawable = new PrintDrawable.Builder(getActivity())
                .iconTextRes(R.string.ic_action_search)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        searchItem.setIcon(searchDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.action_search) {
            Intent searchCustomerIntent = new Intent(getActivity(), SearchPhonebookActivity.class);
            startActivity(searchCustomerIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 1 reloads each time the screen returns to the foreground.
        if (type == 1) {
            presenter.reload();
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Phonebook contact = (Phonebook) mAdapter.getItem(position);
            // The access is recorded through the presenter before the details screen opens with
            // request code 6.
            presenter.registerContactAccess(contact);
            // start details screen
            Intent intent = new Intent(mContext, PhonebookActivity.class);
            intent.putExtra("br.com.pelnotra.domain.models.Contact", contact);
            startActivityForResult(intent, 6);
        }
    };

    /**
     * A created entry triggers a full reload rather than an insert into the current items.
     */
    public void phonebookCreated(Phonebook phonebook) {
        presenter.reload();
    }

    public void phonebookDeleted(Phonebook phonebook) {
        presenter.removeFromList(phonebook, mAdapter.getItems(), true);
    }

    public void phonebookUpdated(Phonebook phonebook) {
        List<Phonebook> items = mAdapter.getItems();
        // An item is replaced only when both id and type match. For example, with items (5,A) and
        // (5,B), an update for (5,B) replaces only index 1. The stored items need non-null id and
        // type because equals is called on them.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id.equals(phonebook.id) && items.get(i).type.equals(phonebook.type)) {
                items.set(i, phonebook);
            }
        }
        // One notification follows the loop, whatever the number of replacements.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with the registration in onStart, so events arrive only
        // while the fragment is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().registerSticky(this);
    }

    // Eventos que chegaram ANTES deste register serao enviados somente se forem STICKY EVENTOS
    // Entao se usar "postSticky" em algum lugar no App, os eventos dele serao capturados aqui

    public void onEvent(EntityCreatedEvent<Phonebook> event) {
        // Type 1 removes the sticky event so its next registration does not receive it again;
        // other types leave it, and each later sticky registration redelivers it and reloads
        // again.
        if (type == 1) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        phonebookCreated(event.entity);
    }

    public void onEvent(EntityUpdatedEvent<Phonebook> event) {
        // Same rule as for created events: only type 1 consumes the sticky update.
        if (type == 1) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        phonebookUpdated(event.entity);
    }

    public void onEvent(EntityDeletedEvent<Phonebook> event) {
        // Same rule: only type 1 consumes the sticky delete before the item is removed.
        if (type == 1) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        phonebookDeleted(event.entity);
    }
}
