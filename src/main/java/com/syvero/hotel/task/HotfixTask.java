/*
 * Asks the server for hotfix info and applies whatever comes back. requestHotfix puts the locally
 * stored hash into the request parameters and sends the call. The success callback passes a
 * non-null HotfixInfo, together with the context kept since construction, to
 * HotfixUtils.applyHotfix. A failed request only prints its stack trace. Each method other than
 * the constructor first checks $flashChange and, when it is set, hands the whole call to it
 * instead of running its own body.
 */
package com.syvero.hotel.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.HotFixInfoRequest;
import com.syvero.hotel.model.HotfixInfo;
import com.syvero.project.network.SimpleResponse;

import app.util.HotfixUtils;

import java.lang.reflect.Type;

public class HotfixTask {
   // When set by the hotfix runtime, method calls are redirected through it.
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = -3109404142775945428L;
   private Context context;


   /**
    * Returns the context stored by the constructor; the success callback reaches the outer
    * instance's context through this method.
    */
   private Context getContext() {
      FlashChange change = $flashChange;
      if(change != null) {
         return (Context)change._access$dispatch("a.(Lcom/syvero/hotel/task/q;)Landroid/content/Context;", this);
      } else {
         return this.context;
      }
   }

   public HotfixTask(Context context) {
      this.context = context;
   }

   public void requestHotfix() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.()V", this);
      } else {
         // The anonymous TypeToken subclass keeps the full generic type
         // SimpleResponse<HotfixInfo>, which a plain class literal would lose to erasure; the
         // request builder receives it as the response type.
         Type type = (new TypeToken<SimpleResponse<HotfixInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2761017459482888254L;
         }).getType();
         HotFixInfoRequest request = new HotFixInfoRequest();
         request.parameter.hash = HotfixUtils.getStoredHash(this.context);
         (new RequestConfig.Builder<>()).setParams(request).setResponseType(type).setTag("getHotfixInfo").setUrl(request.getEnumType().getUrl()).create(this.context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -419584791741818916L;


            @Override
            public void onNetSuccess(Object content, Object tag) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
               } else {
                  // content arrives as Object and is cast to HotfixInfo here, so content of
                  // another type throws ClassCastException before applyHotfix runs.
                  this.applyHotfix((HotfixInfo)content, tag);
               }
            }


            public void applyHotfix(HotfixInfo hotfixInfo, Object tag) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("a.(Lcom/syvero/hotel/model/HotfixInfo;Ljava/lang/Object;)V", this, hotfixInfo, tag);
               } else {
                  // A null body is skipped, so a success with no content applies nothing.
                  if(hotfixInfo != null) {
                     HotfixUtils.applyHotfix(HotfixTask.this.getContext(), hotfixInfo);
                  }

               }
            }


            @Override
            public void onNetError(TJError error, Object tag) {
               FlashChange change = $flashChange;
               if(change != null) {
                  change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
               } else {
                  // Failures are only printed; nothing here retries, so another hotfix check needs
                  // a new requestHotfix call.
                  error.printStackTrace();
               }
            }
         });
      }
   }
}
