/*
 * Binds the toolbar and drawer layout into BaseActivity; both lookups are optional, so a layout
 * lacking either leaves that field null, and reset clears both. Subclass injectors call this
 * first.
 */
package br.com.pelnotra.ui.activities.commons;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.drawer_layout, null);
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.drawerLayout = null;
  }
}
