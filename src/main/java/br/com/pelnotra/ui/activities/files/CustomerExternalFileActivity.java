/*
 * Runs a step-by-step flow that attaches a file shared from outside the app to a customer
 * document. onCreate takes the customer from the intent, registers it through
 * PelnoTraUtils.setCurrentCustomer, and stores the URI from HandleExternalIntent.handleSendPdf on
 * customerDoc. On first creation it also puts CustomerExternalFilePathFragment into the container.
 * Fragments call back through ExternalFileInterface: setCustomer records the customer's id on the
 * document and moves to the path step, while getCustomer and getDoc expose the shared state. The
 * state field tracks the current step so onBackPressed can step back through the fragments or
 * finish.
 */
package br.com.pelnotra.ui.activities.files;

import android.os.Bundle;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.fragments.customer.files.CustomerExternalFilePathFragment;
import br.com.pelnotra.ui.fragments.customer.files.CustomerSearchToExternalFragment;
import br.com.pelnotra.ui.util.HandleExternalIntent;
import br.com.pelnotra.util.ExternalFileInterface;
import br.com.pelnotra.util.PelnoTraUtils;

import com.github.johnkil.print.PrintDrawable;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.Set;

public class CustomerExternalFileActivity extends BaseActivity implements ObservableScrollViewCallbacks, ExternalFileInterface {

    // ==============================================================================================
    // Properties
    // ==============================================================================================

    public Set<String> path = null;
    public Customer customer;
    /**
     * Created up front and filled in over time: docUri in onCreate and customerId in setCustomer;
     * fragments reach it through getDoc.
     */
    public CustomerDoc customerDoc =  new CustomerDoc();
    public BaseFragment fragment;

    /**
     * Step values stored in state; onBackPressed moves from DOC_DESCRIPTION to PATH_CHOOSE, from
     * PATH_CHOOSE to CUSTOMER_CHOOSE, and finishes from CUSTOMER_CHOOSE.
     */
    private static final int CUSTOMER_CHOOSE = 0;
    private static final int PATH_CHOOSE = 1;
    private static final int DOC_DESCRIPTION = 2;
    int state = CUSTOMER_CHOOSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrintDrawable fabPlus = new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_close)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        // The toolbar title reads customer.name here and in onResume, so this extra needs to be
        // present.
        customer = getIntent().getParcelableExtra("br.com.pelnotra.domain.models.Customer");
        PelnoTraUtils.setCurrentCustomer(customer);
        customerDoc.docUri = HandleExternalIntent.handleSendPdf(getIntent());
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores its own fragment and a second add would stack another copy. State
        // starts at CUSTOMER_CHOOSE, so a back press at this point finishes the activity.
        if (savedInstanceState == null) {
            state =CUSTOMER_CHOOSE;
            fragment = new CustomerExternalFilePathFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

            toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary));
            toolbar.setTitle(customer.name);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar colour, title and title colour are applied again on every resume, using
        // whichever customer is current.
        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary));
        toolbar.setTitle(customer.name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_external_file;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }


    /**
     * These callbacks are required by ObservableScrollViewCallbacks and have no effect here.
     */
    @Override
    public void onScrollChanged(int i, boolean b, boolean b1) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
        // Copies the customer's id onto the document, then uses replace so that the path fragment
        // takes the place of whatever fragment is showing.
        this.customerDoc.customerId = customer.id;
        state = PATH_CHOOSE;
        fragment = new CustomerExternalFilePathFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public CustomerDoc getDoc() {
        return customerDoc;
    }

    @Override
    public void onBackPressed() {
        // Each case moves back one step and builds a new fragment for it, instead of relying on
        // the fragment back stack.
        switch (state) {
            case CUSTOMER_CHOOSE:
                finish();
                break;
            case PATH_CHOOSE:
                state = CUSTOMER_CHOOSE;
                fragment = new CustomerSearchToExternalFragment();
                Bundle bundle = new Bundle();
                // Sets the customer list type to 0 so the search fragment knows which list to
                // show.
                bundle.putInt("br.com.pelnotra.CUSTOMER_LIST_TYPE", 0);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                break;
            case DOC_DESCRIPTION:
                state = PATH_CHOOSE;
                fragment = new CustomerExternalFilePathFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                break;
            default:
                break;
        }
    }
}
