/*
 * Binds the two empty-state text views of BaseIncomingFragment to the add_new and add_new_text
 * views, after the financial base injector binds its fields, and nulls them on reset. A layout
 * without either id makes the required lookup fail during injection.
 */
package br.com.pelnotra.ui.fragments.incoming;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFinancialFragment$$ViewInjector;

import butterknife.ButterKnife;

public class BaseIncomingFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.incoming.BaseIncomingFragment> extends BaseFinancialFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.add_new, "field 'mAddNewEmpty'");
    target.mAddNewEmpty = finder.castView(view, R.id.add_new, "field 'mAddNewEmpty'");
    view = finder.findRequiredView(source, R.id.add_new_text, "field 'mAddNewTextEmpty'");
    target.mAddNewTextEmpty = finder.castView(view, R.id.add_new_text, "field 'mAddNewTextEmpty'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mAddNewEmpty = null;
    target.mAddNewTextEmpty = null;
  }
}
