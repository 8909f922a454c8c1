/*
 * Opens a screen that shows the income report fragment and lets callers start it with a string
 * input. Two static launchers build the same Intent, carrying the string under the extra key
 * "base_in_data", from either a fragment or an activity. When content is requested,
 * createContentFragment hands off to createReportIncomeFragment, which builds the fragment and
 * keeps it in the inherited mContentFragment. Every method first reads $flashChange, and if it is
 * set, forwards the call with its signature string and skips the local body.
 */
package com.syvero.merchantcenter.report.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.merchantcenter.report.v.fragment.ReportIncomeFragment;

public class ReportIncomeActivity extends DecorActivity {

    // Hot-patch hook: when set, each method hands its call to the patch by signature string.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7962850232549464062L;

    @Override
    public BaseFragment createContentFragment(Bundle savedInstanceState) {
        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same patch even if the field changes in between.
        FlashChange change = $flashChange;
        if (change != null) {return (BaseFragment) change._access$dispatch("b.(Landroid/os/Bundle;)Lcom/syvero/libs/view/base/BaseFragment;", this, savedInstanceState); }
        return createReportIncomeFragment(savedInstanceState);
    }

    public ReportIncomeFragment createReportIncomeFragment(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {return (ReportIncomeFragment) change._access$dispatch("a.(Landroid/os/Bundle;)Lcom/syvero/merchantcenter/report/v/fragment/ReportIncomeFragment;", this, savedInstanceState); }
        // Each call makes a new fragment and replaces any earlier one held in mContentFragment, so
        // the field and the returned value are the same object.
        mContentFragment = ReportIncomeFragment.newInstance();
        return (ReportIncomeFragment) mContentFragment;
    }


    public static void startFromFragment(BaseFragment one, String inData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;Ljava/lang/String;)V", one, inData);
        } else {
            one.startActivity(new Intent(one.getActivity(), ReportIncomeActivity.class).putExtra("base_in_data", inData));
        }
    }

    public static void start(Activity one, String inData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;)V", one, inData);
        } else {
            one.startActivity(new Intent(one, ReportIncomeActivity.class).putExtra("base_in_data", inData));
        }
    }

    @Override
    public void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("parseIntent.()V", this);
            return;
        }
    }
}
