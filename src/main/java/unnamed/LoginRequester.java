package unnamed;

import callback.ActivityCallbacks;

/**
 * A screen that asks for a login and hears its result: the {@link ActivityCallbacks} the house detail's
 * check-in panel hands to the quick login (with its request code).
 */
public interface LoginRequester extends ActivityCallbacks {
}
