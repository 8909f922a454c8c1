/*
 * Wraps one PluginCallContext fixed at construction. getMessage returns it, or the static hook's
 * result when that hook is set.
 */
package app.webbridge;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginCallContext;

public class MessageHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -529794828222367917L;
    private PluginCallContext message = null;

    public MessageHolder(PluginCallContext message) {
        this.message = message;
    }

    public PluginCallContext getMessage() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (PluginCallContext) flashChange._access$dispatch("a.()Lcom/syvero/hy/plugin/b;", this) : this.message;
    }
}
