/*
 * Binds the procedure screens' shared views onto BaseProcedureTeethFragment's fields after the
 * base bindings, and clears all three in reset.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;

public class BaseProcedureTeethFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.procedure.BaseProcedureTeethFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fab_create, "field 'mCreateButton'");
    target.mCreateButton = finder.castView(view, R.id.fab_create, "field 'mCreateButton'");
    // These ids are optional: when a layout lacks them the lookups return null and the fields stay
    // null, so code using them must check first.
    view = finder.findOptionalView(source, R.id.add_new, null);
    target.mAddNewView = view;
    view = finder.findOptionalView(source, R.id.add_new_text, null);
    target.mAddNewTextView = finder.castView(view, R.id.add_new_text, "field 'mAddNewTextView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mCreateButton = null;
    target.mAddNewView = null;
    target.mAddNewTextView = null;
  }
}
