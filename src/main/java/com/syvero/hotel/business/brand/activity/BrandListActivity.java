/*
 * Hosts a popularity list fragment for one photo wall. onCreate reads the wall id from the
 * launching intent, packs it with the referral values into fragment arguments and swaps the
 * fragment into the list container. The header title and back action are set later through
 * setHeaderName, which relies on the header found in onCreate and records each back tap.
 */
package com.syvero.hotel.business.brand.activity;

import android.os.Bundle;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.fragment.HomePopularotyFragment;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;

import unnamed.BrandStatusTracker;
import androidx.fragment.app.FragmentTransaction;

public class BrandListActivity extends BaseActivity {

    private TJCommonHeaderWithMenu mTopHeader;
    private int photoWallId;
    /**
     * Built during field initialisation with this activity, before onCreate runs.
     */
    private BrandStatusTracker mActStats = new BrandStatusTracker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_list_layout);
        mTopHeader = (TJCommonHeaderWithMenu) findViewById(R.id.brandlisttopHeader);
        mTopHeader.setup();

        // Must run before the bundle is built so photoWallId holds the intent value; a missing
        // extra gives 0.
        getData();
        String referId = getReferId();
        String refPage = getRefPage();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        HomePopularotyFragment fragment = new HomePopularotyFragment();
        transaction.replace(R.id.container_brand_list, fragment, "f1");

        Bundle bundle = new Bundle();
        bundle.putInt("relatedId", photoWallId);
        bundle.putString("refer_id", referId);
        bundle.putString("refer_page", refPage);
        // Arguments are attached before commit, so the fragment can read them once it is created.
        fragment.setArguments(bundle);
        transaction.commit();
    }

    private void getData() {
        photoWallId = getIntent().getIntExtra("photoWallId", 0);
    }

    public void setHeaderName(String title) {
        mTopHeader.setBackAndTitle(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back navigation runs first, then the tap is recorded.
                BrandListActivity.this.onBackPressed();
                mActStats.trackBackClick();
            }
        }, title);
    }
}
