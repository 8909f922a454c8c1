/*
 * Bridges Java code and a native IM core library. The static initializer loads "rust_im_core" when
 * the class is first used, and the native methods pass commands and app or network state into it.
 * The static callback methods log each incoming event and relay it to the one IRISRustListener
 * kept in a static field. setIRISListener must be called before events arrive, otherwise they are
 * only logged. Every Java-bodied method first defers to a FlashChange in $flashChange when one is
 * set.
 */
package com.syvero.hotel.rust.nova;

import android.util.Log;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.novasdk.model.IMMessage;

import com.syvero.base.util.JsonUtils2;

/**
 * IRIS rust 管理类
 */
public class IRISRustManager {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4381079429883178398L;
    private static String TAG;
    /**
     * Single shared listener for all callbacks; setting a new one replaces the old, and null stops
     * relaying while logging continues.
     */
    private static IRISRustListener irisListener;

    static {
        // Runs once at class initialization, so any first use of the class, including a callback,
        // needs the native library. If loading fails, the class cannot be initialized and later
        // uses fail too.
        System.loadLibrary("rust_im_core");
        TAG = "IRISRustManager";
    }

    /**
     * 设置IRIS Rust回调监听器
     *
     * @param irisListener IRIS Rust回调监听器
     */
    public static void setIRISListener(IRISRustListener irisListener) {
        FlashChange change = $flashChange;
        // As in every method here, a set FlashChange receives the call and the assignment is
        // skipped, so the listener field stays unchanged.
        if (change != null) {
            change._access$dispatch("setIRISListener.(Lcom/syvero/hotel/rust/nova/IRISRustListener;)V", irisListener);
            return;
        }

        IRISRustManager.irisListener = irisListener;
    }

    /**
     * 回调收到普通消息
     */
    public static void callbackRecieveMessage(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callbackRecieveMessage.(Ljava/lang/String;)V", msg);
            return;
        }

        Log.i(TAG, "*********** 收到普通消息 50001  msg=" + msg);
        // Reading the field once into a local makes the null check and the call use the same
        // reference even if setIRISListener runs in between; the same pattern repeats in each
        // relaying callback below.
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            irisListener.onMessageReceived(msg);
        }

    }

    /**
     * 消息发送失败
     */
    public static void callbackMessageLost(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callbackMessageLost.(Ljava/lang/String;)V", msg);
            return;
        }

        // A failed send is reported with the message text only; no separate error code is passed
        // on.
        Log.i(TAG, "***********消息发送失败的回调 msg=" + msg);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            irisListener.onMessageSendFail(msg);
        }

    }

    /**
     * 消息已被服务端收到的回调,即31001发送成功
     */
    public static void callbackMessageBeReceived(String timestamp, String msgId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callbackMessageBeReceived.(Ljava/lang/String;Ljava/lang/String;)V", timestamp, msgId);
            return;
        }

        Log.i(TAG, "***********消息已被服务端收到的回调,即发送成功31001 msg=" + msgId + "msgId=" + timestamp);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            irisListener.onMessageAckReceived(timestamp, msgId);
        }

    }

    /**
     * 服务端推送操作通知
     */
    public static void callbackServerPushOperation(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callbackServerPushOperation.(Ljava/lang/String;)V", msg);
            return;
        }

        Log.i(TAG, "***********服务端推送操作通知50011 msg=" + msg);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            irisListener.onOperationMessageReceived(msg);
        }

    }

    /**
     * 服务端推送输入状态
     */
    public static void callbackServerPushWriting(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callbackServerPushWriting.(Ljava/lang/String;)V", msg);
            return;
        }

        Log.i(TAG, "***********服务端推送输入状态50002 msg=" + msg);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            // The whole msg string is handed over as the listener's toSid argument, without
            // parsing.
            irisListener.onWritingMessageReceived(msg);
        }

    }

    /**
     * 服务端推送已读状态
     */
    public static void callbackServerPushRead(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callbackServerPushRead.(Ljava/lang/String;)V", msg);
            return;
        }

        Log.i(TAG, "***********服务端推送已读状态50003 msg=" + msg);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            irisListener.onReadedMessageReceived(msg);
        }

    }

    /**
     * 设置用户类型
     *
     * @param userType 用户类型
     */
    public static native void setUserType(int userType);

    /**
     * 获取nid
     */
    public static native String gainNid();

    /**
     * 登陆接口
     *
     * @param uid     用户id
     * @param utype   用户类型
     * @param token   token
     * @param ime     ime
     * @param subCode sub code
     */
    public static native void login(String uid, int utype, String token, String ime, String subCode);

    /**
     * 注销接口
     */
    public static native void logout();

    /**
     * 发送文本
     *
     * @param payload 文本消息
     * @param toId    接收方id
     */
    public static native String sendChatMessage(String payload, String toId);

    /**
     * 发送已读消息
     *
     * @param uid       用户id
     * @param messageId 消息id
     */
    public static native void sendReadMessage(String uid, String messageId);

    /**
     * 消息输入
     *
     * @param uid 用户id
     */
    public static native void sendWritingMessage(String uid);

    /**
     * 网络不可达
     */
    public static native void networkNotReachable();

    /**
     * 应用前后台状态切换
     *
     * @param isOnForground 应用前后台状态
     */
    public static native void setAppStatus(int isOnForground);

    /**
     * 环境切换
     *
     * @param env 环境
     */
    public static native void setNetworkEnv(String env);

    public static native void checkLoginStatus();

    /**
     * 回调登陆状态
     */
    public static void callbackLogin(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because the dispatch takes its arguments as objects.
            change._access$dispatch("callbackLogin.(I)V", new Integer(i));
            return;
        }

        Log.i(TAG, "*********** callbackLogin code=" + i);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            // The code is relayed unchanged, and its meaning is left to the listener.
            irisListener.onLoginCallback(i);
        }
    }

    /**
     * 回调收到push消息
     */
    public static void callbackRecievePushMessage(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callbackRecievePushMessage.(Ljava/lang/String;)V", msg);
            return;
        }

        // Push messages have their own listener method, separate from onMessageReceived for
        // ordinary messages.
        Log.i(TAG, "*********** 收到push消息 msg=" + msg);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            irisListener.onPushMessageReceived(msg);
        }

    }

    public static void novaChangeStatus(int oldNovaStatus, int newNovaStatus) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("novaChangeStatus.(II)V", new Integer(oldNovaStatus), new Integer(newNovaStatus));
            return;
        }

        // Status changes are only logged; the listener has no matching method and is not notified.
        Log.i(TAG, "***********novaChangeStatus oldNovaStatus = " + oldNovaStatus + ",newNovaStatus = " + newNovaStatus);
    }

    public static void novaReceiveData(byte[] data, String appName, int code, int requestId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("novaReceiveData.([BLjava/lang/String;II)V", data, appName, new Integer(code),
                    new Integer(requestId));
            return;
        }

        // data must be non-null, since its length is logged before parsing.
        Log.i(TAG, "***********novaReceiveData appName = " + appName + ", length = " + data.length);

        // The bytes are parsed as JSON into an IMMessage only to log its header's protocol and
        // request_id. The message is not passed to the listener, and code and requestId are used
        // only for the FlashChange dispatch.
        IMMessage message = JsonUtils2.fromJson(data, IMMessage.class);
        Log.i(TAG, " reveive message. protocol=" + message.header.protocol + ", request_id=" + message.header.request_id);
    }

    public static void novaAlarm(int code, String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("novaAlarm.(ILjava/lang/String;)V", new Integer(code), msg);
            return;
        }

        // The alarm code is passed on as the listener's level argument, though only msg is logged.
        Log.i(TAG, "***********novaAlarm msg=" + msg);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            irisListener.onIRISAlarm(code, msg);
        }
    }

    public static void novaLog(int code, String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("novaLog.(ILjava/lang/String;)V", new Integer(code), msg);
            return;
        }

        // Same relay as novaAlarm but to onIRISLog; every log line is echoed at Log.i before
        // forwarding, whatever its code.
        Log.i(TAG, "*********** log=" + msg);
        IRISRustListener irisListener = IRISRustManager.irisListener;
        if (irisListener != null) {
            irisListener.onIRISLog(code, msg);
        }
    }
}
