/*
 * Binds a payable-outgoing row. inject stores three required TextViews in the holder and wires
 * three click targets: the edit icon to onClickEditIcon, the details area to onClickDetails and
 * the pay icon to onClickPay. reset clears only the TextView fields.
 */
package br.com.pelnotra.ui.adapters.outgoing;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayableItemAdapter$ViewHolder$$ViewInjector<T extends PayableItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_text, "field 'mLabelText'");
    target.mLabelText = finder.castView(view, R.id.label_text, "field 'mLabelText'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'mTypeText'");
    target.mTypeText = finder.castView(view, R.id.type_text, "field 'mTypeText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.date_text, "field 'mDateText'");
    // Every id here, including icon and pay_icon, must exist in payable_list_item;
    // findRequiredView fails with the quoted description when one is absent.
    view = finder.findRequiredView(source, R.id.icon, "method 'onClickEditIcon'");
    // Each listener calls into the holder, which looks up the outgoing from its stored position
    // when the click happens, not when the row was bound.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEditIcon();
        }
      });
    view = finder.findRequiredView(source, R.id.details_item_view, "method 'onClickDetails'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDetails();
        }
      });
    view = finder.findRequiredView(source, R.id.pay_icon, "method 'onClickPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPay();
        }
      });
  }

  /**
   * The click listeners set in inject are not removed here; they stay on their views.
   */
  @Override public void reset(T target) {
    target.mLabelText = null;
    target.mTypeText = null;
    target.mDateText = null;
  }
}
