/*
 * Handles JPush broadcasts by branching on the intent action. A registration id is stored as the
 * push token. A received notification's JSON extras update badge counters, post app events or
 * start refresh tasks. An opened notification is reported back to JPush and turned into
 * navigation. The click path reads the extras' type and ext fields and first offers them to the
 * merchant notification screen. Otherwise it builds a URI in the app's scheme, which the router
 * opens only when it can resolve it. Every method first hands the call to $flashChange when that
 * field is set, and returns its result instead.
 */
package com.syvero.hotel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.EnumNotificationType;
import com.syvero.hotel.model.PushModel;
import com.syvero.hotel.model.TabBarClass;
import com.syvero.messagemodule.im.nimmessage.NotificationContent;
import com.syvero.messagemodule.im.ui.activity.NotificationEntrance;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.trigger.TJTrigger;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvero.project.GrowingIOPushModel;
import unnamed.EventDispatcher;
import com.syvero.base.util.AppEnvUtils;
import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.ConfigStore;
import unnamed.DebugLog;
import com.syvero.base.util.JsonUtils2;
import app.state.MessageCounter;
import com.syvero.hotel.SyveRoService;
import com.syvero.project.router.UrlRouter;

@Deprecated
public class PushReceiver extends BroadcastReceiver {
	// hot-patch hook: when set, calls are dispatched to the patched implementation
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 3520452550910652892L;

	/**
	 * Set on each onReceive and read later for the foreground check in handlePushClick and for
	 * both logging triggers; it holds whatever context the broadcast delivered.
	 */
	private Context appContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reading the volatile field once into a local means the null check and the dispatch use
		// the same value even if the field changes concurrently.
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context, intent);
			return;
		}
		appContext = context;
		Bundle bundle = intent.getExtras();
		// Read up front because the opened-notification branch passes it to handlePushClick, which
		// appends it to the navigation URI as push_alert.
		String notificaton = bundle.getString(JPushInterface.EXTRA_ALERT);
		DebugLog.print("JPushReceiver", "[MyReceiver] onReceive - " + intent.getAction()
				+ ", alert: " + notificaton + ", extras: " + bundle);

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			DebugLog.print("JPushReceiver",
					"[MyReceiver] 接收Registration Id : " + regId);
			// The id is kept in two places: the application's push token and the config store
			// under devToken.
			SyveRoApplication.setPushToken(regId);
			ConfigStore.put("devToken", regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			DebugLog.print(
					"JPushReceiver",
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			DebugLog.print(
					"JPushReceiver",
					"[MyReceiver] 接收到推送下来的通知的ID: "
							+ bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if(!TextUtils.isEmpty(extra)){
				try {
					// handleMerchantBadge returns false for the two merchant types after bumping
					// their counters, so only other types reach the branches below; a null model
					// skips them too.
					PushModel pushModel = JsonUtils2.fromJson(extra,PushModel.class);
					if(pushModel!=null && this.handleMerchantBadge(pushModel.type)){
						if (pushModel.type == EnumNotificationType.IntentionOrder
								.GetValue()) {
							/*intention order case*/
							Bundle pars = new Bundle();
							pars.putString("extra_intention_id",
									pushModel.ext);
							EventDispatcher.postWithExtras(21,pars);
						} else if (pushModel.type == EnumNotificationType.OrderStatusChange
								.GetValue()) {
							/*orderstatuschange case*/
							EventDispatcher.post(26);
							SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
							SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
						} else if (pushModel.type == EnumNotificationType.PriceChanged
								.GetValue()) {
							/*pricechanged case*/
							EventDispatcher.post(26);
							SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
							SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
						} else if (pushModel.badge > 0) {
							EventDispatcher.postSticky(10);	
							SyveRoApplication.getInstance().receiveNewUnreadNotice = true;
							SyveRoApplication.getInstance().haveCheckedUnreadNotice = false;
							AppInsntance.getInstance().setReceiveNewUnreadNotice(SyveRoApplication.getInstance().receiveNewUnreadNotice);
							AppInsntance.getInstance().setHaveCheckedUnreadNotice(SyveRoApplication.getInstance().haveCheckedUnreadNotice);
						}
					}
					
				} catch (Exception e) {
				}
				// Any exception from parsing or dispatching above is swallowed, so this
				// pushReceive log entry is recorded for every non-empty extras string, whether or
				// not a branch ran.
				GrowingIOPushModel actionMode = new GrowingIOPushModel();
				actionMode.sourcePath = "pushReceive";
				actionMode.data = extra;
				TJTrigger.newLogTrigger(appContext).log(
						"", JsonUtils2.toJson(actionMode));
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			DebugLog.print("JPushReceiver", "[MyReceiver] 用户点击打开了通知");
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			DebugLog.print("JPush", extra);

			String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
			// Runs before handlePushClick, so the open is reported even when the click handler
			// returns early without navigating.
			JPushInterface.reportNotificationOpened(context, msgId);

			handlePushClick(context, notificaton, extra);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			DebugLog.print(
					"JPushReceiver",
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			DebugLog.print("JPushReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private void handlePushClick(Context context, String notificaton,
			String extra) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", this, context,
					notificaton, extra);
			return;
		}

		// Without extras there is no type to route on, so the tap does nothing.
		if (TextUtils.isEmpty(extra))
			return;

		JSONObject json = null;

		int type = EnumNotificationType.None.GetValue();
		String ext = "";

		try {
			json = new JSONObject(extra);
			// optInt and optString give 0 and an empty string when a key is missing, so a payload
			// without type routes as whatever type has value 0.
			type = json.optInt("type");
			ext = json.optString("ext");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json == null)
			return;
		
		// Logged once the extras parse as JSON and before any routing, so taps that end without
		// navigation are logged too.
		GrowingIOPushModel actionMode = new GrowingIOPushModel();
		actionMode.sourcePath = "pushClick";
		actionMode.data = extra;
		TJTrigger.newLogTrigger(appContext).log("",
				JsonUtils2.toJson(actionMode));

		// The merchant types B_NOTICE and B_MI_SHU open NotificationEntrance directly and skip URI
		// routing entirely.
		if(this.startMerchantNotification(context, type, ext)){
			return;
		}
		
		Uri uri = null;
		// The alert text is appended unencoded as push_alert in every branch except SmartHelper,
		// PriceChanged and ChatOfflineMsg.
		if (type == EnumNotificationType.None.GetValue()
				|| type == EnumNotificationType.Homepage.GetValue()) {
			uri = Uri.parse("syvero://home?push_alert=" + notificaton);

		} else if (type == EnumNotificationType.Homepage.GetValue()) {
			uri = Uri.parse("syvero://home?push_alert=" + notificaton);

		} else if (type == EnumNotificationType.DailyOrder.GetValue()) {
			uri = Uri.parse("syvero://home?index="
					+ TabBarClass.EnumAppPageType.Order.getType() + "&push_alert="
					+ notificaton);

		} else if (type == EnumNotificationType.Ad.GetValue()) {
			// ad notice.
			uri = Uri.parse("syvero://msg/notice/ad" + "?push_alert="
					+ notificaton);

		} else if (type == EnumNotificationType.Theme.GetValue()) {
			uri = Uri.parse("syvero://theme/detail?id=" + ext + "&push_alert="
					+ notificaton);

		} else if (type == EnumNotificationType.Web.GetValue()) {
			// Only the web target is passed through Uri.encode, so a full URL in ext stays a
			// single url parameter; other ext values are inserted as they are.
			uri = Uri.parse("syvero://web?url=" + Uri.encode(ext) + "&push_alert="
					+ notificaton);

		} else if (type == EnumNotificationType.OrderDetail.GetValue()) {
			// Ids may be separated by | or commas; both become commas and only the first part is
			// used, e.g. ext "123|456" gives oid=123.
			ext = ext.replace("|", ",");
			String[] exts = ext.split(",");
			uri = Uri.parse("syvero://order/detail"
					+ "?oid=" + exts[0] + "&push_alert=" + notificaton);

		} else if (type == EnumNotificationType.Comment.GetValue()) {
			ext = ext.replace("|", ",");
			String[] exts = ext.split(",");
			uri = Uri.parse("syvero://order/submitcomment"
					+ "?oid=" + exts[0] + "&push_alert=" + notificaton);

		} else if (type == EnumNotificationType.Notice.GetValue()) {
			uri = Uri.parse("syvero://msg/notice/sys/detail?id=" + ext
					+ "&push_alert=" + notificaton);

		} else if (type == EnumNotificationType.SpecialOffer.GetValue()) {
			uri = Uri.parse("syvero://home?index=1&sub_index=1&push_alert="
					+ notificaton);

		} else if (type == EnumNotificationType.IntentionOrder.GetValue()) {
			// 当同一时段收到多条意向订单消息时，只打开一个界面
			if( AppEnvUtils.isAppForeground(appContext) && 
					(SyveRoApplication.getInstance().isOpenIntentionList || SyveRoApplication.getInstance().isOpenIntentionDetail) )
			return;
			
			// Reached when the app is not in the foreground or neither intention screen is flagged
			// open; isPushToIntention is then set on the application and copied into AppInsntance.
			uri = Uri.parse("syvero://intentionorder?id=" + ext
					+ "&push_alert=" + notificaton);
			SyveRoApplication.getInstance().isPushToIntention = true;
			AppInsntance.getInstance().setIsPushToIntention(SyveRoApplication.getInstance().isPushToIntention);
		} else if(type == EnumNotificationType.SmartHelper.GetValue()){
			/* smarthelper case*/
			uri = Uri.parse("syvero:///asst?id=" + ext);
		}else if(type == EnumNotificationType.PriceChanged.GetValue()){
			/*pricechanged case*/
			long orderId = 0;
			// A missing or non-numeric ext leaves orderId at 0, which ends the tap; a valid id
			// opens the order detail path through ChatLauncher instead of UrlRouter.
			try{
				orderId = Long.parseLong(ext);
			}catch(Exception e){
				
			}
			if(orderId == 0){
				return;
			}
			ChatParams.ChatParamsBuilder builder = new ChatParams.ChatParamsBuilder();
			String path = builder.path("order/detail").param("orderid", String.valueOf(orderId)).build().toString();
			ChatLauncher.launch(context, Uri.parse(path));
			return;
		} else if (type == EnumNotificationType.ChatOfflineMsg.GetValue()) {
			// For this type ext carries a whole percent-encoded URI, so it is decoded before
			// parsing.
			uri = Uri.parse(Uri.decode(ext));
		} else {
			uri = Uri.parse("syvero://home?push_alert=" + notificaton);
		}

		// The URI is normalized and opened only if the router reports it resolvable; otherwise the
		// tap ends without navigation.
		uri = UrlRouter.normalizeIfNotEmpty(uri);

		if(UrlRouter.canResolve(context, uri)){
			UrlRouter.open(context, uri);			
		} else {
			return;			
		}
	}
	
	// returns false when the type was a merchant badge update that has been handled here
	private boolean handleMerchantBadge(int type){
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Boolean) change._access$dispatch("a.(I)Z", this, new Integer(type))).booleanValue();
		}
		// Each merchant push adds one to its own counter, B_NOTICE to the gift count and B_MI_SHU
		// to the reward count; any other type returns true so the caller goes on with its own
		// handling.
		if(type == EnumNotificationType.B_NOTICE.GetValue()){
			MessageCounter.getInstance().addGiftCount(1);
		} else if(type == EnumNotificationType.B_MI_SHU.GetValue()){
			MessageCounter.getInstance().addRewardCount(1);
		} else {
			return true;
		}
		return false;
	}
	
	private boolean startMerchantNotification(Context context,int type, String msg){
		FlashChange change = $flashChange;
		if (change != null) {
			return ((Boolean) change._access$dispatch("a.(Landroid/content/Context;ILjava/lang/String;)Z", this, context,
					new Integer(type), msg)).booleanValue();
		}
		// Both merchant types build a NotificationContent whose url is the ext string. They differ
		// only in the extra key under which it is stored; other types leave the key null and
		// return false.
		String itemKey = null;
		NotificationContent content = null;
		if(type == EnumNotificationType.B_NOTICE.GetValue()){
			content = new NotificationContent();
			itemKey = "MERCHANT_ACTIVITY_NOTIFICATION_CONTENT";
		} else if(type == EnumNotificationType.B_MI_SHU.GetValue()){
			content = new NotificationContent();
			itemKey = "MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT";
		}
		if(itemKey != null && content != null){
			content.url = msg;
			Intent intent = new Intent(context,NotificationEntrance.class);
			// Needed because a receiver's context is not an activity, and starting an activity
			// from it without NEW_TASK throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(itemKey, content);
			context.startActivity(intent);
			return true;
		} else {
			return false;
		}
	}
}
