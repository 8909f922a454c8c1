package unnamed;

/**
 * Events of the user's login on the EventBus: a LoginEvent tells the login screens that an
 * account is logged in, and they fetch its user info.
 */
public class UserAuthEvents {

    public static class LoginEvent {
        /** What the login announced, for the log. */
        public String info;
    }
}
