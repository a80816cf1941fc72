/*
 * Binds the alert row holder's title text, question container and card image to their views by id,
 * and clears those references again in reset.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class AnamneseAlertAdapter$ItemHolder$$ViewInjector<T extends AnamneseAlertAdapter.ItemHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView looks the id up in the source view and fails with the quoted field name
   * if it is missing; castView then casts the found view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.linear_container, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linear_container, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.img_card, "field 'imgCard'");
    target.imgCard = finder.castView(view, R.id.img_card, "field 'imgCard'");
  }

  @Override public void reset(T target) {
    target.txtTitle = null;
    target.linearLayout = null;
    target.imgCard = null;
  }
}
