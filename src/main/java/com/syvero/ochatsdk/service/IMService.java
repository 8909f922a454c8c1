/*
 * Static entry points for the customer chat HTTP API. Each method copies its arguments into a
 * request param object, turns it into request params with RequestParams.getRequestParams, captures
 * the concrete response class with a Gson TypeToken, and passes a RequestConfig built on the
 * CHAT_BOT host plus a fixed path to create, along with the context and NetCallback. The sessionId
 * and queueId that tryQueue returns in TryQueueVo feed leaveQueue, evaluate and evaluatable. No
 * state is shared between calls.
 */
package com.syvero.ochatsdk.service;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.ochatsdk.model.http.request.EvaluatableParam;
import com.syvero.ochatsdk.model.http.request.EvaluateParam;
import com.syvero.ochatsdk.model.http.request.GetChatHistoryParam;
import com.syvero.ochatsdk.model.http.request.ImageTokenParam;
import com.syvero.ochatsdk.model.http.request.LeaveQueueParam;
import com.syvero.ochatsdk.model.http.request.TryQueueParam;
import com.syvero.ochatsdk.model.http.response.ChatHistoryResponse;
import com.syvero.ochatsdk.model.http.response.CommonResponse;
import com.syvero.ochatsdk.model.http.response.EvaluateResponse;
import com.syvero.ochatsdk.model.http.response.ImageTokenResponse;
import com.syvero.ochatsdk.model.http.response.TryQueueResponse;
import com.syvero.ochatsdk.wrapper.MessageWrapper;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import com.syvero.libs.base.config.HostConfig;

/**
 * @className: IMService
 */
@Keep
public class IMService {

    /**
     * Each path is joined to HostConfig.getHost("CHAT_BOT") at call time, so the host is looked up
     * again on every request.
     */
    private static final String TRY_QUEUE = "/app/CustomerChat/tryQueue";
    private static final String LEAVE_QUEUE = "/app/CustomerChat/leaveQueue";
    private static final String GET_CHAT_HISTORY = "/app/CustomerChat/getChatHistory";
    private static final String EVALUATE = "/app/CustomerChat/evaluate";
    private static final String EVALUATABLE = "/app/CustomerChat/evaluatable";
    private static final String IMAGE_UPLOAD_TOKEN = "/app/iris/pic/v2/token";

    /**
     * @param device     受理设备
     * @param deviceNo   设备号
     * @param source     渠道来源
     * @param userType   用户类型
     */
    public static void tryQueue(Context context, NetCallback netCallback, int device, String deviceNo, String source, int userType, int userId) {
        // The empty anonymous subclass lets Gson keep TryQueueResponse as a runtime Type, so the
        // reply is parsed into that class and getContent yields a TryQueueVo.
        Type responseType = new TypeToken<TryQueueResponse>() {
        }.getType();
        TryQueueParam param = new TryQueueParam();
        param.device = device;
        param.deviceNo = deviceNo;
        param.source = source;
        param.userType = userType;
        param.userId = userId;
        // Params, response type and URL are set before create is called with the context and
        // callback; no method is set, so the builder default applies, unlike in getImageToken.
        new RequestConfig.Builder<>().setParams(RequestParams.getRequestParams(param)).setResponseType(responseType).setUrl(HostConfig.getHost("CHAT_BOT") + TRY_QUEUE).create(context, netCallback);
    }

    /**
     * @param sessionId from tryqueue
     */
    public static void leaveQueue(Context context, NetCallback netCallback, String sessionId, int queueId) {
        // Parsed as CommonResponse, whose content is a CommonVo holding one boolean.
        Type responseType = new TypeToken<CommonResponse>() {
        }.getType();
        LeaveQueueParam param = new LeaveQueueParam();
        param.queueId = queueId;
        param.sessionId = sessionId;
        new RequestConfig.Builder<>().setParams(RequestParams.getRequestParams(param)).setResponseType(responseType).setUrl(HostConfig.getHost("CHAT_BOT") + LEAVE_QUEUE).create(context, netCallback);
    }

    /**
     * @param pageSize       每页取的消息数
     * @param userBizCode    客户业务id
     */
    public static void getChatHistory(Context context, NetCallback netCallback, MessageWrapper wrapper, int pageSize, String userBizCode) {
        Type responseType = new TypeToken<ChatHistoryResponse>() {
        }.getType();
        GetChatHistoryParam param = new GetChatHistoryParam();
        // A wrapper anchors the page at that message's id, business sequence id and conversation
        // id, and its msg must be non-null; a null wrapper sends "0" for both ids and 0 for the
        // sequence instead.
        if (wrapper != null) {
            param.lastMessageId = wrapper.msg.msg_id;
            param.businessSequenceId = wrapper.msg.business_sequence_id;
            param.conversationId = wrapper.msg.conversation_id;
        } else {
            param.lastMessageId = "0";
            param.businessSequenceId = 0;
            param.conversationId = "0";
        }
        // sequenceId is never assigned, so it keeps its default 0 in both cases.
        param.pageSize = pageSize;
        param.userBizCode = userBizCode;
        ParamRequest params = RequestParams.getRequestParams(param);
        new RequestConfig.Builder<>().setParams(params).setResponseType(responseType).setUrl(HostConfig.getHost("CHAT_BOT") + GET_CHAT_HISTORY).create(context, netCallback);
    }

    /**
     * @param sessionId   from tryqueue
     */
    public static void evaluate(Context context, NetCallback netCallback, String sessionId, String userBizCode, int star) {
        // Parsed into EvaluateResponse, the same type evaluatable uses, so both replies expose
        // grade and evaluated.
        Type responseType = new TypeToken<EvaluateResponse>() {
        }.getType();
        EvaluateParam param = new EvaluateParam();
        param.sessionId = sessionId;
        param.userBizCode = userBizCode;
        param.star = star;
        new RequestConfig.Builder<>().setParams(RequestParams.getRequestParams(param)).setResponseType(responseType).setUrl(HostConfig.getHost("CHAT_BOT") + EVALUATE).create(context, netCallback);
    }

    /**
     * Sends the session and user biz code to the evaluatable path; the reply shares
     * EvaluateResponse with evaluate, so callers read its evaluated flag and grade the same way.
     */
    public static void evaluatable(Context context, NetCallback netCallback, String sessionId, String userBizCode) {
        Type responseType = new TypeToken<EvaluateResponse>() {
        }.getType();
        EvaluatableParam param = new EvaluatableParam();
        param.sessionId = sessionId;
        param.userBizCode = userBizCode;
        new RequestConfig.Builder<>().setParams(RequestParams.getRequestParams(param)).setResponseType(responseType).setUrl(HostConfig.getHost("CHAT_BOT") + EVALUATABLE).create(context, netCallback);
    }

    /**
     * Sends only the connection id and parses the reply into ImageTokenResponse, whose
     * ImageTokenVo holds the upload token and picture properties.
     */
    public static void getImageToken(Context context, NetCallback netCallback, String connection_id) {
        Type responseType = new TypeToken<ImageTokenResponse>() {
        }.getType();
        ImageTokenParam param = new ImageTokenParam();
        param.connection_id = connection_id;
        // Only this call sets the method, passing 1 to setMethod; all other calls here keep the
        // builder default.
        new RequestConfig.Builder<>().setParams(RequestParams.getRequestParams(param)).setMethod(1).setResponseType(responseType).setUrl(HostConfig.getHost("CHAT_BOT") + IMAGE_UPLOAD_TOKEN).create(context, netCallback);
    }

}
