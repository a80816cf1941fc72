/*
 * Generic immutable message carrying one updated entity of any type.
 */
package br.com.pelnotra.domain.events;

public class EntityUpdatedEvent<T> {
    public final T entity;

    public EntityUpdatedEvent(T entity) {
        this.entity = entity;
    }
}
