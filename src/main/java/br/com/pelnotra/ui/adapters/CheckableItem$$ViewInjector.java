/*
 * Binds CheckableItem's check icon view by id, failing with the quoted field name if it is
 * missing, and clears the reference in reset.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

import com.github.johnkil.print.PrintView;

public class CheckableItem$$ViewInjector<T extends CheckableItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checked_icon, "field 'mCheckView'");
    target.mCheckView = finder.castView(view, R.id.checked_icon, "field 'mCheckView'");
  }

  @Override public void reset(T target) {
    target.mCheckView = null;
  }
}
