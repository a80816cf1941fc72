/*
 * Binds the name field, image view, loading overlay and description field of ImageManageActivity's
 * layout after the parent injector has run. findRequiredView throws when an id is absent. reset
 * nulls the same four fields once the parent has reset its own.
 */
package br.com.pelnotra.ui.activities.image;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ImageManageActivity$$ViewInjector<T extends ImageManageActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    // mLoadingView is declared as a plain View, so no cast is applied.
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mName = null;
    target.mImage = null;
    target.mLoadingView = null;
    target.mDescription = null;
  }
}
