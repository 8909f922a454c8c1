/*
 * Never lets the caller proceed. When a user is logged in, it starts IM binding and moves
 * IMHandler2 to its binding state.
 */
package lorvelor;

import com.syvero.novasdk.net.IMHandler2;

import im.IMManager;

public class LoggedInLorveLor implements LorveLor {
    @Override
    public boolean shouldProceed() {
        if (IMManager.getInstance().isLoggedIn()) {
            IMHandler2.getInstance().bindIM();
            IMHandler2.getInstance().setCurrentState(IMHandler2.getInstance().bindingState);
        }

        return false;
    }
}
