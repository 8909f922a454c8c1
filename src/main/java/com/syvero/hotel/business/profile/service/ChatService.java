/*
 * Keeps a RongIM connection alive in the background using a token passed in the start intent, and
 * registers a MessageReceiver built with this service to receive incoming messages. The client is
 * stored in SyveRoApplication.rongIMClient, so a connection is made only while that field is null.
 * Static helpers let outside classes post a new-message notification through a given service
 * instance or ask whether the message center is in front. sharedListener is a process-wide slot
 * that callers set and read through its accessors.
 */
package com.syvero.hotel.business.profile.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.MessageCenterActivity;
import com.syvero.hotel.business.profile.model.SendMsgModel;

import java.util.List;

import io.rong.imlib.RongIMClient;

import unnamed.ConnectCallback;
import unnamed.MessageListener;
import unnamed.MessageReceiver;

public class ChatService extends Service {
	
	public Handler mainHandler = new Handler(Looper.getMainLooper());  //主线程句柄
	
	// 消息监听回调
	private static MessageListener sharedListener;
	
	/**
	 * Replaced on every start that carries an intent, even if that intent has no token extra.
	 */
	private String token;
	//接收消息的监听器
	RongIMClient.OnReceiveMessageListener receiveListener = new MessageReceiver(this);

	public static MessageListener getSharedListener() {
		return sharedListener;
	}

	public static void setSharedListener(MessageListener listener) {
		sharedListener = listener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * If connect throws, the assignment never happens and the client stays null, so the next
	 * onStartCommand tries again; the receive listener is registered only after connect returns.
	 */
	public void connectRongCloud(String token){
		// 尚未连接时才建立连接
		if(SyveRoApplication.rongIMClient == null)
		{
	        ConnectCallback callback = new ConnectCallback(this);
	        try{
	        	SyveRoApplication.rongIMClient = RongIMClient.connect(token,callback);
	        	  RongIMClient.setOnReceiveMessageListener(receiveListener);
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
		}
	}
	
	@Override
	public int onStartCommand(Intent intent,int i,int k){
		// A null intent arrives when the system restarts the service, and then no connection is
		// attempted.
		if(intent != null){
			token = intent.getStringExtra("token");
			this.connectRongCloud(token);
		}

		return super.onStartCommand(intent,i,k);
	}
	
	/**
	 * 显示新消息通知
	 */
	public static void showMessageNotification(ChatService context,SendMsgModel msg) {
		context.postNotification(msg);
	}
	
	public static boolean checkMessageCenterOnTop(ChatService context) {
		return context.isMessageCenterOnTop();
	}

	private void postNotification(SendMsgModel msg) {
		// Tapping the notification opens MessageCenterActivity, and FLAG_AUTO_CANCEL removes it
		// once tapped.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
		Intent intent = new Intent(this,MessageCenterActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,intent,0);   
		
		@SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(this)
		.setSmallIcon(R.drawable.ic_launcher)
		.setTicker("TickerText:您有新短消息，请注意查收！")
		.setContentTitle(msg.FromUserName + ":")
		.setContentText(msg.Content)
		.setContentIntent(contentIntent)
		.setNumber(1)
		.getNotification();
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id 1 means each new message replaces the previous notification rather than
		// stacking.
		notificationManager.notify(1,notification);
	}
	
	private boolean isMessageCenterOnTop(){
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		
		// Asking for one task returns at most the front task, so only the activity on top of the
		// foreground task is checked.
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (taskInfo.isEmpty()) {
			return false;
		}
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		
		// A substring match, so any class name containing the configured name counts as the
		// message center.
		return componentInfo.getClassName().contains(SyveRoApplication.messageCenterClassName);
	}
}
