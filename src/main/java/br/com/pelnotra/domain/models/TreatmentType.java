/*
 * Declares an enum with no constants, the declared type of TreatmentProcedure.treatmentTypeValue.
 */
package br.com.pelnotra.domain.models;

public enum TreatmentType {
}
