/*
 * Supplies a two-page fragment pager: position 0 yields a new AboutFragment, position 1 a new
 * ContractFragment, and any other position throws IllegalArgumentException. getCount fixes the
 * page count at 2, so the pager only asks for those two positions, and getPageTitle reads the
 * matching string resources through the stored Context. restoreState is overridden with an empty
 * body, so state the framework hands back is not applied and the superclass version is not called.
 */
package br.com.pelnotra.ui.adapters.incoming;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.elnevia.views.viewpager.SmartFragmentStatePagerAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.about.AboutFragment;
import br.com.pelnotra.ui.fragments.about.ContractFragment;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

public class AboutViewPagerAdapter extends SmartFragmentStatePagerAdapter {

    private final Context mContext;

    // Constructor
    public AboutViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = context;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    // Return the fragment to use depending upon its position
    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;

        switch (position) {

            case 0: // Fragment
                fragment = AboutFragment.newInstance();
                break;

            case 1: // Fragment
                fragment = ContractFragment.newInstance();
                break;
            default:
                // Reached only if the pager asks for a position beyond the 2 reported by getCount.
                throw new IllegalArgumentException("Somente 2 tabs podem ser exibidas para esse PagerAdapter");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and the branches in getPageTitle; raising it
        // without adding a case makes getItem throw for the new position.
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Como tem somente 2 PageAdapter, se não for o primeiro então é o segundo
        if (position == 0) {
            return mContext.getResources().getString(R.string.about_dental);
        } else {
            return mContext.getResources().getString(R.string.contract);
        }
    }

}
