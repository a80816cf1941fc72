/*
 * Finds the nested teeth RecyclerView and the quadrant name text view in a quadrant card by id,
 * failing if either is absent, and assigns them to mRecyclerView and mQuadrantName. reset sets
 * both back to null.
 */
package br.com.pelnotra.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class OdontogramAdapter$ViewHolder$$ViewInjector<T extends OdontogramAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_teeth, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_teeth, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.quadrant_name, "field 'mQuadrantName'");
    target.mQuadrantName = finder.castView(view, R.id.quadrant_name, "field 'mQuadrantName'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mQuadrantName = null;
  }
}
