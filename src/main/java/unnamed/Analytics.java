package unnamed;

import android.content.Context;

/**
 * Click logging of the login screens: each page's tracker logs a click with its position and
 * label (through {@link unnamed.ClickTracker}).
 */
public class Analytics {

    public static final PageTracker passwordTracker = new PageTracker("set_password");
    public static final PageTracker regSuccess = new PageTracker("reg_success");
    public static final PageTracker tracker = new PageTracker("forgot_password");
    public static final PageTracker loginPage = new PageTracker("login_account");
    /** The phone register screen. */
    public static final PageTracker clickTracker = new PageTracker("register");

    public static class PageTracker {
        private final String page;

        public PageTracker(String page) {
            this.page = page;
        }

        public void sendClick(Context context, String position, String label) {
            unnamed.ClickTracker.track(context, page, position, label);
        }

        public void trackClick(Context context, int position, String label) {
            sendClick(context, String.valueOf(position), label);
        }
    }

    /** A click on a page that logs its own page ids. */
    public static class ClickTracker {
        public static void track(Object page, String position, String label) {
            unnamed.ClickTracker.track(page, "click", position, label);
        }
    }

    /** Clicks on the phone and account login screens. */
    public static class LoginTracker {
        private static final PageTracker PAGE = new PageTracker("login");

        public static void track(Context context, int position, String label) {
            PAGE.trackClick(context, position, label);
        }
    }
}
