package pmscenter;

import com.syvero.project.modle.AppInsntance;

import java.util.List;

/** The signed-in account's store permissions and the store home's dialogs. */
public class StoreSelectDialogHelper {

    /** Whether the account's permission set (from the store home info) holds the given permission. */
    public static boolean hasPermission(int permission) {
        List<Integer> permissions = AppInsntance.getInstance().getPermissionSet();
        return permissions != null && permissions.contains(permission);
    }
}
