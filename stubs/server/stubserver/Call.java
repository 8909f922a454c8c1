package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request as the app sends it: a JSON POST body {client, type, user:{userID, userToken},
 * usid, psid, code:{token, value}, parameter:{...}} (GET query values are read as parameters too).
 */
public class Call {
    public final JsonObject body;
    public final Map<String, String> query = new HashMap<>();
    public final HttpExchange exchange;
    /** The request body as sent (a multipart upload is read from here). */
    public final byte[] raw;
    private final Store store;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        raw = exchange.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject parsed = new JsonObject();
        if (!text.trim().isEmpty() && (type == null || !type.startsWith("multipart/"))) {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                parsed = element.getAsJsonObject();
            }
        }
        body = parsed;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** The "parameter" object of the body; the body itself when the caller sent bare fields. */
    public JsonObject parameter() {
        JsonElement p = body.get("parameter");
        return p != null && p.isJsonObject() ? p.getAsJsonObject() : body;
    }

    /** A parameter as text: from "parameter", the body, then the query; null when absent. */
    public String param(String name) {
        String value = text(parameter(), name);
        if (value == null) {
            value = text(body, name);
        }
        return value != null ? value : query.get(name);
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The code object {token, value} that code-checked calls carry. */
    public String code(String field) {
        JsonElement c = body.get("code");
        return c != null && c.isJsonObject() ? text(c.getAsJsonObject(), field) : null;
    }

    /** user.userToken of the body, else the TJ-LOGIN-TOKEN header (script requests send {parameter, client}), or null. */
    public String token() {
        JsonElement u = body.get("user");
        String token = u != null && u.isJsonObject() ? text(u.getAsJsonObject(), "userToken") : null;
        return token != null ? token : exchange.getRequestHeaders().getFirst("TJ-LOGIN-TOKEN");
    }

    /** The logged-in user; an unknown or expired token is errorCode 55004. */
    public Store.User user() {
        Store.User user = store.userOfToken(token());
        if (user == null) {
            throw new StubServer.ApiError(55004, "未登录或登录已过期，请重新登录。");
        }
        return user;
    }

    static String text(JsonObject object, String name) {
        JsonElement e = object.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            // A whole number that a page wrote as a double (3000001.0) is that number.
            java.math.BigDecimal number = e.getAsBigDecimal();
            return number.signum() == 0 || number.stripTrailingZeros().scale() <= 0 ? number.toBigInteger().toString() : e.getAsString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
