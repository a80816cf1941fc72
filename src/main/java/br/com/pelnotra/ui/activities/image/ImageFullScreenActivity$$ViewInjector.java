/*
 * Binds the views of the full-screen image layout onto the fields of ImageFullScreenActivity, then
 * clears them again. inject first lets the parent injector bind its own views. It then looks up
 * each id in source, where findRequiredView throws if the view is absent, and casts the view to
 * the field's type. reset nulls the same fields after the parent has reset its own.
 */
package br.com.pelnotra.ui.activities.image;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ImageFullScreenActivity$$ViewInjector<T extends ImageFullScreenActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.image_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.image_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    // mError is declared as a plain View, so the found view is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.error, "field 'mError'");
    target.mError = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mImageView = null;
    target.mTitle = null;
    target.mDate = null;
    target.mProgress = null;
    target.mDescription = null;
    target.mError = null;
  }
}
