/*
 * Treats a URL as an image request when its lowercased form ends in one of seven image extensions.
 * It returns false for null and for two fixed tracking-pixel endpoints, which are matched
 * case-sensitively before lowercasing.
 */
package app.tracker;

import com.syvero.flash.core.runtime.FlashChange;

public class ExcludedUrlChecker {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5209918479722868720L;

    public static boolean isImageUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", url);
        }
        if (url == null) {
            return false;
        }

        //exclude url
        if (url.endsWith("hmma.baidu.com/app.gif") || url.endsWith("dr.netease.im/1.gif")) {
            return false;
        } else {
            url = url.toLowerCase();

            if (url.endsWith(".gif") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".bmp") || url.endsWith(".webp") || url.endsWith(".heic")) {
                return true;
            }
        }

        return false;
    }

}
