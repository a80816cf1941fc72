/*
 * Shows one customer's details: a header with photo, name, email and phone over tabbed detail
 * pages, with edit and delete actions in the toolbar. onCreate reads the customer from the intent
 * or from saved state, creates a CustomerPresenter, binds the fields, and sets up the toolbar, the
 * tabs and a touch-interception listener on the container. Vertical drags that the listener takes
 * move the container upward, and updateFlexibleSpace derives the image parallax and the fade of
 * overlay, toolbar, tabs and status-bar scrim from that translation. Edits come back through
 * onActivityResult with request code 4. A confirmed delete goes to the presenter, and the
 * customerRemoved view callback posts a sticky EntityDeletedEvent and closes the screen.
 */
package br.com.pelnotra.ui.activities.customer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elnevia.views.AgScrimInsetsFrameLayout;
import br.com.elnevia.views.BezelImageView;
import br.com.elnevia.views.SlidingTabLayout;
import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.presenter.customer.CustomerPresenter;
import br.com.pelnotra.presenter.view.CustomerView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.adapters.customer.CustomerDetailsViewPagerAdapter;
import br.com.pelnotra.ui.fragments.customer.CustomerScreenCallbacks;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class CustomerActivity extends BaseActivity implements CustomerView, ObservableScrollViewCallbacks
{
	public static final int REQUEST_CODE_VIEW = 1;
	/**
	 * Set as the transition name of mCustomerImage in finishImageTransition, so the incoming
	 * shared-element image can match that view.
	 */
	public static final String IMAGE_TRANSITION_NAME = "images";
	/**
	 * The photo container moves against the container translation by this fraction, e.g. a
	 * translation of -100 px moves it +30 px.
	 */
	private static final float MAX_TEXT_SCALE_DELTA = 0.3f;

	@InjectView(R.id.image)
	View mImageView;

	@InjectView(R.id.overlay)
	View mOverlayView;

	@InjectView(R.id.customer_image)
	protected BezelImageView mCustomerImage;

	@InjectView(R.id.scrim_frame)
	AgScrimInsetsFrameLayout mScrimFrame;

	@InjectView(R.id.header)
	FrameLayout mHeader;

	@InjectView(R.id.view_pager)
	protected ViewPager mViewPager;

	@InjectView(R.id.photo_view_container)
	protected View mPhotoViewContainer;

	@InjectView(R.id.customer_name)
	protected TextView mCustomerName;

	@InjectView(R.id.customer_phone)
	protected TextView mCustomerPhone;

	@InjectView(R.id.customer_email)
	protected TextView mCustomerEmail;

	@InjectView(R.id.sliding_tabs)
	SlidingTabLayout mSlidingTabLayout;

	@InjectView(R.id.pager_wrapper)
	FrameLayout mPagerWrapper;

	/**
	 * Height in pixels of the header area above the pager; used as the pager wrapper's top padding
	 * and as the base of every scroll limit.
	 */
	private int mFlexibleSpaceHeight;
	private int mTabHeight;
	private Customer customer;
	private CustomerDetailsViewPagerAdapter mViewPagerAdapter;
	/**
	 * A drag that is longer than this horizontally and more horizontal than vertical is not
	 * intercepted before a vertical interception has begun.
	 */
	private int mSlop;
	/**
	 * True while the current gesture is being intercepted; cleared on up or cancel and whenever
	 * interception is refused.
	 */
	private boolean mScrolled;
	private TouchInterceptionFrameLayout mInterceptionLayout;
	/**
	 * Drags with a positive diffY are intercepted only while this is true.
	 */
	public boolean canScroll;
	private CustomerPresenter presenter;
	/**
	 * Top system inset in pixels, taken from the scrim frame's insets callback; subtracted from
	 * both the scroll range and the fade range.
	 */
	private int topStatusSize;
	/**
	 * How far the container may move up. It is computed only in shouldInterceptTouchEvent, so
	 * until that runs it is 0 and updateFlexibleSpace clamps any negative translation of the
	 * container to 0.
	 */
	private int flexibleSpace;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewCompat.setElevation(mHeader, getResources().getDimension(R.dimen.toolbar_elevation));
		// Set padding view for status bar and action bar
		mFlexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
		mTabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		// Pushes the pager content below the header area.
		mPagerWrapper.setPadding(0, mFlexibleSpaceHeight, 0, 0);

		// getExtras() must be non-null here. The saved copy replaces the intent copy when the
		// activity is recreated, so a customer changed through onActivityResult survives the
		// restart.
		customer = getIntent().getExtras().getParcelable(Customer.class.getName());

		if(savedInstanceState != null){
			customer = savedInstanceState.getParcelable(Customer.class.getName());
		}

		//It is not supposed that customer to be null.
		if(customer == null) {
			throw new IllegalArgumentException("CustomerActivity must have a parcelable Extras.CUSTOMER");
		}

		presenter = new CustomerPresenter(this);

		// The transition bitmap is set before bindCustomerInformation, which may replace it with
		// the Picasso-loaded photo.
		finishImageTransition();
		bindCustomerInformation();
		configureActionBarToolbar();
		// Tabs are set up before configureScrollMetrics because the interception listener and the
		// layout callback read mViewPagerAdapter through getCurrentFragment.
		configureSlidingTabs();
		configureScrollMetrics();
		ViewCompat.setElevation(mHeader, getResources().getDimension(R.dimen.toolbar_elevation));
	}

	private void configureScrollMetrics() {
		final ViewConfiguration vc = ViewConfiguration.get(this);
		mSlop = vc.getScaledTouchSlop();
		mInterceptionLayout = (TouchInterceptionFrameLayout) findViewById(R.id.container);
		mInterceptionLayout.setScrollInterceptionListener(mInterceptionListener);
		// updateFlexibleSpace reads measured heights such as the overlay's and the toolbar's, so
		// it runs after the container has been laid out.
		ScrollUtils.addOnGlobalLayoutListener(mInterceptionLayout, new Runnable() {
			@Override
			public void run() {
				updateFlexibleSpace();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_customer, menu);
		// Both icons are built with PrintDrawable from string resources, tinted and sized from
		// resources.
		menu.findItem(R.id.action_edit).setIcon(new PrintDrawable.Builder(this).
				iconTextRes(R.string.ic_action_edit)
				.iconColorRes(R.color.toolbar_icon)
				.iconSizeRes(R.dimen.toolbar_icon_size)
				.build());

		MenuItem deleteButton = menu.findItem(R.id.action_delete);

		deleteButton.setIcon(new PrintDrawable.Builder(this).
				iconTextRes(R.string.ic_trash)
				.iconColorRes(R.color.toolbar_icon)
				.iconSizeRes(R.dimen.toolbar_icon_size)
				.build());

		//Delete is only shown to users allowed to destroy customers
		deleteButton.setVisible(PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.CUSTOMER_DESTROY));

		return true;
	}

	private void configureActionBarToolbar() {
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		// Up sets RESULT_CANCELED before closing; when isLollipop() is true, finishAfterTransition
		// plays the shared-element return.
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			@SuppressLint("NewApi")
			public void onClick(View view)
			{
				setResult(RESULT_CANCELED);

				if (isLollipop()) {
					finishAfterTransition();
				}else{
					finish();
				}
			}
		});

		toolbar.setTitle(customer.name);

		// On every inset change the toolbar is moved down by the top inset and the header gets the
		// same amount as negative top padding; topStatusSize keeps the value for the scroll math.
		mScrimFrame.setOnInsetsCallback(new AgScrimInsetsFrameLayout.OnInsetsCallback()
		{
			@Override
			public void onInsetsChanged(Rect insets)
			{
				final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();

				topStatusSize = insets.top;
				lp.topMargin = insets.top;
				toolbar.setLayoutParams(lp);
				mHeader.setPadding(0, -insets.top, 0, 0);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Delete only opens the confirmation and returns false; edit breaks out of the switch to
		// the shared return true.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;

			case R.id.action_delete:
				confirmDelete();
				return false;

			case R.id.action_edit:
				startEditCustomerActivity();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	protected void onPause()
	{
		super.onPause();

		// On pause the overlay, the toolbar and tab backgrounds and the title are set to their
		// fully shown state; onResume recomputes them from the current translation.
		ViewHelper.setAlpha(mOverlayView, 255);
		toolbar.getBackground().setAlpha(255);
		mSlidingTabLayout.getBackground().setAlpha(255);
		toolbar.setTitleTextColor(AndroidUtils.setColorAlpha(Color.WHITE, 255));
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Applies the header state for the current translation. At translation 0 gapAlphaProgress
		// is 0, so the header starts fully transparent.
		updateFlexibleSpace();
	}

	private void confirmDelete()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delete_customer));
		builder.setMessage(R.string.delete_customer_message);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		// Only the positive button deletes, and the actual deletion is handed to the presenter.
		builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				presenter.deleteCustomer(customer);

			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void startEditCustomerActivity()
	{
		// The edit screen receives the current customer under the class-name key; request code 4
		// is matched in onActivityResult.
		Intent intent = new Intent(CustomerActivity.this, CustomerManageActivity.class);
		intent.putExtra(Customer.class.getName(), customer);

		//To reload bind information to update view
		startActivityForResult(intent, 4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		//Customer edited.
		if(requestCode == 4 && resultCode == RESULT_OK){

			Toast.makeText(this, getString(R.string.customer_persisted), Toast.LENGTH_LONG).show();

			// The toast confirms the save even when no customer comes back. Only a returned
			// customer rebinds the header and refreshes the fragment the adapter has registered
			// for page 0, if there is one.
			if (data != null && data.getParcelableExtra(Customer.class.getName()) != null) {

				customer = data.getParcelableExtra(Customer.class.getName());
				bindCustomerInformation();

				CustomerScreenCallbacks registeredFragment = (CustomerScreenCallbacks) mViewPagerAdapter.getRegisteredFragment(0);

				if(registeredFragment != null){
					registeredFragment.refresh();
				}
			}
		}
	}

	@Override
	public void customerRemoved()
	{
		// The event is posted sticky, so subscribers that register later still receive it; then
		// the screen closes with the transition.
		presenter.removeCustomerFromRecentList(customer);

		EventBus.getDefault().postSticky(new EntityDeletedEvent<>(customer));
		supportFinishAfterTransition();
	}

	private void bindCustomerInformation()
	{
		mCustomerName.setText(customer.name);

		// checkContact is called before the first entry of contactsAttributes is read for email
		// and phone.
		PelnoTraUtils.checkContact(customer);

		mCustomerEmail.setText(customer.contactsAttributes.get(0).email);
		mCustomerPhone.setText(customer.contactsAttributes.get(0).cellphone);

		//If photo is not the default one
		if(customer.photoUrl != null && !customer.photoUrl.medium.contains("logo.png")){
			// The default-photo test looks at the medium URL, while the original URL is the one
			// loaded.
			Picasso.with(this).load(customer.photoUrl.original).into(mCustomerImage);
		}

		// Every bind also stores the customer in DowStorage under the key "Customer".
		DowStorage.getInstance().set("Customer", customer, Customer.class);
	}

	private void finishImageTransition()
	{
		// Shows the bitmap kept by PelnoTraUtils for the transition until a real photo is loaded.
		Bitmap bitmap = PelnoTraUtils.getBitmapForTransition();
		ViewCompat.setTransitionName(mCustomerImage, IMAGE_TRANSITION_NAME);
		mCustomerImage.setImageBitmap(bitmap);
	}

	private void configureSlidingTabs()
	{
		mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
		mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.theme_primary));
		mSlidingTabLayout.setDistributeEvenly(true);

		// The adapter gets the customer only once; a later edit refreshes page 0 through
		// CustomerScreenCallbacks instead of rebuilding the adapter.
		mViewPagerAdapter = new CustomerDetailsViewPagerAdapter(this, getSupportFragmentManager(), customer);
		mViewPager.setAdapter(mViewPagerAdapter);

		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme_accent));
		mSlidingTabLayout.setViewPager(mViewPager);

		//Places the tabs at the bottom of the flexible space
		FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
		// E.g. a flexible space of 240 px with 48 px tabs puts the tabs 192 px from the top.
		llp.topMargin = mFlexibleSpaceHeight - mTabHeight;
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		//No need to change anything here.
	}

	@Override
	public void onDownMotionEvent() {
		//No need to change anything here.
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		//No need to change anything here.
	}

	/**
	 * Decides on each move whether the container takes the drag from its children, and moves it
	 * while it does.
	 */
	private TouchInterceptionFrameLayout.TouchInterceptionListener mInterceptionListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {
		@Override
		public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
			// Applies only before interception has begun, e.g. with a slop of 8, diffX 20 and
			// diffY 5 are left to the children.
			if (!mScrolled && mSlop < Math.abs(diffX) && Math.abs(diffY) < Math.abs(diffX)) {
				// Horizontal scroll is maybe handled by ViewPager
				return false;
			}

			// When the current page has no view with the scroll id, nothing is intercepted.
			Scrollable scrollable = getCurrentScrollable();
			if (scrollable == null) {
				mScrolled = false;
				return false;
			}

			// If interceptionLayout can move, it should intercept.
			// And once it begins to move, horizontal scroll shouldn't work any longer.
			flexibleSpace = mFlexibleSpaceHeight - mTabHeight - toolbar.getHeight() - topStatusSize;
			int translationY = (int) ViewHelper.getTranslationY(mInterceptionLayout);
			boolean scrollingUp = 0 < diffY;
			boolean scrollingDown = diffY < 0;
			// A positive diffY brings the translation back toward 0 and is taken only while the
			// container is moved up and canScroll is true; a negative diffY is taken until the
			// translation reaches -flexibleSpace.
			if (scrollingUp) {
				if (translationY < 0 && canScroll) {
					mScrolled = true;
					return true;
				}
			} else if (scrollingDown) {
				if (-flexibleSpace < translationY) {
					mScrolled = true;
					return true;
				}
			}
			mScrolled = false;
			return false;
		}

		@Override
		public void onDownMotionEvent(MotionEvent ev) {
			//No need to change anything here.
		}

		@Override
		public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
			// The new translation is clamped between -(flexible space minus tab height) and 0,
			// e.g. -50 plus a diffY of -20 gives -70; updateFlexibleSpace then clamps the
			// container further to -flexibleSpace.
			int maxFlexibleSpace = mFlexibleSpaceHeight - mTabHeight;

			float translationY = ScrollUtils.getFloat(
					ViewHelper.getTranslationY(mInterceptionLayout) + diffY,
					-maxFlexibleSpace,
					0f
			);

			updateFlexibleSpace(translationY);

			// Stretch the layout so it still fills the screen while translated
			if (translationY < 0) {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInterceptionLayout.getLayoutParams();
				// The container is made taller by the distance moved, e.g. -100 on a 1920 px
				// screen gives 2020 px, so its bottom still reaches the screen edge.
				lp.height = (int) (-translationY + getScreenHeight());
				mInterceptionLayout.requestLayout();
			}
		}

		@Override
		public void onUpOrCancelMotionEvent(MotionEvent ev) {
			mScrolled = false;
		}
	};

	// Update all animations
	private void updateFlexibleSpace() {
		updateFlexibleSpace(ViewHelper.getTranslationY(mInterceptionLayout));
	}

	private void updateFlexibleSpace(float translationY) {

		// Only the container's own translation is clamped here; the photo, image and alpha steps
		// below use the unclamped argument.
		if(flexibleSpace + translationY < 0 ){
			ViewHelper.setTranslationY(mInterceptionLayout, -flexibleSpace);
		}else{
			ViewHelper.setTranslationY(mInterceptionLayout, translationY);
		}

		// Translate photo container
		ViewHelper.setTranslationY(mPhotoViewContainer, -translationY * MAX_TEXT_SCALE_DELTA);
		// The toolbar is held at translation 0 here and again at the end.
		ViewHelper.setTranslationY(toolbar, 0);

		// Translate image
		int minOverlayTransitionY = getActionBarSize() - mOverlayView.getHeight();
		// The image moves at half speed but no further up than the action bar size minus the
		// overlay height, e.g. a translation of -200 moves it -100.
		ViewHelper.setTranslationY(mImageView, ScrollUtils.getFloat(translationY / 2, minOverlayTransitionY, 0));

		// Change alpha of overlay
		float flexibleRange = mFlexibleSpaceHeight - getActionBarSize();
		// Progress runs from 0 at translation 0 to 1 at the range minus toolbar and status bar,
		// e.g. (240 - 56) - (56 + 24) = 104, so -52 gives 0.5.
		float gapAlphaProgress = ScrollUtils.getFloat(-translationY / (flexibleRange - (toolbar.getHeight() + topStatusSize)), 0, 1);
		ViewHelper.setAlpha(mOverlayView, gapAlphaProgress);
		// The backgrounds take a 0 to 255 alpha, so the progress is scaled; the title colour and
		// the scrim use the fraction directly.
		toolbar.getBackground().setAlpha((int) (gapAlphaProgress * 255));
		mSlidingTabLayout.getBackground().setAlpha((int) (gapAlphaProgress * 255));
		toolbar.setTitleTextColor(AndroidUtils.setColorAlpha(Color.WHITE, gapAlphaProgress));

		int color = getResources().getColor(R.color.theme_primary_dark);

		// Change color scrim
		color = AndroidUtils.setColorAlpha(color, gapAlphaProgress);
		mScrimFrame.setInsetForeground(new ColorDrawable(color));

		ViewHelper.setTranslationY(toolbar, 0);
	}

	/**
	 * Returns null when the current page has no registered fragment or that fragment has no view
	 * yet.
	 */
	private Scrollable getCurrentScrollable() {
		Fragment fragment = getCurrentFragment();
		if (fragment == null) {
			return null;
		}
		View view = fragment.getView();
		if (view == null) {
			return null;
		}
		return (Scrollable) view.findViewById(R.id.scroll);
	}



	private Fragment getCurrentFragment() {
		return mViewPagerAdapter.getRegisteredFragment(mViewPager.getCurrentItem());
	}


	protected void onSaveInstanceState(Bundle outState)
	{
		// Saves the current customer, including any edit, under the same key that onCreate reads
		// back.
		outState.putParcelable(Customer.class.getName(), customer);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected int getLayoutResource()
	{
		return R.layout.activity_customer;
	}

	@Override
	protected boolean hasDrawer()
	{
		return false;
	}

	public void updateCustomerImage() {
		// Replaces the shown customer with the one held by PelnoTraUtils and rebinds every
		// field.
		this.customer = PelnoTraUtils.getCurrentCustomer();
		bindCustomerInformation();
	}
}
