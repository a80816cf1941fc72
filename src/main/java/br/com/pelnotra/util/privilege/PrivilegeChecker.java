package br.com.pelnotra.util.privilege;

import br.com.jalvanex.commons.system.LogUtils;
import br.com.pelnotra.domain.models.Permission;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

import java.util.List;

/**
 * Singleton to check whether a user has access to some resource. Uses <code>DowStorage</code>
 * to retrieve the persisted permissions.
 */
public class PrivilegeChecker {

    private static PrivilegeChecker INSTANCE;

    private List<Permission> permissions;


    private PrivilegeChecker() {
        // Permissions are read once per instance; later storage changes are seen only after
        // dispose() and a new getInstance().
        permissions = DowStorage.getInstance().getList("Permission", Permission[].class);

        // With no stored list, every check by a non-admin returns false.
        if (permissions == null) {
            LogUtils.LOGE("PrivilegeChecker", "Persisted privileges not found!");
        }
    }


    public static PrivilegeChecker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PrivilegeChecker();
        }
        return INSTANCE;
    }


    /**
     * Returns true of false, if a user has access to the resource requested.
     */
    public boolean userHasPrivilege(Permission privilegeToBeFound) {
        boolean hasPermission = false;
        int permissionsCount = 0;

        if (permissions != null) {
            permissionsCount = permissions.size();
        }

        // If it is the Admin, he has access to everything
        if (PelnoTraUtils.isAdmin()) {
            // The admin check runs on every call and is not cached.
            hasPermission = true;
        } else {
            // If not, we need to traverse the privileges list until we find a permitted match
            for (int i = 0; i < permissionsCount; i++) {
                // Component and feature must both match exactly and the entry must be permitted;
                // an unpermitted match does not stop the search.
                if (permissions.get(i).component.equals(privilegeToBeFound.component)
                        && permissions.get(i).feature.equals(privilegeToBeFound.feature)
                        && permissions.get(i).permitted) {
                    hasPermission = true;
                    break;
                }
            }
        }

        return hasPermission;

    }


    public static void dispose() {
        // The next getInstance() builds a new instance and reloads permissions from DowStorage.
        INSTANCE = null;
    }

}
