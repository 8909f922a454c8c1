/*
 * Lets the user confirm on a map where a path node's picture was taken. onCreate loads the node
 * either from a serialized in-app extra or from router JSON in "pathInfo", and finishes when
 * neither yields data. initView shows the node's picture and adds HouseMapFragment, centred on the
 * node's coordinates if islatLongLegal accepts them, or else on the house's, with a marker on the
 * house. The map reports back through the OnMapListener callbacks. On save, the point under the
 * map is checked against a distance limit from the house; inside it, the point is sent as a
 * confirmLocationEvent, returned as the result and the page finishes; outside it, a toast shows
 * the limit.
 */
package com.syvero.house.publish.path.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.path.m.model.CheckInPathNodeVo;
import com.syvero.house.publish.path.v.fragment.HouseMapFragment;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.mapsdk.mapapi.map.utils.TjDistanceUtil;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.JsonUtils2;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.utils.TrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import ui.util.TextViewUtils;
import unnamed.ToastUtils;

public class HousePathLocationV2Activity extends BaseActivity implements HouseMapFragment.OnMapListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1440094504168217418L;
    /**
     * This literal is Double.MIN_VALUE, the smallest positive double; islatLongLegal treats it as
     * an unset coordinate.
     */
    private static final double BD_SDK_DEFAULT_LAI_LON = 5.0E-324d;
    private ImageView imageView;
    private HouseMapFragment houseMapFragment;
    /**
     * Must be set before initView, since every step after onCreate reads it without a null check.
     */
    private CheckInPathNodeVo nodeData;
    private String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_house_path_location_v2);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing router raw URL marks an in-app launch, which passes the node as a serialized
        // "data" extra.
        if (intent.getStringExtra(Routers.KEY_RAW_URL) == null) {
            // app 内跳转
            nodeData = (CheckInPathNodeVo) getIntent().getSerializableExtra("data");
            source = getIntent().getStringExtra("source");
        } else {
            //外部 router 跳转
            source = getIntent().getStringExtra("source");
            // A router launch carries the node as JSON; an empty string or a parse failure closes
            // the page before any view is set up.
            String data = getIntent().getStringExtra("pathInfo");
            if (StringUtils2.isEmpty(data)) {
                finish();
                return;
            }
            try {
                nodeData = JsonUtils2.getGson().fromJson(data, CheckInPathNodeVo.class);
            } catch (Exception e) {
                finish();
                return;
            }
        }
        initView();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        imageView = (ImageView) findViewById(R.id.image_path);
        findViewById(R.id.fragment_back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8260260586692469716L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        });
        findViewById(R.id.fragment_tv_save).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4909387483220383L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Tracks the confirm click with houseGuid and source before validation, so the
                // event is logged even when the save is then rejected.
                TrackHelper.track(v,
                        "c_bb_house_guide_position_app",
                        "确认定位", "G1", "完成定位",
                        nodeData.houseGuid, source, true);
                onLocationSavedClick();
            }
        });

        // The picture URL is staticUrl followed directly by originalPictureUrl, with no separator
        // added.
        initData(nodeData.staticUrl + nodeData.originalPictureUrl);
        // Logs a track on the picture view when the page opens, with a last argument of false
        // where the confirm click passes true.
        TrackHelper.track(imageView,
                "o_bb_house_guide_position_app",
                "", "", "", nodeData.houseGuid, source,
                false);
    }

    private void initData(String imageUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.(Ljava/lang/String;)V", this, imageUrl);
            return;
        }
        // The same placeholder shows while loading and after a failed load.
        ImageEngine.load(imageUrl)
                .placeholder(R.drawable.publish_house_default_common_placeholder)
                .error(R.drawable.publish_house_default_common_placeholder).into(imageView);
        //默认展示房屋位置，当nodeData中没有位置信息时
        if (islatLongLegal(nodeData.latitude, nodeData.longitude)) {
            // Node coordinates that pass islatLongLegal set the map's first centre.
            houseMapFragment = HouseMapFragment.newInstance((byte) 0,
                    nodeData.latitude, nodeData.longitude);
        } else {
            // Otherwise the map opens on the house location.
            houseMapFragment = HouseMapFragment.newInstance((byte) 0,
                    nodeData.houseLocationInfo.latitude, nodeData.houseLocationInfo.longitude);
        }
        houseMapFragment.setOnMapListener(this);
        // The marker always sits on the house, whichever point the map opens on.
        houseMapFragment.addMarker(new HouseMapFragment.MapMarker(
                nodeData.houseLocationInfo.latitude, nodeData.houseLocationInfo.longitude));  // 加一个房屋位置的marker
        // Added only after the listener and marker are set on the fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_map_container, houseMapFragment).commit();
    }

    private boolean islatLongLegal(double latitude, double longitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("islatLongLegal.(DD)Z", this, new Double(latitude), new Double(longitude));
        }
        // Rejects zero, Double.MIN_VALUE, Double.MAX_VALUE, NaN and infinity on either axis; for
        // example (0.0, 116.4) fails because latitude is 0.
        return latitude != 0.0 &&
                longitude != 0.0 &&
                latitude != BD_SDK_DEFAULT_LAI_LON &&
                longitude != BD_SDK_DEFAULT_LAI_LON &&
                latitude != BD_SDK_DEFAULT_LAI_LON &&
                latitude != Double.MAX_VALUE &&
                longitude != BD_SDK_DEFAULT_LAI_LON &&
                longitude != Double.MAX_VALUE &&
                !Double.isNaN(latitude) &&
                !Double.isNaN(longitude) &&
                !Double.isInfinite(latitude) &&
                !Double.isInfinite(longitude);
    }

    @Override
    public void onViewHomeClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onViewHomeClick.()V", this);
            return;
        }
        // Recentres the map on the house location, not on the node's coordinates.
        houseMapFragment.locate(nodeData.houseLocationInfo.latitude, nodeData.houseLocationInfo.longitude);
    }

    @Override
    public void onViewLocationClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onViewLocationClick.()V", this);
            return;
        }
        String[] permissionList = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // The returned boolean decides the branch: false makes the second call with 0x01 and
        // leaves the map alone, and true moves the map to the user's location.
        boolean permissions = EasyPermissions.a(getContext(), permissionList);
        if (!permissions) {
            //第二个参数是被回调的标示
            EasyPermissions.a(getContext(), 0x01, permissionList);
        }
        if (permissions) {
            houseMapFragment.targetMyLocation();
        }
    }

    private boolean mapMoved = false;

    @Override
    public void moved() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("moved.()V", this);
            return;
        }
        // Set when the map reports a move; this class never resets it.
        mapMoved = true;
    }


    private void onLocationSavedClick() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLocationSavedClick.()V", this);
            return;
        }
        // Does nothing while no map fragment exists.
        if (houseMapFragment != null) {
            double latitude = houseMapFragment.getLatitude();
            double longitude = houseMapFragment.getLongitude();
            //圈范围内才可以确定
            double distance = TjDistanceUtil.getDistance(
                    new TjLatLng(latitude, longitude),
                    new TjLatLng(nodeData.houseLocationInfo.latitude, nodeData.houseLocationInfo.longitude));
            // Defaults to 2000 and is replaced only by a positive nodeConfig.rangeLimit; a zero or
            // negative config keeps 2000.
            int rangeLimit = 2000;
            if (nodeData.nodeConfig != null && nodeData.nodeConfig.rangeLimit > 0) {
                rangeLimit = nodeData.nodeConfig.rangeLimit;
            }
            // Both bounds are inclusive, so a point exactly at the limit is accepted. Example:
            // distance 1500 with rangeLimit 1000 fails and the toast names 1000.
            if (distance >= 0d && distance <= rangeLimit)/* 圈内*/ {
                Intent mIntent = new Intent();
                mIntent.putExtra("latitude", latitude);
                mIntent.putExtra("longitude", longitude);
                // 确认完成,重新定位后，需要用新的经纬度
                sendLocation2RN(latitude, longitude);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            } else {
                // The message shows the limit in force, either the configured one or 2000.
                String text = "图片位置需在房屋位置" + rangeLimit + "米以内";
                ToastUtils.show(getContext(), text, Toast.LENGTH_SHORT);
            }
        }
    }

    private void sendLocation2RN(double latitude, double longitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendLocation2RN.(DD)V", this, new Double(latitude), new Double(longitude));
            return;
        }
        try {
            JSONObject params = new JSONObject();
            // 确认完成,重新定位后，需要用新的经纬度
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("isLocationChange", true);
            // nodeIndex tells the receiver which node the new coordinates belong to.
            params.put("nodeIndex", nodeData.nodeIndex);
            TextViewUtils.sendCRNEvent("confirmLocationEvent", params);
        } catch (JSONException e) {
            // JSONObject.put throws for NaN or infinite doubles, so such a map position ends the
            // save with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        super.onBackPressed();
    }
}
