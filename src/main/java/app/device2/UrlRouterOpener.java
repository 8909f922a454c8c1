/*
 * Implements SchemeOpener2 by parsing the path string as a Uri and handing it to UrlRouter.
 */
package app.device2;

import android.content.Context;
import android.net.Uri;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.router.UrlRouter;

import scheme.SchemeOpener2;

public class UrlRouterOpener implements SchemeOpener2 {
    /**
     * When this is set, both methods pass their arguments to _access$dispatch instead.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1648373039310208395L;

    @Override
    public void open(Context context, String path) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", this, context, path);
        } else {
            // A requestId of 0 makes openForResult take the plain open branch.
            openForResult(context, path, 0);
        }
    }

    @Override
    public void openForResult(Context context, String path, int requestId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", this, context, path, new Integer(requestId));
        } else if (requestId > 0) {
            UrlRouter.openForResult(context, Uri.parse(path), requestId);
        } else {
            UrlRouter.open(context, Uri.parse(path));
        }
    }
}
