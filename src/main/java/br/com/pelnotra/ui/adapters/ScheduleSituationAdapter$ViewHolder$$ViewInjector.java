/*
 * Binds a ScheduleSituationAdapter.ViewHolder: inject finds the name view, cast to TextView, and
 * the colour view, kept as a plain View, and reset clears both fields. No click listeners are
 * attached.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class ScheduleSituationAdapter$ViewHolder$$ViewInjector<T extends ScheduleSituationAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.color, "field 'mColorView'");
    target.mColorView = view;
  }

  @Override public void reset(T target) {
    target.mName = null;
    target.mColorView = null;
  }
}
