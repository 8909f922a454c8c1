package auth;

import org.json.JSONObject;

/** Gets the carrier's answer to a masked-number request (resultCode, desc, securityphone, ...), or null. */
public interface PhoneInfoListener {
    void onPhoneInfo(JSONObject phoneInfo);
}
