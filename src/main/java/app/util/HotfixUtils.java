package app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.syvero.hotel.model.HotfixInfo;
import com.syvero.project.utils.PreferenceUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps the last hotfix the server sent and its hash, which the next hotfix request sends back.
 * The patch itself is loaded by the patch runtime at start; this class only records what was sent.
 */
public class HotfixUtils {
    private static final String PREFER = "hotfix";
    private static final String KEY_INFO = "info";
    private static final String KEY_HASH = "hash";

    /** The hash of the stored hotfix, or "" when none is stored. */
    public static String getStoredHash(Context context) {
        return PreferenceUtils.getString3(PREFER, KEY_HASH);
    }

    public static void applyHotfix(Context context, HotfixInfo info) {
        String json = new Gson().toJson(info);
        PreferenceUtils.putString3(PREFER, KEY_INFO, json);
        PreferenceUtils.putString3(PREFER, KEY_HASH, md5(json));
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return CryptoUtils.bytesToHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
