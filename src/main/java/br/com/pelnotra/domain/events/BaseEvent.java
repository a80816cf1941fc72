package br.com.pelnotra.domain.events;

/**
 * An event sent by push message. Subclasses live in the fcm package, named after the message's
 * "event" value, and need a public no-argument constructor.
 */
public abstract class BaseEvent {

    public abstract void runEvent();
}
