/*
 * Works out the authentication scene ("1" wallet, "0" merchant) and an optional mock result from
 * an Intent. Each value is read first from extras, then from the query string of a stored raw-URL
 * extra. The text is then trimmed and stripped of surrounding quotes. A missing scene falls back
 * to merchant. walletMock combines both values, takeWalletMock dispatches it to a callback, and
 * copyTo forwards both values to the next Intent.
 */
package com.lanvonix.abauthenticationkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.project.config.HostConfig2;

/**
 * 认证入口参数解析。
 */
public final class AuthBizScene {

    public static final String WALLET = "1";
    public static final String MERCHANT = "0";
    public static final String EXTRA = "authType";
    public static final String MOCK_RESULT = "mockResult";
    public static final String AGREEMENT_PATH =
        "/modules?id=T20261102145540&navbar=0";

    /**
     * Extra key whose string value is the full URL used to open the screen; query reads parameters
     * from it.
     */
    private static final String RAW_URL =
        "com.github.mzule.activityrouter.router.KeyRawUrl";

    public interface WalletMockAction {
        void onSuccess();

        void onFail();
    }

    public enum WalletMock {
        NONE,
        SUCCESS,
        FAIL
    }

    private AuthBizScene() {
    }

    public static boolean isWallet(Intent intent) {
        return WALLET.equals(read(intent));
    }

    /**
     * Joins the host configured under "PWA" with the fixed agreement path.
     */
    public static String agreementUrl() {
        return HostConfig2.getHost("PWA") + AGREEMENT_PATH;
    }

    public static String read(Context context) {
        // Only an Activity carries a launching Intent, so any other Context counts as merchant.
        if (!(context instanceof Activity)) {
            return MERCHANT;
        }
        return read(((Activity) context).getIntent());
    }

    public static String read(Intent intent) {
        if (intent == null) {
            return MERCHANT;
        }

        // Extras win over URL parameters. After normalizing, "'1'" becomes "1", and an empty
        // result becomes MERCHANT.
        String type = extra(intent, EXTRA);
        if (TextUtils.isEmpty(type)) {
            type = query(intent, EXTRA);
        }
        type = normalize(type);
        return TextUtils.isEmpty(type) ? MERCHANT : type;
    }

    public static String mockResult(Intent intent) {
        if (intent == null) {
            return null;
        }

        String mock = extra(intent, MOCK_RESULT);
        if (TextUtils.isEmpty(mock)) {
            mock = query(intent, MOCK_RESULT);
        }
        // Unlike read, no default is applied, so null means no mock was given.
        return normalize(mock);
    }

    public static boolean isMockSuccess(Intent intent) {
        String mock = mockResult(intent);
        // Accepts "success" or "true" in any case, or exactly "1". A null value matches neither
        // this nor isMockFail.
        return "success".equalsIgnoreCase(mock) ||
            "1".equals(mock) ||
            "true".equalsIgnoreCase(mock);
    }

    public static boolean isMockFail(Intent intent) {
        String mock = mockResult(intent);
        return "fail".equalsIgnoreCase(mock) ||
            "0".equals(mock) ||
            "false".equalsIgnoreCase(mock);
    }

    public static WalletMock walletMock(Intent intent) {
        // Mocks apply only in the wallet scene, and success is checked before fail.
        if (!isWallet(intent)) {
            return WalletMock.NONE;
        }
        if (isMockSuccess(intent)) {
            return WalletMock.SUCCESS;
        }
        if (isMockFail(intent)) {
            return WalletMock.FAIL;
        }
        return WalletMock.NONE;
    }

    public static boolean takeWalletMock(Intent intent, WalletMockAction action) {
        WalletMock mock = walletMock(intent);
        // Returns true only when a callback was actually invoked. With no mock or a null action,
        // nothing runs.
        if (mock == WalletMock.NONE || action == null) {
            return false;
        }

        if (mock == WalletMock.SUCCESS) {
            action.onSuccess();
        } else {
            action.onFail();
        }
        return true;
    }

    /**
     * The target must be non-null. authType is always written, as "0" when the context is not an
     * Activity, while mockResult is written only when present.
     */
    public static void copyTo(Context context, Intent target) {
        Intent source = null;
        if (context instanceof Activity) {
            source = ((Activity) context).getIntent();
        }
        target.putExtra(EXTRA, read(source));

        String mock = mockResult(source);
        if (!TextUtils.isEmpty(mock)) {
            target.putExtra(MOCK_RESULT, mock);
        }
    }

    /**
     * A non-empty string extra is returned first. Otherwise a present key is read as an int and
     * converted to text, so an int 1 becomes "1". Exceptions from either read are swallowed, and
     * an absent key gives null.
     */
    private static String extra(Intent intent, String key) {
        try {
            String value = intent.getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception ignored) {
        }

        try {
            if (intent.hasExtra(key)) {
                return String.valueOf(intent.getIntExtra(key, Integer.MIN_VALUE));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String query(Intent intent, String key) {
        String raw = intent.getStringExtra(RAW_URL);
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        return Uri.parse(raw).getQueryParameter(key);
    }

    /**
     * Trims first, then removes one matching pair of double or single quotes and trims again: `
     * "true" ` becomes `true`. Values shorter than two characters are only trimmed.
     */
    private static String normalize(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        String result = value.trim();
        if (result.length() < 2) {
            return result;
        }

        boolean wrapped = (result.startsWith("\"") && result.endsWith("\"")) ||
            (result.startsWith("'") && result.endsWith("'"));
        if (!wrapped) {
            return result;
        }
        return result.substring(1, result.length() - 1).trim();
    }
}
