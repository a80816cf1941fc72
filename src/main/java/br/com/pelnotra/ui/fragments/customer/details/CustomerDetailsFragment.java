/*
 * Shows one customer's personal, document and contact details inside a CustomerActivity, and lets
 * the user call or email the first contact entry. A CustomerDetailsPresenter created in
 * onViewCreated drives this view through showLoading, hideLoading, bindUserDetails and
 * showErrorMessage. Pull-to-refresh, the retry button, refresh and a sticky RefreshCustomerEvent
 * all rerun presenter.init. The bound customer is saved in the instance state, and a restore from
 * that state binds it directly without creating a presenter. The activity's canScroll flag is
 * written from the scroll position and whenever the fragment becomes visible.
 */
package br.com.pelnotra.ui.fragments.customer.details;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.jalvanex.commons.system.IntentUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.RefreshCustomerEvent;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.presenter.customer.CustomerDetailsPresenter;
import br.com.pelnotra.presenter.view.CustomerDetailsView;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.fragments.customer.CustomerScreenCallbacks;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import de.greenrobot.event.EventBus;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CustomerDetailsFragment extends BaseFragment implements CustomerDetailsView, CustomerScreenCallbacks {

    /**
     * Prints dates as day/month/year in UTC, so the day shown does not depend on the device time
     * zone; a time of 0, for example, prints 01/01/1970.
     */
    private static final DateTimeFormatter dtfOut = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();

    /**
     * The last customer read from arguments or bound; onSaveInstanceState writes it and the click
     * handlers read contacts from it.
     */
    private Customer customer;
    /**
     * Stays null when the view was restored from saved state, which is why refresh and onEvent
     * check it.
     */
    private CustomerDetailsPresenter presenter;
    /**
     * Set in onAttach; the scroll callback, bindUserDetails and setUserVisibleHint go through it.
     */
    private CustomerActivity mActivity;

    @InjectView(R.id.progress_bar_details) ProgressBar mProgressBar;
    @InjectView(R.id.customer_name) TextView mCustomerName;
    @InjectView(R.id.registration_number) TextView mRegistrationNumber;
    @InjectView(R.id.birthday) TextView mBirthday;
    @InjectView(R.id.cpf_number) TextView mCPF;
    @InjectView(R.id.rg_number) TextView mRG;
    @InjectView(R.id.dentist_in_charge) TextView mDentistInCharge;
    @InjectView(R.id.insurance) TextView mInsurance;
    @InjectView(R.id.details_view) LinearLayout mDetailsView;
    @InjectView(R.id.swipe_refresh_error) SwipeRefreshLayout mErrorView;
    @InjectView(R.id.contact_card) CardView mContactCard;

    @InjectView(R.id.scroll) ObservableScrollView mScrollView;

    @InjectView(R.id.phone_view) View mPhoneView;
    @InjectView(R.id.cellphone_view) View mCellphoneView;
    @InjectView(R.id.fax_view) View mFaxView;
    @InjectView(R.id.email_view) View mEmailView;
    @InjectView(R.id.cellphone_view_separator) View mCellphoneViewSeparator;
    @InjectView(R.id.fax_view_separator) View mFaxViewSeparator;
    @InjectView(R.id.email_view_separator) View mEmailViewSeparator;

    @InjectView(R.id.phone_image) protected ImageView mPhoneImage;
    @InjectView(R.id.phone_text) protected TextView mPhoneText;
    @InjectView(R.id.cellphone_image) protected ImageView mCellphoneImage;
    @InjectView(R.id.cellphone_text) protected TextView mCellphoneText;
    @InjectView(R.id.fax_image) protected ImageView mFaxImage;
    @InjectView(R.id.fax_text) protected TextView mFaxText;
    @InjectView(R.id.email_image) protected ImageView mEmailImage;
    @InjectView(R.id.email_text_contact) protected TextView mEmailText;

    /**
     * onViewCreated reads the customer from these arguments under the key
     * Customer.class.getName(), so that entry must be added before the fragment's view is created.
     */
    public static Fragment newInstance() {
        Fragment fragment = new CustomerDetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_details;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A saved customer is shown at once. The method then returns before the refresh listener,
        // presenter and scroll callbacks are set up.
        if (savedInstanceState != null) {
            Customer customer = savedInstanceState.getParcelable(Customer.class.getName());
            if (customer != null) {
                this.customer = customer;
                hideLoading();
                bindUserDetails(customer);
                return;
            }
        }
        setSwipeRefreshListeners(onRefreshListener);

        // Without saved state, the customer comes from the arguments and is handed to the
        // presenter before init, the same call the refresh paths make.
        customer = getArguments().getParcelable(Customer.class.getName());

        presenter = new CustomerDetailsPresenter(this);
        presenter.setCustomer(customer);
        presenter.init();

        configureParentScroll(view);

        // canScroll is true only while the details sit at the very top: a scroll position of 0
        // gives true, and 120 gives false. The position is read from the view, not from the
        // scrollY argument.
        mScrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (mScrollView.getScrollY() == 0) {
                    mActivity.canScroll = true;
                } else {
                    mActivity.canScroll = false;
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast makes attaching to any other activity type fail with a ClassCastException.
        mActivity = ((CustomerActivity) activity);
    }

    private void configureParentScroll(View view) {
        final ObservableScrollView scrollViewDetails = (ObservableScrollView) view.findViewById(R.id.scroll);

        final Activity parentActivity = getActivity();
        // The container is looked up in the activity, not in this fragment's view, so it must be
        // part of the activity's layout.
        scrollViewDetails.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));


        // The activity becomes a scroll callback only if it implements the callbacks interface.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            scrollViewDetails.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    /**
     * This class registers the listener only on the path that also creates the presenter, so
     * presenter is set whenever it fires here.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.init();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key matches the one read back in onViewCreated. A null customer saved here leads to
        // the normal load path on restore.
        outState.putParcelable(Customer.class.getName(), customer);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        // Fades the details from opaque to invisible over 250 ms; fillAfter keeps them invisible
        // after the animation ends instead of snapping back.
        AlphaAnimation anima = new AlphaAnimation(1.0f, 0.0f);
        anima.setDuration(250L);
        anima.setFillAfter(true);
        mDetailsView.startAnimation(anima);
        setRefreshingSwipe(true);
    }

    @Override
    public void hideLoading() {
        setRefreshingSwipe(false);
        // The progress bar and fade-in wait 500 ms, longer than the 250 ms fade-out. By then the
        // fragment may be detached, so the runnable checks isAdded before touching views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isAdded()) return;
                mProgressBar.setVisibility(View.GONE);
                mDetailsView.setAlpha(255.0f);
                // Reverses showLoading, fading the details back in over 250 ms and holding full
                // opacity.
                AlphaAnimation anima = new AlphaAnimation(0.0f, 1.0f);
                anima.setDuration(250L);
                anima.setFillAfter(true);
                mDetailsView.startAnimation(anima);
            }
        }, 500L);

    }

    @Override
    public void bindUserDetails(Customer customer) {
        // The image update and the stored customer happen before the isAdded check, so both take
        // effect even when there are no views to fill.
        mActivity.updateCustomerImage();
        this.customer = customer;

        if(!isAdded()) return;
        mErrorView.setVisibility(View.GONE);
        mCustomerName.setText(customer.name);
        mRegistrationNumber.setText(customer.recordNumber);
        // Nullable parts are checked one by one. A missing birth date, dentist, document block or
        // insurance leaves that text view showing whatever it held before.
        if(customer.birthDate != null) {
            mBirthday.setText(dtfOut.print(customer.birthDate.getTime()));
        }

        if(customer.dentist != null) {
            mDentistInCharge.setText(customer.dentist.name);
        }

        if (customer.documentAttributes != null) {
            mCPF.setText(customer.documentAttributes.cpf);
            mRG.setText(customer.documentAttributes.rg);

            if (customer.documentAttributes.dentalInsurance != null) {
                mInsurance.setText(customer.documentAttributes.dentalInsurance.name);
            }
        }

        // Only the first contact entry is ever shown, and an empty list hides the whole contact
        // card.
        if (customer.contactsAttributes.isEmpty()) {
            mDetailsView.setVisibility(View.VISIBLE);
            mContactCard.setVisibility(View.GONE);

        } else {
            // Every row and separator is made visible first, because a previous bind may have
            // hidden some. Each blank field then hides its row and adds one to the count.
            int countHideContacts = 0;
            mContactCard.setVisibility(View.VISIBLE);
            mPhoneView.setVisibility(View.VISIBLE);
            mCellphoneView.setVisibility(View.VISIBLE);
            mCellphoneViewSeparator.setVisibility(View.VISIBLE);
            mFaxView.setVisibility(View.VISIBLE);
            mFaxViewSeparator.setVisibility(View.VISIBLE);
            mEmailView.setVisibility(View.VISIBLE);
            mEmailViewSeparator.setVisibility(View.VISIBLE);

            // The phone row has no separator toggled here, so only its view is hidden.
            if (TextUtils.isEmpty(customer.contactsAttributes.get(0).phone)) {
                mPhoneView.setVisibility(View.GONE);
                countHideContacts++;
            }
            if (TextUtils.isEmpty(customer.contactsAttributes.get(0).cellphone)) {
                mCellphoneView.setVisibility(View.GONE);
                mCellphoneViewSeparator.setVisibility(View.GONE);
                countHideContacts++;
            }
            if (TextUtils.isEmpty(customer.contactsAttributes.get(0).fax)) {
                mFaxView.setVisibility(View.GONE);
                mFaxViewSeparator.setVisibility(View.GONE);
                countHideContacts++;
            }
            if (TextUtils.isEmpty(customer.contactsAttributes.get(0).email)) {
                mEmailView.setVisibility(View.GONE);
                mEmailViewSeparator.setVisibility(View.GONE);
                countHideContacts++;
            }

            // All four fields blank gives a count of 4 and hides the card as if there were no
            // contacts. With only an email set, the count is 3 and the card shows just that row.
            if (countHideContacts == 4) {
                mDetailsView.setVisibility(View.VISIBLE);
                mContactCard.setVisibility(View.GONE);
            } else {
                // Icons are font drawables in the theme colour at toolbar icon size, and all four
                // are set even for rows hidden above.
                mPhoneImage.setImageDrawable(new PrintDrawable
                        .Builder(mContext)
                        .iconTextRes(R.string.ic_contact_phone_home)
                        .iconColorRes(R.color.theme_primary)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build()
                );
                mPhoneText.setText(customer.contactsAttributes.get(0).phone);

                mCellphoneImage.setImageDrawable(new PrintDrawable
                        .Builder(mContext)
                        .iconTextRes(R.string.ic_contact_cellphone)
                        .iconColorRes(R.color.theme_primary)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build()
                );
                mCellphoneText.setText(customer.contactsAttributes.get(0).cellphone);

                mFaxImage.setImageDrawable(new PrintDrawable
                        .Builder(mContext)
                        .iconTextRes(R.string.ic_contact_fax)
                        .iconColorRes(R.color.theme_primary)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build()
                );
                mFaxText.setText(customer.contactsAttributes.get(0).fax);

                mEmailImage.setImageDrawable(new PrintDrawable
                        .Builder(mContext)
                        .iconTextRes(R.string.ic_contact_email_big)
                        .iconColorRes(R.color.theme_primary)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build()
                );
                mEmailText.setText(customer.contactsAttributes.get(0).email);
                mDetailsView.setVisibility(View.VISIBLE);
            }

        }
    }

    @OnClick({R.id.phone_image, R.id.cellphone_image, R.id.fax_image})
    public void onClickPhone(View v) {
        // The clicked view's id picks the number from the first contact entry; the three cases
        // match the ids this handler is bound to.
        String phoneNumber = null;
        switch (v.getId()) {
            case R.id.phone_image:
                phoneNumber = customer.contactsAttributes.get(0).phone;
                break;
            case R.id.cellphone_image:
                phoneNumber = customer.contactsAttributes.get(0).cellphone;
                break;
            case R.id.fax_image:
                phoneNumber = customer.contactsAttributes.get(0).fax;
                break;
        }

        // Calling needs the CALL_PHONE permission granted at runtime
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // Without the permission, only the request is made, with request code 1, and no call
            // starts on this tap.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    1);

        } else {
            // With the permission granted, the call screen is started with the selected number.
            IntentUtils.startCallPhoneActivity(mContext, phoneNumber);
        }
    }

    @OnClick(R.id.email_image)
    public void onClickEmail() {
        // Opens an email composer for the first contact's email, passing null for the other
        // arguments.
        IntentUtils.sendEmailActivity(mContext, null, customer.contactsAttributes.get(0).email, null, null);
    }

    @Override
    public void showErrorMessage() {
        // mErrorView is null once reset has cleared the bindings, so an error arriving after the
        // view is destroyed returns here.
        if (mErrorView == null) {
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mDetailsView.setVisibility(View.GONE);
        setRefreshingSwipe(false);
    }

    @Override
    public void refresh() {
        // presenter is null after a restore from saved state, and refresh then does nothing.
        if (presenter != null) {
            presenter.init();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible sets canScroll to true, because the scroll callback updates it only on
        // scroll. mActivity is still null before onAttach.
        if (isVisibleToUser && mActivity != null) {
            mActivity.canScroll = true;
        }
    }

    @OnClick(R.id.try_again)
    public void tryAgain() {
        // The try_again button sits in the error view that showErrorMessage reveals, and it reruns
        // the same load as pull-to-refresh.
        presenter.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerSticky also delivers the latest sticky event already posted, so a
        // RefreshCustomerEvent posted while paused reloads the customer on resume.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so events are handled only while the fragment
        // is resumed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name and its RefreshCustomerEvent parameter type.
     */
    public void onEvent(RefreshCustomerEvent event) {
        // No presenter exists when the view was restored from saved state
        if (presenter != null) {
            presenter.init();
        }
    }
}
