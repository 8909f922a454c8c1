package unnamed;

import com.google.gson.JsonParseException;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers of the old chat screens: emptiness, the JSON replies of the chat server, and the
 * contacts request of the message center.
 */
public class TextUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /** Whether the text reads as a JSON object of the given type. */
    public static boolean isValidJson(String text, Class<?> type) {
        try {
            return isNotEmpty(text) && GsonProvider.get().fromJson(text, type) != null;
        } catch (JsonParseException e) {
            return false;
        }
    }

    public static Object fromJson(String text, Class<?> type) {
        return GsonProvider.get().fromJson(text, type);
    }

    /** The chat contacts of userId, asked by the signed-in user (loginUserId, with its token). */
    public static HttpUriRequest buildContactsRequest(String userId, String loginToken, String loginUserId) {
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("UserID", userId));
        values.add(new BasicNameValuePair("loginUserId", loginUserId));
        values.add(new BasicNameValuePair("loginToken", loginToken));
        return RequestUtils.buildPost("https://im.service.example/chat/GetContacts", values);
    }
}
