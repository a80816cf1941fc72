package br.com.pelnotra.domain.events;

/**
 * Posted when the backend answers 403: the user may not do what was asked.
 */
public class ForbiddenEvent {
}
