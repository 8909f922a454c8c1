package unnamed;

import callback.ActivityCallbacks;

/** A screen that a quick login started from it reports back to (onQuickLoginSuccess with its request code). */
public interface LoginCallback extends ActivityCallbacks {
}
