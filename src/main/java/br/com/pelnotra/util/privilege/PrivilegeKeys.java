/*
 * Shared Permission keys, each built from two strings, for PrivilegeChecker.userHasPrivilege,
 * which grants access only when a persisted entry with the same component and feature is
 * permitted, or when the user is admin.
 */
package br.com.pelnotra.util.privilege;

import br.com.pelnotra.domain.models.Permission;

/**
 * Classe que deterina quais chaves de privilégios devem ser utilizadas no <code>PrivilegeChecker</code>
 */
public abstract class PrivilegeKeys {

    /**
     * Payments use the "payment" component rather than "customer", so customer access alone does
     * not match it.
     */
    public static final Permission CUSTOMER_PAYMENTS = new Permission("payment", "access");
    public static final Permission CUSTOMER_ACCESS = new Permission("customer", "access");
    public static final Permission CUSTOMER_DESTROY = new Permission("customer", "destroy");
    // Treatments
    public static final Permission CUSTOMER_TREATMENTS = new Permission("treatment", "access");
    /**
     * Evolution keys share one component; only the second string tells update, destroy and
     * invalidate apart.
     */
    public static final Permission EVOLUTION_EDIT = new Permission("treatment_evolution", "update");
    public static final Permission EVOLUTION_DESTROY = new Permission("treatment_evolution", "destroy");

    // Financial
    public static final Permission FINANCIAL_CASHFLOW = new Permission("cash_flow_item", "access");
    public static final Permission FINANCIAL_INCOMINGS = new Permission("receivable", "access");
    public static final Permission FINANCIAL_OUTGOINGS = new Permission("outgoing", "access");
    /**
     * Uses its own "mobile" component despite sitting among the financial keys.
     */
    public static final Permission MOBILE_ALL = new Permission("mobile", "access");

    // Schedule
    public static final Permission SCHEDULE_VIEW = new Permission("schedule", "access");
    /**
     * Matching is exact, so schedule access does not imply create, update or destroy.
     */
    public static final Permission SCHEDULE_CREATE = new Permission("schedule", "create");
    public static final Permission SCHEDULE_EDIT = new Permission("schedule", "update");
    public static final Permission SCHEDULE_DESTROY = new Permission("schedule", "destroy");

    // Phonebook
    public static final Permission TOOLS_CONTACTS = new Permission("phonebook", "access");

    // Privileges required to finalize procedures and to remove the validation of a procedure made by other users
    public static final Permission TREATMENTS_FINALIZE_PROCEDURE = new Permission("treatment_procedure", "update_situation");
    public static final Permission EVOLUTION_REMOVE_VALIDATION_FROM_OTHERS = new Permission("treatment_evolution", "invalidate");

}
