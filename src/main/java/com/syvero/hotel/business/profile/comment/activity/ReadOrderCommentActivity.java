/*
 * Acts as a pass-through screen that takes an order id and sends the user on to the comment page
 * for that order. startMe puts the id into an Intent extra. onCreate reads it back through
 * getIntentData, calls CommentRouter.openCommentPage when the id is positive, and then finishes at
 * once. The other lifecycle overrides only wrap the superclass call with NBS tracing calls, and
 * the super$ methods reach the superclass directly. Each method first checks the static
 * $flashChange hook; when it is set, the call is handed to the hook and the method's own body does
 * not run.
 */
package com.syvero.hotel.business.profile.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseLoginRequiredActivity;

import com.syvero.hotel.business.profile.newComment.CommentRouter;

@NBSInstrumented
public class ReadOrderCommentActivity extends BaseLoginRequiredActivity {
   /**
    * When non-null, every method below passes its signature string and arguments to
    * _access$dispatch and returns, so none of its own statements run.
    */
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 1942447762181561577L;
   /**
    * startMe writes the extra under this name and getIntentData reads it back, so both must keep
    * using this same key.
    */
   private static final String KEY_ORDER_ID = "order_id";
   public NBSTraceUnit _nbs_trace;
   /**
    * Stays 0 when no extra is present, and onCreate treats 0 or less as no order.
    */
   private long orderId = 0;

   public static void startMe(Context context, long orderId) {
       FlashChange flashChange = $flashChange;
       if (flashChange != null) {
           flashChange._access$dispatch("startMe.(Landroid/content/Context;J)V", context, orderId);
           return;
       }

       Intent intent = new Intent(context, ReadOrderCommentActivity.class);
       // Stored as a long extra, so the reader must use getLongExtra, as getIntentData does.
       intent.putExtra(KEY_ORDER_ID, orderId);
       context.startActivity(intent);
   }

   private void getIntentData() {
       FlashChange flashChange = $flashChange;
       if (flashChange != null) {
           flashChange._access$dispatch("getIntentData.()V", this);
           return;
       }
       Intent intent = getIntent();
       if (getIntent() != null) {
           // A missing extra falls back to 0, which makes onCreate skip opening the comment page.
           orderId = intent.getLongExtra(KEY_ORDER_ID, 0);
       }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
       FlashChange flashChange = $flashChange;
       if (flashChange != null) {
           flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
           return;
       }
       NBSTraceEngine.startTracing(getClass().getName());
       super.onCreate(savedInstanceState);
       // Must run before the check below, since orderId is only filled in here.
       getIntentData();
       // For example, startMe(context, 42) opens the comment page for order 42, while
       // startMe(context, 0) opens nothing and only closes this screen.
       if (orderId > 0) {
           CommentRouter.openCommentPage(ReadOrderCommentActivity.this, orderId);
       }
       // Runs in every case, so this activity never stays on screen; the comment page, if it was
       // opened, is what the user sees.
       ReadOrderCommentActivity.this.finish();

       NBSAppInstrumentation.activityCreateEndIns();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       FlashChange flashChange = $flashChange;
       if (flashChange != null) {
           // The dispatched result is cast to Boolean and unboxed to give the key-handling result.
           return (Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, Integer.valueOf(keyCode), event);
       }
       NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
       return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onRestart() {
       FlashChange flashChange = $flashChange;
       if (flashChange != null) {
           flashChange._access$dispatch("onRestart.()V", this);
           return;
       }
       // The begin and end calls bracket super.onRestart, so the tracing covers the superclass
       // work.
       NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
       super.onRestart();
       NBSAppInstrumentation.activityRestartEndIns();
   }

   @Override
   public void onResume() {
       FlashChange flashChange = $flashChange;
       if (flashChange != null) {
           flashChange._access$dispatch("onResume.()V", this);
           return;
       }
       NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
       super.onResume();
       NBSAppInstrumentation.activityResumeEndIns();
   }

   @Override
   public void onStart() {
       FlashChange flashChange = $flashChange;
       if (flashChange != null) {
           flashChange._access$dispatch("onStart.()V", this);
           return;
       }
       // The start is reported before super.onStart, and the end marker follows it.
       NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
       super.onStart();
       NBSAppInstrumentation.activityStartEndIns();
   }

   @Override
   public void onStop() {
       FlashChange flashChange = $flashChange;
       if (flashChange != null) {
           flashChange._access$dispatch("onStop.()V", this);
           return;
       }
       // Only the stop is reported here; no end marker follows super.onStop.
       NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
       super.onStop();
   }

   /**
    * Calls the superclass directly, skipping both the hook check and the tracing done in onCreate
    * above.
    */
   @Override
   public void super$onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
   }

   public boolean super$onKeyDown(int keyCode, KeyEvent event) {
       return super.onKeyDown(keyCode, event);
   }

   public void super$onRestart() {
       super.onRestart();
   }

   @Override
   public void super$onResume() {
       super.onResume();
   }

   @Override
   public void super$onStart() {
       super.onStart();
   }

   @Override
   public void super$onStop() {
       super.onStop();
   }
}
