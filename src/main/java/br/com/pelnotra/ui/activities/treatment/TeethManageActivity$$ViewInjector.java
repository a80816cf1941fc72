/*
 * Binds the three text fields of the tooth edit screen to the activity's fields by id. The type
 * field also gets a click listener that calls onClickType. reset nulls the fields after the base
 * reset.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

public class TeethManageActivity$$ViewInjector<T extends TeethManageActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.notes, "field 'mNotes'");
    target.mNotes = (MaterialEditText) finder.castView(view, R.id.notes, "field 'mNotes'");

    // One view serves both a field and a click method, so the description names both.
    view = finder.findRequiredView(source, R.id.teeth_type, "field 'mTeethType' and method 'onClickType'");
    target.mTeethType = (MaterialEditText) finder.castView(view, R.id.teeth_type, "field 'mTeethType'");
    // DebouncingOnClickListener ignores a click that comes while the previous one is still being
    // handled, so a quick double tap calls onClickType only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickType(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.teeth_number, "field 'mTeethNumber'");
    target.mTeethNumber = (MaterialEditText) finder.castView(view, R.id.teeth_number, "field 'mTeethNumber'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mNotes = null;
    target.mTeethType = null;
    target.mTeethNumber = null;
  }
}
