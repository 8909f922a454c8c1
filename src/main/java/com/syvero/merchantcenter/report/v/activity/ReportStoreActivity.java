/*
 * Opens a screen whose content is a ReportStoreFragment. Callers pass an identifier under the
 * "base_in_data" extra, and the fragment-based launcher also adds an int under "page_status". The
 * content fragment is built through createContentFragment, which hands off to createFragment.
 */
package com.syvero.merchantcenter.report.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.merchantcenter.report.v.fragment.ReportStoreFragment;

public class ReportStoreActivity
        extends DecorActivity
{
    /**
     * Uses the fragment's host activity as the Intent context, so the fragment must be attached
     * when this is called.
     */
    public static void launchFromFragment(Fragment fragment, String mid, int start) {
        fragment.startActivity(new Intent(fragment.getActivity(), ReportStoreActivity.class)
                .putExtra("base_in_data", mid)
                .putExtra("page_status", start));
    }

    public static void launch(Activity activity, String mid) {
        activity.startActivity(new Intent(activity, ReportStoreActivity.class)
                .putExtra("base_in_data", mid));
    }

    @Override
    public BaseFragment createContentFragment(Bundle saved) {
        return createFragment(saved);
    }

    /**
     * Stores the new fragment in mContentFragment before returning it, so the activity keeps a
     * reference to the same fragment it shows.
     */
    public ReportStoreFragment createFragment(Bundle savedInstanceState) {
        mContentFragment = ReportStoreFragment.newInstance();
        return (ReportStoreFragment) mContentFragment;
    }

    @Override
    public void parseIntent() {

    }
}
