/*
 * Opens the cancellation-policy screen for a house without showing a layout: onCreate has
 * parseIntent read the house id and chosen rule code from the intent, passes both to
 * HouseNavigator.openUnsubscribeRuleByUid and finishes at once. parseIntent must run first, since
 * it is the only place the two fields are set.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;

import unnamed.CancelOrderRuleModel;
import com.syvero.publishhouse.utils.HouseNavigator;

/**
 * 发房 -- 取消政策页 跳转 统一到 HouseDetailLauncher
 *
 */
public class CancelOrderRuleActivity extends BaseActivity {

    /**
     * When set, every method here forwards its call to this object and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2077296273547892116L;

    private String houseGuid;
    private int retreatBookingRule;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        parseIntent();
        HouseNavigator.openUnsubscribeRuleByUid(this, houseGuid, retreatBookingRule);
        finish();
    }

    private void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Without a raw-URL extra the values come under the _extra_key names, with the rule as
            // a serialized model; otherwise they come as a plain string and int.
            if (intent.getStringExtra(Routers.KEY_RAW_URL) == null) {
                // 入参的key值是 house_guid_extra_key
                houseGuid = intent.getStringExtra("house_guid_extra_key");
                // 选择到的政策
                CancelOrderRuleModel  cancelOrderRule = (CancelOrderRuleModel)
                        intent.getSerializableExtra("cancel_order_rule_model_extra_key");
                // A missing model leaves the rule at 0, the same default the other branch uses.
                if (cancelOrderRule != null) {
                    // 退订政策值
                    retreatBookingRule = cancelOrderRule.code;
                }
            } else {
                // 直接使用houseGuid，的时候 入参的key值是 houseGuid
                houseGuid = intent.getStringExtra("houseGuid");
                // 选择到的政策
                retreatBookingRule = intent.getIntExtra("enumRetreatBookingRule", 0);
            }
        }

    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
