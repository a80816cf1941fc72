/*
 * Two-tab fragment pager for a dental arcade: position 0 creates a TeethFragment and position 1 a
 * TeethProcedureFragment, each built fresh through newInstance when the pager asks for it.
 * getCount reports 2, and getPageTitle returns the details and treatment-procedures strings for
 * those same positions, so these three methods must change together. Any other position makes
 * getItem throw IllegalArgumentException, and restoreState is overridden empty, so state the
 * framework passes back is not applied.
 */
package br.com.pelnotra.ui.adapters.incoming;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.elnevia.views.viewpager.SmartFragmentStatePagerAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.procedure.TeethFragment;
import br.com.pelnotra.ui.fragments.procedure.TeethProcedureFragment;

public class DentalArcadeViewPagerAdapter extends SmartFragmentStatePagerAdapter {

    private final Context mContext;

    // Constructor
    public DentalArcadeViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = context;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    // Return the fragment to use depending upon its position
    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        switch (position) {
            case 0: // Fragment
                fragment = TeethFragment.newInstance();
                break;

            case 1: // Fragment
                fragment = TeethProcedureFragment.newInstance();
                break;

            default:
                // Message text states that only 2 tabs can be shown for this adapter.
                throw new IllegalArgumentException("Somente 2 tabs podem ser exibidas para esse PagerAdapter");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Keeps the pager from ever requesting a position that reaches the default case in
        // getItem.
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Como tem somente 2 PageAdapter, se não for o primeiro então é o segundo
        if (position == 0) {
            return mContext.getResources().getString(R.string.details);
        } else {
            return mContext.getResources().getString(R.string.treatment_procedures);
        }
    }

}
