/*
 * Holds the fields in insertion order and turns them into a form entity on request. The id comes
 * from the action name alone.
 */
package com.dallanex.paysdk.meituan;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * The body of one SDK request: its fields, posted url-encoded in UTF-8 (fields without a value
 * are left out). Requests of one action share an id.
 */
public final class RequestParams {
    private final String action;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public RequestParams(String action, String[][] pairs) {
        this.action = action;
        for (String[] pair : pairs) {
            // Each pair needs at least two elements; a repeated name replaces the earlier value
            // but keeps its first position in the LinkedHashMap.
            fields.put(pair[0], pair[1]);
        }
    }

    public RequestParams(String action, PayRequestData data) {
        this.action = action;
        // Copies the entries, so setters called on data afterwards do not reach this body.
        fields.putAll(data.fields);
    }

    public HttpEntity getEntity() {
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Fields set to null are skipped rather than sent as empty values.
            if (field.getValue() != null) {
                pairs.add(new BasicNameValuePair(field.getKey(), field.getValue()));
            }
        }
        try {
            return new UrlEncodedFormEntity(pairs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public int getRequestId() {
        // Equal action strings always give equal ids; a null action gives 0.
        return action == null ? 0 : action.hashCode();
    }
}
