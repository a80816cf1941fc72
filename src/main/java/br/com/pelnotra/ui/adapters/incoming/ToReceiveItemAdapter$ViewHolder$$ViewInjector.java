/*
 * ButterKnife injector for ToReceiveItemAdapter.ViewHolder: inject finds the label, type and date
 * TextViews by id and assigns them to the holder, then sets debouncing click listeners that call
 * onClickDetails on the details area and onClickPay on the pay icon. Each lookup uses
 * findRequiredView, which throws when the row layout lacks that id. reset clears only the three
 * TextView references; the listeners stay in place.
 */
package br.com.pelnotra.ui.adapters.incoming;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ToReceiveItemAdapter$ViewHolder$$ViewInjector<T extends ToReceiveItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the error ButterKnife raises when the view is missing.
    view = finder.findRequiredView(source, R.id.label_text, "field 'mLabelText'");
    target.mLabelText = finder.castView(view, R.id.label_text, "field 'mLabelText'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'mTypeText'");
    target.mTypeText = finder.castView(view, R.id.type_text, "field 'mTypeText'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.date_text, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.details_item_view, "method 'onClickDetails'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickDetails();
        }
      });
    view = finder.findRequiredView(source, R.id.pay_icon, "method 'onClickPay'");
    // Debouncing drops repeated taps in quick succession, so a double tap opens the manage screen
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPay();
        }
      });
  }

  /**
   * Listeners attached in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.mLabelText = null;
    target.mTypeText = null;
    target.mDateText = null;
  }
}
