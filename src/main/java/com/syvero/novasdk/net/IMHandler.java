/*
 * Routes incoming IM traffic to registered observers and listeners, and encodes and sends outgoing
 * messages through PushManager. Incoming data comes either through an IRISRustListener or through
 * a PushManager byte listener, and registerListeners picks one based on rustEnabled. Shared state
 * is held in keyed maps: send callbacks by request id, which are registered before sending and
 * removed once an ack or a failure arrives; bind timeout timers by request id; and typing and read
 * listeners by conversation id. The observer sets are copy-on-write, so callbacks can register or
 * unregister while a dispatch loop is running.
 */
package com.syvero.novasdk.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil2;
import com.syvero.base.util.NetworkUtil2;
import com.syvero.hotel.rust.nova.IRISRustListener;
import com.syvero.hotel.rust.nova.IRISRustManager;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.model.MsgHeader;
import com.syvero.novasdk.model.PushVo;
import com.syvero.novasdk.model.rec.MsgPush;
import com.syvero.novasdk.model.rec.MsgReadPush;
import com.syvero.novasdk.model.rec.NewChatMsg;
import com.syvero.novasdk.model.rec.TypingInfoPush;
import com.syvero.novasdk.model.rec.ack.AckMsgBase;
import com.syvero.novasdk.model.rec.ack.LoginAck;
import com.syvero.novasdk.model.rec.ack.SendMsgAck;
import com.syvero.novasdk.model.send.SendLogin;
import com.syvero.novasdk.model.send.SendPushMsgAck;
import com.syvero.tutui.PushManager;

import app.debug.ByteUtils;
import app.util.DateUtils2;
import im.IMManager;
import log.JsonConvert;
import log.JsonFormatter;
import log.NovaLogger;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide singleton. Observers and listeners registered here stay attached until they are
 * explicitly unregistered.
 */
public class IMHandler {
	private final String tag="IMHandler";

	private CopyOnWriteArraySet<LoginListener> loginListeners;
	/**
	 * Receives connection, bind-ack, unbind-ack and bind-timeout events. It is set through
	 * setImCallback and may still be null before then.
	 */
	private ImCallback imCallback;
	
	private CopyOnWriteArraySet<IMObserver<IMMessage>> messageObservers;
	private CopyOnWriteArraySet<IMObserver<IMMessage>> ackObservers;
	private CopyOnWriteArraySet<IMObserver<IMMessage>> operationObservers;
	private CopyOnWriteArraySet<IMObserver<PushVo>> pushObservers;
	/**
	 * Counts reconnects triggered by send acks with error 100001. It is reset to 0 by a bind ack,
	 * an unbind ack or a closed connection.
	 */
	private int retryCount = 0;
	
	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile IMHandler instance = null;

	public void setImCallback(ImCallback imCallback) {
		this.imCallback = imCallback;
	}

	private IMHandler() {
		loginListeners = new CopyOnWriteArraySet<LoginListener>();
		messageObservers = new CopyOnWriteArraySet<IMObserver<IMMessage>>();
		ackObservers = new CopyOnWriteArraySet<IMObserver<IMMessage>>();
		operationObservers = new CopyOnWriteArraySet<IMObserver<IMMessage>>();
		pushObservers = new CopyOnWriteArraySet<IMObserver<PushVo>>();
		rustEnabled = true;
		// Synchronized maps, because the bind timer thread and the listener threads read and write
		// them.
		bindTimers = Collections.synchronizedMap(new HashMap<String, Timer>());
		sendCallbacks = Collections.synchronizedMap(new HashMap<String, SendCallback>());
		readedListeners = Collections.synchronizedMap(new HashMap<String, ReadedListener>());
		writingListeners = Collections.synchronizedMap(new HashMap<String, WritingListener>());
		rustEnabled = true;
	}

	/**
	 * Double-checked locking: only the first caller that finds instance null builds it inside the
	 * lock.
	 */
	public static IMHandler getInstance() {
		if (instance == null) {
			synchronized (IMHandler.class) {
				if (instance == null) {
					instance = new IMHandler();
				}
			}
		}
		return instance;
	}

	/**
	 *是否启用rust
	 */
	private boolean rustEnabled;

	private Map<String, Timer> bindTimers;
	
	public boolean isRustEnabled(){
		return rustEnabled;
	}

	private Map<String, ReadedListener> readedListeners;
	private Map<String, WritingListener> writingListeners;
	private Map<String, SendCallback> sendCallbacks;

	private IRISRustListener rustListener;
	
	/**
	 * Created lazily once and reused, so every setIRISListener call passes the same instance.
	 */
	private IRISRustListener getRustListener(){
		if (rustListener == null){
			rustListener = new IRISRustListener(){
				@Override
				public void onMessageReceived(String body) {
					MsgPush obj = JsonConvert.fromJson(body, MsgPush.class);
					//处理消息
					IMMessage msg = new IMMessage();
					msg.objBody = obj;
					msg.header = new MsgHeader();
					msg.body = body;
					
					// Message observers are notified before ack observers, matching
					// dispatchPushMessage.
					for (IMObserver<IMMessage> messageObserver : messageObservers) {
						messageObserver.onEvent(msg);
					}
					for (IMObserver<IMMessage> messageObserver : ackObservers) {
						messageObserver.onEvent(msg);
					}
				}
				
				@Override
				public void onMessageSendFail(String request_ids) {
					if (!TextUtils.isEmpty(request_ids)){
						// The ids arrive comma-separated, e.g. "a,b" calls notifySendFailure("a")
						// and then notifySendFailure("b").
						String[] requestIds = request_ids.split(",");
						if (requestIds != null && requestIds.length > 0){
							for (int i=0;i<requestIds.length; i++){
								notifySendFailure(requestIds[i]);
							}
						}
					}
				}
				
				@Override
				public void onMessageAckReceived(String request_id, String body) {
					SendMsgAck obj = JsonConvert.fromJson(body, SendMsgAck.class);
					IMMessage msg = new IMMessage();
					msg.objBody = obj;
					msg.header = new MsgHeader();
					msg.header.request_id = request_id;
					msg.body = body;
					//callback
					SendCallback callback;
					// Each callback fires at most once, because it is removed right after onFail
					// or onSuccess.
					callback = sendCallbacks.get(msg.header.request_id);
					if (callback != null) {
						if (obj.error_code != 0) {
							NovaLogger.log("send message error. " + "ack.errorCode=" + obj.error_code
									+ ", ack.errorMsg=" + obj.error_msg);
							org.acra.a_2.b().b("IM-SendFail-SSWord", 
									"send msg Error. " + "ack.errorCode=" + obj.error_code
									+ ", ack.errorMsg=" + obj.error_msg);
							callback.onFail(obj.error_code, obj.error_msg);
						} else {
							callback.onSuccess(Long.parseLong(obj.data.msg_id), obj.data.sequence_id);
						}
						sendCallbacks.remove(msg.header.request_id);
					}
				}
	
				@Override
				public void onWritingMessageReceived(String body) {
					TypingInfoPush obj = JsonConvert.fromJson(body, TypingInfoPush.class);
					// Only the single listener registered for that conversation hears typing
					// events.
					if (writingListeners.containsKey(obj.conversation_id)){
						writingListeners.get(obj.conversation_id).onTyping(obj.conversation_id, obj.user_id);
					}
				}

				@Override
				public void onReadedMessageReceived(String body) {
					MsgReadPush obj = JsonConvert.fromJson(body, MsgReadPush.class);
					if (readedListeners.containsKey(obj.conversation_id)){
						readedListeners.get(obj.conversation_id).onMessageRead(obj.conversation_id, obj.msg_id);
					}
				}

				@Override
				public void onOperationMessageReceived(String body) {
					NewChatMsg newChatMsg = JsonConvert.fromJson(body, NewChatMsg.class);
					if (null != newChatMsg) {
						if (newChatMsg.actionTypeCode > 0) {
							IMMessage msg = new IMMessage();
							msg.objBody = newChatMsg;
							msg.body = body;
							for (IMObserver<IMMessage> messageObserver : operationObservers) {
								messageObserver.onEvent(msg);
							}
						}
					}
					
				}

				@Override
				public void onIRISLog(int level, String log) {
					// Levels other than 1 are dropped.
					if (level == 1){
						NovaLogger.log(log);
					}
				}

				@Override
				public void onIRISAlarm(int level, String log) {
					// Alarms raised while the device is offline are not reported.
					if (!NetworkUtil2.isNetworkConnected(BaseApplication.getContext())){
						return;
					}
					if (!NetworkUtil2.isNetworkConnected(BaseApplication.getContext())){
						return;
					}
					// Levels 0 to 4 each map to their own report tag; any other level is ignored.
					if (level == 0){
						org.acra.a_2.b().b("IM-NovaConnect-TimeOut", log + " (Rust=+" + getInstance().isRustEnabled() + ")");
					}
					else if (level == 1){
						org.acra.a_2.b().b("IM-TCPConnect-TimeOut", log + " (Rust=+" + getInstance().isRustEnabled() + ")");
					}
					else if (level == 2){
						org.acra.a_2.b().b("IM-SendFail-TimeOut", log + " (Rust=+" + getInstance().isRustEnabled() + ")");
					}
					else if (level == 3){
						org.acra.a_2.b().b("IM-Bind-TimeOut", log + " (Rust=+" + getInstance().isRustEnabled() + ")");
					}else if (level == 4) {
						org.acra.a_2.b().b("IM-GetHostFail", log + " (Rust=+" + getInstance().isRustEnabled() + ")");
					}
				}

				@Override
				public void onLoginCallback(int errorCode) {
					// Only error code 110001 triggers IMHandler2's reset; all other codes are
					// ignored.
					if(errorCode == 110001) {
						IMHandler2.getInstance().reset();
					}
				}

				@Override
				public void onPushMessageReceived(String body) {
					PushVo pushVo = JsonConvert.fromJson(body, PushVo.class);
					// A body that fails to parse is dropped without notifying anyone.
					if (pushVo != null) {
						for (IMObserver<PushVo> messageObserver : pushObservers) {
							messageObserver.onEvent(pushVo);
						}
					}
				}
			};
		}
		return rustListener;
	}

	private PushManager.OnImMessageListener imMessageListener = null;
	private PushManager.OnImMessageListener getImMessageListener(){
		if (imMessageListener == null){
			imMessageListener = new PushManager.OnImMessageListener() {

				@Override
				public void onImMessage(byte[] result) {
					IMMessage obj = JsonConvert.fromJson(result, IMMessage.class);
					// A message missing its header or body is not dispatched; it is only reported
					// under the tag IM-NullMsg.
					if (obj != null && obj.header != null && obj.body != null) {

						NovaLogger.log("IMHandler.onImMessage() reveive message. "
								+ "protocol=" + obj.header.protocol+", request_id=" + obj.header.request_id);
						LogUtil2.i(tag, "**************receive message:protocal=("
								+ obj.header.protocol
								+ ")************* \r\n"
								+ JsonFormatter.format(JsonUtils2.toJsonString(obj)) + " \r\n");
						// 开始解析消息  
						switch (obj.header.protocol) {
						case 31004: {
							//处理绑定IM的Ack
							obj.objBody = (LoginAck) JsonConvert.fromJson(obj.body, LoginAck.class);
							// A successful bind clears the reconnect counter used by the 31001
							// error retry.
							retryCount = 0;
							NovaLogger.log("im receive bind message");

							// If the timeout has already fired, its task has removed itself from
							// the map and this lookup returns null. Cancelling the timer here
							// keeps onBindTimeout from firing after the ack.
							if(bindTimers.get(obj.header.request_id) != null) {
								LogUtil2.d(tag,"login success remove bind timeout");
								bindTimers.get(obj.header.request_id).cancel();
								bindTimers.remove(obj.header.request_id);
							}
							if(imCallback != null) {
								imCallback.onBindAck(obj);
							}
							break;
						}
						case 31005:{
							//处理解绑定IM的Ack
							NovaLogger.log("im unbind successed");
							retryCount = 0;
							obj.objBody = (AckMsgBase) JsonConvert.fromJson(obj.body, AckMsgBase.class);
							if(imCallback != null) {
								imCallback.onUnbindAck(obj);
							}
							break;
						}
						default:{
							//其余协议按app_id分发
							if (obj.header.app_id == 2){
								dispatchProtocolMessage(obj);
							} else if (obj.header.app_id <= 1){
								org.acra.a_2.b().b("IM-OChatMsg", 
										"Receive ochat  message.protocol" + "=" + obj.header.protocol
										+ ", request_id=" + obj.header.request_id);
							}
							break;							
						}
						}
					}else {
						org.acra.a_2.b().b("IM-NullMsg", 
								"IMHandler.onImMessage(), receive null message.");
					}
				}
				
				//im网络连接后自动绑定
				@Override
				public void onConnected() {
					NovaLogger.log("IMHandler.onConnected(), Nova connected!");
					// Binding happens automatically on connect, but only for a logged-in user.
					if (IMManager.getInstance().isLoggedIn()){
						NovaLogger.log("IMHandler.onConnected(), go to bindUser()!");
						IMHandler2.getInstance().bindIM();
					}else{
						NovaLogger.log("IMHandler.onConnected(), user unlogin,im no bind");
					}
				}

				@Override
				public void onClosed() {
					// Resetting here gives a fresh connection its own three-retry budget.
					retryCount = 0;
					NovaLogger.log("IMHandler.onClosed(), Nova closed!");

					imCallback.onConnectionChanged(false);
				}
			};
		}
		return imMessageListener;
	}

	//IMHandler设置广播监听
	public void registerListeners(){

		NovaLogger.log("im init registerImListener.");
		// The constructor sets rustEnabled to true. clearImListener runs before registering so
		// that this is the only PushManager listener.
		if (!rustEnabled) {
			PushManager.getInstance().clearImListener();
			PushManager.getInstance().registerImListner(getImMessageListener());
		}else{
			IRISRustManager.setIRISListener(getRustListener());
		}
	}
	
	/**
	 * Unregisters before registering the same cached instance so that it is not attached twice.
	 */
	public void reRegisterImListener() {
		PushManager.getInstance().unregisterImListener(getImMessageListener());
		PushManager.getInstance().registerImListner(getImMessageListener());
	}
	
	public void notifyLoginResult(boolean loginSuccess) {
		// Every listener receives the same result, and the log line is written once per listener.
		for (LoginListener listener : loginListeners) {
			NovaLogger.log("onIMLogin() isSuccess=" + loginSuccess);
			if (loginSuccess){
				listener.onLoginSuccess();
			}else{
				listener.onLoginFailure();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void dispatchProtocolMessage(IMMessage obj){
		switch (obj.header.protocol) {
			case 31001:
			{
				SendMsgAck ack = JsonConvert.fromJson(obj.body, SendMsgAck.class);
				obj.objBody = ack;
				
				// On success the ack observers hear first, and then control falls through to the
				// send callback below.
				if (ack.error_code == 0){
					for (IMObserver<IMMessage> messageObserver : ackObservers) {
						messageObserver.onEvent(obj);
					}
				}
				else {
					// At most three reconnects: retryCount goes 0→1→2→3, and a fourth 100001 ack
					// fails the check and falls through to callback.onFail. The return leaves the
					// send callback registered, so the retried send can still complete it.
					if (ack.error_code == 100001 && retryCount <= 2) {
						retryCount += 1;
						IMMessage oldMsg = IMHandler2.getInstance().findSentMessage(obj.header.request_id, true);
						if (oldMsg != null) {
							//重连之前开始计等待ack时长
							IMHandler2.getInstance().startAckTimer(oldMsg, 30000L);
						}
						IMHandler2.getInstance().removeAckWait(obj.header.request_id);
						imCallback.onConnectionChanged(false);
						IMHandler2.getInstance().connect();
						return;
					}
				}
				//callback
				IMHandler2.getInstance().removeAckWait(obj.header.request_id);
				IMHandler2.getInstance().findSentMessage(obj.header.request_id, true);
				SendCallback callback;
				callback = sendCallbacks.get(obj.header.request_id);
				if (callback != null) {
					if (ack.error_code != 0) {
						NovaLogger.log("send message error. " + "ack.errorCode=" + ack.error_code
								+ ", ack.errorMsg=" + ack.error_msg);
						org.acra.a_2.b().b("IM-SendFail-SSWord", 
								"send msg Error. " + "ack.errorCode=" + ack.error_code
								+ ", ack.errorMsg=" + ack.error_msg);
						callback.onFail(ack.error_code, ack.error_msg);
					} else {
						callback.onSuccess(Long.parseLong(ack.data.msg_id), ack.data.sequence_id);
					}
					sendCallbacks.remove(obj.header.request_id);
				}
				break;
			}
			// Push messages are acked to the server inside dispatchPushMessage before observers
			// see them.
			case 50001:{
				obj.objBody = (MsgPush) JsonConvert.fromJson(obj.body, MsgPush.class);
				dispatchPushMessage(obj);
				break;
			}
			case 50002:{
				TypingInfoPush writing = JsonConvert.fromJson(obj.body, TypingInfoPush.class);
				obj.objBody = writing;
				if (writingListeners.containsKey(writing.conversation_id)){
					writingListeners.get(writing.conversation_id).onTyping(writing.conversation_id, writing.user_id);
				}
				break;
			}
			case 50003:{
				MsgReadPush reader = JsonConvert.fromJson(obj.body, MsgReadPush.class);
				obj.objBody = reader;
				if (readedListeners.containsKey(reader.conversation_id)){
					readedListeners.get(reader.conversation_id).onMessageRead(reader.conversation_id, reader.msg_id);
				}
				break;
			}
			// A body that fails to parse stops here. Observers receive obj without objBody set to
			// the parsed NewChatMsg.
			case 50011:{
				NewChatMsg newChatMsg = JsonConvert.fromJson(obj.body, NewChatMsg.class);
				if (null == newChatMsg) {
					return ;
				}
				// Only positive action codes reach the operation observers.
				if (newChatMsg.actionTypeCode > 0) {
					for (IMObserver<IMMessage> messageObserver : operationObservers) {
						messageObserver.onEvent(obj);
					}
				}
				break;
			}
		}
	}
	
	private void dispatchPushMessage(IMMessage message) {
		boolean read = false;
		// The caller must already have put a MsgPush in objBody, as case 50001 does.
		MsgPush p = (MsgPush) message.objBody;
		// Sent with isRead false, so is_read becomes 2. The header's user_type is passed as
		// business_type.
		sendPushAck(p, read, message.header.user_type);

		//对于PushMessage，我们通知观察者不同的业务类型
		for (IMObserver<IMMessage> messageObserver : messageObservers) {
			messageObserver.onEvent(message);
		}
		for (IMObserver<IMMessage> messageObserver : ackObservers) {
			messageObserver.onEvent(message);
		}
	}
	
	/**
	 * Cancels earlier timers first so that only the newest bind has a pending timeout. The timer
	 * is stored under the bind request id, which is the same key the 31004 ack uses to cancel it.
	 */
	public void sendBind() {
		LogUtil2.d("IMHandler", "send BIND");
		cancelBindTimers();
		final IMMessage bindMessage = IMMessage.buildMessage(new SendLogin(), 30004);
		sendMessage(bindMessage);
		//开启bind超时定时器
		Timer timer = new Timer();
		// If no bind ack arrives within 5000 ms, onBindTimeout fires and the entry removes itself.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				LogUtil2.d(tag, "bind timeout");
				if(imCallback != null) {
					imCallback.onBindTimeout();
				}
				bindTimers.remove(bindMessage.header.request_id);
			}
		},5000L);

		bindTimers.put(bindMessage.header.request_id,timer);
	}
	/*
	* 取消掉所有bind定时器
	* */
	private void cancelBindTimers() {
		// Each Timer runs its own thread, and cancel stops it before the map is emptied.
		if(bindTimers.isEmpty()) {
			return;
		}
		for (Timer timer :bindTimers.values()) {
			LogUtil2.d(tag, "cancel last bind timer");
			timer.cancel();
		}

		bindTimers.clear();
	}

	/**
	 * Fire-and-forget: no callback is registered, so the ack for this request only reaches the ack
	 * observers.
	 */
	public void sendMessage(IMMessage msg) {
		PushManager.getInstance().sendImMessage(encodeMessage(msg));
	}
	
	public void sendMessageWithCallback(IMMessage msg, SendCallback callback) {
		//注册发送端的callback
		if (callback != null) {
			// Registered before sending so that an ack arriving quickly finds the callback.
			// Reusing a request id replaces the earlier callback.
			sendCallbacks.put(msg.header.request_id, callback);
		}
		PushManager.getInstance().sendImMessage(encodeMessage(msg));
	}
	
	/**
	 * Registers only, for messages sent by another path whose acks still come back through this
	 * class.
	 */
	public void registerSendCallback(IMMessage msg, SendCallback callback){
		if (callback != null) {
			sendCallbacks.put(msg.header.request_id, callback);
		}
	}
	
	public void sendPushAck(MsgPush msgPush, boolean isRead, int business_type) {
		SendPushMsgAck ack = new SendPushMsgAck();
		// Maps true to 1 and false to 2; there is no 0 value.
		ack.is_read = isRead ? 1 : 2;
		ack.msg_id = msgPush.msg_id;
		ack.conversation_id = msgPush.conversation_id;
		// Protocol 51001, with business_type passed to buildIMMessage as its third argument.
		IMMessage imMessage = IMMessage.buildIMMessage(ack, 51001, business_type);
		sendMessage(imMessage);
	}
	
	public void notifySendFailure(String request_id) {
		// Removing the callback after onException means a late ack for the same id finds nothing
		// and fires no second callback.
		if (sendCallbacks.get(request_id) != null){
			sendCallbacks.get(request_id).onException();
			sendCallbacks.remove(request_id);
		}
	}
	
	public byte[] encodeMessage(Object payload) {
		// Serializes the whole payload with fastjson, header included, and logs it before
		// encoding.
		String strObject = JSON.toJSONString(payload);
		LogUtil2.d(tag,
				"*****************(Send message)********** \r\n "
						+ JsonFormatter.format(strObject) + " \r\n");

		try {
			// 以当前时间字符串作为key处理消息字节
			return ByteUtils.identityWithKey(strObject.getBytes("utf-8"), DateUtils2
					.format(DateUtils2.now(), "yyyyMMddHHmmss").getBytes());
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new RuntimeException("unsupported encoding...utf-8");
		}
	}

	public void registerMessageObserver(IMObserver<IMMessage> messageObserver, boolean register) {
		if (register) {
			// Adding an observer that is already registered does nothing, because sets ignore
			// duplicates.
			this.messageObservers.add(messageObserver);
		} else {
			this.messageObservers.remove(messageObserver);
		}
	}
	
	public void registerAckObserver(IMObserver<IMMessage> observer, boolean register) {
		if (register) {
			this.ackObservers.add(observer);
		} else {
			this.ackObservers.remove(observer);
		}
	}
	
	public void registerOperationObserver(IMObserver<IMMessage> operationObserver, boolean register) {
		if (register) {
			this.operationObservers.add(operationObserver);
		} else {
			this.operationObservers.remove(operationObserver);
		}
	}

	public void registerPushObserver(IMObserver<PushVo> pushObserver, boolean register) {
		if (register) {
			this.pushObservers.add(pushObserver);
		} else {
			this.pushObservers.remove(pushObserver);
		}
	}
	
	public void registerReadedListener(String conversationId, ReadedListener listener, boolean register) {
		if (register) {
			// One listener per conversation: a new put replaces the previous listener for that id.
			readedListeners.put(conversationId, listener);
		} else {
			if (readedListeners.containsKey(conversationId))
				readedListeners.remove(conversationId);
		}
	}
	
	public void registerWritingListener(String conversationId, WritingListener writingListener, boolean register){
		if (register) {
			// Same rule as read listeners: the most recent registration for a conversation wins.
			writingListeners.put(conversationId, writingListener);
		} else {
			if (writingListeners.containsKey(conversationId))
				writingListeners.remove(conversationId);
		}
	}	
	
	/**
	 * Unregistering a listener that was never added does nothing.
	 */
	public void registerLoginListener(LoginListener loginListener, boolean register){
		if (register) {
			this.loginListeners.add(loginListener);
		} else  if (this.loginListeners.contains(loginListener)) {
			this.loginListeners.remove(loginListener);
		}
	}
}
