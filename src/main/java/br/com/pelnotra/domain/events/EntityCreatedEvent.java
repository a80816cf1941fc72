/*
 * Generic immutable message carrying one created entity of any type.
 */
package br.com.pelnotra.domain.events;

public class EntityCreatedEvent<T> {
    public final T entity;

    public EntityCreatedEvent(T entity) {
        this.entity = entity;
    }
}
