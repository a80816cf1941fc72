/*
 * Looks up six views of a payment card by id, failing when any is absent. Five are cast into the
 * holder's text view fields, and frame_color_payment is stored as a plain View. reset nulls all
 * six fields, so the holder stops referencing the views.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class PaymentsAdapter$ViewHolder$$ViewInjector<T extends PaymentsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_text, "field 'mLabelText'");
    target.mLabelText = finder.castView(view, R.id.label_text, "field 'mLabelText'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'mTypeText'");
    target.mTypeText = finder.castView(view, R.id.type_text, "field 'mTypeText'");
    view = finder.findRequiredView(source, R.id.description_text, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.description_text, "field 'mDescriptionText'");
    view = finder.findRequiredView(source, R.id.payment_type, "field 'mPaymentTypeText'");
    target.mPaymentTypeText = finder.castView(view, R.id.payment_type, "field 'mPaymentTypeText'");
    view = finder.findRequiredView(source, R.id.frame_color_payment, "field 'mColorPayment'");
    // No cast is needed here: mColorPayment is declared as a View and is only used for its
    // background.
    target.mColorPayment = view;
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.date_text, "field 'mDateText'");
  }

  @Override public void reset(T target) {
    target.mLabelText = null;
    target.mTypeText = null;
    target.mDescriptionText = null;
    target.mPaymentTypeText = null;
    target.mColorPayment = null;
    target.mDateText = null;
  }
}
