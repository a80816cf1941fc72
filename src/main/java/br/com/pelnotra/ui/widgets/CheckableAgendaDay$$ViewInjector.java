package br.com.pelnotra.ui.widgets;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

/**
 * The type Checkable agenda day view injector.
 *
 * @param <T> type of the Checkable agenda day view holder
 */
public class CheckableAgendaDay$$ViewInjector<T extends br.com.pelnotra.ui.widgets.CheckableAgendaDay> implements ButterKnife.Injector<T> {
  /**
   * Injects artifacts to corresponding views on target
   *
   * @param finder The object to use for finding views
   * @param target The object with the fields to be injected
   * @param source The parent view
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in checkable_date_item. A missing one fails injection.
    view = finder.findRequiredView(source, R.id.checked_icon, "field 'mCheckView'");
    target.mCheckView = finder.castView(view, R.id.checked_icon, "field 'mCheckView'");
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text, "field 'mTextView'");
  }

  @Override
  public void reset(T target) {
    // After reset, setChecked and setText throw until the views are injected again.
    target.mCheckView = null;
    target.mTextView = null;
  }
}
