/*
 * Validates X.509 certificate chains by passing each client and server check to the platform's
 * default X509TrustManager. That manager is fetched from the default TrustManagerFactory on first
 * need and cached in a volatile field. A chain the platform manager rejects raises its
 * CertificateException to the TLS caller. When no platform manager can be obtained, both check
 * methods throw CertificateException, while getAcceptedIssuers returns an empty array. The three
 * public methods defer to $flashChange when it is set.
 */
package app.cert;

import com.syvero.flash.core.runtime.FlashChange;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 665044141653253789L;
    /**
     * Volatile, so a manager cached by one thread is visible to others. A race on first use only
     * repeats the lookup and overwrites the field with an equivalent manager.
     */
    private volatile X509TrustManager platformTrustManager;

    private X509TrustManager platformTrustManager() throws CertificateException {
        X509TrustManager manager = this.platformTrustManager;
        if (manager != null) {
            return manager;
        }
        try {
            // init with a null KeyStore loads the platform's default trust store. The first
            // X509TrustManager among the returned managers is cached and returned.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    this.platformTrustManager = (X509TrustManager) trustManager;
                    return this.platformTrustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures are wrapped so callers only ever see CertificateException, which the
            // check methods already declare.
            throw new CertificateException(e);
        }
        // Reached when the factory returns no X509TrustManager at all; nothing is cached, so the
        // next call retries.
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (X509Certificate[]) flashChange._access$dispatch(
                    "getAcceptedIssuers.()[Ljava/security/cert/X509Certificate;", new Object[]{this});
        }
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // getAcceptedIssuers cannot throw, so a failed lookup yields an empty issuer list.
            return new X509Certificate[0];
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("checkClientTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V",
                    new Object[]{this, certificates, authType});
            // The dispatched check returns normally, so acceptance then depends on whether the
            // dispatch target throws.
            return;
        }
        platformTrustManager().checkClientTrusted(certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("checkServerTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V",
                    new Object[]{this, certificates, authType});
            return;
        }
        platformTrustManager().checkServerTrusted(certificates, authType);
    }
}
