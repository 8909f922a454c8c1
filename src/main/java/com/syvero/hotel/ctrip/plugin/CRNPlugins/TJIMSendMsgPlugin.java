/*
 * Bridges CRN chat actions to the native IM layer. Each method converts params to IMSendMsgModel
 * with ReactNativeJson and does nothing when that yields null. Chat messages are sent through
 * IMHandler2 with a SendCallback, and every outcome is passed to the CRN callback. Read receipts
 * and typing notices are sent with a null callback, so CRN gets no reply for them. Setting or
 * clearing the chatting conversation updates ChatSession and switches the NimObserver conversation
 * observers on or off.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.ctrip.plugin.model.IMSendMsgModel;
import com.syvero.messagemodule.im.observer.NimObserver;
import com.syvero.messagemodule.im.syvero.MessageConverter;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.model.send.SendMsg;
import com.syvero.novasdk.model.send.SendMsgRead;
import com.syvero.novasdk.model.send.SendTying;
import com.syvero.novasdk.net.SendCallback;
import com.syvero.novasdk.net.IMHandler2;
import unnamed.StringUtils2;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import app.nav.ChatSession;

import im.account.UserInfoLoader;

public class TJIMSendMsgPlugin implements CRNPlugin {
  public static final long serialVersionUID = -6205847646132379144L;

  @Override
  public String getPluginName() {
    return "IMChat";
  }

  @CRNPluginMethod(value = "sendChatMessage")
  public void sendChatMsg(Activity activity, final String callbackId, ReadableMap params, final Callback callback) {
    IMSendMsgModel model = ReactNativeJson.convertToPOJO(params, IMSendMsgModel.class);
    if (model != null) {
      final SendMsg msgModel = new SendMsg();
      msgModel.content = model.content;
      // Every message sent through this path gets content_type 100.
      msgModel.content_type = 100;
      msgModel.conversation_id = model.conversationId;
      msgModel.requestId = model.requestId;

      // 30001: 发送聊天消息
      IMMessage syveroIMMsg = IMMessage.buildIMMessage(msgModel, 30001, msgModel.requestId, UserInfoLoader.getInstance().isReady() ? 102 : 2);
      IMHandler2.getInstance().sendMessageWithCallback(syveroIMMsg, new SendCallback() {
        @Override
        public void onSuccess(Long message_id, Long sequence_id) {
          // On success, errorCode is 0 and the server message id is passed back as a string, along
          // with the request and conversation ids so CRN can match the reply.
          WritableNativeMap resultMap = new WritableNativeMap();
          resultMap.putInt("errorCode", 0);
          resultMap.putString("requestId", model.requestId);
          resultMap.putString("msgId", String.valueOf(message_id));
          resultMap.putString("conversationId", model.conversationId);
          // Adding 0 unboxes the Long, so a null sequence_id throws. The cast to int keeps only
          // the low 32 bits of larger values.
          resultMap.putInt("sequenceId", (int) (0 + sequence_id));
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), resultMap);
        }

        @Override
        public void onFail(int code, String msg) {
          WritableNativeMap resultMap = new WritableNativeMap();
          resultMap.putInt("errorCode", code);
          resultMap.putString("errorMsg", msg);
          resultMap.putString("requestId", model.requestId);
          resultMap.putString("conversationId", model.conversationId);
          // Failures still go through buildSuccessMap; the failure shows only in errorCode and
          // errorMsg.
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), resultMap);
        }

        @Override
        public void onException() {
          WritableNativeMap resultMap = new WritableNativeMap();
          // An exception is reported as errorCode -1 with an empty message.
          resultMap.putInt("errorCode", -1);
          resultMap.putString("errorMsg", "");
          resultMap.putString("requestId", model.requestId);
          resultMap.putString("conversationId", model.conversationId);
          CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), resultMap);
        }
      });
    }
  }

  @CRNPluginMethod(value = "sendReadMessage")
  public void sendReadMsg(Activity activity, final String callbackId, ReadableMap params, final Callback callback) {
    IMSendMsgModel model = ReactNativeJson.convertToPOJO(params, IMSendMsgModel.class);
    if (model != null) {
      SendMsgRead readMsgModel = new SendMsgRead();
      // The read receipt carries only the message and conversation ids, and the CRN callback is
      // never invoked.
      readMsgModel.msg_id = model.msgId;
      readMsgModel.conversation_id = model.conversationId;

      // 30003: 已读回执
      IMHandler2.getInstance().sendMessageWithCallback(IMMessage
        .buildIMMessage(readMsgModel, 30003, MessageConverter.getCustomerUserType()), null);
    }

  }

  @CRNPluginMethod(value = "sendWritingMessage")
  public void sendWriteMsg(Activity activity, final String callbackId, ReadableMap params, final Callback callback) {
    IMSendMsgModel model = ReactNativeJson.convertToPOJO(params, IMSendMsgModel.class);

    if (model != null) {

      SendTying tyingModel = new SendTying();
      // The typing notice carries only the conversation id.
      tyingModel.conversation_id = model.conversationId;

      // 30006: 正在输入
      IMHandler2.getInstance().sendMessageWithCallback(IMMessage
        .buildIMMessage(tyingModel, 30006, MessageConverter.getCustomerUserType()), null);
    }
  }

  @CRNPluginMethod(value = "setChattingConversation")
  public void setChattingConversation(Activity activity, String callbackId, ReadableMap params, final Callback callback) {
    IMSendMsgModel model = ReactNativeJson.convertToPOJO(params, IMSendMsgModel.class);

    if (model != null) {
      // The conversation id is stored through setDraftText. Observers are registered only when the
      // id is non-empty.
      ChatSession.getInstance().setDraftText(model.conversationId);
      if (StringUtils2.isNotEmpty(model.conversationId))
        NimObserver.getInstance().registerConversationObservers(true, model.conversationId);
    }
  }

  @CRNPluginMethod(value = "clearChattingConversation")
  public void clearChattingConversation(Activity activity, String callbackId, ReadableMap params, final Callback callback) {
    IMSendMsgModel model = ReactNativeJson.convertToPOJO(params, IMSendMsgModel.class);

    if (model != null) {
      // The stored value is set to null even when the id is empty, but observers are switched off
      // only for a non-empty id.
      ChatSession.getInstance().setDraftText(null);
      if (StringUtils2.isNotEmpty(model.conversationId))
        NimObserver.getInstance().registerConversationObservers(false, model.conversationId);
    }
  }

}
