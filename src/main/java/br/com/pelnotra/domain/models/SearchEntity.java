/*
 * Generic envelope pairing a list of results of type T with five integer counters; toString prints
 * every field, the list included.
 */
package br.com.pelnotra.domain.models;

import java.util.List;

public class SearchEntity<T> {
    public int totalPages;
    public int count;
    public int from;
    public int to;
    public int currentPage;
    public List<T> results;

    @Override
    public String toString() {
        return "SearchEntity{" +
                "totalPages=" + totalPages +
                ", count=" + count +
                ", from=" + from +
                ", to=" + to +
                ", currentPage=" + currentPage +
                ", results=" + results +
                '}';
    }
}
