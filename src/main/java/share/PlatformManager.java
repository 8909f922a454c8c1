/*
 * Keeps one eagerly created PlatformManager holding the SharePlatform that carries out shares. It
 * starts empty and is filled through setPlatform, which, unlike SchemeManager's setter, also
 * accepts null. Each method defers to $flashChange when it is set.
 */
package share;

import com.syvero.flash.core.runtime.FlashChange;

public class PlatformManager {
    public static final long serialVersionUID = 4978036653962308330L;
    public static transient volatile FlashChange $flashChange;
    private static final PlatformManager instance = new PlatformManager();

    private SharePlatform platform;

    private PlatformManager() {
        this.platform = null;
    }

    public static PlatformManager getInstance() {
        if ($flashChange != null) {
            return (PlatformManager) $flashChange._access$dispatch("a.()Ldy/c;", new Object[0]);
        }
        return instance;
    }

    public void setPlatform(SharePlatform platform) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ldy/a;)V", this, platform);
        } else {
            this.platform = platform;
        }
    }

    public SharePlatform getPlatform() {
        if ($flashChange != null) {
            return (SharePlatform) $flashChange._access$dispatch("b.()Ldy/a;", this);
        }
        // Stays null until setPlatform runs; ShareService checks for this and skips the share.
        return this.platform;
    }
}
