/*
 * Holds, for the whole process, the local Themis keypair, the peer's public key and the crucial
 * key string that SecureCellCodec and SecureKeyReceiver read. ensureKeys creates the keypair when
 * one is missing and turns on UrlFilterConfig, while the peer key and crucial key are set
 * separately. The codec works only once the keypair and crucial key are both present.
 */
package app.secure;

import android.util.Base64;

import com.cossacklabs.themis.Keypair;
import com.cossacklabs.themis.KeypairGenerator;
import com.cossacklabs.themis.PrivateKey;
import com.cossacklabs.themis.PublicKey;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class SecureKeyManager {
    private static SecureKeyManager instance = null;
    private String crucialKey = null;
    private PrivateKey privateKey = null;
    private PublicKey publicKey = null;
    private PublicKey peerPublicKey = null;

    /**
     * Charset the secure classes use to turn strings into bytes and back.
     */
    public static Charset charset = StandardCharsets.UTF_8;

    public static SecureKeyManager getInstance() {
        if (instance == null) {
            synchronized (SecureKeyManager.class) {
                if (instance == null)
                    instance = new SecureKeyManager();
            }
        }
        return instance;
    }

    public void ensureKeys() throws UnsupportedEncodingException {
        // Keys are generated only when one is missing, so repeat calls neither replace the keypair
        // nor touch the filter again.
        if (privateKey == null || publicKey == null) {
            generateKeys();
            UrlFilterConfig.getInstance().setEnabled(true);
        }
    }

    private void generateKeys() throws UnsupportedEncodingException {
        Keypair keypair = KeypairGenerator.generateKeypair(0);
        privateKey = keypair.getPrivateKey();
        publicKey = keypair.getPublicKey();
    }

    public PrivateKey getPrivateKey() {
        return this.privateKey;
    }

    public PublicKey getPublicKey() {
        return this.publicKey;
    }

    /**
     * Needs ensureKeys first; with no public key the toByteArray call fails.
     */
    public String getPublicKeyBase64(){
        return Base64.encodeToString(getPublicKey().toByteArray(), Base64.NO_WRAP);
    }

    public String getCrucialKey() {
        return crucialKey;
    }

    public void setCrucialKey(String key) {
        this.crucialKey = key;
    }

    public PublicKey getPeerPublicKey() {
        return peerPublicKey;
    }

    public void setPeerPublicKey(String peerPublicKey) {
        try {
            // Decodes the NO_WRAP Base64 text into a Themis PublicKey; if the charset lookup
            // fails, the previous peer key stays.
            this.peerPublicKey = new PublicKey(android.util.Base64.decode(peerPublicKey.getBytes(charset.name()), android.util.Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
