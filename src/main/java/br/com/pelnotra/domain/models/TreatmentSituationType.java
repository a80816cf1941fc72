/*
 * Enumerates the four situations that TreatmentProcedure.situationType can hold.
 */
package br.com.pelnotra.domain.models;

public enum TreatmentSituationType {
    TO_PERFORM, OBSERVED, PENDING, FINALIZED
}
