/*
 * Binds the fragment's layout views to its fields and wires its click handlers, after the base
 * injector has bound whatever the base fragment declares. Missing ids fail at the required
 * lookups. The four total views use optional lookups, so on layouts without them their fields can
 * be left null. reset clears the same fields, so the fragment keeps no views once its view is
 * gone.
 */
package br.com.pelnotra.ui.fragments.cashflow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CashflowFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.cashflow.CashflowFragment> extends BaseFragment$$ViewInjector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Base bindings run first, so the inherited views are in place before this subclass binds
        // its own.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.cashflow_resume_title, "field 'mResumeText'");
        target.mResumeText = finder.castView(view, R.id.cashflow_resume_title, "field 'mResumeText'");
        view = finder.findRequiredView(source, R.id.resume_view, "field 'mResumeView'");
        target.mResumeView = view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // An optional lookup on a layout without this id yields null, and castView passes that
        // null through rather than failing; the fragment must tolerate these four fields being
        // null.
        view = finder.findOptionalView(source, R.id.progress_bar_total_in, null);
        target.mProgressBarTotalIn = finder.castView(view, R.id.progress_bar_total_in, "field 'mProgressBarTotalIn'");
        view = finder.findOptionalView(source, R.id.progress_bar_total_out, null);
        target.mProgressBarTotalOut = finder.castView(view, R.id.progress_bar_total_out, "field 'mProgressBarTotalOut'");
        view = finder.findOptionalView(source, R.id.total_resume_in, null);
        target.mTotalResumeIn = finder.castView(view, R.id.total_resume_in, "field 'mTotalResumeIn'");
        view = finder.findOptionalView(source, R.id.total_resume_out, null);
        target.mTotalResumeOut = finder.castView(view, R.id.total_resume_out, "field 'mTotalResumeOut'");
        // The same handler is attached to both the empty-state link and the floating button, so
        // either one opens the create screen.
        view = finder.findRequiredView(source, R.id.add_new, "field 'mAddNewEmpty' and method 'onClickCreate'");
        target.mAddNewEmpty = finder.castView(view, R.id.add_new, "field 'mAddNewEmpty'");
        // ButterKnife's debouncing wrapper suppresses a second click delivered in the same frame,
        // so a double tap calls onClickCreate only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickCreate();
                    }
                });
        view = finder.findRequiredView(source, R.id.fab_create, "field 'mFloatingActionButton' and method 'onClickCreate'");
        target.mFloatingActionButton = finder.castView(view, R.id.fab_create, "field 'mFloatingActionButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickCreate();
                    }
                });
        // Only a listener is needed here, because the fragment declares no field for the retry
        // view.
        view = finder.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.tryAgain();
                    }
                });
    }

    @Override public void reset(T target) {
        super.reset(target);

        // The click listeners stay on the detached views; only the fragment's references to them
        // are dropped.
        target.mResumeText = null;
        target.mResumeView = null;
        target.mRecyclerView = null;
        target.mProgressBarTotalIn = null;
        target.mProgressBarTotalOut = null;
        target.mTotalResumeIn = null;
        target.mTotalResumeOut = null;
        target.mAddNewEmpty = null;
        target.mFloatingActionButton = null;
    }
}
