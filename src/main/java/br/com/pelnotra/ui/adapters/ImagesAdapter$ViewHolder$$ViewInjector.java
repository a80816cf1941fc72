/*
 * Looks up the row's view with id image, failing if it is absent, and stores it in the holder's
 * mImageView field; reset clears that field again.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class ImagesAdapter$ViewHolder$$ViewInjector<T extends ImagesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
  }

  @Override public void reset(T target) {
    target.mImageView = null;
  }
}
