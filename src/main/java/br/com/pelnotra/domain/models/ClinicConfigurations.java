/*
 * Keeps the chair and dentist chosen for each clinic and user email, in a map keyed by the string
 * id-name-email. The whole map is stored through DowStorage under the name in CLASS_NAME. The
 * constructor starts from any map saved earlier and makes sure an entry exists for the given
 * clinic and email. setDentist and setChair swap one half of that entry and save the whole map
 * again, and getDentist and getChair read it back.
 */
package br.com.pelnotra.domain.models;

import android.support.annotation.NonNull;

import br.com.pelnotra.util.DowStorage;

import java.util.HashMap;
import java.util.Map;

public class ClinicConfigurations extends HashMap<String, ClinicConfigurationItem> {

    /**
     * Name used for both loading and saving; changing it means maps saved under the old name are
     * no longer read.
     */
    public static String CLASS_NAME = "ClinicConfigurations";

    /**
     * Leaves the map empty and does not touch storage.
     */
    public ClinicConfigurations() { }

    public ClinicConfigurations(@NonNull Clinic clinic, @NonNull String userEmail) {
        if (clinic == null)
            throw new IllegalArgumentException("clinic is mandatory");

        if (userEmail == null || userEmail.isEmpty())
            throw new IllegalArgumentException("email is mandatory");

        ClinicConfigurations oldClinicConfigurations = null;

        // A failure while loading is printed and treated like having no saved map, so construction
        // still succeeds.
        try {
            oldClinicConfigurations = DowStorage.getInstance().get(CLASS_NAME, ClinicConfigurations.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved entries are copied in first, so a chair or dentist picked earlier for this key is
        // kept. A fresh empty item is added only when the key is new.
        if (oldClinicConfigurations != null) {
            for (Map.Entry<String, ClinicConfigurationItem> entry: oldClinicConfigurations.entrySet()) {
                this.put(entry.getKey(), entry.getValue());
            }

            if (!oldClinicConfigurations.containsKey(getIdKey(clinic, userEmail))) {
                this.put(getIdKey(clinic, userEmail), ClinicConfigurationItem.of(null, null));
            }

        } else {
            this.put(getIdKey(clinic, userEmail), ClinicConfigurationItem.of(null, null));
        }
    }

    public void setDentist(@NonNull Clinic clinic, @NonNull String userEmail, @NonNull Dentist dentist) {
        if (clinic == null || dentist == null)
            throw new IllegalArgumentException("clinic and dentist are mandatory");

        // userEmail is not checked here, so a null email becomes part of the key as the text null.
        String idKey = getIdKey(clinic, userEmail);

        // A missing entry is created with only the dentist set, while an existing one keeps its
        // chair.
        ClinicConfigurationItem clinicConfigurationItem = this.get(idKey);
        if (clinicConfigurationItem != null) {
            clinicConfigurationItem = clinicConfigurationItem.replace(dentist);
        }
        else {
            clinicConfigurationItem = ClinicConfigurationItem.of(null, dentist);
        }

        this.put(idKey, clinicConfigurationItem);

        // Every change saves the whole map, not just the changed entry.
        DowStorage.getInstance().set(CLASS_NAME, this, ClinicConfigurations.class);
    }

    public void setChair(@NonNull Clinic clinic, @NonNull String userEmail, @NonNull Chair chair) {
        if (clinic == null || chair == null)
            throw new IllegalArgumentException("clinic and chair are mandatory");

        String idKey = getIdKey(clinic, userEmail);

        ClinicConfigurationItem clinicConfigurationItem = this.get(idKey);
        if (clinicConfigurationItem != null) {
            clinicConfigurationItem = clinicConfigurationItem.replace(chair);
        } else {
            clinicConfigurationItem = ClinicConfigurationItem.of(chair, null);
        }

        this.put(idKey, clinicConfigurationItem);

        DowStorage.getInstance().set(CLASS_NAME, this, ClinicConfigurations.class);
    }

    public Dentist getDentist(@NonNull Clinic clinic, @NonNull String userEmail) {
        if (clinic == null) {
            throw new IllegalArgumentException("clinic is mandatory");
        } else {
            // Needs an entry for this key, which the constructor adds for the clinic and email it
            // was given. A key with no entry makes get return null and this call fail.
            return this.get(getIdKey(clinic, userEmail)).getDentist();
        }
    }

    public Chair getChair(@NonNull Clinic clinic, @NonNull String userEmail) {
        if (clinic== null) {
            throw new IllegalArgumentException("clinic is mandatory");
        } else {
            return this.get(getIdKey(clinic, userEmail)).getChair();
        }
    }

    /**
     * Joins id, name and email with hyphens: id 7, name Centro and email e give 7-Centro-e, and a
     * null id gives null-Centro-e. The same id with a different name yields a separate entry.
     */
    private String getIdKey(Clinic clinic, String userEmail) {
        return clinic.id + "-" + clinic.name + "-" + userEmail;
    }
}
