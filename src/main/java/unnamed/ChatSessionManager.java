package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The customer-service chat's session: the business code the chat was opened for and the session
 * id handed out by the queue (kept in preferences, so a reopened chat can still leave its queue).
 */
public class ChatSessionManager {

    private static final String PREFS = "ochat_session";
    private static final String KEY_SESSION_ID = "session_id";
    private static final ChatSessionManager INSTANCE = new ChatSessionManager();

    private Context context;
    private String businessCode;
    private String sessionId;

    public static ChatSessionManager getInstance() {
        return INSTANCE;
    }

    /** Binds the manager to the app; with restore, a session id saved earlier is read back if none is held. */
    public synchronized void init(Context context, boolean restore) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        if (restore && sessionId == null && this.context != null) {
            sessionId = prefs().getString(KEY_SESSION_ID, null);
        }
    }

    public synchronized void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public synchronized String getBusinessCode() {
        return businessCode;
    }

    public synchronized void saveSessionId(String sessionId) {
        this.sessionId = sessionId;
        if (context != null) {
            prefs().edit().putString(KEY_SESSION_ID, sessionId).apply();
        }
    }

    /** The session id that identifies this user to the service queue. */
    public synchronized String getUserToken() {
        return sessionId;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
