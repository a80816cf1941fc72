/*
 * Binds the five views a TeethFragment uses. inject looks each one up by id, casts it to the
 * field's type and stores it on the target. reset sets the same fields back to null, so the
 * fragment keeps no references to released views.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;

public class TeethFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.procedure.TeethFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // removing any of these ids from the layout breaks inject.
    view = finder.findRequiredView(source, R.id.teeth_image, "field 'mTeethView'");
    target.mTeethView = finder.castView(view, R.id.teeth_image, "field 'mTeethView'");
    view = finder.findRequiredView(source, R.id.images, "field 'mImagesView'");
    target.mImagesView = finder.castView(view, R.id.images, "field 'mImagesView'");
    view = finder.findRequiredView(source, R.id.teeth_type, "field 'mTeethType'");
    target.mTeethType = finder.castView(view, R.id.teeth_type, "field 'mTeethType'");
    view = finder.findRequiredView(source, R.id.notes, "field 'mNotes'");
    target.mNotes = finder.castView(view, R.id.notes, "field 'mNotes'");
    view = finder.findRequiredView(source, R.id.card_teeth, "field 'mCardViewTeeth'");
    target.mCardViewTeeth = finder.castView(view, R.id.card_teeth, "field 'mCardViewTeeth'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Because of this reset, TeethFragment.loadCompleted checks mNotes for null before writing to
    // it.
    target.mTeethView = null;
    target.mImagesView = null;
    target.mTeethType = null;
    target.mNotes = null;
    target.mCardViewTeeth = null;
  }
}
