/*
 * Exposes the app's stored data to a Flipper desktop client: SharedPreferences files found on
 * disk, key-value domains held in CTKVStorage, and SQLite databases through a DatabasesManager.
 * The constructor scans the preferences directory, opens each file, registers one change listener
 * on it and fills a map from each SharedPreferences instance to its descriptor. The four
 * preference handlers read that map. runBusiness stores the connection and binds a receiver for
 * each desktop method name. The listener uses the stored connection to push change events, and
 * onDisconnect clears it so those events stop. Replies go through the FlipperResponderKt success
 * and error helpers.
 */
package ctrip.android.triptools.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.triptools.business.ITripToolsPlugin;
import com.facebook.flipper.plugins.databases.DatabasesManager;
import com.facebook.flipper.plugins.databases.impl.SqliteDatabaseDriver;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.storage.MMKVFlipperDetail;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Must be built with a Context before runBusiness runs, because the preference receivers read the
 * map that the constructor fills.
 */
public final class DataStorageFlipperPlugin extends ITripToolsPlugin {
    /**
     * Returned by getId, so the desktop side reaches this plugin under this identifier.
     */
    public final static String PLUGIN_ID = "CTDataStorageFlipperPlugin";
    /**
     * The next four method names cover SharedPreferences: read all files, read one file, update a
     * value and delete a value. runBusiness binds each one to a receiver.
     */
    private final static String PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_ALL_SHARE_PREFERENCE = "desktopSendGetAllSharePreference";
    private final static String PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_SHARE_PREFERENCE = "desktopSendGetSharePreference";
    private final static String PLUGIN_METHOD_NAME_DESKTOP_SEND_SET_SHARE_PREFERENCE_VALUE = "desktopSendUpdateSharePreferenceValue";
    private final static String PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_SHARE_PREFERENCE_VALUE = "desktopSendDeleteSharedPreferenceValue";

    /**
     * The next five method names cover CTKVStorage: list domains, read one domain, set a value,
     * clear a domain and delete a key.
     */
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_ALL_CT_STORAGE_DOMAIN = "desktopSendGetAllCTStorageDomain";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_CT_STORAGE_KV_BY_DOMAIN = "desktopSendGetCTStorageKVByDomain";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_SET_CT_STORAGE_VALUE = "desktopSendSetCTStorageValue";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_CT_STORAGE_DOMAIN = "desktopSendDeleteCTStorageDomain";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_CT_STORAGE_VALUE = "desktopSendDeleteCTStorageValue";

    private final static String SHARED_PREFS_DIR = "shared_prefs";
    private final static String XML_SUFFIX = ".xml";
    /**
     * Null until runBusiness sets it, and set back to null by onDisconnect. The change listener
     * checks it before sending anything.
     */
    private FlipperConnection mConnection;
    /**
     * Built in the constructor around a single SqliteDatabaseDriver. It is given the same
     * connection as this plugin, and loses it at the same time.
     */
    private final DatabasesManager databasesManager;//db
    /**
     * Raw map from each opened SharedPreferences instance to its descriptor. Looking a file up by
     * name means scanning its entries, as getSharedPreferencesFor does.
     */
    private Map mSharedPreferences;

    /**
     * Kept in a final field so that it stays strongly reachable. SharedPreferences holds its
     * registered listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences changedSharedPref, String changedKey) {
            // Changes made while no desktop is connected are dropped, not queued.
            if (DataStorageFlipperPlugin.this.mConnection != null && DataStorageFlipperPlugin.this.mSharedPreferences != null) {
                // The lookup succeeds only for instances the constructor registered, because the
                // map is keyed by instance and not by name.
                SharedPreferencesDescriptor d = (SharedPreferencesDescriptor)DataStorageFlipperPlugin.this.mSharedPreferences.get(changedSharedPref);
                if (d != null) {
                    FlipperConnection it = DataStorageFlipperPlugin.this.mConnection;
                    if (it != null) {
                        FlipperObject event = new FlipperObject.Builder()
                                .put("preferences", d.getName())
                                .put("name", changedKey)
                                .put("deleted", !changedSharedPref.contains(changedKey))
                                .put("time", System.currentTimeMillis())
                                .put("value", changedSharedPref.getAll().get(changedKey))
                                .build();
                        it.send("sharedPreferencesChange", event);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Holds the file name and open mode needed to reopen a preferences file through a Context.
     */
    public static final class SharedPreferencesDescriptor {
        private final int mode;

        public final int getMode() {
            return this.mode;
        }

        private final String name;

        public final String getName() {
            return this.name;
        }

        public final SharedPreferences getSharedPreferences(Context context) {
            return context.getSharedPreferences(this.name, this.mode);
        }

        /**
         * Rejects a null or empty name. A file named exactly ".xml" would reduce to an empty name
         * in buildDescriptorForAllPrefsFiles and throw here.
         */
        public SharedPreferencesDescriptor(String name, int mode) {
            if (name != null && !(name.length() == 0)) {
                this.name = name;
                this.mode = mode;
            } else {
                throw new IllegalArgumentException("Given null or empty name");
            }
        }
    }


    /**
     * With a null connection, only the stored connection and the databases manager are updated,
     * and no receivers are bound.
     */
    @Override
    public void runBusiness(FlipperConnection connection) {
        if (databasesManager != null) databasesManager.setConnection(connection);
        this.mConnection = connection;
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_ALL_SHARE_PREFERENCE, new FlipperReceiver() {
                @Override
                public final void onReceive(FlipperObject flipperObject, FlipperResponder flipperResponder) {
                    // Builds one object keyed by file name, with each file's entries as the value.
                    // The order follows HashMap iteration and is unspecified.
                    FlipperObject.Builder builder = new FlipperObject.Builder();
                    Iterator iterator = mSharedPreferences.entrySet().iterator();
                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        SharedPreferences prefs = (SharedPreferences)entry.getKey();
                        builder.put(((SharedPreferencesDescriptor)entry.getValue()).getName(), getFlipperObjectFor(prefs));
                    }
                 FlipperResponderKt.commonSuccess(flipperResponder, builder.build());
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_SHARE_PREFERENCE, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject obj, FlipperResponder response) {
                    // When the request has no name, the handler returns without sending any
                    // response.
                    String name = obj.getString("name");
                    if (name != null) {
                        FlipperObject data = getFlipperObjectFor(name);
                        FlipperResponderKt.commonSuccess(response, data);
                    }
                }
            });
        }


        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_SET_SHARE_PREFERENCE_VALUE, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject obj, FlipperResponder responder) {
                    String sharedPreferencesName = obj.getString("sharedPreferencesName");
                    String preferenceName = obj.getString("preferenceName");
                    // Throws IllegalStateException when no opened file carries this name.
                    SharedPreferences sharedPreferences = getSharedPreferencesFor(sharedPreferencesName);
                    // The type written is taken from the value already stored. A key that does not
                    // exist yet gives null and reaches the exception, as does a stored string set.
                    // For example, a stored Long 5 makes the handler read preferenceValue with
                    // getLong and write it back with putLong.
                    Object oldValue = sharedPreferences.getAll().get(preferenceName);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (oldValue instanceof Boolean) {
                        editor.putBoolean(preferenceName, obj.getBoolean("preferenceValue"));
                    } else if (oldValue instanceof Long) {
                        editor.putLong(preferenceName, obj.getLong("preferenceValue"));
                    } else if (oldValue instanceof Integer) {
                        editor.putInt(preferenceName, obj.getInt("preferenceValue"));
                    } else if (oldValue instanceof Float) {
                        editor.putFloat(preferenceName, obj.getFloat("preferenceValue"));
                    } else if (oldValue instanceof String) {
                        editor.putString(preferenceName, obj.getString("preferenceValue"));
                    } else {
                        throw new IllegalArgumentException("Type not supported: " + preferenceName);
                    }
                    // apply updates memory at once and writes to disk later, so the read below
                    // already sees the new value. The change listener also fires and pushes a
                    // change event.
                    editor.apply();

                    FlipperObject data2 = getFlipperObjectFor(sharedPreferencesName);
                    FlipperResponderKt.commonSuccess(responder, data2);
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_SHARE_PREFERENCE_VALUE, new FlipperReceiver() {
                @Override
                public final void onReceive(FlipperObject obj, FlipperResponder responder) {
                    String sharedPreferencesName = obj.getString("sharedPreferencesName");
                    String preferenceName = obj.getString("preferenceName");
                    SharedPreferences sharedPreferences = getSharedPreferencesFor(sharedPreferencesName);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Removing a key that is not present leaves the file unchanged, and the reply
                    // simply lists the current entries.
                    editor.remove(preferenceName);
                    editor.apply();

                    FlipperObject data = getFlipperObjectFor(sharedPreferencesName);
                    FlipperResponderKt.commonSuccess(responder, data);
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_ALL_CT_STORAGE_DOMAIN, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject obj, FlipperResponder responder) throws Exception {
                    // A null result from storage is answered with an empty array.
                    Iterable<String> allMMKVDomain = CTKVStorage.getInstance().getAllMMKVDomain();
                    FlipperArray.Builder builder = new FlipperArray.Builder();
                    if (allMMKVDomain != null) {
                        for (String domain : allMMKVDomain) {
                            builder.put(domain);
                        }
                    }
                    FlipperResponderKt.commonSuccess(responder, builder.build());
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_CT_STORAGE_KV_BY_DOMAIN, new FlipperReceiver() {
                @Override
                public final void onReceive(FlipperObject obj, FlipperResponder responder) {
                    String domain = obj.getString("domain");
                    // An empty or missing domain is rejected with an error instead of being
                    // queried.
                    if (domain != null && domain.length() != 0) {
                        FlipperResponderKt.commonSuccess(responder, getMMKVKvDetailByDomain(domain));
                    } else {
                        FlipperResponderKt.commonError(responder, "Param domain cant be Empty");
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_SET_CT_STORAGE_VALUE, new FlipperReceiver() {
                @Override
                public final void onReceive(FlipperObject obj, FlipperResponder responder) {
                    String domain = obj.getString("domain");
                    String key = obj.getString("key");
                    // The Java type that FlipperObject decoded for newValue selects the setter
                    // below. Whether a whole number arrives as Integer or as Long depends on that
                    // decoding.
                    Object value = obj.get("newValue");

                    if (domain != null && domain.length() != 0 && key != null && key.length() != 0 && value != null) {
                        if (value instanceof Integer) {
                            CTKVStorage.getInstance().setInt(domain, key, ((Number)value).intValue());
                        } else if (value instanceof Long) {
                            CTKVStorage.getInstance().setLong(domain, key, ((Number)value).longValue());
                        } else if (value instanceof Boolean) {
                            CTKVStorage.getInstance().setBoolean(domain, key, ((Boolean)value));
                        } else if (value instanceof Double) {
                            // A Double is narrowed to float, so values beyond float precision are
                            // rounded. For example, 0.1 is stored as 0.1f.
                            float temp = (float)((Number)value).doubleValue();
                            CTKVStorage.getInstance().setFloat(domain, key, temp);
                        } else if (value instanceof Float) {
                            float temp = ((Number)value).floatValue();
                            CTKVStorage.getInstance().setFloat(domain, key, temp);
                        } else if (value instanceof String) {
                            CTKVStorage.getInstance().setString(domain, key, (String)value);
                        } else if (value instanceof Set) {
                            // Unchecked cast: the elements are taken to be strings without being
                            // checked.
                            CTKVStorage.getInstance().setStringSet(domain, key, (Set<String>)value);
                        } else {
                            if (responder != null) FlipperResponderKt.commonError(responder, "Type Error");
                        }

                        // The reply carries the whole domain as reread after the write, so the
                        // desktop sees the stored result.
                        if (responder != null) FlipperResponderKt.commonSuccess(responder, getMMKVKvDetailByDomain(domain));
                    } else {
                        FlipperResponderKt.commonError(responder, "Param domain/Key/newValue cant be Empty");
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_CT_STORAGE_DOMAIN, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject obj, FlipperResponder responder) throws Exception {
                    String domain = obj.getString("domain");
                    if (domain != null && domain.length() != 0) {
                        // Clears every key in the domain and replies with no data.
                        CTKVStorage.getInstance().removeAllKeysByDomain(domain);
                        FlipperResponderKt.commonSuccess(responder);
                    } else {
                        FlipperResponderKt.commonError(responder, "Param domain cant be Empty");
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_CT_STORAGE_VALUE, new FlipperReceiver() {
                @Override
                public final void onReceive(FlipperObject obj, FlipperResponder responder) {
                    String domain = obj.getString("domain");
                    String key = obj.getString("key");

                    if (domain != null && domain.length() != 0 && key != null && key.length() != 0) {
                        // Calls remove once with each value of its boolean argument, then replies
                        // with the domain as reread.
                        CTKVStorage.getInstance().remove(domain, key, true);
                        CTKVStorage.getInstance().remove(domain, key, false);
                        FlipperResponderKt.commonSuccess(responder, getMMKVKvDetailByDomain(domain));
                    } else {
                        FlipperResponderKt.commonError(responder, "Param domain/Key cant be Empty");
                    }
                }
            });
        }
    }

    /**
     * Turns each stored entry into {key, value, expire}. A positive expire is added to the current
     * time in milliseconds, and zero or negative values pass through unchanged. For example,
     * expire 60000 at time 1,000,000 becomes 1,060,000.
     */
    private final FlipperArray getMMKVKvDetailByDomain(String domain) {
        FlipperArray.Builder builder = new FlipperArray.Builder();
        Iterable<MMKVFlipperDetail> mmkvKvDetailByDomain = CTKVStorage.getInstance().getMMKVKvDetailByDomain(domain);
        if (mmkvKvDetailByDomain != null) {
            for (MMKVFlipperDetail detail : mmkvKvDetailByDomain) {
                FlipperObject.Builder it = new FlipperObject.Builder();
                it.put("key", detail.getKey());
                it.put("value", detail.getValue());
                it.put("expire", detail.getExpire() > 0 ? detail.getExpire() + System.currentTimeMillis() : detail.getExpire());
                builder.put(it.build());
            }
        }
        return builder.build();
    }

    /**
     * The listener stays registered after a disconnect. Its null check on the connection is what
     * stops events from being sent.
     */
    @Override
    public void onDisconnect() {
        if (databasesManager != null) databasesManager.setConnection(null);
        this.mConnection = null;
    }

    /**
     * Lists the .xml files in the app's shared_prefs directory and strips the suffix at its first
     * occurrence, so "user_settings.xml" becomes "user_settings". All files are opened with mode
     * 0. If the directory is missing, list returns null and only the default file is described.
     */
    private final List buildDescriptorForAllPrefsFiles(Context context) {
        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File directory, String name) {
                return name.endsWith(".xml");
            }
        };
        File dataDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        String[] prefsNames = dataDir.list(filenameFilter);
        List<SharedPreferencesDescriptor> descriptors = new ArrayList();
        if (prefsNames != null) {

            for (String prefsName : prefsNames) {
                int suffixIndex = prefsName.indexOf(".xml");
                SharedPreferencesDescriptor descriptor = new SharedPreferencesDescriptor(prefsName.substring(0, suffixIndex), 0);
                descriptors.add(descriptor);
            }
        }

        // Always appended, even when the default file was already found on disk. Context returns
        // the same instance for the same name, so the constructor's map ends up with one entry for
        // it.
        descriptors.add(new SharedPreferencesDescriptor(getDefaultSharedPreferencesName(context), 0));
        return descriptors;
    }

    /**
     * From API 24 onward, PreferenceManager supplies the name. Earlier builds use the package name
     * plus "_preferences", for example "com.example.app_preferences".
     */
    private final String getDefaultSharedPreferencesName(Context context) {
        String prefsName;
        if (Build.VERSION.SDK_INT >= 24) {
            prefsName = PreferenceManager.getDefaultSharedPreferencesName(context);
        } else {
            prefsName = context.getPackageName() + "_preferences";
        }

        return prefsName;
    }

    /**
     * Scans the map linearly and returns the first instance whose descriptor name matches.
     * TextUtils.equals tolerates a null name, which then matches nothing and leads to the
     * exception.
     */
    private final SharedPreferences getSharedPreferencesFor(String name) {
        Iterator iterator = mSharedPreferences.entrySet().iterator();

        Map.Entry entry;
        SharedPreferences result;
        do {
            if (!iterator.hasNext()) {
                throw new IllegalStateException("Unknown shared preferences " + name);
            }

            entry = (Map.Entry)iterator.next();
            result = (SharedPreferences)entry.getKey();
        } while(!TextUtils.equals(((SharedPreferencesDescriptor)entry.getValue()).getName(), name));
        return result;
    }

    private final FlipperObject getFlipperObjectFor(String name) {
        return getFlipperObjectFor(getSharedPreferencesFor(name));
    }

    /**
     * Copies getAll into a Flipper object, skipping null keys. Values are passed through as
     * stored, including string sets.
     */
    private final FlipperObject getFlipperObjectFor(SharedPreferences sharedPreferences) {
        FlipperObject.Builder builder = new FlipperObject.Builder();
        Iterator it = sharedPreferences.getAll().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            if (key != null) {
                builder.put(key, value);
            }
        }
        return builder.build();
    }

    /**
     * Opens each described file, registers the listener on it and records it in the map. Once this
     * finishes, every receiver and the listener can resolve files.
     */
    public DataStorageFlipperPlugin(Context context) {
        this.databasesManager = new DatabasesManager(Collections.singletonList(new SqliteDatabaseDriver(context)));
        List list = this.buildDescriptorForAllPrefsFiles(context);
        // Sized to the descriptor count. Duplicate names collapse into one entry, because the same
        // instance is used as the key.
        this.mSharedPreferences = (Map)(new HashMap(list.size()));

        for (Object obj : list) {
            SharedPreferencesDescriptor descriptor = (SharedPreferencesDescriptor)obj;
            SharedPreferences sp = descriptor.getSharedPreferences(context);
            // Registered once per descriptor. When the default file appears twice, the listener is
            // registered twice on the same instance, which SharedPreferences ignores.
            sp.registerOnSharedPreferenceChangeListener(this.onSharedPreferenceChangeListener);
            this.mSharedPreferences.put(sp, descriptor);
        }

    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }
}
