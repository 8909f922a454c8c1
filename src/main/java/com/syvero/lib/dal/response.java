package com.syvero.lib.dal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.lib.model.UserInfo;

/**
 * Parses a reply body ({"errorCode":..,"errorMessage":..,"content":..}) into a responseModel.
 * The content is read as the class the request type answers with; a type with no class keeps the
 * raw JSON element. A body that is not a JSON object gives errorCode -1.
 */
public class response {
    private static final Gson GSON = new Gson();

    public static responseModel Get(String json, EnumRequestType type) {
        responseModel model = new responseModel();
        JsonObject root;
        try {
            JsonElement parsed = JsonParser.parseString(json == null ? "" : json);
            if (!parsed.isJsonObject()) {
                model.errorCode = -1;
                return model;
            }
            root = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            model.errorCode = -1;
            model.errorMessage = e.getMessage();
            return model;
        }
        model.errorCode = intOf(root, "errorCode");
        model.errorMessage = stringOf(root, "errorMessage");
        model.monitorcode = intOf(root, "monitorcode");
        model.host = stringOf(root, "host");
        JsonElement content = root.get("content");
        if (content != null && !content.isJsonNull()) {
            Class<?> contentClass = contentClass(type);
            model.content = contentClass == null ? content : GSON.fromJson(content, contentClass);
        }
        return model;
    }

    private static Class<?> contentClass(EnumRequestType type) {
        if (type == EnumRequestType.GetUserInfo) {
            return UserInfo.class;
        }
        return null;
    }

    private static int intOf(JsonObject root, String name) {
        JsonElement e = root.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String stringOf(JsonObject root, String name) {
        JsonElement e = root.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
