/*
 * Hosts a CRN IM page in an activity. After layout, a posted task picks RNClientIMFragment or
 * RNIMFragment based on the isClient extra and places it in im_crn_fragment_container, passing the
 * router's raw URL as rawUrl. A new intent replaces the current fragment with one built from that
 * intent. fm is set only inside the posted task, so handleFragment does nothing before that task
 * runs.
 */
package com.syvero.hotel.ctrip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;

public class SyveRoCRNIMActivity extends BaseActivity {

    private FragmentManager fm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null and saving nothing means no previous fragments are restored into the
        // container.
        super.onCreate(null);
        setContentView(R.layout.activity_syvero_crn_im_layout);
        View container = findViewById(R.id.im_crn_fragment_container);

        if (container != null) {
            // Posting defers the fragment work until the view has been attached; without the
            // container the decor view is used, but handleFragment then returns early anyway.
            container.post(new Runnable() {
                @Override
                public void run() {
                    fm = getSupportFragmentManager();
                    handleFragment(getIntent(), true);
                }
            });
        } else {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    fm = getSupportFragmentManager();
                    handleFragment(getIntent(), true);
                }
            });
        }
    }

    public void handleFragment(Intent intent, boolean isNewInstance) {
        // Returns without change if the container is absent, fm is not yet or no longer set, or
        // the activity is finishing.
        if (findViewById(R.id.im_crn_fragment_container) == null) return;
        if (fm == null) return;
        if (isFinishing()) return;

        String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        boolean isClient = intent.getBooleanExtra("isClient", false);
        Bundle bundle = new Bundle();
        bundle.putString("rawUrl", rawUrl);

        SyveRoCRNBaseFragment crnfragment = null;

        if (isClient) {
            crnfragment = RNClientIMFragment.newInstance(bundle);
        } else {
            crnfragment = RNIMFragment.newInstance(bundle);
        }

        FragmentTransaction transaction = fm.beginTransaction();
        // The first load adds the fragment; a new intent replaces it so the old IM page is
        // removed.
        if (isNewInstance) {
            transaction.add(R.id.im_crn_fragment_container, crnfragment);
        } else {
            transaction.replace(R.id.im_crn_fragment_container, crnfragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleFragment(intent, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later handleFragment calls from onNewIntent return early once fm is cleared.
        fm = null;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }
}
