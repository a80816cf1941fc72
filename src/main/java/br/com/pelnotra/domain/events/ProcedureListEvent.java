/*
 * Immutable message carrying a list of Procedures; the list is stored as given, not copied.
 */
package br.com.pelnotra.domain.events;

import br.com.pelnotra.domain.models.Procedure;

import java.util.List;

public class ProcedureListEvent {
    public final List<Procedure> entity;

    public ProcedureListEvent(List<Procedure> entity) {
        this.entity = entity;
    }
}
