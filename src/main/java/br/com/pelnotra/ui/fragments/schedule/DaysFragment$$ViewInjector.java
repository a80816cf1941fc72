/*
 * Wires a DaysFragment to its layout for ButterKnife. Each of the seven day views is looked up by
 * id, cast into the matching field and given a click listener that forwards to the fragment's
 * onClick. reset drops those field references again. The superclass injector runs first in both
 * directions, so the base fragment's own views are handled too.
 */
package br.com.pelnotra.ui.fragments.schedule;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;
import br.com.pelnotra.ui.widgets.CheckableAgendaDay;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DaysFragment$$ViewInjector<T extends DaysFragment> extends BaseFragment$$ViewInjector<T> {
  /**
   * findRequiredView throws when the id is absent from the layout, and the description string
   * names the field and method in that error. Changing an id here without changing the layout
   * therefore breaks injection when the view is built.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sunday, "field 'mSunday' and method 'onClick'");
    target.mSunday = finder.castView(view, R.id.sunday, "field 'mSunday'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap posts only one date change.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.monday, "field 'mMonday' and method 'onClick'");
    target.mMonday = finder.castView(view, R.id.monday, "field 'mMonday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tuesday, "field 'mTuesday' and method 'onClick'");
    target.mTuesday = finder.castView(view, R.id.tuesday, "field 'mTuesday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wednesday, "field 'mWednesday' and method 'onClick'");
    target.mWednesday = finder.castView(view, R.id.wednesday, "field 'mWednesday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.thursday, "field 'mThursday' and method 'onClick'");
    target.mThursday = finder.castView(view, R.id.thursday, "field 'mThursday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.friday, "field 'mFriday' and method 'onClick'");
    target.mFriday = finder.castView(view, R.id.friday, "field 'mFriday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.saturday, "field 'mSaturday' and method 'onClick'");
    target.mSaturday = finder.castView(view, R.id.saturday, "field 'mSaturday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Runs when the fragment's view is torn down. Clearing the fields stops the fragment holding
   * views it no longer shows, and any later use of them fails with a null reference.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mSunday = null;
    target.mMonday = null;
    target.mTuesday = null;
    target.mWednesday = null;
    target.mThursday = null;
    target.mFriday = null;
    target.mSaturday = null;
  }
}
