/*
 * Shows customers in a RecyclerView driven by CustomerSearchPresenter, which calls back through
 * the CustomerSearchView methods to fill, clear and show loading or error state. The list type
 * read from the arguments selects behaviour: type 0 pages in more customers on scroll, type 1
 * reloads on every resume and consumes sticky events. Customer created, updated and deleted events
 * arrive through EventBus between onStart and onStop and refresh the list. Tapping an item records
 * the access and opens the customer screen, or the external-file screen when the host holds a
 * file.
 */
package br.com.pelnotra.ui.fragments.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.presenter.customer.CustomerSearchPresenter;
import br.com.pelnotra.presenter.view.CustomerSearchView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.customer.SearchCustomerActivity;
import br.com.pelnotra.ui.activities.files.CustomerExternalFileActivity;
import br.com.pelnotra.ui.adapters.customer.CustomerSearchAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.util.HandleExternalIntent;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchFragment extends BaseFragment implements CustomerSearchView {

    private CustomerSearchAdapter mAdapter;
    private CustomerSearchPresenter presenter;

    /**
     * List type from the arguments: 0 enables endless scrolling, 1 reloads on each resume and
     * removes sticky events, any other accepted value takes the non-paging branch.
     */
    private int type;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Customer c = mAdapter.getItem(position);
            // The access is recorded before any navigation starts.
            presenter.registerCustomerAccess(c);

            ImageView customerImage = (ImageView) view
                    .findViewById(R.id.customer_image);

            BitmapDrawable bmpDrawable = (BitmapDrawable) customerImage.getDrawable();
            // An image view with no drawable skips storing the bitmap and still navigates.
            if (bmpDrawable != null) {
                Bitmap b = bmpDrawable.getBitmap();
                PelnoTraUtils.storeBitmapForTransition(b);
            }


            // Animates the customer_image view as the shared element named images; only the
            // customer screen branch uses these options.
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(), (View) view
                            .findViewById(R.id.customer_image), "images");


            // The class comparison is exact, so a subclass of MainActivity takes the else branch,
            // and the haveFile cast only runs once the class matches.
            if (mContext.getClass() == MainActivity.class && ((MainActivity) mContext).haveFile) {
                Intent intent = HandleExternalIntent.passToNext(((MainActivity) mContext).getIntent(), (Activity) mContext, CustomerExternalFileActivity.class);
                // The customer travels as an extra keyed by its class name in both branches.
                intent.putExtra("br.com.pelnotra.domain.models.Customer", c);
                startActivity(intent);
            } else {
                Intent i = new Intent(mContext, CustomerActivity.class);
                i.putExtra("br.com.pelnotra.domain.models.Customer", c);
                // Request code 1 plus the scene transition bundle start the customer screen.
                ActivityCompat.startActivityForResult(getActivity(), i, 1, options.toBundle());
            }
        }
    };


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_list;
    }

    public static Fragment newInstance() {
        Fragment fragment = new CustomerSearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // A missing key and an explicit -1 are both rejected, since getInt returns -1 for either.
        if ((arguments == null) || (arguments.getInt("br.com.pelnotra.CUSTOMER_LIST_TYPE", -1) == -1))
            throw new IllegalArgumentException(
                    "Extras.CUSTOMER_LIST_TYPE must be provided to load CustomerListFragment");

        type = arguments.getInt("br.com.pelnotra.CUSTOMER_LIST_TYPE", -1);

        configureRecyclerView();
        setHasOptionsMenu(true);
        // The presenter is created last, so mAdapter already exists when results come back through
        // contentAvailable.
        initPresenter();
    }

    private void configureRecyclerView() {
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(lm);

        // Example: type 0 pages via EndlessScrollListener; type 1 only links scrolling to the
        // swipe refresh view.
        if (type == 0) {
            setListener(lm);
            setSwipeRefreshListeners(getListenerAll(lm));
        } else {
            SwipeToRefreshScrollViewListener listener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);
            mRecyclerView.setOnScrollListener(listener);
            setSwipeRefreshListeners(getListener());
        }

        mAdapter = new CustomerSearchAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    private SwipeRefreshLayout.OnRefreshListener getListenerAll(RecyclerView.LayoutManager lm) {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        };
    }

    private SwipeRefreshLayout.OnRefreshListener getListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        };
    }

    private void setListener(RecyclerView.LayoutManager lm) {
        // The cast holds because configureRecyclerView always passes a LinearLayoutManager.
        EndlessScrollListener listener = new EndlessScrollListener((LinearLayoutManager) lm, mSwipeRefresh,
                new EndlessScrollListener.Callback() {
                    @Override
                    public void load() {
                        // presenter is read when scrolling triggers a load, by which time
                        // initPresenter has set it.
                        presenter.nextCustomers();
                    }
                });
        mRecyclerView.setOnScrollListener(listener);
    }

    private void initPresenter() {
        presenter = new CustomerSearchPresenter(this);
        presenter.setType(type);
        presenter.init();
    }

    @Override
    public void contentAvailable(List<Customer> results, Boolean refresh) {
        // true replaces the whole list, as after a reload; false appends a further page.
        if (refresh) {
            mAdapter.replace(results);
        } else {
            mAdapter.addAll(results);
        }
    }

    @Override
    public void showLoadingCustomers() {
        mSwipeRefresh.setEnabled(true);
        // The spinner itself appears 100 ms later, and only if the fragment is still attached, so
        // no view is touched after detaching.
        showDefaultSwipeRefresh();

        //set handler to show loading after a time
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //only if the fragment is still attached
                if (isAdded()) {
                    setRefreshingSwipe(true);
                }
            }
        }, 100);
    }

    @Override
    public void hideLoadingCustomers() {
        //set handler to hide loading after a time
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    setRefreshingSwipe(false);
                }
            }
        }, 500);
    }

    @Override
    public void clearListItems() {
        mAdapter.replace(new ArrayList<Customer>());
    }

    @Override
    public void showLoadingError() {
        // Nothing runs when detached; when attached the toast shows at once and the error state
        // follows 500 ms later, guarded by the swipe view being present.
        if (isAdded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefresh != null) {
                        setRefreshingSwipe(false);
                        showErrorSwipeRefresh();
                    }
                }
            }, 500);

            Toast.makeText(mContext, getString(R.string.error_load_customers), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_customer_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // define the icon and color
        searchItem.setIcon(new PrintDrawable.Builder(getActivity())
                .iconTextRes(R.string.ic_action_search)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size).build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The search item opens the search screen; other items get the default handling.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(getActivity(), SearchCustomerActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here limits event delivery to the started period.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers the latest posted customer events on each start, including
        // events posted while stopped.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, since its callbacks touch views.
        presenter.release();
    }

    @Override
    public void onAttach(Activity activity) { //change the color of the action bar to the theme's dark primary color
        super.onAttach(activity);
        // The dark theme colour is read through the attached context and applied by casting the
        // host to BaseActivity.
        int themePrimaryDark = getResources().getColor(R.color.theme_primary_dark);
        ColorDrawable colorDrawable = new ColorDrawable(themePrimaryDark);
        ((BaseActivity) activity).updateActionBarColor(colorDrawable);
    }

    /**
     * For other list types the sticky event stays and is delivered again at the next
     * registerSticky.
     */
    public void onEvent(EntityCreatedEvent<Customer> event) {
        //list type 1 consumes the sticky event
        if (type == 1) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        customerCreated(event.entity);
    }

    private void customerCreated(Customer entity) {
        //reload data
        presenter.reload();
    }

    public void onEvent(EntityUpdatedEvent<Customer> event) {
        //list type 1 consumes the sticky event
        if (type == 1) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        customerUpdated(event.entity);
    }

    private void customerUpdated(Customer entity) {
        //a customer with a photo reloads the list, otherwise the item is replaced in place

        if (entity.photo != null) {
            presenter.reload();
        } else {
            List<Customer> items = mAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id.equals(entity.id)) {
                    items.set(i, entity);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onEvent(EntityDeletedEvent<Customer> event) {
        //list type 1 consumes the sticky event
        if (type == 1) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        customerDeleted(event.entity);
    }

    private void customerDeleted(Customer entity) {
        // The presenter removes the customer from the adapter's own item list.
        presenter.removeCustomerFromList(entity, mAdapter.getItems(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: type 0 with the updated flag false skips the reload; the flag is cleared after
        // any reload so the next resume does not repeat it.
        if (type == 1
                || PelnoTraUtils.isCustomerUpdated()) {
            presenter.reload();
            PelnoTraUtils.setCustomerUpdated(false);
        }
        changeFragmentName(R.id.drawer_customers);
    }

    @OnClick(R.id.try_again)
    public void tryAgain() {
        // The spinner shows immediately, without the 100 ms delay used by showLoadingCustomers.
        setRefreshingSwipe(true);
        presenter.reload();
    }
}
