package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;

import com.syvero.publishhouse.utils.HouseNavigator;

/**
 * 入离规则
 */
public class HouseCheckInRulesActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2536072589402973890L;
    private String houseGuid;
    private int requestTag;

    public static void start(Context context, String houseGuid) {
        Intent intent = new Intent(context, HouseCheckInRulesActivity.class);
        intent.putExtra("houseGuid", houseGuid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Extras must be read before opening, since navigation uses houseGuid and requestTag; both
        // stay null and 0 without an intent.
        readIntentExtras();
        //指定入口直达模块页面
        HouseNavigator.openCheckInRuleByUid(this, houseGuid, requestTag);
        // Finishes immediately so only the rules module page stays on the back stack.
        finish();
    }

    private void readIntentExtras() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            houseGuid = intent.getStringExtra("houseGuid");
            requestTag = intent.getIntExtra("requestTag", 0);
        }
    }
}
