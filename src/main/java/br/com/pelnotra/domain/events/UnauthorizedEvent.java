package br.com.pelnotra.domain.events;

/**
 * Posted when the backend answers 401: the session is no longer valid.
 */
public class UnauthorizedEvent {
}
