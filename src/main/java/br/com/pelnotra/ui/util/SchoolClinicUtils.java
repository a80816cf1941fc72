/*
 * Answers role and plan questions from the stored Token. It compares the user group's
 * permission_type and the first clinic's plan key case-insensitively.
 */
package br.com.pelnotra.ui.util;

import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

public class SchoolClinicUtils {

    public static Boolean isUserStudent() {
        return "student".equalsIgnoreCase(DowStorage.getInstance().get("Token", Token.class).user.userGroup.permission_type);
    }

    public static Boolean isUserTeacher() {
        Token token = DowStorage.getInstance().get("Token", Token.class);
        // admin counts as a teacher, so an admin makes both isUserTeacher and
        // isUserStudentOrTeacher return true.
        return  "teacher".equalsIgnoreCase(token.user.userGroup.permission_type) ||
                "admin".equalsIgnoreCase(token.user.userGroup.permission_type);
    }

    public static Boolean isUserStudentOrTeacher() {
        return isUserStudent() || isUserTeacher();
    }

    public static Dentist checkRelatedDentist() {
        return DowStorage.getInstance().get("RelatedDentist", Dentist.class);
    }

    public static boolean isSchoolSubscribed() {
        // Only the first clinic's plan is read. A user whose first clinic has the plan key
        // school_clinic counts as subscribed, whatever the other clinics hold.
        return "school_clinic".equalsIgnoreCase(PelnoTraUtils.getToken().user.clinics.get(0).systemPlan.key);
    }
}
