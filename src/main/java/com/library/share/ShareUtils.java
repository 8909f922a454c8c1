/*
 * Static helpers for the share flow: a login gate that shows a centered toast, a filter that drops
 * Weibo entries for signed-out users, an event logger that writes timestamped lines to TAVLog, and
 * a builder for the error JSON passed to that logger. Each method first reads the static
 * $flashChange field once; when it is non-null, the arguments go to its _access$dispatch, that
 * result is returned and the local body is skipped.
 */
package com.library.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.ListUtils;
import com.syvero.tav.uelog.TAVLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ShareUtils {
  /**
   * Copied into a local at the start of each method, so one call acts on a single value even if
   * this volatile field changes meanwhile; null means the local bodies run.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 2593868207740683152L;


  /**
   * 未登录时提示用户登录
   * @return true-未登录 false-已登录
   */
  public static boolean checkLogin(Context context) {
    FlashChange change = $flashChange;

    if (change != null) {
      return (Boolean) change._access$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context});
    } else if (AppEnvUtils.userHasNotLoggedIn()) {
      ToastMaker toastMaker = new ToastMaker(context, "请登录后重新尝试", Toast.LENGTH_LONG);
      toastMaker.setGravity2(Gravity.CENTER, 0, 0);
      toastMaker.show();
      return true;
    }
    return false;
  }




	/**
	 * 当用户没有登录的时候移除新浪微博的显示
	 */
  public static ArrayList<ShareInfo> filterWeiboChannel(ArrayList<ShareInfo> shareContent) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (ArrayList) change._access$dispatch("a.(Ljava/util/ArrayList;)Ljava/util/ArrayList;", new Object[]{shareContent});
    } else {
      // Nothing is removed when the user is logged in or the list is null or empty; otherwise the
      // same list object is changed in place and returned, so any other holder of it sees the
      // removal too.
      if (AppEnvUtils.userHasNotLoggedIn() && ListUtils.isNotEmpty(shareContent)) {
        for (Iterator<ShareInfo> it = shareContent.iterator(); it.hasNext(); ) {
          ShareInfo shareInfo = it.next();
          // Null entries are skipped and stay in the list.
          if (null != shareInfo) {
            int enumAppShareChannel = shareInfo.getEnumAppShareChannel();
            if (EnumShareChannel.SinaWeibo.getValue() == enumAppShareChannel) {
              // Removing through the iterator keeps the loop valid; calling remove on the list
              // here would make the next it.next() throw ConcurrentModificationException.
              it.remove();
            }

          }
        }
      }
      return shareContent;
    }
	}



	/**
	 * 埋点
	 */
  public static void logEvent(String event, String message) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{event, message});
    } else {
      try {
        // Without an application no line is written and the event is dropped without notice.
        if (AppInsntance.getInstance().getApplication() != null) {
          // 类型-埋点key-埋点value
          StringBuilder msgBuilder = new StringBuilder();
          // For event A and message B the line reads <current millis>*set*StayShare-A-B.
          msgBuilder.append(System.currentTimeMillis()).append("*set*").append("StayShare").append("-").append(event).append("-").append(message);
          TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(msgBuilder.toString());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
	}

	/**
	 * 构造异常埋点json
	 */
  public static JSONObject buildErrorJson(String errorMsg, String channel) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (JSONObject) change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Lorg/json/JSONObject;", new Object[]{errorMsg, channel});
    } else {
      JSONObject errorJsonObj = new JSONObject();
      try {
        // A null or empty message becomes an empty reason; a null channel leaves the type key out,
        // since JSONObject.put with a null value removes the name.
        errorJsonObj.put("reason", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
        errorJsonObj.put("type", channel);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      return errorJsonObj;
    }
	}
}
