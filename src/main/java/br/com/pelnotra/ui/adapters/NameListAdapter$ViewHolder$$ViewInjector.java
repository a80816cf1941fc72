/*
 * Finds the row's name text view and check image view by id, failing if either is missing, and
 * stores them in mName and mCheck. reset nulls both, so the holder no longer holds the views.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class NameListAdapter$ViewHolder$$ViewInjector<T extends NameListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
    target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'");
  }

  @Override public void reset(T target) {
    target.mName = null;
    target.mCheck = null;
  }
}
