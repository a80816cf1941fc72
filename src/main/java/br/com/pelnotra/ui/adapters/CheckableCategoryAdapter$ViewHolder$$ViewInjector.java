/*
 * Binds the category row's check indicator and name label to their ids, failing with the quoted
 * field name if either is missing, and nulls both in reset.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class CheckableCategoryAdapter$ViewHolder$$ViewInjector<T extends CheckableCategoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    // castView turns the check view into the custom CheckableItem that the field declares.
    target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
  }

  @Override public void reset(T target) {
    target.mCheck = null;
    target.mName = null;
  }
}
