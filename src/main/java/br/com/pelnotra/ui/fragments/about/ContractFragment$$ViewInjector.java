/*
 * Binds ContractFragment's contract TextView after the base fragment's views, requiring the id in
 * the layout and checking its type, and sets the field back to null in reset.
 */
package br.com.pelnotra.ui.fragments.about;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;

public class ContractFragment$$ViewInjector<T extends ContractFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.contract_text, "field 'mContract'");
    target.mContract = finder.castView(view, R.id.contract_text, "field 'mContract'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mContract = null;
  }
}
