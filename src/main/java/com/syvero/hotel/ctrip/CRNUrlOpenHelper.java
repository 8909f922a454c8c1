package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import util.KeywordSearchRequester;
import util.OnMapLoadedListener;
import com.syvero.hotel.router.RouterTransitUtils;
import app.util.SoundSettingsHelper;
import app.util.StringUtils2;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.GsonProvider;
import com.syvero.project.BaseActivity;
import com.syvero.project.router.UrlRouter;
import com.syvero.publishhouse.model.response.CalendarHolidayPopVo;
import com.syvero.publishhouse.view.HouseStateCloseReasonsDialog;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import pay.channel.PaymentManager;

public class CRNUrlOpenHelper {

  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -2782919706920360290L;

  /**
   * Each constant has the form /bundle/main.js?query. Its initialPage value is what
   * CRNUrlUtils.getInitialPage extracts; for this constant that value is Me.
   */
  public static final String MERCHANT_PROFILE_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=Me";
  public static final String MESSAGE_CENTER_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=MessageCenter";
  public static final String IM_CHAT_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=IMessage";
  public static final String CLIENT_MESSAGE_CENTER = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=MessageCenterClient";
  public static final String CLIENT_IM_CHAT_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=IMessageClient";
  public static final String VIDEO_FEED_RN_URL = "/rn_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=VideoFeed&channelId=170601";
  public static final String MERCHANT_HOUSE_LIST_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=HouseSource&houseActiveId=1";
  public static final String MERCHANT_CALENDAR_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=HouseCalendar";
  public static final String MERCHANT_ORDER_LIST_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=OrderList";
  public static final String MERCHANT_404_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=NotFoundPage";
  public static final String MERCHANT_TASK_RN_URL = "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=MerchantTask";
  public static final String HOME_RN_URL_NEW = "/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=IndexPage";

  public static final String CRN_SEARCHLIST_URL = "/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=SearchList";
  public static final String COLLECTIONS_RN_URL = "/rn_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=favoritePage&sourceEntry=favoriteTab";
  public static final String COLLECTIONS_RN_NEW_URL = "/rn_xtaro_bnb_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=FavoritePage&sourceEntry=favoriteTab";

  /** An RN_PRIVATE_URL extra is opened only as a CRN address, and when online only from the framework's own domains. */
  public static boolean isOpenablePrivateURL(String url) {
    // Both conditions must hold. A non-CRN string is refused outright. A CRN address that is an
    // online HTTP URL passes only if StringUtil's URL check also accepts it, while a CRN address
    // that is not an online HTTP URL passes on the first test alone.
    return CRNURL.isCRNURL(url) && (!CtripURLUtil.isOnlineHTTPURL(url) || StringUtil.isCtripURL(url));
  }

  /**
   * Returns true only after starting CRNBaseActivity for a decoded and accepted RN_PRIVATE_URL. A
   * missing, empty or refused value returns false.
   */
  public static boolean startCRNPageFromSPlash(Activity act, Intent schemaIntent) {

    FlashChange change = $flashChange;
    if (change != null) {
      // The dispatcher's result is unboxed from Boolean, so a null result would throw
      // NullPointerException.
      return (Boolean) change._access$dispatch(
          "startCRNPageFromSPlash.(Landroid/app/Activity;Landroid/content/Intent;)Z",
          act, schemaIntent);
    }

    String crnPrivateUrl = schemaIntent.getStringExtra("RN_PRIVATE_URL");
    if (!StringUtils2.isEmpty((CharSequence) crnPrivateUrl)) {
      try {
        // The extra is percent-decoded before the check, so the check sees the same text that is
        // opened; for example, %2Frn_syvero%2Fmain.js becomes /rn_syvero/main.js. URLDecoder also
        // turns + into a space.
        String url = URLDecoder.decode(crnPrivateUrl, "utf-8");
        if (isOpenablePrivateURL(url)) {
          Intent intent = new Intent(act, CRNBaseActivity.class);
          CRNURL newCrnUrl = new CRNURL(url);

          intent.putExtra("ComponentName", newCrnUrl);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          act.startActivity(intent);
          return true;
        }

      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Private single-string overload. A null or empty address is dropped before it reaches
   * UrlRouter.
   */
  private static void openUrl(Context context, String url) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
          "openUrl.(Landroid/content/Context;Ljava/lang/String;)V",
          context, url);
      return;
    }

    if (TextUtils.isEmpty(url))
      return;

    UrlRouter.openUrl(context, url);
  }

  /**
   * A null or empty landlordId opens nothing. The remaining values are optional and are left out
   * of the address when empty.
   */
  public static void openUrl(Context context, String landlordId,
                             String unitId, String startDate, String endDate, String chatId) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
          "openUrl.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
          context, landlordId, unitId, startDate, endDate, chatId);
      return;
    }

    if (TextUtils.isEmpty(landlordId))
      return;

    openUrl(context, getLandlordUrl(landlordId, unitId, startDate, endDate, chatId));
  }

  private static String getLandlordUrl(String landlordId,
                                       String unitId, String startDate, String endDate, String chatId) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (String) change._access$dispatch(
          "getLandlordUrl.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
          landlordId, unitId, startDate, endDate, chatId);
    }

    // The base already ends with ?&, so every later parameter can begin with &.
    String url = "syvero://crn?&page=LandLordPage";
    if (!TextUtils.isEmpty(landlordId))
      url += "&id=" + landlordId;
    if (!TextUtils.isEmpty(unitId))
      url += "&unitId=" + unitId;
    if (!TextUtils.isEmpty(startDate))
      url += "&startDate=" + startDate;
    if (!TextUtils.isEmpty(endDate))
      url += "&endDate=" + endDate;
    if (!TextUtils.isEmpty(chatId))
      url += "&chatId=" + chatId;

    return url;
  }

  /**
   * Expects the Bundle's data entry to hold URL-encoded JSON for an InvestigationExtVo. The entry
   * is decoded, parsed with the shared Gson instance and shown as a HouseStateCloseReasonsDialog.
   * Any exception along the way is printed, and no dialog appears.
   */
  public static void openMerchantCalendarInvestigateDialog(Context context, Bundle data) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
          "openMerchantCalendarInvestigateDialog.(Landroid/content/Context;Landroid/os/Bundle;)V",
          context, data);
      return;
    }

    try {
      String params = data.getString("data");
      params = URLDecoder.decode(params, "UTF-8");
      CalendarHolidayPopVo.InvestigationExtVo questionnaire = GsonProvider.getGson().fromJson(params,
          CalendarHolidayPopVo.InvestigationExtVo.class);
      HouseStateCloseReasonsDialog merHouseQuestionDialog = new HouseStateCloseReasonsDialog(questionnaire,
          null);
      // The dialog needs a fragment manager, so it is shown only when the context is a
      // BaseActivity. Any other Context skips it without an error.
      if (!merHouseQuestionDialog.isAdded() && context instanceof BaseActivity)
        merHouseQuestionDialog.show(((BaseActivity) context).getSupportFragmentManager(), "housequestiondialog");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openNotificationSettings(Context context,
                                              Bundle params) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
          "openNotificationSettings.(Landroid/content/Context;Landroid/os/Bundle;)V",
          context, params);
      return;
    }

    try {
      // params is passed through unchanged. The next three openers differ only in the helper they
      // call, and they ignore params. Any exception is printed rather than passed to the caller.
      RouterTransitUtils.openNotificationSettings(context, params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openSystemAutoStartSetting(Context context,
                                                Bundle params) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
          "openSystemAutoStartSetting.(Landroid/content/Context;Landroid/os/Bundle;)V",
          context, params);
      return;
    }

    try {
      OnMapLoadedListener.openAutoStartSettings(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openSystemSoundSetting(Context context,
                                            Bundle params) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
          "openSystemSoundSetting.(Landroid/content/Context;Landroid/os/Bundle;)V",
          context, params);
      return;
    }

    try {
      SoundSettingsHelper.openSoundSettings(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openBatteryDetailSetting(Context context,
                                              Bundle params) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
          "openBatteryDetailSetting.(Landroid/content/Context;Landroid/os/Bundle;)V",
          context, params);
      return;
    }

    try {
      KeywordSearchRequester.openBatteryDetailSettings(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openWechatCustomer(Context context,
                                        Bundle params) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
          "openWechatCustomer.(Landroid/content/Context;Landroid/os/Bundle;)V",
          context, params);
      return;
    }

    try {
      // Reads corpId and a URL-encoded url from params. The decoded url and the corpId are passed
      // to PaymentManager.openCustomerService.
      String userName = params.getString("corpId");
      String url = URLDecoder.decode(params.getString("url"), "UTF-8");
      PaymentManager.openCustomerService(context, userName, url);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
