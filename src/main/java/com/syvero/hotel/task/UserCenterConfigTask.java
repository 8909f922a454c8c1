/*
 * Loads the user center configuration and caches its three lists as JSON in preferences. request
 * asks ProfileDataRequests for the config under the tag TAG_USERCONFIG. Only a successful response
 * stores the config and submits this task to TaskScheduler with the construction callback; execute
 * then calls saveConfig. saveConfig writes or removes each preference entry, then sends message 6
 * to a main-looper handler, which posts event 28 through EventBusHelper. A failed request stores
 * nothing and submits nothing.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.EventBusHelper;
import app.util.ListUtils;
import app.util.PrefUtils;
import app.util.StringUtils2;
import task.Task2;
import task.TaskScheduler;

import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse;

public class UserCenterConfigTask extends Task2 {
   // When set by the hotfix runtime, method calls are redirected through it.
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 9015588324537015711L;
   private Context context;
   private Handler handler;
   private TaskScheduler.TaskCallback callback;
   /**
    * Config from the last successful response; saveConfig reads it and does nothing at all while
    * it is null.
    */
   private GetUserCenterConfigResponse.UserCenterConfig userCenterConfig;
   /**
    * Same value as the what code set in saveConfig and matched by the handler's case 6.
    */
   private final int messageCode = 6;


   /**
    * Stores the config and returns it; the request callback writes the field through this method.
    */
   private GetUserCenterConfigResponse.UserCenterConfig setUserCenterConfig(GetUserCenterConfigResponse.UserCenterConfig userCenterConfig) {
      FlashChange change = $flashChange;
      if(change != null) {
         return (GetUserCenterConfigResponse.UserCenterConfig)change._access$dispatch("a.(Lcom/syvero/hotel/task/o;Lcom/syvero/hotel/common/net/response/GetUserCenterConfigResponse$UserCenterConfig;)Lcom/syvero/hotel/common/net/response/GetUserCenterConfigResponse$UserCenterConfig;", this, userCenterConfig);
      } else {
         this.userCenterConfig = userCenterConfig;
         return userCenterConfig;
      }
   }

   private TaskScheduler.TaskCallback getCallback() {
      FlashChange change = $flashChange;
      if(change != null) {
         return (TaskScheduler.TaskCallback)change._access$dispatch("a.(Lcom/syvero/hotel/task/o;)Lhr/b$a;", this);
      } else {
         return this.callback;
      }
   }

   public UserCenterConfigTask(Context context, TaskScheduler.TaskCallback callback) {
      // Bound to the main looper, so event 28 is posted from the main thread even when saveConfig
      // runs on another thread.
      this.handler = new Handler(Looper.getMainLooper()) {
         public static transient volatile FlashChange $flashChange;
         public static final long serialVersionUID = 1814137942047618261L;


         @Override
         public void handleMessage(Message msg) {
            FlashChange change = $flashChange;
            if(change != null) {
               change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
            } else {
               super.handleMessage(msg);
               // Only what 6 is handled; other messages reach default and are ignored.
               switch(msg.what) {
               case 6:
                  EventBusHelper.postMessage(28);
                  return;
               default:
               }
            }
         }

         public void super$handleMessage(Message msg) {
            super.handleMessage(msg);
         }
      };
      this.context = context;
      this.callback = callback;
   }

   @Override
   public Task2 execute() {
      FlashChange change = $flashChange;
      if(change != null) {
         return (Task2)change._access$dispatch("a.()Lhr/a;", this);
      } else {
         // Within this class the task is submitted only after a successful response, so execute
         // has no success flag to check.
         this.saveConfig();
         return this;
      }
   }

   public void request() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("b.()V", this);
      } else {
         String tag = "TAG_USERCONFIG";
         ProfileDataRequests.loadUserCenterConfig(this.context, tag, new ProfileDataRequests.RequestCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3969147285268284024L;


            // Without $flashChange set, nothing happens before the request.
            @Override
            public void beforeRequest(Object tag) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, tag);
               }
            }


            @Override
            public void afterRequest(boolean success, Object data, TJError error) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, new Boolean(success), data, error);
               } else {
                  // Only success stores the data and submits the task; on failure the error is
                  // dropped, and execute, the preference writes and event 28 do not happen for
                  // this request.
                  if(success) {
                     // data is cast to UserCenterConfig; null data stores null, and saveConfig
                     // then returns without writing or sending anything.
                     UserCenterConfigTask.this.setUserCenterConfig((GetUserCenterConfigResponse.UserCenterConfig)data);
                     TaskScheduler scheduler = TaskScheduler.getInstance();
                     UserCenterConfigTask task = UserCenterConfigTask.this;
                     scheduler.submit(task, task.getCallback());
                  }

               }
            }
         });
      }
   }

   private void saveConfig() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("f.()V", this);
      } else if(this.userCenterConfig != null) {
         String value;
         // Each list is written as JSON when isNotEmpty holds and removed otherwise, so a list
         // that empties on the server does not leave its old value behind. Example: two menu items
         // are stored as JSON, while an empty middleBanner removes its entry.
         if(ListUtils.isNotEmpty(this.userCenterConfig.menuItems)) {
            value = StringUtils2.toJson2(this.userCenterConfig.menuItems);
            // Each list has its own type and key pair; code that reads these values back must use
            // the same pair.
            PrefUtils.putStringSilently("user_center_functions_type", "user_center_functions_key", value);
         } else {
            PrefUtils.remove("user_center_functions_type", "user_center_functions_key");
         }

         if(ListUtils.isNotEmpty(this.userCenterConfig.middleBanner)) {
            value = StringUtils2.toJson2(this.userCenterConfig.middleBanner);
            PrefUtils.putStringSilently("user_center_middle_banner_type", "user_center_middle_banner_key", value);
         } else {
            PrefUtils.remove("user_center_middle_banner_type", "user_center_middle_banner_key");
         }

         if(ListUtils.isNotEmpty(this.userCenterConfig.bottomBanner)) {
            value = StringUtils2.toJson2(this.userCenterConfig.bottomBanner);
            PrefUtils.putStringSilently("user_center_bottom_banner_type", "user_center_bottom_banner_key", value);
         } else {
            PrefUtils.remove("user_center_bottom_banner_type", "user_center_bottom_banner_key");
         }

         // The message goes out only after all three preference calls have been made; sendMessage
         // sets this handler as its target.
         Message msg = new Message();
         msg.what = 6;
         this.handler.sendMessage(msg);
      }

   }
}
