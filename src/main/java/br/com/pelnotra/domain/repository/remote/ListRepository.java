/*
 * Contract for repositories whose search takes a string map of parameters and delivers a plain
 * list to a listener.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;

import java.util.List;
import java.util.Map;

public interface ListRepository<T> {
    public abstract void query(Map<String, String> params, RepositoryListener<List<T>> listener);
}
