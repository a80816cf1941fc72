/*
 * Declares the string keys under which objects and values travel in Intent and Bundle extras, plus
 * two integer list-type codes. Most keys are the app package prefix followed by an upper-case
 * name.
 */
package br.com.pelnotra.util;

/**
 * This class is used to save a list of all extras strings used by this app
 * in an Intent or in a Bundle.
 *
 * These extras should be thought in a way that is easy to realize the use case.
 */
public class Extras {

    // extras in Intents or in Bundles
    public static final String CUSTOMER = "br.com.pelnotra.domain.models.Customer";
    public static final String INSURANCE = "br.com.pelnotra.INSURANCE";
    /**
     * CONTACT, like CUSTOMER, uses a model class's full name as its key, so its form differs from
     * the other keys.
     */
    public static final String CONTACT = "br.com.pelnotra.domain.models.Contact";
    /**
     * Every key must stay unique, because two constants with the same text would overwrite each
     * other inside one Bundle.
     */
    public static final String CASHFLOW_TYPE = "br.com.pelnotra.CASHFLOW_TYPE";
    public static final String CUSTOMER_LIST_TYPE = "br.com.pelnotra.CUSTOMER_LIST_TYPE";
    public static final String CONTACT_LIST_TYPE = "br.com.pelnotra.CONTACT_LIST_TYPE";
    public static final String PAYMENT_METHOD = "br.com.pelnotra.PAYMENT_METHOD";
    public static final String PAYMENT = "br.com.pelnotra.PAYMENT";
    public static final String CASHFLOW = "br.com.pelnotra.CASHFLOW";
    public static final String TREATMENT = "br.com.pelnotra.TREATMENT";
    public static final String SCHEDULE = "br.com.pelnotra.SCHEDULE";
    public static final String CUSTOMER_DOC = "br.com.pelnotra.CUSTOMER_DOC";
    public static final String DATE = "br.com.pelnotra.DATE";
    public static final String START_DATE = "br.com.pelnotra.START_DATE";
    public static final String END_DATE = "br.com.pelnotra.END_DATE";
    public static final String CATEGORY = "br.com.pelnotra.CATEGORY";
    public static final String DENTIST = "br.com.pelnotra.DENTIST";
    public static final String ANAMNESE_LIST = "br.com.pelnotra.ANAMNESE_LIST";
    public static final String ANAMNESE = "br.com.pelnotra.ANAMNESE";
    public static final String TOOTH_NOTE = "br.com.pelnotra.TOOTH_NOTE";
    public static final String PROCEDURE = "br.com.pelnotra.PROCEDURE";
    public static final String CUSTOMER_DOC_TAG = "br.com.pelnotra.CUSTOMER_DOC_TAG";
    public static final String DENTAL_ARCADE = "br.com.pelnotra.DENTAL_ARCADE";
    public static final String TOOTH_NUMBER = "br.com.pelnotra.TOOTH_NUMBER";
    public static final String IMAGE = "br.com.pelnotra.IMAGE";
    public static final String IMAGES = "br.com.pelnotra.IMAGES";
    public static final String DISCIPLINE = "br.com.pelnotra.DISCIPLINE";
    public static final String INCOMING = "br.com.pelnotra.INCOMING";
    public static final String OUTGOING = "br.com.pelnotra.OUTGOING";
    public static final String CHAIR = "br.com.pelnotra.CHAIR";

    public static final String HAS_TREATMENT = "br.com.pelnotra.HAS_TREATMENT";


    // list types
    public static final int LIST_RECENT = 1;
    /**
     * These are plain int codes, LIST_ALL being 0 and LIST_RECENT 1, so any other value matches
     * neither.
     */
    public static final int LIST_ALL = 0;

}
