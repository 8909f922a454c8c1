/*
 * Opens a URI string by decoding its percent-escapes as UTF-8 and firing an ACTION_VIEW intent for
 * it. open goes through openForResult with request code -1, which starts the intent without
 * waiting for a result.
 */
package scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvero.flash.core.runtime.FlashChange;

import java.net.URLDecoder;

public class SchemeOpener implements SchemeOpener2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5761747142248925786L;

    @Override
    public void open(Context context, String uri) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", this, context, uri);
            return;
        }
        openForResult(context, uri, -1);
    }

    @Override
    public void openForResult(Context context, String uri, int requestCode) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", this, context, uri, new Integer(requestCode));
            return;
        }
        try {
            uri = URLDecoder.decode(uri, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        // A non-negative request code needs an Activity to deliver the result back
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        // Negative codes, such as the -1 from open, start the view without a result, so any
        // Context works here, not only an Activity.
        context.startActivity(intent);
    }
}
