/*
 * Loads the JavaScript bridge text from the app's assets and keeps it in a static cache.
 * getBridgeScript calls readAssetText with the context held by HybridManager whenever the cache is
 * null or empty. HybridManager must therefore hold a context before the first call.
 */
package com.syvero.hy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BridgeScriptLoader {
    public static final long serialVersionUID = 8725293711753258357L;
    /**
     * Cached script; an asset that reads as empty leaves this empty, so the next getBridgeScript
     * call reads the asset again.
     */
    private static String bridgeScript;

    public static transient volatile FlashChange $flashChange;

    public static String getBridgeScript() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("a.()Ljava/lang/String;");
        }
        if (TextUtils.isEmpty(bridgeScript)) {
            bridgeScript = readAssetText(HybridManager.getInstance().getContext(), "android_bridge_v_01.js");
        }
        return bridgeScript;
    }

    public static String readAssetText(Context context, String filename) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", context, filename);
        }
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        String script;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(filename)));
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    // readLine drops each line ending and one newline is appended after every
                    // line, so an asset holding a, CRLF, b comes back as a, newline, b, newline.
                    stringBuilder.append(line).append("\n");
                } else {
                    script = stringBuilder.toString();
                    try {
                        reader.close();
                        // If closing fails after a full read, the error is printed and the
                        // complete text is still returned.
                        return script;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        return script;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception while opening or reading, such as a missing asset, is logged and the
            // text read so far is returned. That is an empty string if nothing was read.
            HyLog.logError("HyTag", ex.getMessage());
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            return stringBuilder.toString();
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the reader before they are rethrown to
            // the caller.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            throw th;
        }
    }
}
