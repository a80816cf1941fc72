/*
 * Binds the three TextViews of a cashflow row: inject finds each required view in the source by id
 * and stores it, cast to TextView, in the holder's field, and reset sets those fields back to
 * null.
 */
package br.com.pelnotra.ui.adapters.outgoing;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class CashflowItemAdapter$ViewHolder$$ViewInjector<T extends CashflowItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the row lacks this id, so both the
    // in and the out layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.label_text, "field 'mLabelText'");
    target.mLabelText = finder.castView(view, R.id.label_text, "field 'mLabelText'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'mTypeText'");
    target.mTypeText = finder.castView(view, R.id.type_text, "field 'mTypeText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.date_text, "field 'mDateText'");
  }

  @Override public void reset(T target) {
    target.mLabelText = null;
    target.mTypeText = null;
    target.mDateText = null;
  }
}
