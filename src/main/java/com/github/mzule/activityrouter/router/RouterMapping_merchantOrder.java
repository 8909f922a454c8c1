/*
 * Registers merchant-order route names with Routers: two point to Activity classes and the rest to
 * MethodInvokers that pass the Context and parameter Bundle to static OrderLinkRouter methods.
 * Each route gets its own ExtraTypes with a null transfer map and, where needed, parameter names
 * listed as int or long.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

import com.syvero.order.merchantorder.activity.CallCtripTelActivity;
import com.syvero.order.merchantorder.activity.MOrderActivity;

import orderlink.OrderLinkRouter;

public final class RouterMapping_merchantOrder {
  public static final void map() {
    ExtraTypes extraTypes;
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // ctripTel lists no typed names, only the null transfer.
    Routers.map("ctripTel", CallCtripTelActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // Splits into two names, orderIndex and newOrderIndex, both listed as int for the order list
    // Activity.
    String[] Order_OrderListVCRouterUrlIntExtra = "orderIndex,newOrderIndex".split(",");
    extraTypes.setIntExtra(Order_OrderListVCRouterUrlIntExtra);
    Routers.map("Order_OrderListVCRouterUrl", MOrderActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // morder opens the order detail through the invoker and lists no typed names.
    Routers.map("morder", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        OrderLinkRouter.openOrderDetail(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // Two names, commentEntityId and showAnonymousCommentDetail, are listed as long for this
    // route.
    String[] CommentDetailControllerUrlLongExtra = "commentEntityId,showAnonymousCommentDetail".split(",");
    extraTypes.setLongExtra(CommentDetailControllerUrlLongExtra);
    Routers.map("CommentDetailControllerUrl", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        OrderLinkRouter.openMerchantCommentDetail(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // unitID is the single long name here; the same name appears in the long list of the messaging
    // module's immessage1 route.
    String[] ordermanageLongExtra = "unitID".split(",");
    extraTypes.setLongExtra(ordermanageLongExtra);
    Routers.map("ordermanage", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        OrderLinkRouter.openOrderListIm(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // CommentId, capitalised as written, is the single int name for commentDetail.
    String[] commentDetailIntExtra = "CommentId".split(",");
    extraTypes.setIntExtra(commentDetailIntExtra);
    Routers.map("commentDetail", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        OrderLinkRouter.openCommentDetail(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // depositStatus is the only int name for the deposit page.
    String[] MOrderDepositIntExtra = "depositStatus".split(",");
    extraTypes.setIntExtra(MOrderDepositIntExtra);
    Routers.map("MOrderDeposit", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        OrderLinkRouter.openOrderDepositPage(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // The last two routes pass no typed names and hand the Bundle to their OrderLinkRouter methods
    // as received by invoke.
    Routers.map("merchantForFreeInsure", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        OrderLinkRouter.openLandlordFreeInsure(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("MOrderModifyPrice", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        OrderLinkRouter.openModifyPrice(context, parameters);
      }
    }, extraTypes);
    
  }
}
