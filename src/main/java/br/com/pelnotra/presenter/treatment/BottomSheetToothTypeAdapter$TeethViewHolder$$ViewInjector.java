/*
 * Binds the tooth_type TextView into a TeethViewHolder's txtType. inject looks the view up as
 * required and casts it, naming the field in any failure message; reset sets the field back to
 * null.
 */
package br.com.pelnotra.presenter.treatment;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class BottomSheetToothTypeAdapter$TeethViewHolder$$ViewInjector<T extends BottomSheetToothTypeAdapter.TeethViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tooth_type, "field 'txtType'");
    target.txtType = (TextView) finder.castView(view, R.id.tooth_type, "field 'txtType'");
  }

  @Override public void reset(T target) {
    target.txtType = null;
  }
}
