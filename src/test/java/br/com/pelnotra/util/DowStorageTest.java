package br.com.pelnotra.util;

import br.com.pelnotra.domain.models.Permission;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DowStorageTest {

    @Test
    public void keepsObjectsAndListsUntilCleared() {
        DowStorage storage = DowStorage.getInstance();
        Token token = new Token();
        token.token = "abc";
        token.user = new User();
        token.user.email = "admin@clinica.test";
        Permission permission = new Permission("mobile", "access");
        permission.permitted = true;

        storage.set("Token", token, Token.class);
        storage.set("Permission", Arrays.asList(permission), Permission[].class);
        storage.setString("LastEmail", "admin@clinica.test");

        assertEquals("admin@clinica.test", storage.get("Token", Token.class).user.email);
        List<Permission> permissions = storage.getList("Permission", Permission[].class);
        assertEquals("mobile", permissions.get(0).component);
        assertTrue(permissions.get(0).permitted);

        storage.clear("Token", "Permission");

        assertNull(storage.get("Token", Token.class));
        assertNull(storage.getList("Permission", Permission[].class));
        Token fallback = new Token();
        assertSame(fallback, storage.get("Token", Token.class, fallback));
        assertEquals("admin@clinica.test", storage.getString("LastEmail"));

        storage.clearAll();
        assertNull(storage.getString("LastEmail"));
    }
}
