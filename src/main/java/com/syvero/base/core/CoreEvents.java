package com.syvero.base.core;

/** Events of the app's login state, posted on the event bus by LoginStateHandler. */
public class CoreEvents {

    /** A user is now logged in. */
    public static class AppStateEvent {
        public final String userId;
        public final String userToken;

        private AppStateEvent(String userId, String userToken) {
            this.userId = userId;
            this.userToken = userToken;
        }

        public static AppStateEvent create(String userId, String userToken) {
            return new AppStateEvent(userId, userToken);
        }
    }

    /** The user logged out. */
    public static class LogoutEvent {
        public static LogoutEvent create() {
            return new LogoutEvent();
        }
    }
}
