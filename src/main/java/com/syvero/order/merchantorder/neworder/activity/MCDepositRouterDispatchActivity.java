/*
 * Routes a deposit request to one of two screens. onCreate reads the order number, order id and
 * deposit status from the Intent. It launches DepositDeductionActivity with the order number when
 * the status matches EnumDepositStatus.CustomerReject, and MOrderDepositActivity otherwise. It
 * then finishes, so it leaves no screen of its own.
 */
package com.syvero.order.merchantorder.neworder.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.activity.DepositDeductionActivity;
import com.syvero.order.merchantorder.activity.MOrderDepositActivity;
import com.syvero.order.merchantorder.model.EnumDepositStatus;
import com.syvero.project.BaseActivity;

public class MCDepositRouterDispatchActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8794367701655248100L;
    private int depositStatus;
    private String orderId;
    private String orderNum;

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        // Must run before the branch below, since both launches pass orderNum, which stays null
        // when the extra is absent.
        readIntentExtras();
        // A missing depositStatus extra reads as 0, and whether that matches CustomerReject
        // depends on EnumDepositStatus.equal; any non-matching value goes to
        // MOrderDepositActivity.
        if (EnumDepositStatus.CustomerReject.equal(this.depositStatus)) {
            DepositDeductionActivity.launch(this, this.orderNum);
        } else {
            MOrderDepositActivity.launch(this, this.orderNum);
        }
        finish();
    }

    private void readIntentExtras() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            this.orderNum = intent.getStringExtra("orderNum");
            this.orderId = intent.getStringExtra("orderId");
            // A null Intent skips all three reads, leaving null strings and a status of 0.
            this.depositStatus = intent.getIntExtra("depositStatus", 0);
        }
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
