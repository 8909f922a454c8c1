// Stand-in for the carrier one-key login SDK: the listener of its masked-number request.
package auth;

import org.json.JSONObject;

/** Gets the carrier's answer to a masked-number request (resultCode, desc, securityphone, ...), or null. */
public interface PhoneInfoListener {
    void onPhoneInfo(JSONObject phoneInfo);
}
