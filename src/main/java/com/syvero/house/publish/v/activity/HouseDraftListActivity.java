/*
 * Shows the house list in draft mode: the content fragment is a HouseListFragment created with
 * type 1.
 */
package com.syvero.house.publish.v.activity;

import android.os.Bundle;

import com.syvero.house.publish.v.fragment.HouseListFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;

public class HouseDraftListActivity extends DecorActivity {

    	@Override
	public BaseFragment createContentFragment(Bundle savedInstanceState) {
	    return createListFragment(savedInstanceState);
	}

    /**
     * Protected so a subclass can supply a different list fragment; the bundle is not used.
     */
    protected HouseListFragment createListFragment(Bundle savedInstanceState) {
        return HouseListFragment.newInstanceWithType((byte) 1);
    }
}
