package br.com.pelnotra.domain.events;

/**
 * Asks the lists to search again; query is null when none was typed.
 */
public class SearchEvent {
    public final String query;

    public SearchEvent() {
        this(null);
    }

    public SearchEvent(String query) {
        this.query = query;
    }
}
