/*
 * Fills a DocumentTagAdapter.ViewHolder's tag and information text fields with views looked up by
 * id, and nulls them on reset. A missing id makes ButterKnife throw, naming the field in its
 * message.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

public class DocumentTagAdapter$ViewHolder$$ViewInjector<T extends DocumentTagAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_tag, "field 'mTag'");
    target.mTag = (TextView) finder.castView(view, R.id.txt_tag, "field 'mTag'");
    view = (View) finder.findRequiredView(source, R.id.txt_information, "field 'mInformation'");
    target.mInformation = (TextView) finder.castView(view, R.id.txt_information, "field 'mInformation'");
  }

  @Override public void reset(T target) {
    target.mTag = null;
    target.mInformation = null;
  }
}
