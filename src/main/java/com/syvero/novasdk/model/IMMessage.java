package com.syvero.novasdk.model;

import android.text.TextUtils;

import com.syvero.base.util.JsonUtils2;

import java.io.Serializable;

/**
 * One IM protocol message: the header (request id, protocol number, user) and the body as JSON
 * text. objBody is the body as the object it was built from or parsed into; it is not sent.
 */
public class IMMessage implements Serializable {
    public static final long serialVersionUID = 1L;

    public MsgHeader header;
    public String body;
    public transient Object objBody;

    /** A message of protocol with a new request id and the current user. */
    public static IMMessage buildMessage(Object body, int protocol) {
        return build(new MsgHeader(), body, protocol);
    }

    public static IMMessage buildMessage(Object body, int protocol, int userType) {
        IMMessage message = buildMessage(body, protocol);
        message.header.user_type = userType;
        return message;
    }

    /** A message of protocol under the caller's request id (an empty one gets a new id) and the current user. */
    public static IMMessage buildMessage(Object body, int protocol, String requestId) {
        return build(TextUtils.isEmpty(requestId) ? new MsgHeader() : new MsgHeader(requestId), body, protocol);
    }

    /** A chat-layer message sent as userType. */
    public static IMMessage buildIMMessage(Object body, int protocol, int userType) {
        return buildMessage(body, protocol, userType);
    }

    /** As buildIMMessage(body, protocol, userType), under the caller's request id (an empty one gets a new id). */
    public static IMMessage buildIMMessage(Object body, int protocol, String requestId, int userType) {
        MsgHeader header = TextUtils.isEmpty(requestId) ? new MsgHeader() : new MsgHeader(requestId);
        IMMessage message = build(header, body, protocol);
        message.header.user_type = userType;
        return message;
    }

    private static IMMessage build(MsgHeader header, Object body, int protocol) {
        IMMessage message = new IMMessage();
        header.protocol = protocol;
        message.header = header;
        message.objBody = body;
        message.body = body instanceof String ? (String) body : JsonUtils2.toJson(body);
        return message;
    }
}
