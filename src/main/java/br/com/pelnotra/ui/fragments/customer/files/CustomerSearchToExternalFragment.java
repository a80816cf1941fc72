/*
 * Shows a list of customers in a recycler view, filled by CustomerSearchToExternalPresenter
 * through the callbacks of CustomerSearchToExternalView. The list type, read from the arguments in
 * onViewCreated, decides the wiring. Type 0 pages in more customers as the user scrolls, and every
 * other type reloads on pull-to-refresh. Tapping a customer records the access through the
 * presenter and hands the customer to the host through ExternalFileInterface. Between onStart and
 * onStop it listens on the EventBus for customer create, update and delete events and updates the
 * list to match.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.presenter.files.externalApp.CustomerSearchToExternalPresenter;
import br.com.pelnotra.presenter.files.externalApp.CustomerSearchToExternalView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.activities.customer.SearchCustomerActivity;
import br.com.pelnotra.ui.adapters.customer.CustomerSearchAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.ExternalFileInterface;

import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchToExternalFragment extends BaseFragment implements CustomerSearchToExternalView {

    /**
     * Created in configureRecyclerView. Presenter callbacks, item clicks and the event handlers
     * all read it.
     */
    private CustomerSearchAdapter mAdapter;

    private CustomerSearchToExternalPresenter presenter;

    /**
     * Set once from the arguments. 0 selects endless paging. 1 also makes the event handlers
     * consume sticky events and makes onResume reload every time.
     */
    private int type;

    /**
     * Stays null when the host context does not implement ExternalFileInterface, because onAttach
     * only logs the failed cast.
     */
    private ExternalFileInterface communicate;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_to_document_external;
    }

    /**
     * The bundle is empty, so callers must put an int under
     * "br.com.pelnotra.CUSTOMER_LIST_TYPE" into it before the view is created, or
     * onViewCreated throws.
     */
    public static Fragment newInstance() {
        Fragment fragment = new CustomerSearchToExternalFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        Bundle args = getArguments();
        // Using -1 as the default means a missing key and an explicit -1 are both rejected. The
        // check must run before configureRecyclerView, which branches on type.
        if ( args == null || args.getInt( "br.com.pelnotra.CUSTOMER_LIST_TYPE", -1 ) == -1 ) {
            throw new IllegalArgumentException( "Extras.CUSTOMER_LIST_TYPE must be provided to load CustomerListFragment" );
        }
        type = args.getInt( "br.com.pelnotra.CUSTOMER_LIST_TYPE", -1 );

        // Runs before initPresenter, so mAdapter already exists when the presenter is built, typed
        // and initialized.
        configureRecyclerView();
        setHasOptionsMenu( true );
        initPresenter();
    }

    private void configureRecyclerView() {
        RecyclerView.LayoutManager lm = new LinearLayoutManager( getActivity() );
        mRecyclerView.setLayoutManager( lm );

        // Type 0 loads the next page through presenter.nextCustomers as the list nears its end.
        // Other types attach a scroll listener tied to the swipe layout, and a pull triggers
        // presenter.reload.
        if ( type == 0 ) {
            setListener( lm );
            setSwipeRefreshListeners( getListenerAll( lm ) );
        } else {
            SwipeToRefreshScrollViewListener listener = new SwipeToRefreshScrollViewListener( mSwipeRefresh );
            mRecyclerView.setOnScrollListener( listener );

            setSwipeRefreshListeners( getListener() );
        }

        mAdapter = new CustomerSearchAdapter( getActivity() );

        mRecyclerView.setAdapter( mAdapter );
        // onItemClickListener is a field initializer, so it is already set when this line runs.
        mAdapter.setOnItemClickListener( onItemClickListener );
    }

    private SwipeRefreshLayout.OnRefreshListener getListenerAll( RecyclerView.LayoutManager lm ) {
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
                presenter.reload();
            }
        };
    }

    /**
     * The cast to LinearLayoutManager holds because configureRecyclerView always builds a
     * LinearLayoutManager.
     */
    private void setListener( RecyclerView.LayoutManager lm ) {
        EndlessScrollListener listener = new EndlessScrollListener( ( LinearLayoutManager ) lm, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                presenter.nextCustomers();
            }
        } );
        // setOnScrollListener fills RecyclerView's single legacy listener slot, replacing any
        // listener that was there before.
        mRecyclerView.setOnScrollListener( listener );
    }

    private void initPresenter() {
        presenter = new CustomerSearchToExternalPresenter( this );
        // The type is set before init, so the presenter's first load already knows which list to
        // fetch.
        presenter.setType( type );
        presenter.init();
    }

    @Override
    public void contentAvailable( List<Customer> results, Boolean isRefresh ) {
        if ( isRefresh ) {
            mAdapter.replace( results );
        } else {
            mAdapter.addAll( results );
        }
    }

    @Override
    public void showLoadingCustomers() {
        mSwipeRefresh.setEnabled( true );
        showDefaultSwipeRefresh();

        final Handler handler = new Handler();
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                if ( isAdded() )
                    setRefreshingSwipe( true );
            }
        }, 100 );
    }

    @Override
    public void hideLoadingCustomers() {
        final Handler handler = new Handler();
        handler.postDelayed( new Runnable() {
            @Override
            public void run() {
                if ( isAdded() )
                    setRefreshingSwipe( false );
            }
        }, 500 );
    }

    @Override
    public void clearListItems() {
        mAdapter.replace( new ArrayList<Customer>() );
    }

    @Override
    public void showLoadingError() {
        if ( isAdded() ) {
            final Handler handler = new Handler();
            handler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    if ( mSwipeRefresh != null ) {
                        setRefreshingSwipe( false );
                        showErrorSwipeRefresh();
                    }
                }
            }, 500 );
            Toast.makeText( mContext, getString( R.string.error_load_customers ), Toast.LENGTH_LONG ).show();
        }
    }

    @OnClick(R.id.try_again)
    public void tryAgain() {
        setRefreshingSwipe(true);
        presenter.reload();
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        inflater.inflate( R.menu.menu_customer_search, menu );

        MenuItem searchItem = menu.findItem( R.id.action_search );
        // Replaces the menu icon with one drawn from an icon-font string resource, tinted and
        // sized from resources.
        PrintDrawable iconSearch = new PrintDrawable.Builder(getActivity())
                .iconTextRes(R.string.ic_action_search)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        searchItem.setIcon(iconSearch);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here, by opening SearchCustomerActivity. Every other
        // item goes to the base class.
        if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(getActivity(), SearchCustomerActivity.class);
            startActivity( intent );
            return true;
        }
        return super.onOptionsItemSelected(item);


    }

    @Override public void onStop() {
        super.onStop();
        // Pairs with registerSticky in onStart, so events only arrive while the fragment is
        // started.
        EventBus.getDefault().unregister( this );
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky delivers the latest sticky event of each subscribed type right away, so
        // changes posted while the fragment was stopped are applied when it starts.
        EventBus.getDefault().registerSticky( this );
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter that onViewCreated created, tying its lifetime to the fragment's
        // view.
        presenter.release();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
            // getItem returns Object, so it is cast to Customer. The customer goes to the
            // presenter first, then to the host.
            Customer customer = ( Customer ) mAdapter.getItem( position );
            presenter.registerCustomerAccess( customer );
            communicate.setCustomer( customer );
        }
    };

    @Override public void onAttach( Activity activity ) {
        super.onAttach( activity );
        // The host must be a BaseActivity, since this cast sits outside the try and throws
        // ClassCastException otherwise.
        int color = getResources().getColor( R.color.theme_primary_dark );
        ColorDrawable colorDrawable = new ColorDrawable( color );
        ( ( BaseActivity ) activity ).updateActionBarColor( colorDrawable );

        try {
            // Casts mContext, not the activity parameter. A failed cast is logged and leaves
            // communicate null.
            communicate = ( ExternalFileInterface ) mContext;
        } catch ( Exception e ) {
            Log.e( "onAttach", e.toString() );
        }
    }

    public void onEvent( EntityCreatedEvent<Customer> entityCreatedEvent ) {
        // Only type 1 removes the sticky event, so other fragment types still receive it when they
        // next register.
        if ( type == 1 )
            EventBus.getDefault().removeStickyEvent( entityCreatedEvent );

        customerCreated( entityCreatedEvent.entity );
    }

    private void customerCreated( Customer entity ) {
        // The entity is not used. Any creation triggers a full reload.
        presenter.reload();
    }

    public void onEvent( EntityUpdatedEvent<Customer> entityCreatedEvent ) {
        if ( type == 1 )
            EventBus.getDefault().removeStickyEvent( entityCreatedEvent );

        customerUpdated( entityCreatedEvent.entity );
    }

    private void customerUpdated( Customer entity ) {
        // An updated customer with a photo causes a full reload. Otherwise the item with the same
        // id is swapped in place. For example, with item ids [3, 7, 9] and an update for id 7,
        // index 1 is replaced and the adapter is told its data changed.
        if ( entity.photo != null )
            presenter.reload();
        else {
            List<Customer> items = mAdapter.getItems();
            for ( int i = 0; i < items.size(); i++ ) {
                if ( items.get( i ).id.equals( entity.id ) )
                    items.set( i, entity );
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onEvent( EntityDeletedEvent<Customer> entityCreatedEvent ) {
        if ( type == 1 )
            EventBus.getDefault().removeStickyEvent( entityCreatedEvent );
        customerDeleted( entityCreatedEvent.entity );
    }

    private void customerDeleted( Customer entity ) {
        // The presenter removes the customer from the adapter's current item list.
        presenter.removeCustomerFromList( entity, mAdapter.getItems(), true );
    }

    @Override public void onResume() {
        super.onResume();
        // Type 1 reloads on every resume. Other types reload only when PelnoTraUtils reports a
        // customer update, and the flag is then cleared so the next resume does not reload again.
        if( type == 1 || PelnoTraUtils.isCustomerUpdated()){
            presenter.reload();
            PelnoTraUtils.setCustomerUpdated( false );
        }
    }
}
