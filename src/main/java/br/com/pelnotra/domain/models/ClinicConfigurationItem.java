/*
 * Holds a fixed chair and dentist pair, and either may be null. Each replace returns a new item
 * with one half swapped and the other kept, leaving the original untouched.
 */
package br.com.pelnotra.domain.models;

public class ClinicConfigurationItem {

    private final Chair chair;
    private final Dentist dentist;

    private ClinicConfigurationItem(Chair chair, Dentist dentist) {
        this.chair = chair;
        this.dentist = dentist;
    }

    public static ClinicConfigurationItem of(
            Chair chair,
            Dentist dentist) {

        return new ClinicConfigurationItem(
                chair, dentist
        );
    }

    public ClinicConfigurationItem replace(Chair chair) {
        return ClinicConfigurationItem.of(chair, this.dentist);
    }

    public ClinicConfigurationItem replace(Dentist dentist) {
        return ClinicConfigurationItem.of(this.chair, dentist);
    }

    public Chair getChair() {
        return chair;
    }

    public Dentist getDentist() {
        return dentist;
    }
}
