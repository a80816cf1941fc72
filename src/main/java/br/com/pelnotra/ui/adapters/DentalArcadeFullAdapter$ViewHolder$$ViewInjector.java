/*
 * Wires a DentalArcadeFullAdapter.ViewHolder to its row views for ButterKnife. inject finds each
 * field's view by id in the source and casts it to the field's widget type, and reset sets the
 * same five fields back to null.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class DentalArcadeFullAdapter$ViewHolder$$ViewInjector<T extends DentalArcadeFullAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so both quadrant layouts must contain all five ids. A missing id
    // makes ButterKnife throw with the quoted field name, and a different widget class fails in
    // castView.
    view = (View) finder.findRequiredView(source, R.id.teeth_image, "field 'mTeethView'");
    target.mTeethView = (ImageView) finder.castView(view, R.id.teeth_image, "field 'mTeethView'");
    view = (View) finder.findRequiredView(source, R.id.dental_view, "field 'mParentView'");
    target.mParentView = (RelativeLayout) finder.castView(view, R.id.dental_view, "field 'mParentView'");
    view = (View) finder.findRequiredView(source, R.id.teeth_number, "field 'mTeethNumber'");
    target.mTeethNumber = (LinearLayout) finder.castView(view, R.id.teeth_number, "field 'mTeethNumber'");
    view = (View) finder.findRequiredView(source, R.id.teeth_id, "field 'mTeethId'");
    target.mTeethId = (TextView) finder.castView(view, R.id.teeth_id, "field 'mTeethId'");
    view = (View) finder.findRequiredView(source, R.id.images, "field 'mImagesView'");
    target.mImagesView = (FrameLayout) finder.castView(view, R.id.images, "field 'mImagesView'");
  }

  /**
   * Once reset has run, bindItem would dereference null fields until inject fills them again.
   */
  @Override public void reset(T target) {
    target.mTeethView = null;
    target.mParentView = null;
    target.mTeethNumber = null;
    target.mTeethId = null;
    target.mImagesView = null;
  }
}
