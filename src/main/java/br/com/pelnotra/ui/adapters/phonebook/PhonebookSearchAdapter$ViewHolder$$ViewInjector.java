/*
 * Finds the label and type text views of a phonebook search row in the given source and assigns
 * them to the holder's two fields. reset sets both fields back to null.
 */
package br.com.pelnotra.ui.adapters.phonebook;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class PhonebookSearchAdapter$ViewHolder$$ViewInjector<T extends PhonebookSearchAdapter.ViewHolder>
  implements ButterKnife.Injector<T> {

  /**
   * Each lookup carries a description naming the target field, so a missing id fails with that
   * name, and castView turns the found view into the field's TextView type.
   */
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_text, "field 'mLabelText'");
    target.mLabelText = finder.castView(view, R.id.label_text, "field 'mLabelText'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'mTypeText'");
    target.mTypeText = finder.castView(view, R.id.type_text, "field 'mTypeText'");
  }

  public void reset(T target) {
    target.mLabelText = null;
    target.mTypeText = null;
  }
}
