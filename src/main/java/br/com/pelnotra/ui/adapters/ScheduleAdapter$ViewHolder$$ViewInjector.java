/*
 * Binds a ScheduleAdapter.ViewHolder to its row. inject finds each required view in source, casts
 * the six display fields and the icon to their declared types, and attaches debouncing click
 * listeners. The icon both fills a field and opens the popup through onClickEditIcon. icon_layout
 * and details_item_view are bound only for clicks, forwarding to onClickSituation with the clicked
 * view and to onClickDetails. reset clears only the seven fields; the listeners stay on their
 * views.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScheduleAdapter$ViewHolder$$ViewInjector<T extends ScheduleAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_text, "field 'mCustomerText'");
    target.mCustomerText = finder.castView(view, R.id.customer_text, "field 'mCustomerText'");
    view = finder.findRequiredView(source, R.id.reason_text, "field 'mReasonText'");
    target.mReasonText = finder.castView(view, R.id.reason_text, "field 'mReasonText'");
    view = finder.findRequiredView(source, R.id.situation_text, "field 'mSituationText'");
    target.mSituationText = finder.castView(view, R.id.situation_text, "field 'mSituationText'");
    view = finder.findRequiredView(source, R.id.start_hour, "field 'mStartHourText'");
    target.mStartHourText = finder.castView(view, R.id.start_hour, "field 'mStartHourText'");
    view = finder.findRequiredView(source, R.id.end_hour, "field 'mEndHourText'");
    target.mEndHourText = finder.castView(view, R.id.end_hour, "field 'mEndHourText'");
    view = finder.findRequiredView(source, R.id.circle_date_layout, "field 'mColoredView'");
    target.mColoredView = finder.castView(view, R.id.circle_date_layout, "field 'mColoredView'");
    // The description covers both the field and the method, since a missing icon view breaks both.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon' and method 'onClickEditIcon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickEditIcon();
      }
    });
    // Passing the clicked view lets onClickSituation tell a tap apart from a call made with null.
    view = finder.findRequiredView(source, R.id.icon_layout, "method 'onClickSituation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSituation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_item_view, "method 'onClickDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDetails();
      }
    });
  }

  /**
   * icon_layout and details_item_view have no field, so nothing of theirs is cleared here.
   */
  @Override public void reset(T target) {
    target.mCustomerText = null;
    target.mReasonText = null;
    target.mSituationText = null;
    target.mStartHourText = null;
    target.mEndHourText = null;
    target.mColoredView = null;
    target.icon = null;
  }
}
