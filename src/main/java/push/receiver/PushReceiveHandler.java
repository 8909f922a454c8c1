package push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.EventBusHelper;
import app.util.PushReporter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.model.EnumNotificationType;
import com.syvero.hotel.model.PushModel;
import com.syvero.project.modle.AppInsntance;
import com.syvero.push.core.model.PushNewModel;
import com.syvero.push.core.util.ConstantUtil;
import com.syvero.tools.Logger;
import app.state.MessageCounter;

/**
 * Processes arriving pushes to update badges and counters, with no navigation.
 */
public class PushReceiveHandler {

  // hot-fix dispatch hook, looked up by name
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -6000990947464336853L;

  public static PushReceiveHandler getInstance(){
    FlashChange change = $flashChange;
    if (change != null) {
      return (PushReceiveHandler) change._access$dispatch("a.()Lcz/c;");
    }
    return new PushReceiveHandler();
  }

  public void handleReceivedMessage(final Context context, Bundle bundle) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", this, context, bundle);
      return;
    }
    // The channel is read here but never used below.
    String extra = bundle.getString("pushReceiverExtra");
    String channel = bundle.getString("pushReceiverChannel");

    if (!TextUtils.isEmpty(extra)) {
      try {
        int messageType = bundle.getInt("PushMessageType");
        // A valid new-format model returns early. A failed parse or missing ids fall through to
        // old-model parsing, so the receive may be reported twice.
        if (messageType == ConstantUtil.PushMessageType.PUSH_MESSAAGE_NEW.getValue()) {
          PushNewModel newModel = null;
          try {
            newModel = new Gson().fromJson(extra, PushNewModel.class);
          } catch (JsonSyntaxException e) {
          }
          PushReporter.reportReceive(context, bundle, newModel, extra, true);
          if (newModel != null && !TextUtils.isEmpty(newModel.getMsgid()) && !TextUtils.isEmpty(
              newModel.getReqid())) {
            Logger.error("ReceiveMessageImpl", "[TJPush] 业务收到新消息体处理");
            // Integer.valueOf("1") is auto-unboxed for the comparison. Mode 1 flags unread notices
            // when the badge is positive, and mode 2 counts gifts for message type 1.
            if (newModel.getUserMode() == Integer.valueOf("1"))
            {
              if(newModel.getExtra()!=null && newModel.getExtra().getBadge()>0){
                EventBusHelper.postByCode(10);
                // Setting received=true and checked=false together marks an unread notice that has
                // not yet been seen. Both values are mirrored into AppInsntance.
                SyveRoApplication.getInstance().receiveNewUnreadNotice=true;
                SyveRoApplication.getInstance().haveCheckedUnreadNotice=false;
                AppInsntance.getInstance().setReceiveNewUnreadNotice(SyveRoApplication.getInstance().receiveNewUnreadNotice);
                AppInsntance.getInstance().setHaveCheckedUnreadNotice(SyveRoApplication.getInstance().haveCheckedUnreadNotice);
              }
            }else if(newModel.getUserMode()==Integer.valueOf("2")) {
              if (newModel.getMessageType() == 1) {
                MessageCounter.getInstance().addGiftCount(1);
              }
            }
            return;
          }
        }
        //旧的push推送逻辑，上报旧的push推送模型的数据
        PushModel pushModel = JsonUtils2.fromJson(extra, PushModel.class);
        if (pushModel != null) {
          PushReporter.reportReceive(context, bundle, null, extra, false);
          Logger.error("ReceiveMessageImpl", "[TJPush] 业务收到旧消息体处理 extra = " + extra);
          // Merchant types only bump counters and get no further handling, because
          // updateMerchantBadge returns false for them.
          if (updateMerchantBadge(pushModel.type)) {
            if (pushModel.type == (EnumNotificationType.IntentionOrder.GetValue())) {
              Bundle temp = new Bundle();
              temp.putString("extra_intention_id", pushModel.ext);
              EventBusHelper.postMessageWithBundle(21,
                  temp);
            } else if (pushModel.type == EnumNotificationType.OrderStatusChange.GetValue()) {
              EventBusHelper.postMessage(26);
              SyveRoService.startTask(context,
                  SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
              SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            } else if (pushModel.type == EnumNotificationType.PriceChanged.GetValue()) {
              EventBusHelper.postMessage(26);
              SyveRoService.startTask(context,
                  SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
              SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            } else if (pushModel.badge > 0) {
              EventBusHelper.postByCode(10);
              SyveRoApplication.getInstance().receiveNewUnreadNotice=true;
              SyveRoApplication.getInstance().haveCheckedUnreadNotice=false;
              AppInsntance.getInstance().setReceiveNewUnreadNotice(SyveRoApplication.getInstance().receiveNewUnreadNotice);
              AppInsntance.getInstance().setHaveCheckedUnreadNotice(SyveRoApplication.getInstance().haveCheckedUnreadNotice);
            }
          }
        }
        //上报旧的push推送模型的数据end

      } catch (Exception e) {
      }
    } else {
      // An empty extra is still reported as a receive, with no model.
      PushReporter.reportReceive(context, bundle, null, extra, false);
    }
  }

  // Counts merchant messages; returns true when the type is not a merchant message.
  private boolean updateMerchantBadge(int messageType) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (Boolean) change._access$dispatch("a.(I)Z", this, new Integer(messageType));
    }
    if (messageType == EnumNotificationType.B_NOTICE.GetValue()) {
      MessageCounter.getInstance().addGiftCount(1);
    } else if (messageType == EnumNotificationType.B_MI_SHU.GetValue()) {
      MessageCounter.getInstance().addRewardCount(1);
    } else {
      return true;
    }
    return false;
  }

}
