/*
 * Holds one ShareService that lists the share targets it accepts and passes share requests to
 * whatever SharePlatform PlatformManager currently holds. getPlatformNames returns a read-only
 * view of eight fixed names, which the static block adds once when the class loads. share looks
 * the platform up on each call and does nothing when none is set. Each method defers to
 * $flashChange when it is set.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareService {
    public static final long serialVersionUID = 7518446578457985707L;
    public static transient volatile FlashChange $flashChange;
    private static final List<String> platformNames = new ArrayList();
    private static final ShareService instance = new ShareService();

    static {
        platformNames.add("WechatFriends");
        platformNames.add("WechatTimeline");
        platformNames.add("SinaWeibo");
        platformNames.add("QQ");
        platformNames.add("QQZone");
        platformNames.add("SMS");
        platformNames.add("Email");
        platformNames.add("WechatSmallApp");
    }

    private ShareService() {
    }

    public static ShareService getInstance() {
        if ($flashChange != null) {
            return (ShareService) $flashChange._access$dispatch("a.()Ldy/d;", new Object[0]);
        }
        return instance;
    }

    public List<String> getPlatformNames() {
        if ($flashChange != null) {
            return (List) $flashChange._access$dispatch("b.()Ljava/util/List;", this);
        }
        // Callers cannot change the list through this view, but it reflects the backing list,
        // which only the static block writes.
        return Collections.unmodifiableList(platformNames);
    }

    public void share(Context context, String apiName, Bitmap bitmapToShare, String parameters, ShareCallback callback) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/graphics/Bitmap;Ljava/lang/String;Ldy/b;)V", this, context, apiName, bitmapToShare, parameters, callback);
        } else if (PlatformManager.getInstance().getPlatform() != null) {
            PlatformManager.getInstance().getPlatform().share(context, apiName, bitmapToShare, parameters, callback);
        }
    }
}
