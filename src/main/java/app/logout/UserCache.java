/*
 * Persists the logged-in user's ID and token in preferences and rebuilds a user from them. The
 * token is stored encrypted with a key string and a salt. The salt is created once, kept as hex in
 * its own preference file and reused for later encryption and decryption; clearUser clears only
 * the ID and token files, so the salt survives a logout. When the stored token is missing or
 * cannot be decrypted, getUser falls back to the token that MultiUserCache holds for that ID.
 */
package app.logout;

import app.config.MultiUserCache;
import app.util.CryptoUtils;
import app.util.PrefUtils;
import app.util.StringUtils2;

import com.syvero.hotel.model.user;
import com.syvero.lib.model.MultiUserModel;

public class UserCache {
    private static final String SP_NAME_LOGIN_INFO = "l_i";
    private static final String KEY_LOGIN_ID = "id";
    private static final String SP_NAME_T = "l_t";
    private static final String KEY_T = "token";
    private static final String SP_NAME_E_S = "l_e_s";
    private static final String KEY_S = "salt";

    public static String getUserId() {
        int id = PrefUtils.getInt2(SP_NAME_LOGIN_INFO, KEY_LOGIN_ID, 0);
        // An unset ID reads as the default 0; zero or a negative value yields null.
        return id > 0 ? String.valueOf(id) : null;
    }

    public static user getUser() {
        int userId = PrefUtils.getInt2(SP_NAME_LOGIN_INFO, KEY_LOGIN_ID, 0);
        String token = PrefUtils.getStringOrDefault(SP_NAME_T, KEY_T, "");
        // A user is built only when a positive ID is stored and its token can be read.
        if (userId > 0 && StringUtils2.isNotEmpty(token)) {
            try {
                // If decryption throws, the exception is printed and control falls through to the
                // account-list lookup below.
                token = CryptoUtils.decrypt(token, getCipherKey(), getSaltBytes());
                return new user(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No readable token: the account list keeps the token of each account logged in here.
        return userId > 0 ? savedAccount(userId) : null;
    }

    private static user savedAccount(int userId) {
        // The first account with a matching ID and a non-empty token wins; no match gives null.
        for (MultiUserModel account : MultiUserCache.getInstance().getUsers()) {
            if (account.userID == userId && StringUtils2.isNotEmpty(account.userToken)) {
                return new user(userId, account.userToken);
            }
        }
        return null;
    }

    public static void saveUser(int id, String token) {
        // The ID and the account list's token are kept even when the token's encryption throws,
        // so getUser can still find the user.
        PrefUtils.putInt(SP_NAME_LOGIN_INFO, KEY_LOGIN_ID, id);
        MultiUserCache.getInstance().saveToken(id, token);
        try {
            PrefUtils.putStringSilently(SP_NAME_T, KEY_T, CryptoUtils.encrypt(token, getCipherKey(), getSaltBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clearUser() {
        PrefUtils.clearPrefs(SP_NAME_LOGIN_INFO);
        PrefUtils.clearPrefs(SP_NAME_T);
    }

    /**
     * With no stored salt, a new one is generated and saved as hex; if generation throws, null is
     * returned. A different salt would make an older stored token undecryptable, leaving getUser
     * on its fallback.
     */
    private static byte[] getSaltBytes() {
        byte[] salt = null;
        String stringSecretKey = PrefUtils.getStringOrDefault(SP_NAME_E_S, KEY_S, "");
        if (StringUtils2.isEmpty(stringSecretKey)) {
            try {
                salt = CryptoUtils.generateSalt();
                PrefUtils.putStringSilently(SP_NAME_E_S, KEY_S, CryptoUtils.bytesToHex(salt));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The stored hex string is decoded back into the same bytes used at encryption time.
            salt = CryptoUtils.hexToBytes(stringSecretKey);
        }

        return salt;
    }

    private static String getCipherKey() {
        String sid = "www.host.example";
        return sid;
    }
}
