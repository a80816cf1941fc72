/*
 * Feeds a two-page contacts pager in which each page is a PhonebookSearchFragment. Each fragment
 * is told which list to show by an integer stored under a fixed argument key. getItem builds a new
 * fragment for the requested position and records it in a two-slot list indexed by that type.
 * getPageTitle picks one of two resource strings, and getCount keeps the count at two to match.
 */
package br.com.pelnotra.ui.adapters.phonebook;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.elnevia.views.viewpager.SmartFragmentStatePagerAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.contact.PhonebookSearchFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter para controlar o ViewPager de Contatos, onde cada página é uma lista de contatos
 */
public class PhonebookViewPagerAdapter extends SmartFragmentStatePagerAdapter {

    /**
     * Indexed by list type: slot 0 holds the page for position 0 and slot 1 the other one.
     * Whenever createFragment runs again for a type, the slot is overwritten.
     */
    List<Fragment> fragments = new ArrayList<>(2);
    private final Context mContext;

    public PhonebookViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    /**
     * Reuses the stored fragment when the list already reaches the position, and otherwise creates
     * one. Any position other than 0 maps to type 1, so position 5 with two stored entries creates
     * a type 1 fragment.
     */
    private Fragment getFragmentForPosition(int position) {
        Fragment fragment = null;
        if(fragments.size() > position)
            fragment = fragments.get(position);

        if(fragment == null)
            fragment = createFragment(position == 0 ? 0 : 1);

        return fragment;
    }

    private Fragment createFragment(int type) {
        final Fragment fragment = PhonebookSearchFragment.newInstance();
        final Bundle args = new Bundle();
        args.putInt("br.com.pelnotra.CONTACT_LIST_TYPE", type);
        fragment.setArguments(args);

        // List.add(index) needs index <= size, so type 1 is stored only when type 0 already is.
        // An existing entry at that index is replaced rather than shifted.
        if(fragments.size() > type)
            fragments.set(type, fragment);
        else if(fragments.size() == type)
            fragments.add(type, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ?
                mContext.getResources().getString(R.string.contacts_all_contacts) :
                mContext.getResources().getString(R.string.contacts_last_loaded);
    }
}
