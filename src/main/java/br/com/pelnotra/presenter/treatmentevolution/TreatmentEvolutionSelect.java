/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package br.com.pelnotra.presenter.treatmentevolution;

public class TreatmentEvolutionSelect {
}
