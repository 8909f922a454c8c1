/*
 * Builds a content provider authority by appending ".provider" to the context's package name, so a
 * package named com.example.app gives com.example.app.provider.
 */
package view.support;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;

public class ProviderAuthorityHelper {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6469011121949253198L;

    public static String getAuthority(Context context) {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", context);
        } else {
            return context.getPackageName() + ".provider";
        }
    }
}
