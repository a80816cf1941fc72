/*
 * Hides drawer entries the current user has no privilege for. onCreate reads six privilege flags
 * from PrivilegeChecker, and checkUserPrivileges later binds the drawer items under a root view
 * and shows or hides each one from those flags. The flags start true, so if checkUserPrivileges
 * runs before onCreate, every flag-driven item is shown. The qrcode item uses no flag:
 * SchoolClinicUtils decides it, and it shows only when the school plan is subscribed and the user
 * counts as a teacher.
 */
package br.com.pelnotra.ui.util;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.widgets.DrawerListItemView;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class DrawerPrivilegesDelegate {

    @InjectView(R.id.drawer_financial_cashflow) protected DrawerListItemView cashFlowButton;
    @InjectView(R.id.drawer_customers) protected DrawerListItemView customersButton;
    @InjectView(R.id.drawer_agenda) protected DrawerListItemView agendaButton;
    @InjectView(R.id.drawer_financial_incoming) protected DrawerListItemView incomingButton;
    @InjectView(R.id.drawer_financial_outgoing) protected DrawerListItemView outgoingButton;
    @InjectView(R.id.drawer_financial) protected DrawerListItemView financialSubGroup;
    @InjectView(R.id.drawer_contacts) protected DrawerListItemView contactsButton;
    @InjectView(R.id.drawer_qrcode) protected DrawerListItemView validateButton;

    public void onCreate() {
        // Each call queries the PrivilegeChecker singleton. The results are kept in fields so that
        // checkUserPrivileges can run repeatedly without checking again.
        canUserAccessSchedule = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.SCHEDULE_VIEW);
        canUserAccessCashFlow = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.FINANCIAL_CASHFLOW);
        canUserAccessIncoming = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.FINANCIAL_INCOMINGS);
        canUserAccessOutgoing = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.FINANCIAL_OUTGOINGS);
        canUserAccessContacts = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.TOOLS_CONTACTS);
        canUserAccessCustomers = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.CUSTOMER_ACCESS);
    }
    public void checkUserPrivileges(View rootView) {
        // Binding happens here on every call, so the fields point at the items under the rootView
        // passed this time.
        ButterKnife.inject(this, rootView);
        customersButton.setVisibility(canUserAccessCustomers?View.VISIBLE:View.GONE);
        agendaButton.setVisibility(canUserAccessSchedule?View.VISIBLE:View.GONE);
        cashFlowButton.setVisibility(canUserAccessCashFlow?View.VISIBLE:View.GONE);
        incomingButton.setVisibility(canUserAccessIncoming?View.VISIBLE:View.GONE);
        outgoingButton.setVisibility(canUserAccessOutgoing?View.VISIBLE:View.GONE);
        // The group shows only when all three financial flags hold. For example, with cash flow
        // and incoming allowed but outgoing denied, the whole group is GONE even though two of its
        // items are VISIBLE.
        financialSubGroup.setVisibility(canUserAccessCashFlow && canUserAccessIncoming && canUserAccessOutgoing?View.VISIBLE:View.GONE);
        contactsButton.setVisibility(canUserAccessContacts?View.VISIBLE:View.GONE);
        validateButton.setVisibility(SchoolClinicUtils.isSchoolSubscribed() && SchoolClinicUtils.isUserTeacher()?View.VISIBLE:View.GONE);
    }
    private boolean canUserAccessCashFlow = true;
    private boolean canUserAccessIncoming = true;
    private boolean canUserAccessOutgoing = true;
    private boolean canUserAccessSchedule = true;
    private boolean canUserAccessCustomers = true;
    private boolean canUserAccessContacts = true;
}
