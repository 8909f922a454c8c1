/*
 * Opens the house report screen, which DecorActivity shows by hosting one content fragment. launch
 * and launchFromFragment put the report model under inDataKey and a string under "base_in_data",
 * then start this activity from an activity or from a fragment. The base class asks
 * createContentFragment for the content, and that call creates a new ReportHouseFragment and keeps
 * it in mContentFragment. parseIntent reads nothing here, so the extras are left for other code to
 * read.
 */
package com.syvero.merchantcenter.report.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;
import com.syvero.merchantcenter.report.v.fragment.ReportHouseFragment;

/**
 * 报表
 */
public class ReportHouseActivity extends DecorActivity {
    public static transient volatile FlashChange $flashChange;
    /**
     * The extra key under which both launchers store the report model.
     */
    public static String inDataKey = "BASE_IN_DATA_House";
    public static final long serialVersionUID = -3938014604018775670L;

    public ReportHouseFragment newFragment(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ReportHouseFragment) change._access$dispatch("a.(Landroid/os/Bundle;)Lcom/syvero/merchantcenter/report/v/fragment/ReportHouseFragment;", new Object[]{this, bundle});
        }
        // Saves the new fragment in the base class field before returning it, so the base activity
        // and the caller refer to the same instance; the bundle is not used.
        this.mContentFragment = ReportHouseFragment.newInstance();
        return (ReportHouseFragment) this.mContentFragment;
    }

    @Override // com.syvero.libs.view.base.DecorActivity
    public BaseFragment createContentFragment(Bundle bundle) {
        FlashChange change = $flashChange;
        // Delegates to newFragment, which narrows the return type to ReportHouseFragment.
        return change != null ? (BaseFragment) change._access$dispatch("b.(Landroid/os/Bundle;)Lcom/syvero/libs/view/base/BaseFragment;", new Object[]{this, bundle}) : newFragment(bundle);
    }

    @Override // com.syvero.libs.view.base.DecorActivity
    public void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("parseIntent.()V", new Object[]{this});
            return;
        }
    }

    public static void launch(Activity activity, ReportHouseModel reportHouseModel, String str) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;Ljava/lang/String;)V", new Object[]{activity, reportHouseModel, str});
            return;
        }
        // Puts the same two extras as launchFromFragment, but starts the activity from the given
        // activity.
        Intent intent = new Intent(activity, ReportHouseActivity.class);
        intent.putExtra(inDataKey, reportHouseModel);
        intent.putExtra("base_in_data", str);
        activity.startActivity(intent);
    }

    public static void launchFromFragment(BaseFragment baseFragment, ReportHouseModel reportHouseModel, String str) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/libs/view/base/BaseFragment;Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;Ljava/lang/String;)V", new Object[]{baseFragment, reportHouseModel, str});
        } else {
            // Builds the intent from the fragment's host activity but starts it through the
            // fragment itself, with the same two extras as launch.
            baseFragment.startActivity(buildIntent(baseFragment.getActivity(), ReportHouseActivity.class).putExtra(inDataKey, reportHouseModel).putExtra("base_in_data", str));
        }
    }
}
