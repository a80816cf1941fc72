/*
 * Holds one DentalArcade in a final field, set once by the constructor.
 */
package br.com.pelnotra.ui.activities.treatment;

import br.com.pelnotra.domain.models.DentalArcade;

public class TeethChangedEvent {
    public final DentalArcade arcade;

    public TeethChangedEvent(DentalArcade arcade) {
        this.arcade = arcade;
    }
}
