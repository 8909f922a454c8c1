// Stand-in for the carrier one-key login SDK: the listener of its token request.
package auth;

import org.json.JSONObject;

/** Gets the carrier's answer to a one-key login token request (resultCode, token, ...), or null. */
public interface TokenListener {
    void onResult(JSONObject result);
}
