/*
 * Binds each drawer item field of a DrawerPrivilegesDelegate to the view with the matching id
 * under the given source, and clears those fields again on reset. ButterKnife calls inject when
 * DrawerPrivilegesDelegate.checkUserPrivileges runs ButterKnife.inject, so the eight fields are
 * set before any visibility is changed. Each binding is a find followed by a cast. The quoted
 * field name is used only in the error ButterKnife raises when a view is missing or has the wrong
 * type.
 */
package br.com.pelnotra.ui.util;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.widgets.DrawerListItemView;

import butterknife.ButterKnife;

/**
 * The type Drawer privileges delegate view injector.
 *
 * @param <T> type of the Drawer privileges delegate view holder
 */
public class DrawerPrivilegesDelegate$$ViewInjector<T extends br.com.pelnotra.ui.util.DrawerPrivilegesDelegate> implements ButterKnife.Injector<T> {
  /**
   * Injects artifacts to corresponding views on target
   *
   * @param finder The object to use for finding views
   * @param target The object with the fields to be injected
   * @param source The parent view
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without one of these ids stops
    // injection at that field, and the fields assigned before it stay set.
    view = finder.findRequiredView(source, R.id.drawer_financial_cashflow, "field 'cashFlowButton'");
    target.cashFlowButton = finder.castView(view, R.id.drawer_financial_cashflow, "field 'cashFlowButton'");
    view = finder.findRequiredView(source, R.id.drawer_customers, "field 'customersButton'");
    target.customersButton = finder.castView(view, R.id.drawer_customers, "field 'customersButton'");
    view = finder.findRequiredView(source, R.id.drawer_agenda, "field 'agendaButton'");
    target.agendaButton = finder.castView(view, R.id.drawer_agenda, "field 'agendaButton'");
    view = finder.findRequiredView(source, R.id.drawer_financial_incoming, "field 'incomingButton'");
    target.incomingButton = finder.castView(view, R.id.drawer_financial_incoming, "field 'incomingButton'");
    view = finder.findRequiredView(source, R.id.drawer_financial_outgoing, "field 'outgoingButton'");
    target.outgoingButton = finder.castView(view, R.id.drawer_financial_outgoing, "field 'outgoingButton'");
    view = finder.findRequiredView(source, R.id.drawer_financial, "field 'financialSubGroup'");
    target.financialSubGroup = finder.castView(view, R.id.drawer_financial, "field 'financialSubGroup'");
    view = finder.findRequiredView(source, R.id.drawer_contacts, "field 'contactsButton'");
    target.contactsButton = finder.castView(view, R.id.drawer_contacts, "field 'contactsButton'");
    view = finder.findRequiredView(source, R.id.drawer_qrcode, "field 'validateButton'");
    target.validateButton = finder.castView(view, R.id.drawer_qrcode, "field 'validateButton'");
  }

  /**
   * Nulls all eight fields that inject sets, dropping the target's references to the drawer views
   * it was bound to.
   */
  @Override
  public void reset(T target) {
    target.cashFlowButton = null;
    target.customersButton = null;
    target.agendaButton = null;
    target.incomingButton = null;
    target.outgoingButton = null;
    target.financialSubGroup = null;
    target.contactsButton = null;
    target.validateButton = null;
  }
}
