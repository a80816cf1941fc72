/*
 * Binds the schedule screen's views into the fragment's fields and wires their click handlers,
 * after the base injector has done its own binding. Each view is looked up by id in source and
 * cast to its field's type. Several views share a handler: chair and chair_arrow call
 * onChairClick, discipline and start_arrow call onDisciplineClick, dentist and end_arrow call
 * onDentistClick, and the FAB and add_new call onClickAddNewSchedule. reset nulls the same fields.
 */
package br.com.pelnotra.ui.fragments.schedule;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class ScheduleFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.schedule.ScheduleFragment> extends br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class fields are bound first, so anything the parent injector sets is already in place
    // when the fragment's own views are bound.
    super.inject(finder, target, source);

    // One local is reused for every lookup, and each listener below is attached to whatever view
    // was found just before it, so a lookup and its listener must stay next to each other.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, which
    // names the field or method in the error.
    view = finder.findRequiredView(source, R.id.view_pager_days, "field 'mViewPagerDays'");
    target.mViewPagerDays = finder.castView(view, R.id.view_pager_days, "field 'mViewPagerDays'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    target.mSwipeRefreshEmpty = finder.castView(view, R.id.swipe_refresh_empty, "field 'mSwipeRefreshEmpty'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.chair, "method 'onChairClick'");
    target.mChairText = finder.castView(view, R.id.chair, "field 'mChairText'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat taps, so one quick double
    // tap does not open two dialogs or screens.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChairClick();
        }
      });
    view = finder.findRequiredView(source, R.id.discipline, "method 'onDisciplineClick'");
    target.mDisciplineText = finder.castView(view, R.id.discipline, "field 'mDisciplineText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDisciplineClick();
        }
      });
    view = finder.findRequiredView(source, R.id.add_new_schedule_fab, "field 'mFloatingActionButton' and method 'onClickAddNewSchedule'");
    target.mFloatingActionButton = finder.castView(view, R.id.add_new_schedule_fab, "field 'mFloatingActionButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAddNewSchedule();
        }
      });
    view = finder.findRequiredView(source, R.id.dentist, "field 'mDentistText' and method 'onDentistClick'");
    target.mDentistText = finder.castView(view, R.id.dentist, "field 'mDentistText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDentistClick();
        }
      });
    // The arrow views have no field; they only forward clicks to the same handler as the text next
    // to them.
    view = finder.findRequiredView(source, R.id.chair_arrow, "method 'onChairClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChairClick();
        }
      });
    view = finder.findRequiredView(source, R.id.start_arrow, "method 'onDisciplineClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDisciplineClick();
        }
      });
    view = finder.findRequiredView(source, R.id.end_arrow, "method 'onDentistClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDentistClick();
        }
      });
    view = finder.findRequiredView(source, R.id.add_new, "method 'onClickAddNewSchedule'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAddNewSchedule();
        }
      });
  }

  @Override public void reset(T target) {
    // The parent's fields are cleared as well, keeping reset symmetric with inject.
    super.reset(target);

    // Only field references are dropped; listeners set during inject stay on the views themselves.
    target.mViewPagerDays = null;
    target.mSwipeRefresh = null;
    target.mSwipeRefreshEmpty = null;
    target.mRecyclerView = null;
    target.mChairText = null;
    target.mDisciplineText = null;
    target.mFloatingActionButton = null;
    target.mDentistText = null;
  }
}
