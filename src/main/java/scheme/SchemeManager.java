/*
 * Keeps one process-wide SchemeManager, created lazily under the class lock, which holds the
 * SchemeOpener2 that callers use to open URI strings. It starts with a SchemeOpener, and setOpener
 * can swap in another. When $flashChange is set, each method passes its call and arguments to it
 * and returns that result instead of running its own body.
 */
package scheme;

import com.syvero.flash.core.runtime.FlashChange;

public class SchemeManager {
    public static final long serialVersionUID = 5536817942887136310L;
    public static transient volatile FlashChange $flashChange;
    private static volatile SchemeManager instance = null;

    private SchemeOpener2 opener;

    private SchemeManager() {
        this.opener = new SchemeOpener();
    }

    public static synchronized SchemeManager getInstance() {
        SchemeManager schemeManager;
        synchronized (SchemeManager.class) {
            if ($flashChange != null) {
                schemeManager = (SchemeManager) $flashChange._access$dispatch("a.()Ldx/c;", new Object[0]);
            } else {
                if (instance == null) {
                    instance = new SchemeManager();
                }
                schemeManager = instance;
            }
        }
        return schemeManager;
    }

    public SchemeOpener2 getOpener() {
        if ($flashChange != null) {
            return (SchemeOpener2) $flashChange._access$dispatch("b.()Ldx/b;", this);
        }
        return this.opener;
    }

    public void setOpener(SchemeOpener2 opener) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ldx/b;)V", this, opener);
        } else if (opener != null) {
            this.opener = opener;
        }
    }
}
