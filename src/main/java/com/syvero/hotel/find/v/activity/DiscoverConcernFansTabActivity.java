/*
 * Hosts a single DiscoverConcernFansTabFragment and copies the user id and two flags from the
 * launching intent into that fragment's arguments. onCreate sets the layout and then runs initData
 * before initView, because initView reads the fields that initData fills.
 */
package com.syvero.hotel.find.v.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.DiscoverConcernFansTabFragment;
import com.syvero.tav.R;

public class DiscoverConcernFansTabActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8944032690835955588L;
    /**
     * Filled from the is_followers extra, false when it is absent. The constructor sets the same
     * false, so only initData changes it.
     */
    private boolean checkFollowers;
    private boolean haveNewFans;
    /**
     * 0 matches the default initData uses when user_id is missing, so an intent without that extra
     * yields 0 either way.
     */
    private int userId = 0;
    public DiscoverConcernFansTabActivity() {
        this.checkFollowers = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_concern_fans_tab);
        initData();
        initView();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        this.userId = this.getIntent().getIntExtra("user_id", 0);
        this.checkFollowers = this.getIntent().getBooleanExtra("is_followers", false);
        this.haveNewFans = this.getIntent().getBooleanExtra("have_new_fans", false);
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        // The fragment is added once; on recreation the restored fragment is kept. State loss on
        // commit is tolerated.
        if (this.getSupportFragmentManager().findFragmentById(R.id.fl_discover_concern_fans_tab) != null) {
            return;
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The bundle keys match the intent extras, so the fragment receives the same names and
        // values the activity was launched with.
        bundle.putInt("user_id", this.userId);
        bundle.putBoolean("is_followers", this.checkFollowers);
        bundle.putBoolean("have_new_fans", this.haveNewFans);
        transaction.add(R.id.fl_discover_concern_fans_tab, DiscoverConcernFansTabFragment.newInstance(bundle));
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
