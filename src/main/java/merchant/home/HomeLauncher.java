/*
 * Opens the app's home page through UrlRouter, choosing the page name and index parameter from the
 * RBA flag of the AppInsntance singleton.
 */
package merchant.home;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

public class HomeLauncher {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -6567135843480249060L;

    /**
     * Reads the flag on each call, so a change in AppInsntance takes effect on the next openHome.
     */
    public static boolean isRbaManager() {
        if ($flashChange != null) {
            return (boolean) $flashChange._access$dispatch("a.()Z", new Object[0]);
        }
        return AppInsntance.getInstance().isRBA();
    }

    public static void openHome(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }
        RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder();
        // With the RBA flag set, the page is rbamanager_home with index "3"; otherwise it is
        // merchant_home with index "1", both passed as strings.
        if (isRbaManager()) {
            builder.setPage("rbamanager_home");
            builder.addParam("index", "3");
        } else {
            builder.setPage("merchant_home");
            builder.addParam("index", "1");
        }
        UrlRouter.openModelUri(context, builder.build());
    }
}
