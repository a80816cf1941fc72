/*
 * Binds the six text views of the cashflow details screen to the activity's fields, and later
 * clears them. inject runs the base binder first and then handles each field the same way: it
 * finds the view by id, which fails with the quoted field name if the id is missing from the
 * layout, and casts the view to TextView. reset runs the base reset and then nulls the same six
 * fields, so the activity keeps no references to its views once they are released.
 */
package br.com.pelnotra.ui.activities.cashflow;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

public class CashflowDetailsActivity$$ViewInjector<T extends CashflowDetailsActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // A single `view` local is reused for each lookup; the quoted field name only shapes the
        // error message.
        view = finder.findRequiredView(source, R.id.cashflow_io, "field 'mIo'");
        target.mIo = finder.<TextView>castView(view, R.id.cashflow_io, "field 'mIo'");
        view = finder.findRequiredView(source, R.id.cashflow_description, "field 'mDescription'");
        target.mDescription = finder.<TextView>castView(view, R.id.cashflow_description, "field 'mDescription'");
        view = finder.findRequiredView(source, R.id.cashflow_date, "field 'mDate'");
        target.mDate = finder.<TextView>castView(view, R.id.cashflow_date, "field 'mDate'");
        view = finder.findRequiredView(source, R.id.cashflow_amount, "field 'mAmount'");
        target.mAmount = finder.<TextView>castView(view, R.id.cashflow_amount, "field 'mAmount'");
        view = finder.findRequiredView(source, R.id.cashflow_payment_mothod, "field 'mMethod'");
        target.mMethod = finder.<TextView>castView(view, R.id.cashflow_payment_mothod, "field 'mMethod'");
        view = finder.findRequiredView(source, R.id.cashflow_user, "field 'mUser'");
        target.mUser = finder.<TextView>castView(view, R.id.cashflow_user, "field 'mUser'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mIo = null;
        target.mDescription = null;
        target.mDate = null;
        target.mAmount = null;
        target.mMethod = null;
        target.mUser = null;
    }
}
