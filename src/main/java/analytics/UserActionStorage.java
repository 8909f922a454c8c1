/*
 * Keeps pending user actions as one JSON array string under a single key in private
 * SharedPreferences. Each add reads the whole list, appends and writes it all back. The methods
 * synchronize on the single instance, so in-process read-modify-write steps do not interleave.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.ArrayList;
import java.util.List;

/** The user actions not yet sent, kept in preferences so that they outlive the process. */
public class UserActionStorage {
    private static final String PREFS = "user_actions";
    private static final String KEY = "actions";
    private static UserActionStorage instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private UserActionStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UserActionStorage getInstance(Context context) {
        if (instance == null) {
            // The application context is kept when available, so the singleton does not hold on to
            // an activity.
            instance = new UserActionStorage(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Stores one action; returns how many are stored now. */
    public synchronized int add(UserActionModel action) {
        List<UserActionModel> actions = getActions();
        actions.add(action);
        // commit writes synchronously, so the returned count is already on disk. Each add rewrites
        // the whole list, so its cost grows with the number stored.
        prefs.edit().putString(KEY, gson.toJson(actions)).commit();
        return actions.size();
    }

    public synchronized List<UserActionModel> getActions() {
        List<UserActionModel> actions = gson.fromJson(prefs.getString(KEY, "[]"),
                new TypeToken<List<UserActionModel>>() { }.getType());
        // A null parse result becomes an empty mutable list, so add can append to it.
        return actions != null ? actions : new ArrayList<UserActionModel>();
    }

    public synchronized void clear() {
        // After removal, getActions reads the "[]" default and returns an empty list.
        prefs.edit().remove(KEY).commit();
    }
}
