/*
 * Builds the six tabs of a customer's screen: details, anamneses, treatments, images, payments and
 * documents. Every getItem call creates a new fragment and gives it the same customer as a
 * Parcelable argument, keyed by the model's class name. getPageTitle maps the same six positions
 * to string resources. restoreState is overridden with an empty body, so the saved state passed to
 * it is ignored rather than handed to the superclass.
 */
package br.com.pelnotra.ui.adapters.customer;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.elnevia.views.viewpager.SmartFragmentStatePagerAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.ui.fragments.customer.anamneses.CustomerAnamnesesFragment;
import br.com.pelnotra.ui.fragments.customer.details.CustomerDetailsFragment;
import br.com.pelnotra.ui.fragments.customer.files.CustomerDocFragment;
import br.com.pelnotra.ui.fragments.customer.images.ImagesFragment;
import br.com.pelnotra.ui.fragments.customer.payments.PaymentsFragment;
import br.com.pelnotra.ui.fragments.customer.treatment.TreatmentsFragment;

public class CustomerDetailsViewPagerAdapter extends SmartFragmentStatePagerAdapter {

    private final Context mContext;
    private final Customer customer;

    public CustomerDetailsViewPagerAdapter(Context context, FragmentManager fm, Customer customer) {
        super(fm);
        mContext = context;
        this.customer = customer;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // saved state is intentionally not restored
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh bundle is built for each call because every fragment gets its own arguments
        // object.
        Bundle bundle = new Bundle();
        bundle.putParcelable("br.com.pelnotra.domain.models.Customer", customer);

        Fragment fragment;
        // Positions here must match getCount and the cases in getPageTitle, so adding or
        // reordering a tab means changing all three.
        switch (position) {
            case 0:
                fragment = CustomerDetailsFragment.newInstance();
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = CustomerAnamnesesFragment.newInstance();
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = TreatmentsFragment.newInstance();
                fragment.setArguments(bundle);
                break;
            case 3:
                fragment = ImagesFragment.newInstance();
                fragment.setArguments(bundle);
                break;
            case 4:
                fragment = PaymentsFragment.newInstance();
                fragment.setArguments(bundle);
                break;
            case 5:
                fragment = CustomerDocFragment.newInstance();
                fragment.setArguments(bundle);
                break;
            default:
                // A position outside 0 to 5 throws; for example, position 6 yields a message
                // saying that only 6 tabs can be shown.
                throw new IllegalArgumentException(
                        "Somente "+getCount()+" tabs podem ser exibidas para esse PagerAdapter"
                );
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, or the pager would request a position that
        // throws.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = mContext.getResources().getString(R.string.tab_customer_details);
                break;
            case 1:
                title = mContext.getResources().getString(R.string.tab_customer_anamneses);
                break;
            case 2:
                title = mContext.getResources().getString(R.string.tab_customer_treatments);
                break;
            case 3:
                title = mContext.getResources().getString(R.string.tab_customer_images);
                break;
            case 4:
                title = mContext.getResources().getString(R.string.tab_customer_cc);
                break;
            case 5:
                title = mContext.getResources().getString(R.string.tab_customer_doc);
                break;
            default:
                // An unknown position gets a null title rather than an exception, unlike getItem.
                title = null;
                break;
        }

        return title;
    }

}
