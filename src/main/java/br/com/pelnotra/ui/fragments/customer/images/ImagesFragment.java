/*
 * Shows a customer's images in a grid whose column count follows the screen width. ImagesPresenter
 * loads the images page by page and reports back through the ImagesView callbacks. Two
 * swipe-refresh layouts share the refresh and loading state, and imagesAvailable shows the
 * empty-state layout whenever the adapter holds no images. Grid scrolling is coordinated with the
 * host CustomerActivity through its canScroll flag and observable-scroll callbacks. EventBus
 * create, update and delete events for images trigger a reload and are consumed.
 */
package br.com.pelnotra.ui.fragments.customer.images;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.elnevia.views.EndlessScrollListener;
import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.presenter.image.ImagesPresenter;
import br.com.pelnotra.presenter.image.ImagesView;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.image.ImageFullScreenActivity;
import br.com.pelnotra.ui.activities.image.ImagePickerActivity;
import br.com.pelnotra.ui.adapters.ImagesAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ImagesFragment extends BaseFragment implements ImagesView {

    @InjectView(R.id.scroll)
    protected ObservableRecyclerView mRecyclerView;

    @InjectView(R.id.swipe_refresh)
    protected MultiSwipeRefreshLayout mSwipeRefresh;

    @InjectView(R.id.swipe_refresh_empty)
    protected MultiSwipeRefreshLayout mSwipeRefreshEmpty;

    @InjectView(R.id.fab_create)
    protected FloatingActionButton mCreateButton;

    private ImagesAdapter mAdapter;

    private ImagesPresenter presenter;

    /**
     * Set in onAttach. The host must be a CustomerActivity, or the cast there throws.
     */
    private CustomerActivity mActivity;

    /**
     * Flipped on every create click.
     */
    public boolean isCollapsed = true;
    public boolean canScroll;

    public static Fragment newInstance() {
        Fragment fragment = new ImagesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @OnClick({ R.id.add_new, R.id.fab_create })
    public void onClickCreateImage() {
        isCollapsed = !isCollapsed;
        Intent intent = new Intent( mContext, ImagePickerActivity.class );
        intent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION );

        startActivity( intent );
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_images;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // The grid is configured before the presenter exists. The refresh and paging callbacks
        // read the presenter field only when they fire, so this order works.
        configureRecyclerView();
        presenter = new ImagesPresenter( this );
        presenter.reload();
        // The grid starts at its top, so the parent may scroll until the scroll listener below
        // says otherwise.
        mActivity.canScroll = true;

        PrintDrawable iconAdd = new PrintDrawable.Builder( mContext )
                .iconTextRes( R.string.ic_fab_add )
                .iconColorRes( R.color.toolbar_icon )
                .iconSizeRes( R.dimen.toolbar_icon_size )
                .build();
        // Uses the PrintDrawable's current drawable as the button image.
        mCreateButton.setImageDrawable( iconAdd.getCurrent() );
        configureParentScroll( view );

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled( RecyclerView rv, int dx, int dy ) {
                super.onScrolled( rv, dx, dy );

                // The parent may only scroll while the grid is at its top
                View c = rv.getChildAt( 0 );
                // For example, with the grid unscrolled the first child's top is 0 and the parent
                // may scroll. After scrolling 40 px down the top is -40, so the parent is blocked.
                if ( c != null && c.getTop() >= 0 ) {
                    mActivity.canScroll = true;
                }else
                    mActivity.canScroll = false;
            }
        } );
    }

    private void configureParentScroll( View view ) {
        // The same recycler view is found again as Scrollable. Its touch interception group is the
        // host's container view, so the host can take over touch events.
        Scrollable mScrollView = ( Scrollable ) view.findViewById( R.id.scroll );
        Activity parentActivity = getActivity();
        mScrollView.setTouchInterceptionViewGroup( ( ( ViewGroup ) parentActivity.findViewById( R.id.container ) ) );
        // Scroll callbacks are forwarded only when the host implements
        // ObservableScrollViewCallbacks.
        if ( parentActivity instanceof ObservableScrollViewCallbacks ) {
            mScrollView.setScrollViewCallbacks( ( ObservableScrollViewCallbacks ) parentActivity );
        }
    }

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach( activity );
        mActivity = ( CustomerActivity ) activity;
    }

    private void configureRecyclerView() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics( outMetrics );

        // For example, 1080 px wide at density 3 gives 360 dp, and 360 / 110 = 3.27 rounds to 3
        // columns. 800 dp gives 7.27, rounding to 7. Below 55 dp the result is 0, which
        // GridLayoutManager rejects.
        float density = getResources().getDisplayMetrics().density;
        float dpWidth = outMetrics.widthPixels / density;

        int columns = Math.round( dpWidth / 110 );
        GridLayoutManager llm = new GridLayoutManager( mContext, columns );
        llm.setOrientation( GridLayoutManager.VERTICAL );
        mRecyclerView.setLayoutManager( llm );

        SwipeToRefreshScrollViewListener listener = new SwipeToRefreshScrollViewListener( mSwipeRefresh );
        // The swipe listener fills the single legacy listener slot, while the endless listener
        // below goes into the added-listener list. Both, plus the listener added in onViewCreated,
        // receive scroll events.
        mRecyclerView.setOnScrollListener( listener );

        EndlessScrollListener endlessListener = new EndlessScrollListener( llm, mSwipeRefresh, new EndlessScrollListener.Callback() {
            @Override
            public void load() {
                // Asks the presenter for the next page as the grid nears its end.
                presenter.next();
            }
        } );
        mRecyclerView.addOnScrollListener( endlessListener );
        mRecyclerView.setOnScrollListener( listener );

        // Each layout gets its own listener, and both reload through the presenter, so pulling
        // either the list or the empty state refreshes.
        mSwipeRefresh.setOnRefreshListener( getListener() );
        mSwipeRefreshEmpty.setOnRefreshListener( getListener() );
        mAdapter = new ImagesAdapter( getActivity() );
        mRecyclerView.setAdapter( mAdapter );
        mAdapter.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapterView, View view, int position, long id ) {
                Image image = ( Image ) mAdapter.getItem( position );
                Intent intent = new Intent( mContext, ImageFullScreenActivity.class );
                // Full-screen viewing receives the tapped image as an intent extra.
                intent.putExtra( "br.com.pelnotra.IMAGE", image );
                startActivity( intent );
            }
        } );
    }

    private SwipeRefreshLayout.OnRefreshListener getListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        };
    }

    @Override
    public void imagesLoadError( String error ) {
        Toast.makeText( mContext, error, Toast.LENGTH_LONG ).show();
    }

    @Override
    public void imagesAvailable( List<Image> images ) {
        // Skips the update when reset has nulled the views or the adapter has not been made yet.
        // Images are appended. Clearing for a reload goes through clearListItems.
        if ( mSwipeRefreshEmpty != null && mAdapter != null ) {
            mAdapter.addAll( images );
            mSwipeRefreshEmpty.setRefreshing( false );
            mSwipeRefresh.setRefreshing( false );

            // The empty-state layout is shown only while the adapter holds no images.
            if ( mAdapter.getItemCount() == 0 ) {
                mSwipeRefreshEmpty.setVisibility( View.VISIBLE );
                mSwipeRefresh.setVisibility( View.GONE );
            } else {
                mSwipeRefresh.setVisibility( View.VISIBLE );
                mSwipeRefreshEmpty.setVisibility( View.GONE );
            }
        }
    }

    @Override
    public void imageRemoved() {
        Toast.makeText( mContext, getString( R.string.image_removed ), Toast.LENGTH_LONG ).show();
        presenter.reload();
    }

    @Override
    public void imageRemoveError() {
        // A reload also follows a failed removal, bringing the grid back to the presenter's
        // current data.
        Toast.makeText( mContext, getString( R.string.image_remove_error ), Toast.LENGTH_LONG ).show();
        presenter.reload();
    }

    @Override
    public void clearListItems() {
        if ( mAdapter != null ) {
            // The adapter is cleared through replace(null).
            mAdapter.replace( null );
        }
    }

    @Override
    public void showLoading() {
        // Checking only mSwipeRefresh covers both layouts, since the view injector binds and nulls
        // them together.
        if ( mSwipeRefresh != null ) {
            mSwipeRefresh.setRefreshing( true );
            mSwipeRefreshEmpty.setRefreshing( true );
        }
    }

    @Override
    public void hideLoading() {
        if ( mSwipeRefresh != null ) {
            mSwipeRefresh.setRefreshing( false );
            mSwipeRefreshEmpty.setRefreshing( false );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky events posted while the fragment was stopped are delivered as soon as it
        // registers here.
        EventBus.getDefault().registerSticky( this );
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister( this );
    }

    public void onEvent( EntityCreatedEvent event ) {
        // The handlers take raw event types, so events for any entity arrive. Only Image events
        // cause a reload and are removed, which leaves other entities' sticky events for other
        // subscribers.
        if ( event.entity instanceof Image ) {
            presenter.reload();
            EventBus.getDefault().removeStickyEvent( event );
        }
    }

    public void onEvent( EntityUpdatedEvent event ) {
        if ( event.entity instanceof Image ) {
            presenter.reload();
            EventBus.getDefault().removeStickyEvent( event );
        }
    }

    public void onEvent( EntityDeletedEvent event ) {
        if ( event.entity instanceof Image ) {
            presenter.reload();
            EventBus.getDefault().removeStickyEvent( event );
        }
    }
}
