/*
 * Fills a ClinicsAdapter.ViewHolder's image and name fields with views looked up by id. It also
 * nulls them again on reset, through ButterKnife's Injector interface.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class ClinicsAdapter$ViewHolder$$ViewInjector<T extends ClinicsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes ButterKnife throw, with the quoted field name
    // in its message.
    view = (View) finder.findRequiredView(source, R.id.clinic_image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.clinic_image, "field 'image'");
    view = (View) finder.findRequiredView(source, R.id.clinic_name_text, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.clinic_name_text, "field 'name'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.name = null;
  }
}
