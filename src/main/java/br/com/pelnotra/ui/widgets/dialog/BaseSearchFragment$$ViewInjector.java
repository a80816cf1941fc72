/*
 * Binds BaseSearchFragment's views and listeners through ButterKnife. inject looks up each
 * required view by id in the inflated layout and casts it into the matching protected field of the
 * target. It then attaches listeners that forward text edits and Apply and Cancel clicks to the
 * fragment's methods. reset nulls the same seven view fields so the fragment drops its view
 * references. inject has to run before any of those fields is read, and
 * BaseSearchFragment.onCreateView triggers it through ButterKnife.inject right after inflation.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BaseSearchFragment$$ViewInjector<T extends BaseSearchFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and the description string
        // names the field in that failure message.
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.progress_bar_total, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar_total, "field 'mProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.entity_name, "field 'mEntityName'");
        target.mEntityName = finder.castView(view, R.id.entity_name, "field 'mEntityName'");
        view = (View) finder.findRequiredView(source, R.id.search_value, "field 'mSearchText' and method 'onTextChanged'");
        target.mSearchText = finder.castView(view, R.id.search_value, "field 'mSearchText'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onTextChanged(
                    finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTextChanged", 0));
            }
        });
        // The top bar and status bar are plain Views, so they are assigned without castView.
        view = (View) finder.findRequiredView(source, R.id.top_bar_view, "field 'mTopView'");
        target.mTopView = view;
        view = (View) finder.findRequiredView(source, R.id.status_bar_view, "field 'mStatusView'");
        target.mStatusView = view;
        view = (View) finder.findRequiredView(source, R.id.apply, "field 'mApplyButton' and method 'onClickApply'");
        target.mApplyButton = finder.castView(view, R.id.apply, "field 'mApplyButton'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap does not
        // call onClickApply twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickApply();
            }
        });
        // Cancel has no field, only a click binding to onClickCancel.
        view = (View) finder.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mEntityName = null;
        target.mSearchText = null;
        target.mTopView = null;
        target.mStatusView = null;
        target.mApplyButton = null;
    }
}
