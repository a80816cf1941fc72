/*
 * Binds the financial fragment's views to its fields, on top of the base fragment's bindings, and
 * clears them again. inject first runs the superclass bindings and then looks up each id in the
 * source. resume_view, recycler_view and add_new must exist. progress_bar_total and total_resume
 * may be absent, which leaves those fields null. reset clears the same five fields so no view
 * reference outlives the layout.
 */
package br.com.pelnotra.ui.fragments.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BaseFinancialFragment$$ViewInjector<T extends BaseFinancialFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.resume_view, "field 'mResumeView'");
    target.mResumeView = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // An optional lookup has no description, so a layout without this id leaves the field null
    // instead of failing; hideLoadingTotal and showLoadingTotal check for that.
    view = finder.findOptionalView(source, R.id.progress_bar_total, null);
    target.mProgressBarTotal = finder.castView(view, R.id.progress_bar_total, "field 'mProgressBarTotal'");
    view = finder.findOptionalView(source, R.id.total_resume, null);
    target.mTotalResume = finder.castView(view, R.id.total_resume, "field 'mTotalResume'");
    view = finder.findRequiredView(source, R.id.add_new, "field 'mAddNewEmpty'");
    target.mAddNewEmpty = finder.castView(view, R.id.add_new, "field 'mAddNewEmpty'");
    view = finder.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    // The debouncing listener forwards a tap on try_again to tryAgain, which reruns the query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.tryAgain();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mResumeView = null;
    target.mRecyclerView = null;
    target.mProgressBarTotal = null;
    target.mTotalResume = null;
    target.mAddNewEmpty = null;
  }
}
