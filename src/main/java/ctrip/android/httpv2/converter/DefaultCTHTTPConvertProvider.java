/*
 * Chooses how request bodies are turned into bytes and how response bytes are turned back into
 * objects. The serializer is picked by the body's runtime type: raw byte arrays pass through,
 * org.json objects become UTF-8 text, and everything else goes through fastjson. The deserializer
 * is picked only by the target class: byte[], org.json JSONObject, or fastjson for all else. Each
 * policy is a stateless field, and the JSON deserializers also read the "ResponseStatus" member
 * into a CTSOAReponseBean returned as the pair's second value.
 */
package ctrip.android.httpv2.converter;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;

import ctrip.android.httpv2.CTSOAReponseBean;
import ctrip.foundation.ProguardKeep;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 提供默认的序列化及反序列化逻辑，默认提供了byte[]，fastjson及org json的序列化及反序列化支持
 */
@ProguardKeep
public class DefaultCTHTTPConvertProvider implements ICTHTTPConvertProvider {
    public ICTHTTPRequestSerializePolicy fastJSONRequestSerializer = new ICTHTTPRequestSerializePolicy() {
        @Override
        public byte[] serializeRequest(Object requestBody, MediaType mediaType) {
            return JSON.toJSONBytes(requestBody);
        }
    };
    public ICTHTTPRequestSerializePolicy orgJSONRequestSerializer = new ICTHTTPRequestSerializePolicy() {
        @Override
        public byte[] serializeRequest(Object requestBody, MediaType mediaType) {
            try {
                // The unchecked cast relies on serializer() choosing this policy only for org.json
                // JSONObject bodies. UTF-8 is a charset every Java platform must support, so the
                // catch only satisfies the checked exception.
                return ((JSONObject) requestBody).toString().getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException("Error when serialize request for org json:" + e.getMessage(), e);
            }
        }
    };
    public ICTHTTPRequestSerializePolicy byteRequestSerializer = new ICTHTTPRequestSerializePolicy() {
        @Override
        public byte[] serializeRequest(Object requestBody, MediaType mediaType) {
            // The caller's array is returned as the body itself, not a copy.
            return (byte[]) requestBody;
        }
    };


    public ICTHTTPResponseDeserializePolicy byteResponseDeserializer = new ICTHTTPResponseDeserializePolicy() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
        public Pair<Object, CTSOAReponseBean> deserializeResponse(byte[] response, Map<String, String> useless, Class targetClass) throws Exception {
            // Raw bytes carry no parsed status, so the second value is always null here.
            return new Pair<Object, CTSOAReponseBean>(response, null);
        }
    };

    public ICTHTTPResponseDeserializePolicy fastJSONResponseDeserializer = new ICTHTTPResponseDeserializePolicy() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
        public Pair<Object, CTSOAReponseBean> deserializeResponse(byte[] response, Map<String, String> useless, Class targetClass) throws Exception {
            // The String constructor decodes with the platform default charset. A null parse
            // result is replaced by an empty object, so the status lookup yields null instead of
            // throwing.
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(new String(response));
            if (json == null) {
                json = new com.alibaba.fastjson.JSONObject();
            }
            CTSOAReponseBean responseStatus = json.getObject("ResponseStatus", CTSOAReponseBean.class);
            Object result = json;
            // A target other than fastjson's JSONObject is bound by writing the tree back to text
            // and parsing it into that class. A null target keeps the parsed tree.
            if (targetClass != com.alibaba.fastjson.JSONObject.class && targetClass != null) {
                result = JSON.parseObject(json.toJSONString(), targetClass);
            }
            return new Pair<Object, CTSOAReponseBean>(result, responseStatus);
        }
    };

    public ICTHTTPResponseDeserializePolicy orgJSONResponseDeserializer = new ICTHTTPResponseDeserializePolicy() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
        public Pair<Object, CTSOAReponseBean> deserializeResponse(byte[] response, Map<String, String> useless, Class targetClass) throws Exception {
            String respStr = new String(response);
            // Text that is not a JSON object throws JSONException out of this method. The target
            // class is ignored, and the result is always this JSONObject.
            JSONObject json = new JSONObject(respStr);
            // optString returns "" when the member is missing, which leaves the status null. When
            // present, the member's text is bound by fastjson.
            String statusStr = json.optString("ResponseStatus", "");
            CTSOAReponseBean responseStatus = null;
            if (!TextUtils.isEmpty(statusStr)) {
                responseStatus = JSON.parseObject(statusStr, CTSOAReponseBean.class);
            }
            return new Pair<Object, CTSOAReponseBean>(json, responseStatus);
        }
    };

    public static DefaultCTHTTPConvertProvider getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public ICTHTTPRequestSerializePolicy serializer(Object requestBodyObject, MediaType mediaType) {
        // This is an exact class check, so a null body falls through to the fastjson serializer.
        if (requestBodyObject != null && requestBodyObject.getClass() == byte[].class) {
            return byteRequestSerializer;
        }
        if (requestBodyObject instanceof JSONObject) {
            return orgJSONRequestSerializer;
        }
        return fastJSONRequestSerializer;
    }

    @Override
    public ICTHTTPResponseDeserializePolicy deserializer(byte[] response, Map<String, String> responseHeaders, Class targetClass) {
        // Only the target class matters here; the response bytes and headers are not consulted,
        // and a null target goes to fastjson.
        if (targetClass == byte[].class) {
            return byteResponseDeserializer;
        }
        if (targetClass == JSONObject.class) {
            return orgJSONResponseDeserializer;
        }
        return fastJSONResponseDeserializer;
    }

    /**
     * The holder class is initialized, and the single instance created, on the first call to
     * getInstance.
     */
    private static class InstanceHolder {
        public static final DefaultCTHTTPConvertProvider instance = new DefaultCTHTTPConvertProvider();
    }
}
