package loginutil;

import android.app.Activity;
import android.net.Uri;

import com.syvero.base.net.BaseResponse;
import com.syvero.hy.browser.BrowserOpener;

import unnamed.StringUtils2;

/**
 * A reply that asks for an image code either names a web captcha page (its target) or leaves the
 * check to the screen's own image-code dialog. The web page answers with a "verify_code_callback"
 * event that carries the recognitionName of the screen that opened it.
 */
public class ImageCodeChecker {

    /** Opens the reply's captcha page, if it names one, for the screen named recognitionName. */
    public static void prepare(Activity activity, BaseResponse response, String recognitionName) {
        if (activity == null || response == null || StringUtils2.isEmpty(response.target)) {
            return;
        }
        String url = Uri.parse(response.target).buildUpon()
                .appendQueryParameter("recognitionName", recognitionName).build().toString();
        BrowserOpener.createBuilder(activity).setType(2).open(url);
    }

    /** True when the screen shows its own image-code dialog: the reply names no captcha page. */
    public static boolean verify(Activity activity, BaseResponse response) {
        return response == null || StringUtils2.isEmpty(response.target);
    }
}
