/*
 * Cancels, by the given tag, matching calls on both the short-timeout and long-timeout HTTP
 * clients.
 */
package net;

public interface CleanupHelpers {


    class Cleanup {


        public static void release(Object request) {
            ShortTimeoutClient.getInstance().cancelByTag(request);
            LongTimeoutClient.getInstance().cancelByTag(request);
        }
    }
}
