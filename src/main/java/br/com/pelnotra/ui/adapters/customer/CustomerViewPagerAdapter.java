/*
 * Supplies two customer-search tabs. Both are CustomerSearchFragment instances that differ only in
 * an int list type stored in their arguments. getItem passes the position straight through as that
 * list type, and getPageTitle names position 0 all customers and any other position last loaded.
 * Each fragment built by createFragment is also inserted into the fragments list. restoreState has
 * an empty body, so saved pager state is ignored.
 */
package br.com.pelnotra.ui.adapters.customer;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.elnevia.views.viewpager.SmartFragmentStatePagerAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.customer.CustomerSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerViewPagerAdapter extends SmartFragmentStatePagerAdapter {
    private final Context mContext;
    /**
     * Filled by createFragment and read by getFragmentForPosition; getItem never reads it and
     * always creates a new fragment.
     */
    List<Fragment> fragments = new ArrayList<>();

    public CustomerViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // saved state is intentionally not restored
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = createFragment(position);
        return fragment;
    }

    private Fragment getFragmentForPosition(int position) {
        Fragment fragment = null;
        if (fragments.size() > position) {
            fragment = fragments.get(position);
        }

        if (fragment == null) {
            // Any position other than 0 maps to list type 1.
            fragment = createFragment(position == 0 ? 0 : 1);
        }
        return fragment;
    }

    private Fragment createFragment(int listType) {
        Fragment fragment = CustomerSearchFragment.newInstance();
        Bundle bundle = new Bundle();
        // The fragment reads which list to show from this key.
        bundle.putInt("br.com.pelnotra.CUSTOMER_LIST_TYPE", listType);
        fragment.setArguments(bundle);

        // Inserts at index listType while that index is within bounds, otherwise appends. For
        // example, with an empty list, type 0 goes to index 0, while type 1 fails 1 <= 0 and is
        // appended at index 0.
        if (listType <= fragments.size()) {
            fragments.add(listType, fragment);
        } else {
            fragments.add(fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0? mContext.getResources().getString(R.string.customers_all_customers)
                : mContext.getResources().getString(R.string.customers_last_loaded);
    }
}
