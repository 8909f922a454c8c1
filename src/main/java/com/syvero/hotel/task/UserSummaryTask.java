/*
 * Fetches the user's summary counts and passes them to the message counter, the profile summary
 * store and event bus listeners, or clears the logged-in user when the login has expired. request
 * sends the call with headers from RequestHeaderBuilder. Each network callback stores its outcome
 * in this object's fields and submits this same task to TaskScheduler with the construction
 * callback. execute then calls saveSummary or handleError, according to the success flag.
 * saveSummary caches the summary and sends message 8 to the handler, which copies two comment
 * counts into MessageCounter and posts event 16 and a GetUserSummaryInfoMessage.
 */
package com.syvero.hotel.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.state.MessageCounter;
import unnamed.EventBusHelper;
import app.util.RequestHeaderBuilder;
import task.Task2;
import task.TaskScheduler;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import com.syvero.hotel.business.profile.model.GetUserSummaryInfoMessage;
import com.syvero.hotel.common.net.request.GetUserSummaryInfoRequestParams;
import com.syvero.hotel.common.net.response.GetUserSummaryInfoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.UserSummaryInfo;

import java.lang.reflect.Type;

public class UserSummaryTask extends Task2 {
   // When set by the hotfix runtime, method calls are redirected through it.
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = -8801039358055058425L;
   private Handler handler;
   private Context context;
   /**
    * Set only by saveSummary, just before message 8 is sent; the handler reads it through
    * getUserSummary.
    */
   private UserSummaryInfo userSummary;
   /**
    * Raw body from onNetSuccess; when it or its userSummary is null, saveSummary does nothing.
    */
   private GetUserSummaryInfoResponse.UserSummaryInfoContent summaryContent;
   /**
    * Starts false, so an execute with no completed request goes to handleError, which does nothing
    * while error is null.
    */
   private boolean success = false;
   private TJError error;
   private TaskScheduler.TaskCallback callback;
   /**
    * Same value as the what code set in saveSummary and matched by the handler's case 8.
    */
   private final int messageCode = 8;


   private TJError setError(TJError error) {
      FlashChange change = $flashChange;
      if(change != null) {
         return (TJError)change._access$dispatch("a.(Lcom/syvero/hotel/task/p;Lcom/syvero/base/net/TJError;)Lcom/syvero/base/net/TJError;", this, error);
      } else {
         this.error = error;
         return error;
      }
   }

   private GetUserSummaryInfoResponse.UserSummaryInfoContent setSummaryContent(GetUserSummaryInfoResponse.UserSummaryInfoContent summaryContent) {
      FlashChange change = $flashChange;
      if(change != null) {
         return (GetUserSummaryInfoResponse.UserSummaryInfoContent)change._access$dispatch("a.(Lcom/syvero/hotel/task/p;Lcom/syvero/hotel/common/net/response/GetUserSummaryInfoResponse$UserSummaryInfoContent;)Lcom/syvero/hotel/common/net/response/GetUserSummaryInfoResponse$UserSummaryInfoContent;", this, summaryContent);
      } else {
         this.summaryContent = summaryContent;
         return summaryContent;
      }
   }

   /**
    * Read by the handler on each message 8, so it sees whatever summary saveSummary stored last.
    */
   private UserSummaryInfo getUserSummary() {
      FlashChange change = $flashChange;
      if(change != null) {
         return (UserSummaryInfo)change._access$dispatch("a.(Lcom/syvero/hotel/task/p;)Lcom/syvero/hotel/model/UserSummaryInfo;", this);
      } else {
         return this.userSummary;
      }
   }

   private boolean setSuccess(boolean success) {
      FlashChange change = $flashChange;
      if(change != null) {
         return ((Boolean)change._access$dispatch("a.(Lcom/syvero/hotel/task/p;Z)Z", this, new Boolean(success))).booleanValue();
      } else {
         this.success = success;
         return success;
      }
   }

   private TaskScheduler.TaskCallback getCallback() {
      FlashChange change = $flashChange;
      if(change != null) {
         return (TaskScheduler.TaskCallback)change._access$dispatch("b.(Lcom/syvero/hotel/task/p;)Lhr/b$a;", this);
      } else {
         return this.callback;
      }
   }

   public UserSummaryTask(Context context, TaskScheduler.TaskCallback callback) {
      // Created with no Looper argument, so it binds to the looper of the thread that constructs
      // the task; Android throws a RuntimeException if that thread has no looper.
      this.handler = new Handler() {
         public static transient volatile FlashChange $flashChange;
         public static final long serialVersionUID = 8010952584896583686L;


         @Override
         public void handleMessage(Message msg) {
            FlashChange change = $flashChange;
            if(change != null) {
               change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
            } else {
               super.handleMessage(msg);
               switch(msg.what) {
               case 8:
                  // The null check skips the counters and both events when no summary has been
                  // saved.
                  if(UserSummaryTask.this.getUserSummary() != null) {
                     MessageCounter counter = MessageCounter.getInstance();
                     // innerCommentWaitCommentCount becomes the unread message count and
                     // outSideCommentWaitCommentCount the unread notice count; for example 3 and 1
                     // give 3 unread messages and 1 unread notice.
                     counter.setUnreadMessages(UserSummaryTask.this.getUserSummary().innerCommentWaitCommentCount);
                     counter.setUnreadNotices(UserSummaryTask.this.getUserSummary().outSideCommentWaitCommentCount);
                     EventBusHelper.postMessage(16);
                     EventBusHelper.post(GetUserSummaryInfoMessage.obtain());
                  }
               // Case 8 runs on into default, which does nothing.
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
         // The branch comes from the flag set by the network callback that submitted this task.
         if(this.success) {
            this.saveSummary();
         } else {
            this.handleError();
         }

         return this;
      }
   }

   public void request() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("b.()V", this);
      } else {
         // The response type is GetUserSummaryInfoResponse itself, while the success callback
         // casts content to UserSummaryInfoContent.
         Type type = (new TypeToken<GetUserSummaryInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4675948724936108821L;
         }).getType();
         GetUserSummaryInfoRequestParams request = new GetUserSummaryInfoRequestParams();
         (new RequestConfig.Builder<>()).addHeader(RequestHeaderBuilder.build(this.context)).setParams(request).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserSummaryInfo)).create(this.context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6469420313706431022L;


            @Override
            public void onNetSuccess(Object content, Object tag) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
               } else {
                  // A content of another type throws ClassCastException here, before success is
                  // set or the task is submitted.
                  UserSummaryTask.this.setSummaryContent((GetUserSummaryInfoResponse.UserSummaryInfoContent)content);
                  UserSummaryTask.this.setSuccess(true);
                  TaskScheduler scheduler = TaskScheduler.getInstance();
                  UserSummaryTask task = UserSummaryTask.this;
                  // Submits this same object, so execute reads the fields just written.
                  scheduler.submit(task, task.getCallback());
               }
            }


            @Override
            public void onNetError(TJError error, Object tag) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
               } else {
                  // The error and success=false are set together so handleError sees the error
                  // behind the failure.
                  UserSummaryTask.this.setError(error);
                  UserSummaryTask.this.setSuccess(false);
                  TaskScheduler scheduler = TaskScheduler.getInstance();
                  UserSummaryTask task = UserSummaryTask.this;
                  // Submitted on failure too, so handleError runs through execute like a success
                  // would run saveSummary.
                  scheduler.submit(task, task.getCallback());
               }
            }
         });
      }
   }

   private void saveSummary() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("f.()V", this);
      } else {
         // Both the body and its userSummary must be non-null; otherwise nothing is stored and no
         // message is sent, so listeners keep the previous counts.
         if(this.summaryContent != null && this.summaryContent.userSummary != null) {
            // Assigned before the message is sent because the handler reads this field when
            // message 8 arrives.
            this.userSummary = this.summaryContent.userSummary;
            ProfileSummaryStore.getInstance().setUserSummary(this.userSummary);
            // A plain new Message is used; sendMessage sets this handler as its target.
            Message msg = new Message();
            msg.what = 8;
            this.handler.sendMessage(msg);
         }

      }
   }

   private void handleError() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("g.()V", this);
      } else {
         // An expired login clears the current user on the main thread.
         if(this.error != null && (this.error.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || this.error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue())) {
            // setUser(null) runs later from mainHandler's queue, not inside execute; any other
            // error code, or a null error, leaves the user as is.
            mainHandler.post(new Runnable() {
               public static transient volatile FlashChange $flashChange;
               public static final long serialVersionUID = 5921401019551748383L;


               @Override
               public void run() {
                  FlashChange change = $flashChange;
                  if(change != null) {
                     change._access$dispatch("run.()V", this);
                  } else {
                     SyveRoApplication.getInstance().setUser(null);
                  }
               }
            });
         }

      }
   }
}
