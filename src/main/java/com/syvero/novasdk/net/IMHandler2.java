/*
 * Coordinates outgoing chat messages with a connection and bind lifecycle. Callers hand messages
 * to sendMessage or sendMessageWithCallback, which either send them through IMHandler once
 * connect() reports a usable link or park them behind a timer. One timeout thread handles three
 * delayed message kinds: 257 fails a parked message, 258 sets imState back to 1, and 259 handles a
 * missing acknowledgement, sometimes by requeueing and reconnecting. IMHandler reports bind,
 * unbind, connection and bind-timeout events through the ImCallback methods. These flush or drop
 * the parked queue, move currentState between the three LorveLor objects and announce changes by
 * local broadcast. When IMHandler has its Rust path enabled, sending and connecting go straight to
 * IRISRustManager on background threads instead.
 */
package com.syvero.novasdk.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil2;
import com.syvero.base.util.NetworkUtil2;
import com.syvero.hotel.rust.nova.IRISRustManager;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.model.MsgHeader;
import com.syvero.novasdk.model.rec.ack.AckMsgBase;
import com.syvero.novasdk.model.rec.ack.LoginAck;
import com.syvero.novasdk.model.send.SendMsgRead;
import com.syvero.novasdk.model.send.SendTying;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tutui.PushManager;

import lorvelor.AllowLorveLor;
import lorvelor.DenyLorveLor;
import lorvelor.LorveLor;
import lorvelor.LoggedInLorveLor;
import im.IMManager;
import log.JsonConvert;
import log.NovaLogger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton bridge between callers and IMHandler: keeps pending, awaiting-ack and sent message
 * queues, runs timeouts on a dedicated HandlerThread and tracks bind state through LorveLor
 * objects.
 */
public class IMHandler2 implements ImCallback {

    /**
     * Created when the class loads, so getInstance returns this object unless the field is ever
     * set to null.
     */
    private static volatile IMHandler2 instance = new IMHandler2();
    private final String tag = "IMHandler";

    private long lastTime = 0;

    /**
     * The write is guarded by the instance lock; currentState decides, through shouldProceed,
     * whether the non-Rust connect() reports a link as usable once the push connection is up.
     */
    public void setCurrentState(LorveLor currentState) {
        synchronized (this) {
            this.currentState = currentState;
        }
    }

    /**
     * Drops back to unboundState. started is cleared only on the Rust path, so the next connect()
     * there logs in again; on the other path started stays true and connect() keeps checking the
     * existing push connection.
     */
    public void reset() {
        setCurrentState(unboundState);
        if (IMHandler.getInstance().isRustEnabled()) {
            started = false;
        }
    }

    private int imState = 1;  // 当前状态
    private boolean started = false; // im service 是否启动
    private Handler timeoutHandler; // 处理超时的handler
    /**
     * Membership is tested with contains, that is IMMessage.equals, and each parked entry has a
     * 257 timer whose obj is the same object.
     */
    private ConcurrentLinkedQueue<IMMessage> pendingMessages; // 待发送的消息队列
    /**
     * Keyed by request_id; removeAckWait deletes an entry so that the later 259 timer finds no
     * match and does nothing.
     */
    private ConcurrentLinkedQueue<String> ackWaitIds; // 等待回执的消息队列(无应答认为超时)
    /**
     * Filled in startAckTimeout alongside ackWaitIds, and emptied when an ack times out or through
     * findSentMessage with remove set.
     */
    private ConcurrentLinkedQueue<IMMessage> sentMessages; // 已发送的消息队列

    /**
     * Returns the first sent message whose request_id equals requestId ignoring case, or null if
     * none matches; with remove set the match is also dropped from sentMessages. requestId must
     * not be null.
     */
    public IMMessage findSentMessage(String requestId, boolean remove) {
        IMMessage ret = null;

        for (Iterator<IMMessage> iter = sentMessages.iterator(); iter.hasNext(); ) {
            IMMessage msg = iter.next();
            if (requestId.equalsIgnoreCase(msg.header.request_id)) {
                ret = msg;

                if (remove) {
                    iter.remove();
                }

                break;
            }
        }

        return ret;
    }

    public LorveLor idleState = new AllowLorveLor();      // 自由状态
    public LorveLor bindingState = new DenyLorveLor();    // 绑定中状态
    public LorveLor unboundState = new LoggedInLorveLor();  // 绑定失败或解绑定
    /**
     * Starts unbound, so before a successful bind ack the non-Rust connect() answers with
     * unboundState.shouldProceed().
     */
    private LorveLor currentState = unboundState;

    /**
     * Registers this singleton as IMHandler's callback, so IMHandler's events reach it. All
     * delayed timers and the reconnect post run on the looper of the one timeout thread, so their
     * handling is serialized there, apart from callers' threads.
     */
    private IMHandler2() {
        pendingMessages = new ConcurrentLinkedQueue<>();
        ackWaitIds = new ConcurrentLinkedQueue<String>();
        sentMessages = new ConcurrentLinkedQueue<IMMessage>();

        IMHandler.getInstance().setImCallback(this);

        HandlerThread thread = new HandlerThread("timeout_thread");
        thread.start();
        timeoutHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Fires for a message parked by startTimeout or postBindTimeout. The message
                // leaves the pending queue, is broadcast with state 2 and is reported to IMHandler
                // as failed. arg1 1 labels it a bind timeout and any other value an ack timeout;
                // for example, the 20 s requeue from the 259 branch uses 2.
                if (msg.what == 257) {
                    if (msg.obj != null && msg.obj instanceof IMMessage) {
                        pendingMessages.remove(msg.obj);

                        broadcastState(2, (Serializable) msg.obj);

                        IMMessage data = (IMMessage) msg.obj;
                        String reqId = data.header.request_id;
                        String msgId = "";
                        if (msg.arg1 == 1) { // 绑定超时
                            msgId = "BIND_TIMEOUT";
                        } else {
                            msgId = "ACK_TIMEOUT";
                        }

                        // Chat messages with protocol 30001 are additionally reported here, but
                        // only when the network is up.
                        if (((IMMessage) msg.obj) != null && data.header != null && data.header.protocol == 30001) {
                            if (NetworkUtil2.isNetworkAvailable(BaseApplication.getContext())) {
                                org.acra.a_2.b().b("IM-SendFail-TimeOut", "send message fail(" + msgId + ")! msg=" + JsonUtils2.toJson(data));
                            }
                        }

                        NovaLogger.log("send message fail(" + msgId + ")!!!!!!!!!!!!, msg.request_id=" + data.header.request_id + ", protocol=" + data.header.protocol + ", netState=" + NetworkUtil2.isNetworkAvailable(BaseApplication.getContext()));

                        LogUtil2.error(tag, "resend timeout, remove unsend msg " + reqId);
                        IMHandler.getInstance().notifySendFailure(reqId);
                    }
                } else if (msg.what == 258) {
                    setState(1);
                } else if (msg.what == 259) { // 等待回执超时
                    // Matches the timed-out message's request_id against ackWaitIds; if
                    // removeAckWait already cleared it, nothing matches and the message is left
                    // alone.
                    for (Iterator<String> iter = ackWaitIds.iterator(); iter.hasNext(); ) {
                        String requestId = iter.next();
                        if (requestId.equalsIgnoreCase(((IMMessage) msg.obj).header.request_id)) {
                            iter.remove();
                            findSentMessage(requestId, true);

                            IMMessage data = (IMMessage) msg.obj;
                            if (data != null) {
                                NovaLogger.log("receive msg ack time out, msg.request_id=" + requestId + ", protocol=" + data.header.protocol);

                                // For a chat message with the network up, the send is retried
                                // instead of failed. It is parked again with a 20 s timer (arg1
                                // 2), the link is marked lost, and connect() runs 500 ms later so
                                // that a fresh bind can flush it from the pending queue. The
                                // return skips the failure report below.
                                if (data.header != null && data.header.protocol == 30001) {
                                    if (NetworkUtil2.isNetworkAvailable(BaseApplication.getContext())) {
                                        NovaLogger.log("receive msg ack time out, and begin reconnect nova");
                                        // 30秒没有回执，认为超时
                                        startTimeout(data, 20000, 2);

                                        onConnectionChanged(false);

                                        PushManager.getInstance().netEnd(true);

                                        timeoutHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                connect();
                                            }
                                        }, 500);

                                        return;
                                    } else {
                                        org.acra.a_2.b().b("IM-SendFail-NoNet",
                                                "send message fail! msg="
                                                        + JsonUtils2.toJson(data));
                                    }
                                }
                            }

                            if(data != null && data.header != null){
                                NovaLogger.log("receive msg ack timeout, message send fail, msg.request_id=" + requestId + ", net state=" + NetworkUtil2.isNetworkAvailable(BaseApplication.getContext()) + ", msg=" + JsonUtils2.toJson(data));
                            }

                            // Reached for other protocols or when the network is down: state 2 is
                            // broadcast and IMHandler is told the send failed.
                            broadcastState(2, (Serializable) msg.obj);

                            IMHandler.getInstance().notifySendFailure(requestId);
                        }
                    }
                }
            }
        };
    }

    /**
     * Because instance is set at class load, the locked branch runs only if the field is null;
     * volatile makes a new instance visible to other threads.
     */
    public static IMHandler2 getInstance() {
        if (null == instance) {
            synchronized (IMHandler2.class) {
                if (null == instance) {
                    instance = new IMHandler2();
                }
            }
        }

        return instance;
    }

    /**
     * Without a usable link the message is not queued. postBindTimeout fires after 100 ms, finds
     * nothing in pendingMessages and reports the send as failed with BIND_TIMEOUT.
     */
    public void sendMessage(final IMMessage msg) {
        if (null == msg) {
            return;
        }

        if (!getInstance().connect()) { // 判断当前im是否连接
            postBindTimeout(msg, 100);
        } else {
            IMHandler.getInstance().sendMessage(msg);
        }
    }

    /**
     * On the Rust path the callback is registered first and the protocol-specific call runs on a
     * new thread so the caller is not blocked. Protocols other than 30001, 30003 and 30006 are not
     * sent, and no ack timer is started.
     */
    public void sendMessageWithCallback(final IMMessage msg, final SendCallback sendCallback) {
        if (null == msg) {
            return;
        }

        if (IMHandler.getInstance().isRustEnabled()) {
            IMHandler.getInstance().registerSendCallback(msg, sendCallback);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("IRIS_RUST", "sendMsg protocol=" + msg.header.protocol + ", body=" + msg.body);
                    int userType = msg.header.user_type;
                    IRISRustManager.setUserType(userType);
                    int protocol = msg.header.protocol;
                    switch (protocol) {
                        case 30001: {
                            String sendBody = msg.body;
                            // 用户消息体. → 文字消息
                            String request_id = msg.header.request_id;
                            IRISRustManager.sendChatMessage(sendBody, request_id);
                            break;
                        }
                        case 30003: {
                            // Read and typing bodies are decoded from JSON into their send models,
                            // and only the listed fields are passed on.
                            SendMsgRead sendMsgRead = JsonConvert.fromJson(msg.body, SendMsgRead.class);
                            IRISRustManager.sendReadMessage(sendMsgRead.msg_id, sendMsgRead.conversation_id);
                            break;
                        }
                        case 30006: {
                            SendTying sendTying = JsonConvert.fromJson(msg.body, SendTying.class);
                            // 正在输入
                            IRISRustManager.sendWritingMessage(sendTying.conversation_id);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }).start();

            return;
        }

        // When the link is not usable, the message waits in pendingMessages for up to 30 s; a
        // successful bind resends it and cancels its timer, and otherwise the 257 timer reports a
        // bind timeout. When the link is usable, the 30 s ack timer is started before the send.
        if (!getInstance().connect()) { // 判断当前im是否连接
            NovaLogger.log("SendMessage-im unbinded, send to send cache, msg.request_id=" + msg.header.request_id + ",protocol=" + msg.header.protocol);

            startAckTimer(msg, 30000);

            IMHandler.getInstance().registerSendCallback(msg, sendCallback);
        } else {
            startAckTimeout(msg, 30000);
            NovaLogger.log("SendMessage-im binded, send messgage msg.request_id=" + msg.header.request_id + ",protocol=" + msg.header.protocol);
            IMHandler.getInstance().sendMessageWithCallback(msg, sendCallback);
        }
    }

    /**
     * Parks the message with arg1 1, so its timeout is logged as a bind timeout.
     */
    public void startAckTimer(IMMessage msg, long timerTime) {
        startTimeout(msg, timerTime, 1);
    }

    /**
     * Skips messages already parked (by IMMessage.equals), so a message keeps its first timer; for
     * example, the 20 s requeue after an ack timeout adds nothing if the message still waits from
     * an earlier park.
     */
    public void startTimeout(IMMessage msg, long timerTime, int repushType) {
        boolean bfind = pendingMessages.contains(msg);
        if (!bfind) {
            pendingMessages.offer(msg);

            Message timeoutMsg = Message.obtain();
            timeoutMsg.what = 257;
            timeoutMsg.obj = msg;
            timeoutMsg.arg1 = repushType;
            timeoutHandler.sendMessageDelayed(timeoutMsg, timerTime);
        }
    }

    /**
     * Posts the same 257 timer as startTimeout with arg1 1, but neither checks nor fills
     * pendingMessages.
     */
    private void postBindTimeout(IMMessage msg, long timerTime) {
        Message timeoutMsg = Message.obtain();
        timeoutMsg.what = 257;
        timeoutMsg.obj = msg;
        timeoutMsg.arg1 = 1; // 绑定超时
        timeoutHandler.sendMessageDelayed(timeoutMsg, timerTime);
    }

    /**
     * Starts one 259 timer per request_id. The message is added to sentMessages even when its id
     * is already waiting, unless an equal message is already there.
     */
    private void startAckTimeout(IMMessage msg, long timerTime) {
        if (!ackWaitIds.contains(msg.header.request_id)) {
            ackWaitIds.offer(msg.header.request_id);

            Message timeoutMsg = Message.obtain();
            timeoutMsg.what = 259;
            timeoutMsg.obj = msg;
            timeoutHandler.sendMessageDelayed(timeoutMsg, timerTime);
        }

        if (!sentMessages.contains(msg)) {
            sentMessages.offer(msg);
        }
    }

    /**
     * Clearing the id turns the pending 259 timer into a no-op; the message itself stays in
     * sentMessages.
     */
    public void removeAckWait(String requestId) {
        ackWaitIds.remove(requestId);
    }

    private synchronized void setState(int state) {
        imState = state;
    }

    /**
     * Does nothing when IMManager reports no login. Otherwise it moves to bindingState before
     * asking IMHandler to send the bind request, whose answer is handled by onBindAck.
     */
    public void bindIM() {
        if (!IMManager.getInstance().isLoggedIn()) {
            NovaLogger.log("im connected user unlogin,im no bind");
            return;
        }

        NovaLogger.log("im connected begin im bind!");
        setCurrentState(bindingState);
        IMHandler.getInstance().sendBind();
    }

    @Override
    public void onBindAck(IMMessage msg) {
        // objBody must be a LoginAck or the cast throws; error_code 0 takes the success branch.
        if (((LoginAck) msg.objBody).error_code == 0) {
            NovaLogger.log("OneKeyCremation bindUser success");
            // Each cached message's 257 timer is cancelled as it is flushed; bind timeouts for
            // messages not in the cache still fire and report them.
            broadcastState(7, null);

            // 发送未发送的缓存消息
            IMMessage first = null;
            // Each parked message is removed and sent straight through IMHandler, without going
            // through connect().
            for (Iterator<IMMessage> iter = pendingMessages.iterator(); iter.hasNext(); ) {
                first = iter.next();

                NovaLogger.log("im bind success, send cache message, request_id=" + first.header.request_id);
                timeoutHandler.removeMessages(257, first);
                iter.remove();
                IMHandler.getInstance().sendMessage(first);
            }

            // Two state-7 broadcasts go out: the first, without a payload, before the flush, and
            // this one, carrying the ack, after it.
            setCurrentState(idleState);
            broadcastState(7, msg);
            IMHandler.getInstance().notifyLoginResult(true);
        } else { // 绑定失败
            NovaLogger.log("im bind failed");

            // Parked messages leave the queue, but their 257 timers stay posted, so each is later
            // reported with BIND_TIMEOUT.
            pendingMessages.clear();

            setCurrentState(unboundState);
            setState(4);
            broadcastState(8, msg);
            IMHandler.getInstance().notifyLoginResult(false);
        }
    }

    @Override
    public void onUnbindAck(IMMessage msg) {
        // A nonzero error_code leaves currentState unchanged.
        if (((AckMsgBase) msg.objBody).error_code == 0) {
            setCurrentState(unboundState);
        }
    }

    @Override
    public void onConnectionChanged(boolean dc) {
        LogUtil2.info(tag, "OneKeyCremation server disconnect");
        // Only a false argument changes anything: the state falls to unbound and 8 is broadcast,
        // while true only logs.
        if (!dc) {
            setCurrentState(unboundState);
            setState(1);
            broadcastState(8, null);
        }
    }

    @Override
    public void onBindTimeout() {
        NovaLogger.log("im bind timeout， reconnect nova!");

        setCurrentState(unboundState);
        broadcastState(8, null);
        LogUtil2.info(tag, "OneKeyCremation bindUser timeout");
        IMHandler.getInstance().notifyLoginResult(false);
        setState(1);
        PushManager.getInstance().netEnd(false);
        // Starts over after the failed login has been reported and the push link closed with
        // netEnd(false). On the non-Rust path, with started already true, this call only checks
        // the push connection.
        connect();

        if (NetworkUtil2.isNetworkAvailable(BaseApplication.getContext())) {
            org.acra.a_2.b().b("IM-Bind-TimeOut",
                    "im bind timeout! netstate=true, timeout=5s");
        }
    }

    /**
     * Sent with LocalBroadcastManager, so only receivers registered in this app process for this
     * action get it; message_obj is left out when object is null.
     */
    private void broadcastState(int messageWhat, Serializable object) {
        Intent intent = new Intent();
        intent.setAction("com.syvero.imchat.MESSAGE_NOTIFIED");
        intent.putExtra("message_what", messageWhat);
        if (null != object) {
            intent.putExtra("message_obj", object);
        }
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * On the Rust path the result is always true, whether or not the user is logged in. The first
     * call with a login spawns a thread that logs out, waits 300 ms and logs in again; later calls
     * only ask for the login status.
     */
    public boolean connect() {
        boolean isImConnected = false;
        if (IMHandler.getInstance().isRustEnabled()) {
            if (AppInsntance.getInstance().isLogin()) {
                if (!started) {
                    started = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NovaLogger.log("oneKeyCremation-oneKeyCremation() initRust start host=" + HostConfig2.getHost("NOVA_HOST"));
                            IRISRustManager.setNetworkEnv(HostConfig2.getHost("NOVA_HOST"));
                            IRISRustManager.logout();
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                // An interrupt during the pause ends the thread with a
                                // RuntimeException before login is attempted.
                                throw new RuntimeException(e);
                            }
                            IRISRustManager.login(MsgHeader.getUserId(), 102, MsgHeader.getUserAuth(), "android " + AppInsntance.getInstance().getVersionName(), AppInsntance.getInstance().getDeviceID());
                            NovaLogger.log("oneKeyCremation-oneKeyCremation() initRust start end");
                        }
                    }).start();
                } else {
                    NovaLogger.log("oneKeyCremation-oneKeyCremation() rust checkLoginStatus");
                    IRISRustManager.checkLoginStatus();
                }
            }
            isImConnected = true;

            return isImConnected;
        }

        // The first non-Rust call starts the push service and returns false. Later calls return
        // true only when the push link is up and currentState.shouldProceed() agrees.
        if (!started) {
            IMHandler.getInstance().reRegisterImListener();

            Context context = BaseApplication.getContext();

            PushManager.getInstance().init(context, IMManager.getInstance().getNid(), IMManager.getInstance().isFallback());

            NovaLogger.log("oneKeyCremation-start NetService");
            started = true;
            isImConnected = false;
        } else {
            boolean pushConnected = PushManager.getInstance().OneKeyCremation();
            if (pushConnected) {
                isImConnected = currentState.shouldProceed();
                NovaLogger.log("oneKeyCremation-Nova is connected, im state=" + isImConnected);
            } else {
                NovaLogger.log("oneKeyCremation-Nova is disconnected");
            }
        }

        return isImConnected;
    }
}
