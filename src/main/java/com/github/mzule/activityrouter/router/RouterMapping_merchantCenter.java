/*
 * Registers merchant-center route names with Routers, each tied either to an Activity class or to
 * a MethodInvoker that forwards to a static MerchantCenterRoutes method. Every registration passes
 * a freshly built ExtraTypes carrying an optional transfer map and lists of parameter names typed
 * as int or boolean. Each Routers.map call is given one target: a class with a null invoker, or a
 * null class with an invoker. Several settlement routes list the same settlementType and
 * isNewSettlement names.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

import com.syvero.merchantcenter.main.activity.EditLandlordHomePageActivity;
import com.syvero.merchantcenter.main.activity.LandlordHomePageActivity;
import com.syvero.merchantcenter.main.activity.MainMenuActivity;
import com.syvero.merchantcenter.main.activity.MerchantEditWelcomeActivity;
import com.syvero.merchantcenter.payment.activity.AddAlipayInfo4H5Activity;
import com.syvero.merchantcenter.payment.activity.AddAlipayInfoActivity;
import com.syvero.merchantcenter.payment.activity.AddBankInfo4H5Activity;
import com.syvero.merchantcenter.payment.activity.AddBankInfoActivity;
import com.syvero.merchantcenter.payment.activity.ReceiveReceiptWelcomeActivity;
import com.syvero.merchantcenter.store.activity.StoreInfoActivity;
import com.syvero.rbaManagement.RBAMainMenuActivity;

import merchantlink.MerchantCenterRoutes;

import java.util.HashMap;
import java.util.Map;

public final class RouterMapping_merchantCenter {
  public static final void map() {
    ExtraTypes extraTypes;
    
    // extraTypes is reassigned before each route, so each block's calls receive an object that no
    // other block touches.
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("MerchantEditPersonalPageViewControllerUrl", EditLandlordHomePageActivity.class, null, extraTypes);
    // Two names share the Activity and the same ExtraTypes instance, so either reaches the edit
    // page with identical parameter settings.
    Routers.map("merchantEditPersonalPage", EditLandlordHomePageActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("browseHotelInfo", LandlordHomePageActivity.class, null, extraTypes);
    
    // Maps the incoming index parameter to the tab_index key; index is also listed as an int name
    // below, so it appears both in the transfer map and in the int list.
    Map<String, String> merchant_hometransfer2 = new HashMap<String, String>();
    merchant_hometransfer2.put("index","tab_index");
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(merchant_hometransfer2);
    String[] merchant_homeIntExtra = "index".split(",");
    extraTypes.setIntExtra(merchant_homeIntExtra);
    Routers.map("merchant_home", MainMenuActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("merchantEditWelcomeSpeech", MerchantEditWelcomeActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // One-element array holding settlementType; each of the four receipt routes that follow builds
    // its own copy instead of sharing one.
    String[] receiptByAlipayH5IntExtra = "settlementType".split(",");
    extraTypes.setIntExtra(receiptByAlipayH5IntExtra);
    // The H5 and non-H5 Alipay routes differ only in their target Activity.
    Routers.map("receiptByAlipayH5", AddAlipayInfo4H5Activity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    String[] receiptByAlipayIntExtra = "settlementType".split(",");
    extraTypes.setIntExtra(receiptByAlipayIntExtra);
    Routers.map("receiptByAlipay", AddAlipayInfoActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    String[] receiptByBankCardH5IntExtra = "settlementType".split(",");
    extraTypes.setIntExtra(receiptByBankCardH5IntExtra);
    Routers.map("receiptByBankCardH5", AddBankInfo4H5Activity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    String[] receiptByBankCardIntExtra = "settlementType".split(",");
    extraTypes.setIntExtra(receiptByBankCardIntExtra);
    Routers.map("receiptByBankCard", AddBankInfoActivity.class, null, extraTypes);
    
    // Routes with no typed names still pass an ExtraTypes whose transfer is set to null, rather
    // than passing null for the whole object.
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("receivables_setting", ReceiveReceiptWelcomeActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    Routers.map("store_info", StoreInfoActivity.class, null, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // Null class with an invoker: this route runs the anonymous invoke, which passes the Context
    // and the parameter Bundle straight to MerchantCenterRoutes.
    Routers.map("newMsgNotification", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        MerchantCenterRoutes.openNewMsgNotification(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // Same invoker pattern, with no typed parameter names listed.
    Routers.map("browseMoneyBoxHomeInfo", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        MerchantCenterRoutes.openMoneyBoxHomeInfo(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    String[] settlementTypePageIntExtra = "settlementType".split(",");
    extraTypes.setIntExtra(settlementTypePageIntExtra);
    // settlementTypePage lists settlementType as an int and isNewSettlement as a boolean;
    // pmsCenterReceivableStyleSelect and withdrawSelectTypePage below use the same pair.
    String[] settlementTypePageBooleanExtra = "isNewSettlement".split(",");
    extraTypes.setBooleanExtra(settlementTypePageBooleanExtra);
    Routers.map("settlementTypePage", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        MerchantCenterRoutes.openSettlementTypePage(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // isJumpToRoot is the only typed name for settlementSet, listed as a boolean.
    String[] settlementSetBooleanExtra = "isJumpToRoot".split(",");
    extraTypes.setBooleanExtra(settlementSetBooleanExtra);
    Routers.map("settlementSet", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        MerchantCenterRoutes.openSettlementSet(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    String[] pmsCenterReceivableStyleSelectIntExtra = "settlementType".split(",");
    extraTypes.setIntExtra(pmsCenterReceivableStyleSelectIntExtra);
    String[] pmsCenterReceivableStyleSelectBooleanExtra = "isNewSettlement".split(",");
    extraTypes.setBooleanExtra(pmsCenterReceivableStyleSelectBooleanExtra);
    // Same int and boolean names as settlementTypePage, but the invoker calls
    // openReceivableStyleSelect.
    Routers.map("pmsCenterReceivableStyleSelect", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        MerchantCenterRoutes.openReceivableStyleSelect(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // Takes no typed names or transfer map; the Bundle goes to openWithdrawAmountPage as received
    // by invoke.
    Routers.map("withdrawAmountPage", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        MerchantCenterRoutes.openWithdrawAmountPage(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    String[] withdrawSelectTypePageIntExtra = "settlementType".split(",");
    extraTypes.setIntExtra(withdrawSelectTypePageIntExtra);
    String[] withdrawSelectTypePageBooleanExtra = "isNewSettlement".split(",");
    extraTypes.setBooleanExtra(withdrawSelectTypePageBooleanExtra);
    // Third route with the settlementType and isNewSettlement pair, forwarded to
    // openWithdrawSelectTypePage.
    Routers.map("withdrawSelectTypePage", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        MerchantCenterRoutes.openWithdrawSelectTypePage(context, parameters);
      }
    }, extraTypes);
    
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(null);
    // Merchant comment list route, forwarded the same way with no typed names.
    Routers.map("comment_list_4_merchant", null, new MethodInvoker() {
      @Override
      public void invoke(Context context, Bundle parameters) {
        MerchantCenterRoutes.openMerchantCommentList(context, parameters);
      }
    }, extraTypes);
    
    // Same index to tab_index transfer and int listing as merchant_home, built as a separate map
    // and ExtraTypes for the RBA main menu.
    Map<String, String> rbamanager_hometransfer3 = new HashMap<String, String>();
    rbamanager_hometransfer3.put("index","tab_index");
    extraTypes = new ExtraTypes();
    extraTypes.setTransfer(rbamanager_hometransfer3);
    String[] rbamanager_homeIntExtra = "index".split(",");
    extraTypes.setIntExtra(rbamanager_homeIntExtra);
    Routers.map("rbamanager_home", RBAMainMenuActivity.class, null, extraTypes);
    
  }
}
