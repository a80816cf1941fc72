/*
 * Binds the filter screen's views and click handlers onto a FilterOutgoingActivity, after the base
 * injector has done its own bindings. inject looks up each view by id in the source and stores the
 * recycler view and both date labels on the target. Taps on a date label or its arrow go to that
 * date's handler, and taps on the apply button go to onApplyClick. reset nulls the stored fields
 * again.
 */
package br.com.pelnotra.ui.activities.outgoing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterOutgoingActivity$$ViewInjector<T extends FilterOutgoingActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings come first here, and reset also calls super before clearing this screen's
    // fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws with the quoted field or method text in its message when the layout
    // lacks the id, so every id used below must exist in the layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'mEndDate' and method 'onClickEndDate'");
    target.mEndDate = finder.castView(view, R.id.end_date, "field 'mEndDate'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens a single picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEndDate();
        }
      });
    view = finder.findRequiredView(source, R.id.start_date, "field 'mStartDate' and method 'onClickStartDate'");
    target.mStartDate = finder.castView(view, R.id.start_date, "field 'mStartDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickStartDate();
        }
      });
    // The arrow shares the end-date handler with the label. It only gets a listener and is not
    // stored in any field.
    view = finder.findRequiredView(source, R.id.end_arrow, "method 'onClickEndDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEndDate();
        }
      });
    view = finder.findRequiredView(source, R.id.start_arrow, "method 'onClickStartDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickStartDate();
        }
      });
    view = finder.findRequiredView(source, R.id.apply_filter, "method 'onApplyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onApplyClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the three stored views are cleared. The click listeners stay attached to the views.
    target.mRecyclerView = null;
    target.mEndDate = null;
    target.mStartDate = null;
  }
}
