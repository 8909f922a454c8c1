package com.syvero.order.merchantorder.activity;

import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.order.merchantorder.fragment.MOrderFragment;

/**
 * Full-screen host of the merchant order list (route Order_OrderListVCRouterUrl). MOrderFragment
 * reads the launch extras ("orderIndex", "isNoSecondTab") from this activity's intent.
 */
public class MOrderActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MOrderFragment.newInstance())
                    .commit();
        }
    }
}
