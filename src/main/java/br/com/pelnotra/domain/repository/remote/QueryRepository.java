/*
 * Declares the asynchronous, map-filtered search that several remote repositories share, which
 * reports a SearchEntity through a RepositoryListener.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

public interface QueryRepository<T> {
    public void query(Map<String, String> params, final RepositoryListener<SearchEntity<T>> listener);
}
