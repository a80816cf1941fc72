/*
 * Payload-free marker posted on the default EventBus by the PrivilegesUpdate push event.
 */
package br.com.pelnotra.domain.events;

public class PrivilegesUpdateEvent {
}
