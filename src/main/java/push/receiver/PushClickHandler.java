package push.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.PushReporter;
import app.util.SystemInfoUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.main.StartActivity;
import com.syvero.hotel.model.EnumNotificationType;
import com.syvero.hotel.model.TabBarClass;
import com.syvero.messagemodule.im.nimmessage.NotificationContent;
import com.syvero.messagemodule.im.ui.activity.NotificationEntrance;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.push.core.model.PushNewModel;
import com.syvero.push.core.util.ConstantUtil;
import com.syvero.tav.TAV;
import com.syvero.tav.manualstats.ManualStatsUtil;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.tools.Logger;
import im.foreground.ForegroundActivityChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a tapped push notification into navigation. New-format messages route by their notice URL,
 * and anything else falls back to the legacy type/ext mapping.
 */
public class PushClickHandler {

  // hot-fix dispatch hook, looked up by name
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 6844469722272856575L;

  private final String tag = PushClickHandler.class.getSimpleName();

  /**
   * Returns a fresh instance on every call, so no state carries over between clicks.
   */
  public static PushClickHandler getInstance(){
    FlashChange change = $flashChange;
    if (change != null) {
      return (PushClickHandler) change._access$dispatch("a.()Lcz/a;");
    }
    return new PushClickHandler();
  }

  /**
   * Expects a non-null bundle. An empty or missing extra does nothing, and any exception in the
   * handling is swallowed, so a bad payload never crashes the receiver.
   */
  public void handleOpenedMessage(final Context context, Bundle bundle) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", this, context, bundle);
      return;
    }
    String extra = bundle.getString("pushReceiverExtra");
    String alert = bundle.getString("pushReceiverNotifyAlert");
    String notifyId = bundle.getString("pushReceiverNotifyId");
    if (!TextUtils.isEmpty(extra)) {
      try {
        Logger.error(tag, "[TJPush] extra = " + extra);
        int messageType = bundle.getInt("PushMessageType");
        // A new-format message with a msgid and reqid returns early. If the model fails to parse
        // or either id is empty, it drops through to the legacy path and is reported as an old
        // message as well.
        if (messageType == ConstantUtil.PushMessageType.PUSH_MESSAAGE_NEW.getValue()) {
          PushNewModel newModel = null;
          try {
            newModel = new Gson().fromJson(extra, PushNewModel.class);
          } catch (JsonSyntaxException e) {

          }
          // The open is reported before any validation, so it is reported even when the model is
          // null.
          PushReporter.reportOpen(context, bundle, newModel, extra, notifyId,alert);
          reportPushClick(context, newModel);
          if (newModel != null && !TextUtils.isEmpty(newModel.getMsgid()) && !TextUtils.isEmpty(
              newModel.getReqid())) {
            if (newModel.getMessageType() == 1) {
              // Reads getNotice().getContent() without a null check. If either is missing, the
              // outer catch ends handling silently.
              Uri targetUri =
                  !TextUtils.isEmpty(newModel.getNotice().getContent().getUrl()) ? Uri.parse(
                      newModel.getNotice().getContent().getUrl()) : null;
              // If the main activity is not running, the app is cold-started through
              // StartActivity, carrying the URI when there is one.
              if (!ForegroundActivityChecker.isMainActivityRunning(context)) {
                startAppWithUri(context, targetUri);
              } else {
                if (targetUri != null && !TextUtils.isEmpty(targetUri.toString())) {
                 UrlRouter.openUrl(context,targetUri.toString());
                } else {
                  // With no target URL and the app already in the foreground, nothing happens, so
                  // the user stays on the current screen.
                  if (!AppEnvUtils
                      .isAppForeground(context)) {
                    startAppWithUri(context, targetUri);
                  }
                }
              }
            }
            return;
          }
        }
        //老的push推送，上报旧的push推送模型的数据
        PushReporter.reportOpenOld(context, bundle, extra, notifyId, alert);
        //老的push推送，上报旧的push推送模型的数据end
        Logger.error(tag, "[TJPush] 业务点击旧消息体处理 extra =  " + extra);
        handleLegacyMessage(context, alert, extra);
      } catch (Exception e) {
      }
    }
  }
  /**
   * Writes a manual "click" stats event. It does nothing for a null model, and an empty URL is
   * logged as "-1".
   */
  private void reportPushClick(Context context, PushNewModel newModel){
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/push/core/model/PushNewModel;)V", this,
          context, newModel);
      return;
    }
    if(newModel==null){
      return;
    }
    try {
      JSONObject data = new JSONObject();
      data.put("key", "c_bnb_push_app");
      data.put("source", 100);
      data.put("title", newModel.getNotice().getContent().getTitle());
      data.put("content", newModel.getNotice().getContent().getContent());

      String url = newModel.getNotice().getContent().getUrl();
      data.put("url", TextUtils.isEmpty(url) ? "-1" : url);


      String preSimpleClass = TAVLog.getPageSimpleName(context);
      String curSimpleClass = TAVLog.getPageName(context);

      String json =
          ManualStatsUtil.setup("click", preSimpleClass, ManualStatsUtil
                  .getCurrentPagePath(),
              data.toString(), curSimpleClass, ManualStatsUtil
                  .timestamp());
      if (!TextUtils.isEmpty(json)) {
        TAVLog.getInstance(TAV.getContext()).writeLog(json);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * CLEAR_TOP together with NEW_TASK lets this start from a non-activity context and reuse an
   * existing StartActivity. A null or empty URI starts the app without data.
   */
  public void startAppWithUri(Context context, Uri uri) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)V", this, context, uri);
      return;
    }
    Intent startIntent = new Intent(context, StartActivity.class);
    if (uri != null && !TextUtils.isEmpty(uri.toString())) {
      startIntent.setData(uri);
    }
    startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(startIntent);
  }

  /**
   * Maps the legacy type/ext JSON to an app URI. Unparseable JSON does nothing. A missing "type"
   * gives optInt's 0, and a missing "ext" gives "".
   */
  private void handleLegacyMessage(Context context, String alert, String content) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", this, context,
          alert, content);
      return;
    }

    if (TextUtils.isEmpty(content)) {
      return;
    }

    int type = EnumNotificationType.None.GetValue();
    String ext = "";
    JSONObject jo = null;
    try {
      jo = new JSONObject(content);
      type = jo.optInt("type");
      ext = jo.optString("ext");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    if (jo == null) {
      return;
    }

    // Merchant types open their own screen and skip URI routing entirely.
    if (showMerchantNotification(context, type, ext)) {
      return;
    }

    // get uri
    Uri uri;
    // The alert text is appended unencoded, so any characters in it go straight into the query
    // string.
    if (type == EnumNotificationType.None.GetValue() || type == EnumNotificationType.Homepage.GetValue()) {
      uri = Uri.parse("syvero://home?push_alert=" + alert);
    } else if (type == EnumNotificationType.DailyOrder.GetValue()) {
      uri = Uri.parse("syvero://home?index=" + TabBarClass.EnumAppPageType.Order.getType() + "&push_alert=" + alert);
    } else if (type == EnumNotificationType.Ad.GetValue()) {
      uri = Uri.parse("syvero://msg/notice/ad?push_alert=" + alert);
    } else if (type == EnumNotificationType.Theme.GetValue()) {
      uri = Uri.parse("syvero://theme/detail?id=" + ext + "&push_alert=" + alert);
    } else if (type == EnumNotificationType.Web.GetValue()) {
      uri = Uri.parse("syvero://web?url=" + Uri.encode(ext) + "&push_alert=" + alert);
    } else if (type == EnumNotificationType.OrderDetail.GetValue()) {
      // 取消push中订单详情跳转支持拆单
      uri = Uri.parse("syvero://order/detail?oid=" + ext.replace("|", ",").split(",")[0] + "&push_alert=" + alert);
    } else if (type == EnumNotificationType.Comment.GetValue()) {
      uri = Uri.parse("syvero://order/submitcomment?oid=" + ext.replace("|", ",").split(",")[0] + "&push_alert=" + alert);
    } else if (type == EnumNotificationType.Notice.GetValue()) {
      uri = Uri.parse("syvero://msg/notice/sys/detail?id=" + ext + "&push_alert=" + alert);
    } else if (type == EnumNotificationType.SpecialOffer.GetValue()) {
      // syvero://home?index=1&sub_index=1
      uri = Uri.parse("syvero://home?index=" + 1 + "&sub_index=" + 1 + "&push_alert=" + alert);
    } else if (type == EnumNotificationType.IntentionOrder.GetValue()) {
      //检测用户是否已经处于意向详情或者列表页面
      if (SystemInfoUtils.isStatisticsEnabled(context)) {
        if (SyveRoApplication.getInstance().isOpenIntentionDetail ||
            SyveRoApplication.getInstance().isOpenIntentionList) {
          return;
        }
      }
      uri = Uri.parse("syvero://intentionorder?id=" + ext + "&push_alert=" + alert);
      // The flag is mirrored into AppInsntance so both holders agree.
      SyveRoApplication.getInstance().isPushToIntention = true;
      AppInsntance.getInstance().setIsPushToIntention(SyveRoApplication.getInstance().isPushToIntention);
    } else if (type == EnumNotificationType.SmartHelper.GetValue()) {
      uri = Uri.parse("syvero:///asst?id=" + ext);
    } else if (type == EnumNotificationType.PriceChanged.GetValue()) {
      // A missing, non-numeric or zero id leaves orderId at 0 and aborts routing.
      long orderId = 0;
      try {
        orderId = Long.parseLong(ext);
      } catch (Exception e) {
      }
      if (orderId == 0) {
        return;
      }
      RouterModel model = new RouterModel.RouterModelBuilder().path("order/detail").param("orderid",
          String.valueOf(orderId)).build();
      UrlRouter.routeUri(context, Uri.parse(model.toString()));
      return;
    } else {
      uri = Uri.parse("syvero://home?push_alert=" + alert);
    }

    // The URI is normalized before the resolve check, and is routed only if it can be resolved, so
    // unknown targets are dropped.
    uri = com.syvero.hotel.router.UrlRouter.normalizeUri(uri);
    // do route
    if (com.syvero.hotel.router.UrlRouter.canResolve(context, uri)) {
      com.syvero.hotel.router.UrlRouter.route(context, uri);
    }
  }

  /**
   * Returns true only for B_NOTICE and B_MI_SHU after launching NotificationEntrance. The extra
   * key tells that screen which kind of content it holds.
   */
  private boolean showMerchantNotification(Context context,
                                           int type, String ext) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("a.(Landroid/content/Context;ILjava/lang/String;)Z", this, context,
          new Integer(type), ext);
    }
    String merchantMessageType = null;
    NotificationContent notificationContent = null;
    if (type == EnumNotificationType.B_NOTICE.GetValue()) {
      notificationContent = new NotificationContent();
      merchantMessageType = "MERCHANT_ACTIVITY_NOTIFICATION_CONTENT";
    } else if (type == EnumNotificationType.B_MI_SHU.GetValue()) {
      notificationContent = new NotificationContent();
      merchantMessageType = "MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT";
    }
    if (merchantMessageType != null && notificationContent != null) {
      notificationContent.url = ext;
      Intent intent = new Intent(context, NotificationEntrance.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(merchantMessageType, notificationContent);
      context.startActivity(intent);
      return true;
    }
    return false;
  }

}
