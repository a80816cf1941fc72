/*
 * Wires a DentalArcadeAdapter.ViewHolder to its row views for ButterKnife. inject looks each
 * field's view up by id in the source and casts it to the field's widget type, and reset nulls
 * those same fields.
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

public class DentalArcadeAdapter$ViewHolder$$ViewInjector<T extends DentalArcadeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids makes ButterKnife throw with
    // the quoted field name. A view of a different widget class fails in castView instead.
    view = (View) finder.findRequiredView(source, R.id.teeth_image, "field 'mTeethView'");
    target.mTeethView = (ImageView) finder.castView(view, R.id.teeth_image, "field 'mTeethView'");
    view = (View) finder.findRequiredView(source, R.id.teeth_number, "field 'mTeethNumber'");
    target.mTeethNumber = (LinearLayout) finder.castView(view, R.id.teeth_number, "field 'mTeethNumber'");
    view = (View) finder.findRequiredView(source, R.id.teeth_id, "field 'mTeethId'");
    target.mTeethId = (TextView) finder.castView(view, R.id.teeth_id, "field 'mTeethId'");
    view = (View) finder.findRequiredView(source, R.id.images, "field 'mImagesView'");
    target.mImagesView = (FrameLayout) finder.castView(view, R.id.images, "field 'mImagesView'");
    view = (View) finder.findRequiredView(source, R.id.dental_view, "field 'mParentView'");
    target.mParentView = (RelativeLayout) finder.castView(view, R.id.dental_view, "field 'mParentView'");
  }

  /**
   * After reset the holder keeps no references to its row views, and bindItem dereferences all of
   * them, so it needs inject to have filled them again first.
   */
  @Override public void reset(T target) {
    target.mTeethView = null;
    target.mTeethNumber = null;
    target.mTeethId = null;
    target.mImagesView = null;
    target.mParentView = null;
  }
}
