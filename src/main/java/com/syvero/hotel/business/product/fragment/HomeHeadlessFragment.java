/*
 * A view-less fragment that asks in onCreate to keep its instance across configuration changes.
 */
package com.syvero.hotel.business.product.fragment;

import android.os.Bundle;

import com.syvero.hotel.base.BaseFragment;

public class HomeHeadlessFragment extends BaseFragment {

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

}
