/*
 * Binds the anamnese list holder's category label and its clickable row layout to their ids.
 * findRequiredView fails with the quoted field name when an id is absent, and reset nulls both
 * references.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class AnamnesesAdapter$ItemHolder$$ViewInjector<T extends AnamnesesAdapter.ItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView casts each found view to the field's type, which is TextView and RelativeLayout
    // here.
    view = finder.findRequiredView(source, R.id.txt_category, "field 'txtCategory'");
    target.txtCategory = finder.castView(view, R.id.txt_category, "field 'txtCategory'");
    view = finder.findRequiredView(source, R.id.relative_anamnese, "field 'relativeAnamnese'");
    target.relativeAnamnese = finder.castView(view, R.id.relative_anamnese, "field 'relativeAnamnese'");
  }

  @Override public void reset(T target) {
    target.txtCategory = null;
    target.relativeAnamnese = null;
  }
}
