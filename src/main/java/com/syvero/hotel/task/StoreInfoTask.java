/*
 * Fetches the current store's home info from the server, then writes it into app config and the
 * store cache, or clears the stored store when permission is gone. request records the current
 * user id and sends the call. Either network callback stores its outcome in this object's fields
 * and submits this same task to TaskScheduler with the callback from construction. execute reads
 * those fields: it drops the result if the logged-in user changed in the meantime, and otherwise
 * saves the info or handles the error. A successful save sends message 12 to a main-looper
 * handler, which posts event 64 through EventBusHelper.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import app.state.StoreCache;
import unnamed.EventBusHelper;
import unnamed.LogUtils;
import task.Task2;
import task.TaskScheduler;

import java.lang.reflect.Type;

public class StoreInfoTask extends Task2 {
   // When set by the hotfix runtime, method calls are redirected through it.
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = -5610154007983929427L;
   // User that issued the pending request; a response for another user is ignored.
   private volatile int requestUserId;
   private Context context;
   /**
    * Bound to the main looper in the constructor, so message 12 is handled on the main thread
    * whichever thread runs saveStoreInfo.
    */
   public Handler handler;
   /**
    * Set by the network callbacks before the task is submitted; execute calls saveStoreInfo when
    * true and handleError when false.
    */
   private boolean success = false;
   /**
    * Last failure from onNetError; handleError compares its errorCode and copies its errorMessage.
    */
   private TJError error;
   private StoreHomeInfo storeHomeInfo;
   private TaskScheduler.TaskCallback callback;
   /**
    * Same value as the what code set in saveStoreInfo and matched by the handler's case 12.
    */
   private final int messageCode = 12;


   /**
    * Stores the error and returns it; the network callback writes the field through this method.
    */
   private TJError setError(TJError error) {
      FlashChange change = $flashChange;
      if(change != null) {
         return (TJError)change._access$dispatch("a.(Lcom/syvero/hotel/task/n;Lcom/syvero/base/net/TJError;)Lcom/syvero/base/net/TJError;", this, error);
      } else {
         this.error = error;
         return error;
      }
   }

   private StoreHomeInfo setStoreHomeInfo(StoreHomeInfo storeHomeInfo) {
      FlashChange change = $flashChange;
      if(change != null) {
         return (StoreHomeInfo)change._access$dispatch("a.(Lcom/syvero/hotel/task/n;Lcom/syvero/project/modle/config/StoreHomeInfo;)Lcom/syvero/project/modle/config/StoreHomeInfo;", this, storeHomeInfo);
      } else {
         this.storeHomeInfo = storeHomeInfo;
         return storeHomeInfo;
      }
   }

   private TaskScheduler.TaskCallback getCallback() {
      FlashChange change = $flashChange;
      if(change != null) {
         return (TaskScheduler.TaskCallback)change._access$dispatch("a.(Lcom/syvero/hotel/task/n;)Lhr/b$a;", this);
      } else {
         return this.callback;
      }
   }

   private boolean setSuccess(boolean success) {
      FlashChange change = $flashChange;
      if(change != null) {
         return ((Boolean)change._access$dispatch("a.(Lcom/syvero/hotel/task/n;Z)Z", this, new Boolean(success))).booleanValue();
      } else {
         this.success = success;
         return success;
      }
   }

   /**
    * Only builds the handler and stores the arguments; nothing is sent until request is called.
    */
   public StoreInfoTask(Context context, TaskScheduler.TaskCallback callback) {
      this.handler = new Handler(Looper.getMainLooper()) {
         public static transient volatile FlashChange $flashChange;
         public static final long serialVersionUID = 532495012681919171L;


         @Override
         public void handleMessage(Message msg) {
            FlashChange change = $flashChange;
            if(change != null) {
               change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
            } else {
               super.handleMessage(msg);
               // Only what 12 is acted on; any other message reaches default and does nothing.
               switch(msg.what) {
               case 12:
                  EventBusHelper.postMessage(64);
                  return;
               default:
               }
            }
         }

         // Calls Handler.handleMessage directly, skipping this subclass's override.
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
         // Example: the request went out while user 5 was logged in, so requestUserId is 5; if
         // that user logs out before execute, getCurrentUserId returns 0, the ids differ, and the
         // result is logged and dropped without touching AppConfig, the store cache or the
         // landlord hint.
         int currentUserId = this.getCurrentUserId();
         if(this.requestUserId != currentUserId) {
            LogUtils.d("GetStoreInfoTask", "ignore stale store response, requestUserId=" + this.requestUserId + ", currentUserId=" + currentUserId);
            return this;
         } else {
            if(this.success) {
               this.saveStoreInfo();
            } else {
               this.handleError();
            }

            return this;
         }
      }
   }

   public void request() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("b.()V", this);
      } else {
         // Recorded before the call goes out so execute can tell whether the response belongs to
         // the user who asked; a later request overwrites it, so overlapping responses are both
         // compared with the latest requester.
         this.requestUserId = this.getCurrentUserId();
         Type type = (new TypeToken<SimpleResponse<StoreHomeInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6586086941469159933L;
         }).getType();
         ParamRequest request = RequestParams.getRequestParams(null);
         (new RequestConfig.Builder<>()).setParams(request).setResponseType(type).setTag("getstorehomeinfo").setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo").create(this.context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6486723224521089976L;


            @Override
            public void onNetSuccess(Object content, Object tag) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
               } else {
                  // content is cast to StoreHomeInfo; a null body passes the cast and later makes
                  // saveStoreInfo clear the stored home info.
                  StoreInfoTask.this.setStoreHomeInfo((StoreHomeInfo)content);
                  StoreInfoTask.this.setSuccess(true);
                  TaskScheduler scheduler = TaskScheduler.getInstance();
                  StoreInfoTask task = StoreInfoTask.this;
                  // Submits this same object, so execute sees the fields written just above.
                  scheduler.submit(task, task.getCallback());
               }
            }


            @Override
            public void onNetError(TJError error, Object tag) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
               } else {
                  // The error is kept together with success=false so handleError can inspect its
                  // code.
                  StoreInfoTask.this.setError(error);
                  StoreInfoTask.this.setSuccess(false);
                  TaskScheduler scheduler = TaskScheduler.getInstance();
                  StoreInfoTask task = StoreInfoTask.this;
                  scheduler.submit(task, task.getCallback());
               }
            }
         });
      }
   }

   private void saveStoreInfo() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("f.()V", this);
      } else {
         if(this.storeHomeInfo != null) {
            AppConfig.setStoreHomeInfo(this.storeHomeInfo);
            // The numeric id is turned into text with String.valueOf, so an id of 42 is saved as
            // "42" next to the store and group guids.
            StoreCache.saveStore(String.valueOf(this.storeHomeInfo.id), this.storeHomeInfo.storeGuid, "", this.storeHomeInfo.groupGuid);
            // obtainMessage takes a pooled Message already targeted at this handler; sending it
            // leads to event 64 on the main thread.
            Message msg = this.handler.obtainMessage();
            msg.what = 12;
            this.handler.sendMessage(msg);
         } else {
            // A success with no body clears the configured home info instead of keeping the old
            // one, and no event is posted.
            AppConfig.setStoreHomeInfo(null);
         }

      }
   }

   private void handleError() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("g.()V", this);
      } else {
         // Only these three store-permission codes act here; any other error code leaves the hint
         // and the store cache as they are.
         if(this.error.errorCode == EnumAPIErrorCode.StorePermissionChange.getValue() || this.error.errorCode == EnumAPIErrorCode.NoStorePermission.getValue() || this.error.errorCode == EnumAPIErrorCode.NoStoreInfo.getValue()) {
            // The server's error message is kept on the application instance as goToLandlordHint,
            // then both the current and the last store are cleared.
            SyveRoApplication.getInstance().goToLandlordHint = this.error.errorMessage;
            StoreCache.clearStore();
            StoreCache.clearLastStore();
         }

      }
   }

   private int getCurrentUserId() {
      FlashChange change = $flashChange;
      if(change != null) {
         return ((Number)change._access$dispatch("h.()I", this)).intValue();
      } else {
         // Returns 0 when no user is logged in, so a request made while logged out only matches an
         // execute that also sees no user.
         return AppInsntance.getInstance().getUser() != null?AppInsntance.getInstance().getUser().userID:0;
      }
   }
}
