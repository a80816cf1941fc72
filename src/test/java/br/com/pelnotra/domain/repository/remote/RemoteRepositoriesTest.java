package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.UnauthorizedApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.util.DowStorage;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class RemoteRepositoriesTest extends ClinicTestCase {

    /** Collects what a repository hands its listener. */
    static class Result<T> implements RepositoryListener<T> {
        T value;
        ApiException error;
        boolean done;

        @Override public void success(T result) {
            value = result;
            done = true;
        }

        @Override public void error(ApiException exception) {
            error = exception;
            done = true;
        }

        Result<T> await() {
            waitUntil(() -> done);
            return this;
        }
    }

    @Test
    public void logsInAndRefusesAWrongPasswordWithTheServersMessage() {
        Result<Token> token = new Result<>();
        new AuthenticationRemoteRepository().authenticate("admin@clinica.test", PASSWORD, "push", token);
        assertNotNull(token.await().value.token);
        assertEquals("clinica", token.value.clientKey);
        assertEquals("admin@clinica.test", token.value.user.email);

        Result<Token> refused = new Result<>();
        new AuthenticationRemoteRepository().authenticate("admin@clinica.test", "errada", "push", refused);
        assertTrue(refused.await().error instanceof UnauthorizedApiException);
        assertEquals(401, refused.error.status);
        assertTrue(refused.error.toString().length() > 0);
    }

    @Test
    public void createsACustomerAndFindsItBySearch() {
        Result<Token> token = new Result<>();
        new AuthenticationRemoteRepository().authenticate("admin@clinica.test", PASSWORD, "push", token);
        DowStorage.getInstance().set("Token", token.await().value, Token.class);

        Customer customer = new Customer();
        customer.name = "Beatriz Repositório";
        Result<Customer> created = new Result<>();
        new CustomerRemoteRepository().create(customer, created);
        assertNotNull(created.await().value.id);

        Result<SearchEntity<Customer>> found = new Result<>();
        new CustomerRemoteRepository().query(Collections.singletonMap("q", "repositório"), found);
        assertEquals(1, found.await().value.results.size());
        assertEquals(created.value.id, found.value.results.get(0).id);
        assertNotNull(server.find("clinica", "customers", created.value.id));
    }
}
