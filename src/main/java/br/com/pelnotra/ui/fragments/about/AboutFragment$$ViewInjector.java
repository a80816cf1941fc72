/*
 * Binds AboutFragment's six text views from the inflated layout and clears them again, after the
 * base injector has handled the base fragment's own bindings. inject looks up each id with
 * findRequiredView, which fails with the quoted field description if the id is absent. It then
 * casts the view to the field's declared type. reset nulls the same six fields so the fragment
 * keeps no reference to views that have been torn down.
 */
package br.com.pelnotra.ui.fragments.about;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;

public class AboutFragment$$ViewInjector<T extends AboutFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The superclass call comes first so the base fragment's bindings are in place before these
    // six are added.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.about_first, "field 'mFirst'");
    target.mFirst = finder.castView(view, R.id.about_first, "field 'mFirst'");
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.about_second, "field 'mSecond'");
    target.mSecond = finder.castView(view, R.id.about_second, "field 'mSecond'");
    view = finder.findRequiredView(source, R.id.about_third, "field 'mThird'");
    target.mThird = finder.castView(view, R.id.about_third, "field 'mThird'");
    view = finder.findRequiredView(source, R.id.about_fourth, "field 'mFourth'");
    target.mFourth = finder.castView(view, R.id.about_fourth, "field 'mFourth'");
    view = finder.findRequiredView(source, R.id.about_fifth, "field 'mFifth'");
    target.mFifth = finder.castView(view, R.id.about_fifth, "field 'mFifth'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mFirst = null;
    target.mVersion = null;
    target.mSecond = null;
    target.mThird = null;
    target.mFourth = null;
    target.mFifth = null;
  }
}
