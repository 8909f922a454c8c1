package app.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson adapter for the server's dates, written as "/Date(1371830400000+0800)/" (milliseconds since the epoch, an
 * optional zone offset that does not change the instant). A bare number is read as milliseconds too.
 */
public class MsDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static final Pattern MS_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        String s = json.getAsString();
        if (s == null || s.length() == 0) {
            return null;
        }
        Matcher m = MS_DATE.matcher(s);
        try {
            if (m.find()) {
                return new Date(Long.parseLong(m.group(1)));
            }
            return new Date(Long.parseLong(s.trim()));
        } catch (NumberFormatException e) {
            throw new JsonParseException("not a date: " + s, e);
        }
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive("/Date(" + src.getTime() + ")/");
    }
}
