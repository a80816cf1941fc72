/*
 * Immutable message carrying one DentalArcade, set at construction and never reassigned.
 */
package br.com.pelnotra.domain.events;

import br.com.pelnotra.domain.models.DentalArcade;

public class ArcadeUpdatedEvent {
    public final DentalArcade entity;

    public ArcadeUpdatedEvent(DentalArcade entity) {
        this.entity = entity;
    }
}
