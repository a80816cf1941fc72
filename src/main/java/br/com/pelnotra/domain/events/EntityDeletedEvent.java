/*
 * Generic immutable message carrying one deleted entity of any type.
 */
package br.com.pelnotra.domain.events;

public class EntityDeletedEvent<T> {
    public final T entity;

    public EntityDeletedEvent(T entity) {
        this.entity = entity;
    }
}
