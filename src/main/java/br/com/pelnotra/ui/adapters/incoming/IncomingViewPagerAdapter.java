/*
 * Two-tab fragment pager for incomings: position 0 builds an IncomingToReceiveFragment and
 * position 1 an IncomingReceivedFragment. Before returning, getItem hands each child the
 * IncomingListPagerFragment given to the constructor through setPagerFragment, so both tabs are
 * linked to the same host fragment. Titles come from the to-receive and received string resources,
 * and getCount fixes the tab count at 2 to match. restoreState is empty, so saved state passed
 * back by the framework is not applied.
 */
package br.com.pelnotra.ui.adapters.incoming;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.elnevia.views.viewpager.SmartFragmentStatePagerAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.incoming.BaseIncomingFragment;
import br.com.pelnotra.ui.fragments.incoming.IncomingListPagerFragment;
import br.com.pelnotra.ui.fragments.incoming.IncomingReceivedFragment;
import br.com.pelnotra.ui.fragments.incoming.IncomingToReceiveFragment;

public class IncomingViewPagerAdapter extends SmartFragmentStatePagerAdapter {

    private final Context mContext;
    /**
     * Host fragment passed to each child; inside getItem a local variable of the same name shadows
     * it, which is why that code writes this.fragment.
     */
    private final IncomingListPagerFragment fragment;

    // Constructor
    public IncomingViewPagerAdapter(Context context, FragmentManager fragmentManager, IncomingListPagerFragment fragment) {
        super(fragmentManager);
        this.mContext = context;
        this.fragment = fragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    // Return the fragment to use depending upon its position
    @Override
    public Fragment getItem(int position) {

        // Typed as the common base so both cases can assign to it; the null start value is never
        // returned because the default case throws.
        BaseIncomingFragment fragment = null;

        switch (position) {
            
            // The local is assigned before setPagerFragment here and after it in case 1; both
            // refer to the same object, so the order makes no difference.
            case 0: // Fragment
                IncomingToReceiveFragment toReceiveFragment = IncomingToReceiveFragment.newInstance();
                fragment = toReceiveFragment;
                toReceiveFragment.setPagerFragment(this.fragment);
                break;

            case 1: // Fragment
                IncomingReceivedFragment receivedFragment = IncomingReceivedFragment.newInstance();
                receivedFragment.setPagerFragment(this.fragment);
                fragment = receivedFragment;
                break;

            default:
                throw new IllegalArgumentException("Somente 2 tabs podem ser exibidas para esse PagerAdapter");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and the two titles in getPageTitle.
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Como tem somente 2 PageAdapter, se não for o primeiro então é o segundo
        if (position == 0) {
            return mContext.getResources().getString(R.string.incoming_to_receive);
        } else {
            return mContext.getResources().getString(R.string.incoming_received);
        }
    }

}
