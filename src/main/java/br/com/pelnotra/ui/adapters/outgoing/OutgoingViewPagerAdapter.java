/*
 * Supplies the two pages of a pager: page 0 is the payable list and page 1 is the paid list.
 * getItem creates each page fragment the first time it is asked for, hands it the owning
 * OutgoingListPagerFragment and caches it by position in registeredFragments. destroyItem drops
 * the cache entry, so the next getItem for that position builds a new fragment. getPageTitle reads
 * the matching string resource through the stored Context.
 */
package br.com.pelnotra.ui.adapters.outgoing;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import br.com.elnevia.views.viewpager.SmartFragmentStatePagerAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.outgoing.OutgoingListPagerFragment;
import br.com.pelnotra.ui.fragments.outgoing.OutgoingPaidFragment;
import br.com.pelnotra.ui.fragments.outgoing.OutgoingPayableFragment;

public class OutgoingViewPagerAdapter extends SmartFragmentStatePagerAdapter {

    private final Context mContext;

    /**
     * Cache from position to fragment; it holds at most positions 0 and 1, because getItem throws
     * for any other position before storing anything.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    private final OutgoingListPagerFragment fragment;

    public OutgoingViewPagerAdapter(Context context, FragmentManager fm, OutgoingListPagerFragment fragment) {
        super(fm);

        mContext = context;
        this.fragment = fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Fragment getItem(int position) {
        // This local variable hides the field of the same name, which is why the pager fragment is
        // reached through this.fragment below.
        Fragment fragment = registeredFragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0: {
                    fragment = OutgoingPayableFragment.newInstance();
                    ((OutgoingPayableFragment)fragment).setPagerFragment(this.fragment);
                    registeredFragments.put(position, fragment);
                    break;
                }
                case 1: {
                    fragment = OutgoingPaidFragment.newInstance();
                    ((OutgoingPaidFragment)fragment).setPagerFragment(this.fragment);
                    registeredFragments.put(position, fragment);
                    break;
                }
                default:
                    // getCount reports 2 pages, so only positions 0 and 1 are expected; any other
                    // position ends here without touching the cache.
                    throw new IllegalArgumentException("Somente 2 tabs podem ser exibidas para esse PagerAdapter");
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the paid title.
        return position == 0 ? mContext.getResources().getString(R.string.outgoing_payable) : mContext.getResources().getString(R.string.outgoing_paid);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before the superclass destroys the page keeps getItem from handing
        // back a fragment that is being torn down.
        registeredFragments.delete(position);
        super.destroyItem(container, position, object);
    }
}
