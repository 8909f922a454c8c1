package unnamed;

import com.google.gson.JsonParseException;

/**
 * Reply of a password or SMS-code login (and of the login after a password reset): the error code
 * and message, and on success the user id and token of the new session, all at the top level.
 */
public class LoginResponse {
    public int errorCode;
    public String errorMessage;
    public int userID;
    public String userToken;

    /** Parses a reply body; a body that does not parse gives null. */
    public static LoginResponse get(String json) {
        try {
            return JsonUtils.gson().fromJson(json, LoginResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
