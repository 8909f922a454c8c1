/*
 * Turns a Base64 string from the peer into the crucial key: a Themis SecureMessage built from the
 * local private key and the stored peer public key processes the decoded bytes, and the UTF-8
 * result is stored in SecureKeyManager.
 */
package app.secure;

import android.text.TextUtils;
import android.util.Base64;

import com.cossacklabs.themis.SecureMessage;
import com.cossacklabs.themis.SecureMessageWrapException;

public class SecureKeyReceiver {
    public static void importSecureKey(String encryptedStr) throws SecureMessageWrapException {
        // Empty input and either missing key all throw the same message, so ensureKeys and
        // setPeerPublicKey must run before this.
        if (TextUtils.isEmpty(encryptedStr))
            throw new RuntimeException("Local secure key error");
        if (SecureKeyManager.getInstance().getPrivateKey() == null)
            throw new RuntimeException("Local secure key error");
        if (SecureKeyManager.getInstance().getPeerPublicKey() == null)
            throw new RuntimeException("Local secure key error");
        SecureMessage secureMessage = new SecureMessage(SecureKeyManager.getInstance().getPrivateKey(), SecureKeyManager.getInstance().getPeerPublicKey());

        byte[] decoded = Base64.decode(encryptedStr, 2);
        String crucialKey = new String(secureMessage.a(decoded),SecureKeyManager.charset);

        SecureKeyManager.getInstance().setCrucialKey(crucialKey);
    }

}
