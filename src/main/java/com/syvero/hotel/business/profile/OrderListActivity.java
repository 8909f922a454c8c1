/*
 * Serves as a pass-through screen: on creation it sets a content layout, hands off to
 * ProfileDataRequests.openOrderList with itself as the caller, and finishes immediately.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;

public class OrderListActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1871599990827691057L;

    private int mOrderType;
    private boolean mIsTotalOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_content);
        ProfileDataRequests.openOrderList(this);
        finish();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
