/*
 * Binds the name and description text fields and the send button of the external-file description
 * fragment, and sends clicks on the button to onSendClick. reset clears the three fields when the
 * fragment is unbound.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CustomerExternalFileDescriptionFragment$$ViewInjector<T extends CustomerExternalFileDescriptionFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each id must exist in the layout; otherwise findRequiredView fails with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mCreateButton' and method 'onSendClick'");
    target.mCreateButton = finder.castView(view, R.id.btn_send, "field 'mCreateButton'");
    // The debouncing listener drops a tap that closely follows one it has just delivered, so a
    // fast double tap triggers a single save.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onSendClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mName = null;
    target.mDescription = null;
    target.mCreateButton = null;
  }
}
