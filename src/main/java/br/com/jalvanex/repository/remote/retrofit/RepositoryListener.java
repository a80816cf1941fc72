/*
 * Receives either the decoded result or the ApiException from a remote call.
 */
package br.com.jalvanex.repository.remote.retrofit;

import br.com.jalvanex.repository.remote.ApiException;

public interface RepositoryListener<T> {

    void success(T t);

    void error(ApiException e);
}
