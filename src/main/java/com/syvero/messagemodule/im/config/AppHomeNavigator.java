/*
 * Opens the home screen for the role the app is running as, then calls the subclass hook for that
 * role. navigateHome checks customer, then merchant, then RBA; the first true check wins. It
 * routes to "main", "merchant_home" or "rbamanager_home" with index 2, then runs exactly one of
 * the three abstract hooks. If no role matches, nothing is opened and no hook runs.
 */
package com.syvero.messagemodule.im.config;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

public abstract class AppHomeNavigator {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1187248627287690067L;

    public void navigateHome(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        if (AppInsntance.getInstance().isCustomer()) {//用户app
            UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder().setPath("main").putParam("index", 2).build());
            onCustomerRouted();
        } else if (AppInsntance.getInstance().isMerchant()) { //客服
            UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder().setPath("merchant_home").putParam("index", 2).build());
            onMerchantRouted();
        } else if (AppInsntance.getInstance().isRBA()) {//管家
            UrlRouter.openModelUri(context, new RouterModel.RouterModelBuilder().setPath("rbamanager_home").putParam("index", 2).build());
            onRbaRouted();
        }
    }

    public abstract void onRbaRouted();

    public abstract void onMerchantRouted();

    public abstract void onCustomerRouted();

}
