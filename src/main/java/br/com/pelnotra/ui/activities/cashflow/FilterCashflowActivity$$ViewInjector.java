/*
 * Binds the filter screen's views to FilterCashflowActivity and routes their events to its handler
 * methods, after the base injector has bound the toolbar and drawer. The two date text views and
 * their arrow views share one handler per date. The three type buttons report their checked state,
 * and the apply button produces the result. reset clears only the two fields it set, after the
 * base reset.
 */
package br.com.pelnotra.ui.activities.cashflow;

import android.view.View;
import android.widget.CompoundButton;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterCashflowActivity$$ViewInjector<T extends FilterCashflowActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so toolbar and drawerLayout are bound before the screen-specific views.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.end_date, "field 'mEndDate' and method 'onClickEndDate'");
    target.mEndDate = finder.castView(view, R.id.end_date, "field 'mEndDate'");
    // A debouncing listener, so several taps landing in the same frame call the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickEndDate();
        }
      });
    view = finder.findRequiredView(source, R.id.start_date, "field 'mStartDate' and method 'onClickStartDate'");
    target.mStartDate = finder.castView(view, R.id.start_date, "field 'mStartDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickStartDate();
        }
      });
    // The cast assumes this view is a CompoundButton; p1 is the new checked state, passed straight
    // to the handler.
    view = finder.findRequiredView(source, R.id.cashflow_all, "method 'onCheckedChangedAll'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangedAll(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cashflow_in, "method 'onCheckedChangedIn'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangedIn(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cashflow_out, "method 'onCheckedChangedOut'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangedOut(p1);
        }
      });
    // The arrow is a second tap target for the same handler as the end date text, so both open the
    // same picker.
    view = finder.findRequiredView(source, R.id.end_arrow, "method 'onClickEndDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickEndDate();
        }
      });
    view = finder.findRequiredView(source, R.id.start_arrow, "method 'onClickStartDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickStartDate();
        }
      });
    view = finder.findRequiredView(source, R.id.apply_filter, "method 'onApplyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onApplyClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEndDate = null;
    target.mStartDate = null;
  }
}
