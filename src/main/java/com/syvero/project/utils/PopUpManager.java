/*
 * Requests the popup list for a page code and shows at most one dialog from the answer. showPopups
 * sets the static requested flag, sends the stored tag string when one exists, and posts the
 * request. The success callback saves any new tag and walks the entries in order, stopping at the
 * first one that is either type 3 with a body, shown as a MerchantCenterPopDlg, or let through by
 * shouldShowPopup, shown as a BusinessCustomDialog. shouldShowPopup returns true to mean skip and
 * records each allowed showing in preferences keyed by user id.
 */
package com.syvero.project.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.response.CustomBdialogReponse;
import com.syvero.project.modle.response.PopUpResVo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.widget.dialog.BusinessCustomDialog;
import com.syvero.project.widget.dialog.MerchantCenterPopDlg;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 请求并展示弹窗
 */
public class PopUpManager {
  /**
   * flashChange
   */
  public static transient volatile FlashChange $flashChange;
  /**
   * serialVersionUID
   */
  public static final long serialVersionUID = -5984350509244333412L;

  /**
   * Set on each showPopups call and never cleared in this class; the callback shows nothing while
   * it is false.
   */
  private static boolean requested;

  public static boolean isRequested() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (boolean) change._access$dispatch("a.()Z");
    }
    return requested;
  }

  public static void showPopups(final BaseActivity baseActivity, String pageCode) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;)V", baseActivity, pageCode);
      return;
    }
    requested = true;
    // Tag string saved from an earlier response, or empty if none.
    String popupTagInfo = PreferenceUtils.getStringOrDefault("b_center_config_dynamic", "b_center_pop_tag_info", "");
    // The anonymous TypeToken subclass keeps the generic type SimpleResponse<PopUpResVo> so the
    // network layer can parse the response into it.
    Type t = new TypeToken<SimpleResponse<PopUpResVo>>() {
      /**
       * flashChange
       */
      public static transient volatile FlashChange $flashChange;
      /**
       * serialVersionUID
       */
      public static final long serialVersionUID = -2180125436632791389L;
    }.getType();
    HashMap params = new HashMap();
    params.put("code", pageCode);
    // tag配置使用参数 不是必须要有
    if (!TextUtils.isEmpty(popupTagInfo)) {
      params.put("popupTagInfo", popupTagInfo);
    }
    ParamRequest paramRequest = RequestParams.getRequestParams(params);
    // The params map doubles as the request tag; the host comes from HostConfig under the key PMS.
    new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(t)
        .setTag(params)
        .setUrl(HostConfig.getHost("PMS") + "/bingo/b/app/popups/getUpListV2")
        .create(baseActivity, new NetCallback() {
      /**
       * flashChange
       */
      public static transient volatile FlashChange $flashChange;
      /**
       * serialVersionUID 
       */
      public static final long serialVersionUID = -578749715945484489L;

      @Override
      public void onNetSuccess(Object t, Object stateMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, t, stateMsg);
          return;
        }
        // Anything other than a PopUpResVo is ignored.
        if (t instanceof PopUpResVo && isRequested()) {
          PopUpResVo finalPopUpResVo = (PopUpResVo) t;
          if (finalPopUpResVo == null) {
            return;
          }
          // An empty list returns before the tag is saved, so the stored tag stays as it was.
          if (ListUtils.isEmpty(finalPopUpResVo.popUpDetailVos)) {
            return;
          }
          // An empty tag leaves the saved one in place.
          if (!TextUtils.isEmpty(finalPopUpResVo.popupTagInfo)) {
            PreferenceUtils.saveString("b_center_config_dynamic", "b_center_pop_tag_info", finalPopUpResVo.popupTagInfo);
          }
          for (int i = 0; i < finalPopUpResVo.popUpDetailVos.size(); i++) {
            CustomBdialogReponse response = finalPopUpResVo.popUpDetailVos.get(i);
            // Type 3 with a body skips the count rules; type 3 without a body falls through to
            // them.
            if (response.getPopupType() == 3 && response.popupBody != null) {
              MerchantCenterPopDlg popDlg = MerchantCenterPopDlg.newInstance(response.popupBody);
              popDlg.show(baseActivity.getSupportFragmentManager());
              break;
            } else if (shouldShowPopup(response.getPopupTimesType(), response.getId(), response.getDayCount())) {
              continue;
            }
            BusinessCustomDialog dialog = BusinessCustomDialog.newInstance(response);
            dialog.show(baseActivity.getSupportFragmentManager());
            break;
          }
        }
      }

      // Errors are dropped: no dialog is shown.
      @Override
      public void onNetError(TJError error, Object stateMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, stateMsg);
          return;
        }
      }
    });
  }

  /**
   * 检查并记录弹窗次数，返回true表示本次不弹出
   */
  public static boolean shouldShowPopup(int type, String id, int dayCounts) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (boolean) change._access$dispatch("a.(ILjava/lang/String;I)Z", new Integer(type), id, new Integer(dayCounts));
    }
    // Returns true to skip. Type 0 always skips, type 1 shows once per user and id, and type 2
    // shows at most once a day and at most dayCounts times in all. Any other type shows every time
    // without recording anything.
    int popCounts = 0;
    if (type == 0)
    {
      return true;
    } else if (type == 1) // 终身弹一次
    {
      popCounts =
          PreferenceUtils.getInt3("merchant_custom_pop_dialog_count" + AppInsntance.getInstance().getUserId(), id, 0);
      if (popCounts == 1) {
        return true;
      }
      PreferenceUtils.putInt("merchant_custom_pop_dialog_count" + AppInsntance.getInstance().getUserId(), id, 1);
    } else if (type == 2) // 每天最多一次，总次数不超过dayCounts
    {
      Date date = new Date();
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      // The day flag key is the id plus the date in the device's default time zone, so each
      // calendar day starts unset.
      boolean isPopToday =
          PreferenceUtils.getBoolean3("merchant_custom_pop_dialog_count" + AppInsntance.getInstance().getUserId(),
              id + format.format(date), false);
      popCounts =
          PreferenceUtils.getInt3("merchant_custom_pop_dialog_count" + AppInsntance.getInstance().getUserId(), id, 0);
      // Example with dayCounts 3: the first call of a day with count 0 sets the day flag, stores 1
      // and returns false; a second call that day returns true; once the count reaches 3 every
      // call returns true.
      if (dayCounts > popCounts) {
        if (isPopToday) {
          return true;
        }
        PreferenceUtils.putBoolean("merchant_custom_pop_dialog_count" + AppInsntance.getInstance().getUserId(),
            id + format.format(date), true);
        int counts = popCounts + 1;
        PreferenceUtils.putInt("merchant_custom_pop_dialog_count" + AppInsntance.getInstance().getUserId(), id, counts);
      } else {
        return true;
      }
    }
    return false;
  }
}
