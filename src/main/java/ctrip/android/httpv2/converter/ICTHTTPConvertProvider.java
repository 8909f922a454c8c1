package ctrip.android.httpv2.converter;

import java.util.Map;

import okhttp3.MediaType;

/** Picks the serializer for a request body and the deserializer for a response. */
public interface ICTHTTPConvertProvider {

    ICTHTTPRequestSerializePolicy serializer(Object requestBody, MediaType mediaType);

    ICTHTTPResponseDeserializePolicy deserializer(byte[] response, Map<String, String> responseHeaders, Class targetClass);
}
