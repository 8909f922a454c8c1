/*
 * Shows a unit's map in a single fragment container under a back-arrow header. initIntent runs
 * first and turns the launch extras into a "data" bundle. It picks UnitMapFragment when the abroad
 * flag is set and HouseRouteMapFragment otherwise, and initViews then adds that fragment. A launch
 * through a router URL supplies flat extras that are repacked into the bundle, while a direct
 * launch supplies the bundle itself along with the abroad flag and the city name.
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
import com.syvero.hotel.business.product.fragment.HouseRouteMapFragment;
import com.syvero.hotel.business.product.fragment.UnitMapFragment;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.tav.R;

public class UnitDetailMapActivity extends BaseActivity {

    private FragmentManager mFragmentManager;

    private Fragment mMapFragment;

    private TJCommonHeaderWithMenu mTopHeader;
    /**
     * 国际单独加载
     */
    private boolean mFromAbroad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_common_no_swipe);
        initIntent();
        // Must follow initIntent, because initViews adds the fragment that initIntent creates.
        initViews();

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

        // The fragment is added only when the container is empty, because after recreation the
        // fragment manager restores the earlier fragment, and adding it again would stack a second
        // map.
        if (mFragmentManager.findFragmentById(R.id.fragment_common_replaceable) == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            transaction.add(R.id.fragment_common_replaceable, mMapFragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the transaction may then be lost.
            transaction.commitAllowingStateLoss();
        }
        findViewById(R.id.fragment_common_replaceable).setVisibility(View.VISIBLE);
    }

    private void initIntent() {
        Intent intent = getIntent();
        String cityName = "";
        // On a router URL launch, mFromAbroad stays false and cityName stays empty, so this path
        // always leads to HouseRouteMapFragment.
        if (StringUtils2.isNotEmpty(intent.getStringExtra(Routers.KEY_RAW_URL))) {
            String address = intent.getStringExtra("address");
            String unitName = intent.getStringExtra("unitName");
            long unitid = intent.getLongExtra("unitid", 0);
            double lon = intent.getDoubleExtra("lng", -1);
            // Falls back to "lon" when "lng" is missing (default -1) or not positive. For example,
            // if "lng" is absent and "lon" is 121.5, the result is 121.5. An actual "lng" of 0
            // also falls back.
            if (lon <= 0) {
                lon = intent.getDoubleExtra("lon", -1);
            }
            double lat = intent.getDoubleExtra("lat", -1);

            Bundle data = new Bundle();
            data.putLong("unitid", unitid);
            data.putDouble("longitude", lon);
            data.putDouble("latitude", lat);
            data.putString("unitname", unitName);
            data.putString("unitaddress", address);
            data.putBoolean("isActivity", true);
            intent.putExtra("data", data);
        } else {
            mFromAbroad = intent.getBooleanExtra("fromAbroad", false);
            // Stays null when the extra is absent, and that null is what goes into the bundle.
            cityName = intent.getStringExtra("cityName");
        }

        Bundle data = intent.getBundleExtra("data");
        int coordinate = intent.getIntExtra("coordinate", 0);
        String geoCoordSysType = intent.getStringExtra("geoCoordSysType");

        // The shared keys are copied only when a bundle exists; without a bundle, no fragment is
        // created.
        if (data != null) {
            data.putString("cityName", cityName);
            data.putInt("coordinate", coordinate);
            data.putString("geoCoordSysType", geoCoordSysType);
            if (mFromAbroad) {
                mMapFragment = UnitMapFragment.newInstance(data);
            } else {
                mMapFragment = HouseRouteMapFragment.newInstance(data.getBoolean("isShowQuickHouse", false), data);
            }
        }
    }
}
