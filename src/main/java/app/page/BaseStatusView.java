/*
 * Base status-view provider. createStatusView asks getStatusLayoutId for a layout, inflates it
 * through AndroidUtils2 and keeps the result. By default every status maps to the same error
 * layout, and handleStatus always returns false. Subclasses override these two methods to vary the
 * layout or the handling by status.
 */
package app.page;

import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import app.utils.AndroidUtils2;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.view.R;

public abstract class BaseStatusView implements StatusViewProvider {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6279522654948692654L;

    /**
     * The view built by the most recent createStatusView call; each call replaces it.
     */
    private View statusView;

    @Override
    public View createStatusView(NetEnumPageStatus status) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("b.(Lcom/syvero/libs/base/m/enumeration/NetEnumPageStatus;)Landroid/view/View;", this, status);
        }

        //加载各自的内容
        return statusView = AndroidUtils2.inflateView(getStatusLayoutId(status));
    }

    /**
     * Default for every status, so a subclass that shows different layouts must override this.
     */
    public int getStatusLayoutId(NetEnumPageStatus status) {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/enumeration/NetEnumPageStatus;)I", this, status)).intValue();
        }
        return R.layout.base_lib_layout_status_error;
    }

    @Override
    public boolean handleStatus(View statusContentView, NetEnumPageStatus status) {
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("a.(Landroid/view/View;Lcom/syvero/libs/base/m/enumeration/NetEnumPageStatus;)Z", this, statusContentView, status);
        }
        // The default returns false for any view and status.
        return false;
    }

}
