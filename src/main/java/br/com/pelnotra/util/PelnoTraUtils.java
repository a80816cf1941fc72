/*
 * Keeps app-wide session helpers. The current clinic, customer, treatment and token are read from
 * and written to DowStorage under fixed keys. Chairs, dentists, disciplines, schedule situations,
 * quadrants, the current arcade and a transition bitmap live only in static fields for the process
 * lifetime. The rest maps enum and integer codes to string resources, turns dentists and customers
 * into Phonebook entries, and converts between a tooth and a flat position over the stored
 * quadrants, which storeQuadrants must set first.
 */
package br.com.pelnotra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import br.com.jalvanex.commons.vectors.Lists;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Contact;
import br.com.pelnotra.domain.models.ContactType;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.domain.models.Quadrant;
import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.WorkSchedule;
import br.com.pelnotra.ui.activities.commons.LoginActivity;
import br.com.pelnotra.util.privilege.PrivilegeChecker;

import java.util.ArrayList;
import java.util.List;

public class PelnoTraUtils {

    /**
     * Keys used when storing an object into the Storage class
     *
     * @see br.com.pelnotra.util.DowStorage
     */
    private static final String CURRENT_CLINIC_KEY = "Clinic";
    private static final String CURRENT_CUSTOMER_KEY = "Customer";
    /**
     * An in-memory flag set and read only through setCustomerUpdated and isCustomerUpdated, and
     * never written to storage.
     */
    private static boolean mCustomerUpdated;
    private static DentalArcade sArcade;
    private static List<Quadrant> sQuadrants;
    private static Bitmap sBitmap;
    private static Bitmap sCustomerBitmap;
    /**
     * Storage keys that logout clears in one call. The "Treatment" key that getCurrentTreatment
     * uses is not among them.
     */
    public static final String[] sSessionKeys = new String[] {
            "Token",
            "User",
            CURRENT_CLINIC_KEY,
            CURRENT_CUSTOMER_KEY,
            "RecentContacts",
            "RecentCustomers",
            "Permission"
    };

    public static Clinic getCurrentClinic() {
        DowStorage storage = DowStorage.getInstance();
        return storage.get(CURRENT_CLINIC_KEY, Clinic.class);
    }

    /**
     * Compares the stored token's user group permission_type with "admin", ignoring case. Calling
     * equalsIgnoreCase on the constant gives false for a null permission_type, but the token, its
     * user and the user group must all be present.
     */
    public static Boolean isAdmin() {
        return "admin".equalsIgnoreCase(DowStorage.getInstance().get("Token", Token.class).user.userGroup.permission_type);
    }

    public static void setCurrentClinic(Clinic clinic) {
        DowStorage.getInstance().set(CURRENT_CLINIC_KEY, clinic, Clinic.class);
    }

    public static Customer getCurrentCustomer() {
        return DowStorage.getInstance().get(CURRENT_CUSTOMER_KEY, Customer.class);
    }

    public static void setCurrentCustomer(Customer customer) {
        DowStorage.getInstance().set(CURRENT_CUSTOMER_KEY, customer, Customer.class);
    }

    public static Treatment getCurrentTreatment() {
        return DowStorage.getInstance().get("Treatment", Treatment.class);
    }

    public static void setCurrentTreatment(Treatment treatment) {
        DowStorage.getInstance().set("Treatment", treatment, Treatment.class);
    }

    public static Token getToken() {
        return DowStorage.getInstance().get("Token", Token.class);
    }

    /**
     * Process-only caches set by their setters. resetExtras nulls chairs, dentists, disciplines
     * and discipline, but situations keeps its value.
     */
    private static transient List<Chair> chairs;
    private static transient List<Dentist> dentists;
    private static transient List<Discipline> disciplines;
    private static transient List<ScheduleSituation> situations;
    private static transient Discipline discipline;

    public static List<Chair> getChairs() {
        return chairs;
    }

    public static void setChairs(List<Chair> chairs) {
        PelnoTraUtils.chairs = chairs;
    }

    public static List<Discipline> getDisciplines() {
        return disciplines;
    }

    public static void setDisciplines(List<Discipline> disciplines) {
        PelnoTraUtils.disciplines = disciplines;
    }

    public static Discipline getDiscipline() {
        return discipline;
    }

    public static void setDiscipline(Discipline discipline) {
        PelnoTraUtils.discipline = discipline;
    }

    public static List<Dentist> getDentists() {
        return dentists;
    }

    public static void setDentists(List<Dentist> dentists) {
        PelnoTraUtils.dentists = dentists;
    }

    public static List<ScheduleSituation> getSituations() {
        return situations;
    }

    public static void setSituations(List<ScheduleSituation> situations) {
        PelnoTraUtils.situations = situations;
    }

    /**
     * Returns, in list order, each dentist with at least one work schedule whose chairId equals
     * chair.id. A null chair or list gives an empty list. For example, dentist A with schedules on
     * chairs 1 and 3 and dentist B on chair 2 give [A] for chair 3.
     */
    static public List<Dentist> getDentistsFromChair(Chair chair, List<Dentist> list) {
        List<Dentist> result = new ArrayList<>();

        if(chair != null && list != null) {
            for (Dentist dentist : list) {

                if (dentist.workSchedulesAttributes != null && !dentist.workSchedulesAttributes.isEmpty()) {
                    boolean added = false;
                    for (WorkSchedule workSchedule : dentist.workSchedulesAttributes) {
                        // The added flag stops a dentist with several schedules on this chair from
                        // being added twice. Each schedule's chairId must be non-null for equals.
                        if (workSchedule.chairId.equals(chair.id) && !added) {
                            added = true;
                            result.add(dentist);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Privileges and session keys are dropped before the login screen opens. The login screen
     * starts a cleared task, so back navigation returns to no screen of the session.
     */
    public static void logout(Activity context) {
        PrivilegeChecker.dispose();
        DowStorage.getInstance().clear(sSessionKeys);
        // "RelatedDentist" is not in sSessionKeys, so it is cleared separately here.
        DowStorage.getInstance().clear("RelatedDentist");
        Intent in = new Intent(context, LoginActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(in);
        context.finish();
    }

    /**
     * Holds one bitmap in a static field. Each call replaces the previous one, and
     * getBitmapForTransition returns the last stored bitmap, or null if none was stored.
     */
    public static void storeBitmapForTransition(Bitmap bitmap) {
        sBitmap = bitmap;
    }

    public static Bitmap getBitmapForTransition() {
        return  sBitmap;
    }

    /**
     * Ensures the customer has at least one contact. A null list becomes a new list, and an empty
     * one gets a blank Contact, while existing contacts are left alone. The customer itself must
     * be non-null.
     */
    public static void checkContact(Customer mCustomer) {
        if(mCustomer.contactsAttributes == null) {
            mCustomer.contactsAttributes = new ArrayList<>(1);

        }

        if(mCustomer.contactsAttributes.isEmpty())
            mCustomer.contactsAttributes.add(new Contact());

    }

    public static List<Phonebook> dentistToContact(List<Dentist> list) {
        List<Phonebook> result = Lists.newArrayList();

        // Keeps the input order. The Phonebook entry shares the dentist's contactsAttributes list
        // object instead of a copy. The input list must be non-null.
        for (Dentist dentist : list) {
            Phonebook contact = new Phonebook();
            contact.id = dentist.id;
            contact.name = dentist.name;
            contact.type = ContactType.DENTIST;
            contact.contactsAttributes = dentist.contactsAttributes;
            result.add(contact);
        }

        return result;
    }

    public static List<Phonebook> customerToContact(List<Customer> list) {
        List<Phonebook> result = Lists.newArrayList();

        // Same mapping as dentistToContact, tagged CUSTOMER and sharing the customer's contact
        // list.
        for (Customer customer : list) {
            Phonebook contact = new Phonebook();
            contact.id = customer.id;
            contact.name = customer.name;
            contact.type = ContactType.CUSTOMER;
            contact.contactsAttributes = customer.contactsAttributes;
            result.add(contact);
        }

        return result;
    }

    public static String getContactTypeName(Context context, ContactType type) {
        String typeName = null;

        // A type outside the three cases leaves null, and a null type throws NullPointerException
        // in the enum switch.
        switch(type) {
            case PERSONAL:
                typeName = context.getString(R.string.phonebook_personal);
                break;
            case CUSTOMER:
                typeName = context.getString(R.string.phonebook_customer);
                break;
            case DENTIST:
                typeName = context.getString(R.string.phonebook_dentist);
                break;
        }

        return typeName;
    }

    /**
     * The same mapping as getContactTypeName, but to the shorter string resources.
     */
    public static String getContactTypeNameShort(Context context, ContactType type) {
        String typeName = null;

        switch(type) {
            case PERSONAL:
                typeName = context.getString(R.string.personal);
                break;
            case CUSTOMER:
                typeName = context.getString(R.string.customer);
                break;
            case DENTIST:
                typeName = context.getString(R.string.dentist);
                break;
        }

        return typeName;
    }

    public static String getPaymentTypeName(Context context, Integer type) {
        String typeName = "";

        // Null and any code other than 0, 1 or 2 give the empty string. For example, 1 gives the
        // maintenance string.
        if(type == null) {
            return typeName;
        }

        switch(type) {
            case 0:
                typeName = context.getString(R.string.estimate);
                break;
            case 1:
                typeName = context.getString(R.string.maintenance);
                break;
            case 2:
                typeName = context.getString(R.string.spare);
                break;
        }

        return typeName;
    }

    public static String getTreatmentSituation(Context context, Integer type) {
        String situation = "";

        // Codes 0 to 3 map to situation strings, while null or any other code gives the empty
        // string.
        if(type == null) {
            return situation;
        }

        switch (type) {
            case 0:
                situation = context.getString(R.string.to_perform);
                break;
            case 1:
                situation = context.getString(R.string.observed);
                break;
            case 2:
                situation = context.getString(R.string.pending);
                break;
            case 3:
                situation = context.getString(R.string.finalized);
                break;
        }

        return  situation;
    }

    /**
     * Returns a string resource id, not text. It gives 1 to clinic, 2 to maintenance and anything
     * else to 0, so callers must check for 0 before resolving it. A null type throws on unboxing.
     */
    public static int getTreatmentType(Integer type) {
        int stringId = 0;

        switch (type) {
            case 1:
                stringId = R.string.treatment_clinic;
                break;
            case 2:
                stringId = R.string.treatment_maintenance;
                break;
        }

        return stringId;
    }

    public static boolean isCustomerUpdated() {
        return mCustomerUpdated;
    }

    public static void setCustomerUpdated(boolean customerUpdated) {
        mCustomerUpdated = customerUpdated;
    }

    public static String getQuadrantName(Context context, int position) {
        String quadrantName = "";
        // Position 0 and any value above 4 give the empty string. Positions 1 to 4 map in swapped
        // pairs: 1 to quadrant_two, 2 to quadrant_one, 3 to quadrant_four and 4 to quadrant_three.
        switch (position) {
            case 0:
                quadrantName = "";
                break;
            case 1:
                quadrantName = context.getString(R.string.quadrant_two);
                break;
            case 2:
                quadrantName = context.getString(R.string.quadrant_one);
                break;
            case 3:
                quadrantName = context.getString(R.string.quadrant_four);
                break;
            case 4:
                quadrantName = context.getString(R.string.quadrant_three);
                break;
        }

        return  quadrantName;

    }

    /**
     * The list reference is kept, not copied, so later changes to it show up in the position
     * lookups.
     */
    public static void storeQuadrants(List<Quadrant> quadrants) {
        sQuadrants = quadrants;
    }

    public static List<Quadrant> getQuadrants() {
        return sQuadrants;
    }

    /**
     * Flattens a tooth to quadrant index times 8 plus its index in that quadrant's arcade list.
     * Index 2 in quadrant 1 gives 10. A tooth found nowhere gives 0, the same as the first tooth
     * of the first quadrant. Matching uses indexOf, so it relies on DentalArcade equality.
     */
    public static int getCurrentPositionInQuadrants(DentalArcade arcade) {
        if(sQuadrants == null) {
            throw new IllegalArgumentException("BEEEEI tem que setar os quadrantes");
        }

        for (int i = 0; i < sQuadrants.size(); i++) {
            if (sQuadrants.get(i).arcade.indexOf(arcade) >= 0) {
                int j = sQuadrants.get(i).arcade.indexOf(arcade);
                return i * 8 + j;
            }
        }

        return 0;
    }

    public static int getCurrentPositionInQuadrantsWithReversedFinal(DentalArcade arcade) {
        if(sQuadrants == null) {
            throw new IllegalArgumentException("Quadrantes não definidos");
        }

        // Searches quadrants 0, 1, 3 and then 2. For the last two, the index inside the quadrant
        // is mirrored as 7 minus the index. A tooth at index 1 of quadrant 3 gives 3 * 8 + 6 = 30,
        // which getArcadeFromPositionInQuadrantsNew maps back to the same tooth.
        for (int i = 0; i < sQuadrants.size(); i++) {
            int quadrant = i;
            if (quadrant > 1) {
                if (i == 2) {
                    quadrant = 3;
                } else if (i == 3) {
                    quadrant = 2;
                }
            }

            if (sQuadrants.get(quadrant).arcade.indexOf(arcade) >= 0) {
                int j = i > 1 ? 7 - sQuadrants.get(quadrant).arcade.indexOf(arcade) : sQuadrants.get(i).arcade.indexOf(arcade);
                return quadrant * 8 + j;
            }
        }

        return 0;
    }

    public static DentalArcade getArcadeFromPositionInQuadrants(int position) {
        // The inverse of getCurrentPositionInQuadrants, using integer division and remainder by 8,
        // so 10 gives quadrant 1, index 2. The quadrants must be stored, and an out-of-range
        // position throws IndexOutOfBoundsException.
        int indexQuadrant = (int)Math.floor(position / 8);
        int subIndexQuadrant = position % 8;

        return sQuadrants.get(indexQuadrant).arcade.get(subIndexQuadrant);
    }

    public static DentalArcade getArcadeFromPositionInQuadrantsNew(int position) {
        int indexQuadrant = (int)Math.floor(position / 8);
        int subIndexQuadrant = position % 8;

        // For quadrants from index 2 upward the index is mirrored, so 30 gives quadrant 3, index 7
        // - 6 = 1, matching getCurrentPositionInQuadrantsWithReversedFinal.
        if(indexQuadrant > 1) {
            subIndexQuadrant = 7 - subIndexQuadrant;
        }

        return sQuadrants.get(indexQuadrant).arcade.get(subIndexQuadrant);
    }

    public static DentalArcade getCurrentArcade() {
        return sArcade;
    }

    public static void setCurrentArcade(DentalArcade arcade) {
        sArcade = arcade;
    }

    public static String getToothTypeName(Context context, String type) {
        String typeName;
        // Each listed letter maps to its own string resource, and any other code gives "N/A". A
        // null type throws NullPointerException in the string switch.
        switch (type) {
            case "P": typeName = context.getString(R.string.tooth_type_p); break;
            case "D": typeName = context.getString(R.string.tooth_type_d); break;
            case "A": typeName = context.getString(R.string.tooth_type_a); break;
            case "I": typeName = context.getString(R.string.tooth_type_i); break;
            case "M": typeName = context.getString(R.string.tooth_type_m); break;
            case "N": typeName = context.getString(R.string.tooth_type_n); break;
            case "S": typeName = context.getString(R.string.tooth_type_s); break;
            case "W": typeName = context.getString(R.string.tooth_type_w); break;
            default: typeName = "N/A"; break;
        }
        return typeName;
    }
    /**
     * Keeps, in order, the teeth whose arcade field equals type. Each tooth's arcade must be
     * non-null.
     */
    public static List<DentalArcade> getTeethByArcadeType(List<DentalArcade> dentalArcade, String type){
        List<DentalArcade> dentalArcadeByType = new ArrayList<>();
        for (DentalArcade tooth : dentalArcade) {
            if(tooth.arcade.equals(type)){
                dentalArcadeByType.add(tooth);
            }
        }
        return dentalArcadeByType;
    }

    /**
     * Clears only the discipline, chair and dentist caches. Situations, quadrants, the current
     * arcade, bitmaps and stored keys are untouched.
     */
    public static void resetExtras() {
        disciplines = null;
        discipline = null;
        chairs = null;
        dentists = null;
    }
}
