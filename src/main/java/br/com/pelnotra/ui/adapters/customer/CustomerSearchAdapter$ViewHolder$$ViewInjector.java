/*
 * Binds a CustomerSearchAdapter.ViewHolder's name text and customer image fields to their views by
 * resource id through ButterKnife. It fails if either id is missing from the layout, and reset
 * nulls both fields again.
 */
package br.com.pelnotra.ui.adapters.customer;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class CustomerSearchAdapter$ViewHolder$$ViewInjector<T extends CustomerSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_text, "field 'mLabelText'");
    target.mLabelText = finder.castView(view, R.id.label_text, "field 'mLabelText'");
    view = finder.findRequiredView(source, R.id.customer_image, "field 'mCustomerImage'");
    target.mCustomerImage = finder.castView(view, R.id.customer_image, "field 'mCustomerImage'");
  }

  @Override public void reset(T target) {
    target.mLabelText = null;
    target.mCustomerImage = null;
  }
}
