/*
 * Supplies the three treatment tabs: procedures, evolution and odontogram, each with its title
 * from string resources. The evolution fragment receives the treatment as a parcelable argument.
 * The odontogram fragment is created once and kept, so disableOdontogramMultipleChoice can reach
 * the same instance the pager shows.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import br.com.elnevia.views.viewpager.SmartFragmentStatePagerAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.ui.fragments.procedure.OdontogramFragment;
import br.com.pelnotra.ui.fragments.procedure.ProcedureAllFragment;
import br.com.pelnotra.ui.fragments.treatmentevolution.TreatmentEvolutionFragment;

public class TreatmentViewPagerAdapter extends SmartFragmentStatePagerAdapter {

    private final Context mContext;
    private final Treatment treatment;
    /**
     * Created lazily on the first getItem(2) call and reused afterwards; it stays null until that
     * tab is requested.
     */
    private Fragment odontogramFragment;

    public TreatmentViewPagerAdapter(final Context context, final Treatment treatment, final FragmentManager fm) {
        super(fm);
        mContext = context;
        this.treatment = treatment;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        switch (position) {
            case 0:
                fragment = ProcedureAllFragment.newInstance();
                break;
            case 1:
                // A new evolution fragment is built on each call, with the treatment attached
                // under the key below.
                fragment = TreatmentEvolutionFragment.newInstance();

                final Bundle arguments = new Bundle();
                arguments.putParcelable("br.com.pelnotra.TREATMENT", this.treatment);
                fragment.setArguments(arguments);
                break;
            case 2:
                // Unlike the other tabs, this one returns the same instance on every call.
                if (odontogramFragment == null) {
                    odontogramFragment = OdontogramFragment.newInstance();
                }
                fragment = odontogramFragment;
                break;
            default:
                // Any position outside 0 to 2 is rejected, and the message quotes getCount.
                throw new IllegalArgumentException("Somente " + this.getCount() + " tabs podem ser exibidas para esse PagerAdapter");
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the cases handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        final String title;
        switch (position) {
            case 0:
                title = mContext.getResources().getString(R.string.treatment_procedures);
                break;
            case 1:
                title = mContext.getResources().getString(R.string.treatment_evolution);
                break;
            case 2:
                title = mContext.getResources().getString(R.string.odontogram);
                break;
            default:
                // An unknown position gets an empty title instead of the exception that getItem
                // throws.
                title = "";
        }

        return title;
    }

    /**
     * Does nothing if the odontogram tab has never been requested through getItem.
     */
    public void disableOdontogramMultipleChoice() {
        if (odontogramFragment != null) {
            OdontogramFragment og = (OdontogramFragment) this.odontogramFragment;
            og.disableMultipleChoice();
        }
    }

    public interface TreatmentCallbacks {

        Treatment getTreatment();

    }

}
