// Stand-in for the carrier one-key login SDK (token and masked-number requests). There is no
// carrier service here: every request answers at once with no result (null), the answer the SDK
// gives when it cannot reach the carrier, so the login screens fall back to SMS login.
package auth;

public class PhoneNumberSdk {

    /** Asks for a one-key login token for this app (appId/appKey of the carrier account). */
    public void fetchPhone(String appId, String appKey, TokenListener listener) {
        if (listener != null) {
            listener.onResult(null);
        }
    }

    /** Asks for the masked number of this device's SIM. */
    public void getPhoneInfo(String appId, String appKey, PhoneInfoListener listener) {
        if (listener != null) {
            listener.onPhoneInfo(null);
        }
    }
}
