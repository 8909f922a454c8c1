/*
 * Serializable home page module record holding moduleCode, moduleName and a TextLink, plus a
 * module-specific payload kept as a raw Gson JsonObject until a caller converts it. getDetail
 * parses modelDetail on demand with the shared Gson from GsonProvider, so one record type can
 * carry any module layout and each caller chooses the target class or Type. Both getDetail
 * overloads and getTitle first read the static $flashChange; when it is set, they return the
 * result of its _access$dispatch instead of running their own body.
 */
package com.syvero.hotel.business.product.home.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;

import java.io.Serializable;
import java.lang.reflect.Type;

import unnamed.GsonProvider;
import unnamed.LogUtil2;

@NBSInstrumented
public class HomePageModuleBaseVo implements Serializable {
   public static transient volatile FlashChange $flashChange;
   public static final long serialVersionUID = 1728469718003230772L;
   public TextLink link;
   public JsonObject modelDetail;
   public String moduleCode;
   public String moduleName;

   public HomePageModuleBaseVo() {
   }

   /**
    * Parses anew on every call, with no caching, and returns null when modelDetail is null or when
    * parsing throws.
    */
   public <T> T getDetail(Class<T> typeOfT) {
      FlashChange localFlashChange = $flashChange;

      if (localFlashChange != null) {
         return (T) localFlashChange._access$dispatch("getDetail.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, typeOfT});
      } else if (this.modelDetail == null) {
         return null;
      } else {
         Object detail = null;

         try {
            Gson gson = GsonProvider.get();
            detail = !(gson instanceof Gson) ? gson.fromJson(this.modelDetail, typeOfT) : NBSGsonInstrumentation.fromJson(gson, this.modelDetail, typeOfT);
         } catch (Exception e) {
            // Failures, such as JSON that does not fit typeOfT, are logged under this class's tag
            // and swallowed, so the method returns null.
            LogUtil2.error("HomePageModuleBaseVo", e.getMessage());
         }

         return (T) detail;
      }
   }

   /**
    * Follows the same flow as the Class overload, but a Type can describe generic shapes, e.g. the
    * Type of a Gson TypeToken for a List of items.
    */
   public <T> T getDetail(Type type) {
      FlashChange localFlashChange = $flashChange;

      if (localFlashChange != null) {
         return (T) localFlashChange._access$dispatch("getDetail.(Ljava/lang/reflect/Type;)Ljava/lang/Object;", new Object[]{this, type});
      } else if (this.modelDetail == null) {
         return null;
      } else {
         Object detail = null;

         try {
            Gson gson = GsonProvider.get();
            detail = !(gson instanceof Gson) ? gson.fromJson(this.modelDetail, type) : NBSGsonInstrumentation.fromJson(gson, this.modelDetail, type);
         } catch (Exception e) {
            LogUtil2.error("HomePageModuleBaseVo", e.getMessage());
         }

         return (T) detail;
      }
   }

   public String getTitle() {
      FlashChange localFlashChange = $flashChange;
      // No separate title field exists, so the title is whatever moduleName holds, null included.
      return localFlashChange != null ? (String)localFlashChange._access$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.moduleName;
   }
}
