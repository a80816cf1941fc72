/*
 * Wires a ProceduresAdapter.ViewHolder to its card layout. inject looks up each required view in
 * source by id, stores the four text fields as TextViews and the three clickable areas as plain
 * Views, and attaches debouncing click listeners that forward to onClickOpen, onClickDelete and
 * onClickEdit. reset clears every field but leaves the listeners on the views.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProceduresAdapter$ViewHolder$$ViewInjector<T extends ProceduresAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure message; castView converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.procedure, "field 'mProcedure'");
    target.mProcedure = finder.castView(view, R.id.procedure, "field 'mProcedure'");
    view = finder.findRequiredView(source, R.id.dentist, "field 'mDentist'");
    target.mDentist = finder.castView(view, R.id.dentist, "field 'mDentist'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.situation, "field 'mSituation'");
    target.mSituation = finder.castView(view, R.id.situation, "field 'mSituation'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'mTopView' and method 'onClickOpen'");
    target.mTopView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start the details
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOpen(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onClickDelete'");
    target.mDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDelete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'onClickEdit'");
    target.mEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickEdit(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mProcedure = null;
    target.mDentist = null;
    target.mDate = null;
    target.mSituation = null;
    target.mTopView = null;
    target.mDelete = null;
    target.mEdit = null;
  }
}
