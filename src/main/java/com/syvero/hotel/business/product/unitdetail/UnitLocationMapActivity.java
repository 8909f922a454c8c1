/*
 * Map screen for a single location that opens only through a router URL. initIntent parses the
 * house coordinates and text from the URL extras into a bundle and builds UnitLocationMapFragment
 * from it. onCreate then sets up the header and adds the fragment only when one was built, and any
 * other launch finishes the activity.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.StringUtils2;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.fragment.UnitLocationMapFragment;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.tav.R;

public class UnitLocationMapActivity extends BaseActivity {

    private FragmentManager mFragmentManager;

    private Fragment mMapFragment;

    private TJCommonHeaderWithMenu mTopHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_common_no_swipe);
        initIntent();
        // This guard matches the else branch of initIntent, which finishes the activity without
        // building a fragment.
        if (mMapFragment != null) {
            initViews();
        }

    }


    private void initViews() {
        mFragmentManager = getSupportFragmentManager();

        mTopHeader = findViewById(R.id.common_header);
        mTopHeader.init(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "地图");
        mTopHeader.hideMenuButton();

        // After recreation the restored fragment is already in the container, so it is added only
        // when the container is empty.
        if (mFragmentManager.findFragmentById(R.id.fragment_common_replaceable) == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            transaction.add(R.id.fragment_common_replaceable, mMapFragment);
            transaction.commitAllowingStateLoss();
        }
        findViewById(R.id.fragment_common_replaceable).setVisibility(View.VISIBLE);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (StringUtils2.isNotEmpty(intent.getStringExtra(Routers.KEY_RAW_URL))) {
            String address = intent.getStringExtra("househint");
            String unitName = intent.getStringExtra("houseaddress");
            String longtitude = intent.getStringExtra("houselongitude");
            String latitude = intent.getStringExtra("houselatitude");

            // A coordinate that fails to parse keeps Double.MIN_VALUE, which is the smallest
            // positive double, not a negative one. A missing extra gives null, which parseDouble
            // rejects with an exception caught below. Parsing is sequential, so a valid longitude
            // with an unparsable latitude keeps the parsed longitude and leaves latitude at
            // MIN_VALUE.
            double lon = Double.MIN_VALUE;
            double lat = Double.MIN_VALUE;
            try {
                lon = Double.parseDouble(longtitude);
                lat = Double.parseDouble(latitude);
            } catch (Exception e) {

            }

            Bundle data = new Bundle();
            data.putDouble("longitude", lon);
            data.putDouble("latitude", lat);
            // The "houseaddress" extra is stored under "unitname", and the "househint" extra under
            // "unitaddress".
            data.putString("unitname", unitName);
            data.putString("unitaddress", address);
            mMapFragment = UnitLocationMapFragment.newInstance(data);
        } else {
            // finish() does not return from onCreate; onCreate skips initViews since no fragment was built.
            finish();
        }
    }
}
