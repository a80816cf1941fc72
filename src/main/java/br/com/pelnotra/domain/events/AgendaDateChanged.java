/*
 * Immutable message carrying a single Joda DateTime for the agenda.
 */
package br.com.pelnotra.domain.events;

import org.joda.time.DateTime;

public class AgendaDateChanged {
    public final DateTime date;

    public AgendaDateChanged(DateTime date) {
        this.date = date;
    }
}
