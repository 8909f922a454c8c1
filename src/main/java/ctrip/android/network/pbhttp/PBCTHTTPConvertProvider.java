/*
 * Supplies the protobuf converters used by the PB HTTP requests. Requests that are
 * CtripBusinessBean are written with Serialize.writeMessage, and responses are read into the
 * requested class with Serialize.readMessage. serializer and deserializer ignore their arguments
 * and return the current values of this instance's two public fields.
 */
package ctrip.android.network.pbhttp;

import android.util.Pair;

import androidx.annotation.RequiresApi;

import ctrip.android.httpv2.CTSOAReponseBean;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPRequestSerializePolicy;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.Serialize;
import ctrip.foundation.ProguardKeep;

import java.util.Map;

import okhttp3.MediaType;

@ProguardKeep
public class PBCTHTTPConvertProvider implements ICTHTTPConvertProvider {
    public ICTHTTPRequestSerializePolicy pbRequestSerializer = new ICTHTTPRequestSerializePolicy() {
        @Override
        public byte[] serializeRequest(Object requestData, MediaType mediaType) {
            if (requestData instanceof CtripBusinessBean) {
                return Serialize.writeMessage((CtripBusinessBean) requestData);
            } else {
                // Any other request object, including null, produces an empty body.
                return new byte[0];
            }
        }
    };

    public ICTHTTPResponseDeserializePolicy pbResponseDeserializer = new ICTHTTPResponseDeserializePolicy() {
        @Override
        @RequiresApi(api = 5)
        public Pair<Object, CTSOAReponseBean> deserializeResponse(byte[] response, Map<String, String> responseHeaders,
                                                                  Class responseClazz) throws Exception {
            CtripBusinessBean result = Serialize.readMessage(response, responseClazz);
            // No SOA response bean is produced for PB responses, so the pair's second value is
            // always null.
            CTSOAReponseBean responseBean = null;
            return new Pair(result, responseBean);
        }
    };

    @Override
    public ICTHTTPRequestSerializePolicy serializer(Object originalRequestData, MediaType mediaType) {
        return pbRequestSerializer;
    }

    @Override
    public ICTHTTPResponseDeserializePolicy deserializer(byte[] originalResponseData,
                                                         Map<String, String> responseHeaders, Class responseClazz) {
        return pbResponseDeserializer;
    }
}
