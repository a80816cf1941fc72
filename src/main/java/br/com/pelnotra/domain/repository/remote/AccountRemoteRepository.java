/*
 * Remote repository for Account that uses the default rest adapter and exposes a single create
 * call.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Account;
import br.com.pelnotra.domain.repository.remote.api.AccountService;

public class AccountRemoteRepository extends RemoteRepository<Integer, Account, AccountService> {

    public AccountRemoteRepository() {
        super(RetrofitFactory.getDefaultRestAdapter(), AccountService.class);
    }

    /**
     * The listener is adapted by the inherited callback helper, not by an inline Retrofit
     * Callback, so success and error handling follow the base class.
     */
    public void create(final Account account, RepositoryListener<Account> createUserCallback) {
        service.create(account, callback(createUserCallback));
    }
}
