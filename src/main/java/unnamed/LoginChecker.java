package unnamed;

import android.content.Context;

import com.syvero.base.widget.ToastMaker;

/**
 * Checked before an action that needs the guest's account (a like, a favourite): the action goes on
 * only with a network; without one the guest is told so.
 */
public class LoginChecker {

    public static boolean check(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        }
        ToastMaker.makeText(context, "网络不可用，请检查网络设置", android.widget.Toast.LENGTH_SHORT).show();
        return false;
    }
}
