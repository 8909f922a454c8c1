/*
 * Shows a listing's location on a map, lets the user move the map to choose a point, and sends
 * back a map snapshot with coordinates and address text. The `Unit` extra seeds the house
 * coordinates and address labels, and the house marker is added once the map has loaded. Each
 * map-status callback that passes its checks measures the distance from the house and asks the
 * reverse geocoder for an address. The geocoder's answer reaches the UI through `mHandler`, which
 * refreshes the labels and turns the send button on or off. Sending freezes gestures, adds a pin,
 * snapshots the middle of the map after 300 ms, saves the bitmap, then sets the result, fires the
 * event and finishes.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.mapsdk.mapapi.map.entity.TjGestureController;
import com.syvero.mapsdk.mapapi.map.entity.TjMapPoi;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.IMPositionPostResponseModel;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.syvero.CrnEventSender;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.JsonUtils2;
import unnamed.StringUtils2;

import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.callback.MarkerClickListener;
import app.map.callback.PoiClickListener;
import app.map.callback.SnapshotCallback;
import app.map.geocode.ReverseGeoCodeListener;
import app.map.geocode.ReverseGeoCoder;
import unnamed.DensityUtils2;
import app.fenvatra.ImageUtils;
import app.utils.AndroidUtils2;
import unnamed.ToastUtils;

import org.json.JSONObject;

/**
 * Lets a user pick a point near a listing's location on the map and returns a map snapshot plus
 * coordinates and address text to the caller. The result goes back both through setResult and as a
 * "SyveRoIMHousePositionEvent" event.
 */
public class SendHousePositionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used by the `Activity` overload of `startMe`; the `Fragment` overload takes its
     * code from the caller instead.
     */
    public static final int REQEUST_CODE_SEND_HOUSEPOSITION = 17;

    private ImageView ivClose;
    private TextView tvSend;
    private ProgressBar pbSending;
    private TextView tvAddressName;
    private TextView tvAddressDetail;
    private SyveroMapView mapView;

    /**
     * Read from the intent in `onCreate`; stays null when the extra is missing, and then no house
     * marker, coordinates or marker listener are set up.
     */
    private Unit unit = null;

    /**
     * House coordinates taken from `unit`. Just before the snapshot, `sendHousePosition` replaces
     * them with the last geocoded point if the map was moved, so the result extras always read
     * this field.
     */
    private TjLatLng mLatLng = null;

    private TjMarker mkHouseIconSelected;
    private TjMarkerOptions moHouseIconSelected;

    private MapController     map;
    private TjMarker          mkHouseIconDefault;
    private TjMarkerOptions   moHouseIconDefault;
    private TjGestureController uiSettings;

    /**
     * True while the listing's info window is on the map; the marker click listener flips it and
     * `hideWindowInfo` clears it.
     */
    private boolean isShowInfoWindow = false;
    /**
     * Distance in meters from the house to the last accepted map target, compared against 2000 to
     * show the warning toast and to enable sending.
     */
    private double distance;
    /**
     * Stays null until a map-status callback is accepted; non-null means the user moved off the
     * house, which switches the result to the geocoded address.
     */
    private TjLatLng moveLatlng;


    /**
     * Starts as the map's initial target with no name or address, so `mapStatusChangeFailed` has a
     * point to fall back to before any geocode succeeds.
     */
    private MapTargetInformation mapTargetInformation;

    private ReverseGeoCoder mGeoCoder;

    /**
     * `what` codes for `mHandler`: 1 for a geocode with an address, 2 for one without.
     */
    public static final int MapStatus_Change_Success = 1;
    public static final int MapStatus_Change_Failed = MapStatus_Change_Success + 1;

    /**
     * Last reason value passed to `onShapeAddedAt`; map-status results are acted on only while it
     * equals 1, and the initial -1 blocks them until the first report.
     */
    private int mReason = -1;

    /**
     * Icon descriptors are built when the activity object is created and recycled in `onDestroy`.
     */
    public BitmapDescriptor2 bdHouseIconDefault = BitmapDescriptorFactory2.createFromResource(R.drawable.im_icon_house_position_default);
    public BitmapDescriptor2 bdHouseIconSelected = BitmapDescriptorFactory2.createFromResource(R.drawable.im_icon_house_position_selected);
    /**
     * A `Handler` made without a `Looper` binds to the thread that creates it, here the activity's
     * main thread, so the label and button updates below run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MapStatus_Change_Success:
                    mapStatusChangeSuccess();
                    break;
                case MapStatus_Change_Failed:
                    mapStatusChangeFailed();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Passes every reverse-geocode answer straight to `analysisReverseGeoCodeResult`.
     */
    private ReverseGeoCodeListener onGetGeoCoderResultListener = new ReverseGeoCodeListener() {
        public void onGetReverseGeoCodeResult(final boolean result, final TjLocation location, final String address, final String surroundingPois) {
            analysisReverseGeoCodeResult(result, location, address, surroundingPois);
        }
    };

    /**
     * Tapping either house marker toggles the info window and then adds the marker options for the
     * other icon state. `moHouseIcon*` are only set once the map has loaded, and this listener is
     * registered only when `unit` is non-null.
     */
    private MarkerClickListener onMarkerClickListener =  new MarkerClickListener() {

        public void onMarkerClick(final TjMarker marker) {
            // Markers are compared by reference, so only the instances last stored in these fields
            // match.
            if (mkHouseIconDefault == marker) {
                map.resetMapView();
                if (isShowInfoWindow) {
                    map.clearOverlays();
                } else {
                    createInfoWindow(unit);
                }
                isShowInfoWindow = !isShowInfoWindow;
                map.addMarker(moHouseIconSelected);
                // A new TjMarker is built from the options each time so later updateMarker and
                // removeMarker calls refer to the marker that is currently on the map.
                mkHouseIconSelected = new TjMarker(moHouseIconSelected.getPosition(), moHouseIconSelected.getIcon().getDescriptor());
                mkHouseIconSelected.setOverlayOption(moHouseIconSelected);
                mkHouseIconSelected.position = moHouseIconSelected.getPosition();
                mkHouseIconSelected.setMapType(TjMapType.BAIDU);
                map.removeMarker(mkHouseIconSelected);

            } else if (mkHouseIconSelected == marker) {
                map.resetMapView();
                if (isShowInfoWindow) {
                    map.clearOverlays();
                } else {
                    createInfoWindow(unit);
                }
                isShowInfoWindow = !isShowInfoWindow;
                map.addMarker(moHouseIconDefault);
                mkHouseIconDefault = new TjMarker(moHouseIconDefault.getPosition(), moHouseIconDefault.getIcon().getDescriptor());
                mkHouseIconDefault.setOverlayOption(moHouseIconDefault);
                mkHouseIconDefault.position = moHouseIconDefault.getPosition();
                mkHouseIconDefault.setMapType(TjMapType.BAIDU);
                map.removeMarker(mkHouseIconDefault);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_house_position);
        unit = (Unit) getIntent().getSerializableExtra("EXTRA_HOUSEPOSITION_UNIT");
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        pbSending = (ProgressBar) findViewById(R.id.pb_sending);
        tvAddressName = (TextView) findViewById(R.id.tv_address_name);
        tvAddressName.setText("");
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        tvAddressDetail.setText("");
        mapView = (SyveroMapView) findViewById(R.id.mapview);
        map = mapView.getMap();
        map.setOverlayListener(new MapShapeListener() {
            @Override
            public void onShapeClicked(TjMapStatus mapStatus) {
                // Acts only when the callback brings a status, the last recorded reason is 1 and
                // the house location is known. Each accepted call records the new target and
                // measures its distance from the house.
                if (mapStatus != null && mReason == 1 && mLatLng != null) {
                    moveLatlng = new TjLatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                    distance = DistanceUtil.getDistance(
                            new LatLng(mLatLng.latitude, mLatLng.longitude),
                            new LatLng(mapStatus.target.latitude, mapStatus.target.longitude));
                    // A target 2500 m away shows the toast but is still geocoded;
                    // `mapStatusChangeSuccess` later keeps sending disabled for it.
                    if (distance > 2000) {
                        ToastUtils.show(getContext(),"所选位置需在房屋2公里以内",0);
                    }
                    TjLocation location = new TjLocation(mapStatus.target.latitude, mapStatus.target.longitude);
                    mGeoCoder.requestReverseGeoCode(location);
                }
            }

            @Override
            public void onShapeAddedAt(TjMapStatus mapStatus, int reason) {
                mReason = reason;
                Log.i("jdoe", "reason=" + reason);
            }

            @Override
            public void onShapeAdded(TjMapStatus mapStatus) {

            }

            @Override
            public void onShapeRemoved(TjMapStatus mapStatus) {

            }
        });
        uiSettings = map.getMapProjection();

        // Seeds the fallback target from the map's current status before the house position is
        // animated to.
        mapTargetInformation = new MapTargetInformation(map.getMapStatus().target.latitude,
                map.getMapStatus().target.longitude);
        mGeoCoder = GeoCoderFactory.create(TjMapType.BAIDU);
        mGeoCoder.setResultListener(onGetGeoCoderResultListener);

        if (unit != null) {
            mLatLng = new TjLatLng(unit.latitude, unit.longitude);
            // Centers on the house at zoom 16; `addMarkertoMap` repeats this once the map has
            // loaded.
            TjMapStatusUpdate updateFactory = TjMapStatusUpdateFactory.newLatLngZoom(mLatLng, 16.0F);
            map.animateMapStatus(updateFactory);
            tvAddressName.setText(unit.houseAddress);
            tvAddressDetail.setText(unit.address);

            //在房屋位置添加标志
            map.setMapLoadedListener(new MapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    addMarkertoMap(mLatLng);
                }
            });
            map.setMarkerClickListener(onMarkerClickListener);
        }
        // Map taps and POI taps both just close the info window when it is shown.
        map.setMapClickListener(new MapClickListener() {
            @Override
            public void onMapClick(TjLocation point) {
                hideWindowInfo();
            }

        });
        map.setPoiClickListener(new PoiClickListener() {
            @Override
            public void onPoiClick(TjMapPoi mapPoi) {
                hideWindowInfo();
            }

        });
    }

    /**
     * 解析地图结果
     */
    private void analysisReverseGeoCodeResult(final boolean result, final TjLocation location, final String address, final String surroundingPois) {
        // An empty or null address counts as a failure: sending is disabled and the map returns to
        // the last good target.
        if (TextUtils.isEmpty(address)) {
            mHandler.sendEmptyMessage(MapStatus_Change_Failed);
            return;
        }
        String addressDetail = address;
        // Keeps only the text before the first comma, so "A,B,C" becomes "A".
        if (address.contains(",")) {
            addressDetail = address.split(",")[0];
        }
        // The surrounding-POI string is stored as the name, which `alterHouseInfo` then shows in
        // the address-name label.
        mapTargetInformation = new MapTargetInformation(location.getLatitude(), location.getLongitude(), surroundingPois, addressDetail);
        mHandler.sendEmptyMessage(MapStatus_Change_Success);
    }

    /**
     * Builds both default and selected marker options at the same position, so the marker click
     * listener can swap between them without recomputing the location.
     */
    private void addMarkertoMap(TjLatLng mLatLng) {
        TjMapStatusUpdate updateFactory = TjMapStatusUpdateFactory.newLatLngZoom(mLatLng, 16.0F);
        map.animateMapStatus(updateFactory);
        moHouseIconDefault = new TjMarkerOptions().setPosition(mLatLng).setIcon(bdHouseIconDefault);
        moHouseIconSelected = new TjMarkerOptions().setPosition(mLatLng).setIcon(bdHouseIconSelected);
        map.addMarker(moHouseIconDefault);
        mkHouseIconDefault = new TjMarker(mLatLng, bdHouseIconDefault.getDescriptor());
        mkHouseIconDefault.setOverlayOption(moHouseIconDefault);
        mkHouseIconDefault.position = mLatLng;
        mkHouseIconDefault.setMapType(TjMapType.BAIDU);
        map.removeMarker(mkHouseIconDefault);
    }


    /**
     * Fills the info-window layout from `unit` and shows it at the house coordinates with an
     * offset of minus 55 dp in pixels. Callers reach it only through the marker listener, which
     * exists only when `unit` is non-null.
     */
    private void createInfoWindow(Unit unit) {
        View contentView = LayoutInflater.from(SendHousePositionActivity.this).inflate(R.layout.im_position_unit_map, null);
        ImageView ivCover = (ImageView) contentView.findViewById(R.id.img);
        TextView tvUnitName = (TextView) contentView.findViewById(R.id.title);
        TextView tvAddress = (TextView) contentView.findViewById(R.id.content);

        tvUnitName.setText(unit.unitName);
        tvAddress.setText(unit.address);
        ImageEngine.load(unit.unitPictureURL).placeholder(R.drawable.default_unit_big).into(ivCover);
        map.showInfoWindow(contentView, new TjLocation(unit.latitude, unit.longitude), -AndroidUtils2.dpToPx(55.0F));
    }

    /**
     * Refreshes the labels from the new target, then allows sending only within 2000 m: 1999.9 m
     * enables the button, 2000.1 m disables it.
     */
    private void mapStatusChangeSuccess() {
        alterHouseInfo();
        if (distance <= 2000) {
            sendEnable(true);
        } else {
            sendEnable(false);
        }
    }

    /**
     * Disables sending and animates back to the last target that geocoded successfully, or to the
     * initial map target if none has.
     */
    private void mapStatusChangeFailed() {
        sendEnable(false);
        if (mapTargetInformation != null) {
            TjMapStatusUpdate updateFactory = TjMapStatusUpdateFactory.newLatLng(new TjLatLng(mapTargetInformation.getLatitude(), mapTargetInformation.getLongitude()));
            if (mapView.getMap() != null) {
                mapView.getMap().animateMapStatus(updateFactory);
            }
        }
    }

    /**
     * Enabled state and text color change together; the colors are the only visual cue for the
     * state.
     */
    private void sendEnable(boolean enable) {
        tvSend.setEnabled(enable);
        if (enable) {
            tvSend.setTextColor(getResources().getColor(R.color.im_333333));
        } else {
            tvSend.setTextColor(getResources().getColor(R.color.im_d9d9d9));
        }
    }

    /**
     * 改变地址信息
     */
    private void alterHouseInfo() {
        tvAddressName.setText(mapTargetInformation.getName());
        tvAddressDetail.setText(mapTargetInformation.getAddressDetail());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause so its rendering matches the
        // activity lifecycle.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The descriptors are created once per activity, so they are recycled only after the map
        // view is destroyed.
        bdHouseIconDefault.recycle();
        bdHouseIconSelected.recycle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_send) {
            sendHousePosition();
        }
    }

    /**
     * Does nothing when no house location exists. Otherwise it runs one send: the button stays
     * disabled and the activity finishes whether or not the snapshot saves.
     */
    private void sendHousePosition() {
        if (mLatLng == null) {
            return;
        }
        tvSend.setEnabled(false);
        // 固定地图状态
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        pbSending.setVisibility(View.VISIBLE);
        if (mkHouseIconDefault != null) {
            map.updateMarker(mkHouseIconDefault);
        }
        if (mkHouseIconSelected != null) {
            map.updateMarker(mkHouseIconSelected);
        }
        // Once the user has moved the map, the sent point is the last geocoded target, not
        // `moveLatlng` itself; these differ if the latest geocode failed.
        if (moveLatlng != null) {
            mLatLng = new TjLatLng(mapTargetInformation.getLatitude(), mapTargetInformation.getLongitude());
        }
        BitmapDescriptor2 icon = BitmapDescriptorFactory2.createFromResource(R.drawable.im_icon_position);
        TjLatLng myTjLatLng = new TjLatLng(mLatLng.latitude, mLatLng.longitude);
        TjMarkerOptions mo = new TjMarkerOptions()
                .setPosition(myTjLatLng)
                .setIcon(icon).setZIndex(9);
        map.addMarker(mo);
        // The snapshot waits 300 ms after the pin is added, and the pin must be on the map before
        // the capture.
        mHandler.postDelayed(new Runnable() {
            public void run() {

                int height = DensityUtils2.dpToPx(90.0F);
                int width = DensityUtils2.dpToPx(250.0F);
                int marginTop = mapView.getTop();
                int marginLeft = mapView.getLeft();
                int marginRight = mapView.getRight();
                int marginBottom = mapView.getBottom();
                // Centers a 250x90 dp box in the map view. If these convert to 750x270 px and the
                // view spans 0..1080 by 0..1920, then marginX = 165 and marginY = 825, giving the
                // rect (165, 825, 915, 1095).
                int marginX = ((marginRight - marginLeft) - width) / 2;
                int marginY = ((marginBottom - marginTop) - height) / 2;

                Rect rect = new Rect(marginLeft + marginX, marginTop + marginY, marginRight - marginX, marginBottom - marginY);

                map.takeSnapshot(rect, new SnapshotCallback() {
                    @Override
                    public void onSnapshot(Bitmap bitmap) {
                        IMPositionPostResponseModel imPositionPostResponseModel = new IMPositionPostResponseModel();
                        // An empty path means the bitmap was not saved: only a toast is shown, no
                        // result is set, and the caller sees the default canceled result.
                        String path = ImageUtils.saveBitmapToCache(SendHousePositionActivity.this, bitmap);
                        if (!TextUtils.isEmpty(path)) {
                            Intent intent = new Intent();
                            intent.putExtra("EXTRA_HOUSEPOSITION_LATITUDE", mLatLng.latitude);
                            intent.putExtra("EXTRA_HOUSEPOSITION_LONGITUDE", mLatLng.longitude);
                            imPositionPostResponseModel.latitude = String.valueOf(mLatLng.latitude);
                            imPositionPostResponseModel.longitude = String.valueOf(mLatLng.longitude);

                            // No move means the house data is sent: the address plus the house
                            // address when present, and the name only when `unitName` is
                            // non-empty. `unit` is non-null here because `mLatLng` was checked.
                            if (moveLatlng == null) {
                                intent.putExtra("EXTRA_HOUSEPOSITION_ADDRESSDETAIL", unit.address +
                                        (StringUtils2.isNotEmpty(unit.houseAddress) ?
                                                unit.houseAddress : ""));
                                imPositionPostResponseModel.houseAddress = unit.address +
                                        (StringUtils2.isNotEmpty(unit.houseAddress) ?
                                                unit.houseAddress : "");
                                if (!TextUtils.isEmpty(unit.unitName)) {
                                    intent.putExtra("EXTRA_HOUSEPOSITION_NAME", unit.unitName);
                                    imPositionPostResponseModel.unitName = unit.unitName;
                                }
                            } else {
                                intent.putExtra("EXTRA_HOUSEPOSITION_ADDRESSDETAIL", mapTargetInformation.getAddressDetail());
                                imPositionPostResponseModel.houseAddress = mapTargetInformation.getAddressDetail();
                            }
                            intent.putExtra("EXTRA_HOUSEPOSITION_PIC", path);
                            imPositionPostResponseModel.positionPicPath = path;

                            // The event goes out before `setResult`, and its failure does not
                            // block the result.
                            sendHousePositionEvent(imPositionPostResponseModel);
                            setResult(RESULT_OK, intent);

                        } else {
                            showToast("发送位置失败,请重试");
                        }
                        // The pin icon is recycled on both paths, since each send creates a fresh
                        // descriptor.
                        icon.recycle();
                        finish();
                    }
                });
            }
        }, 300);
    }

    /**
     * Serializes the model with Gson, reparses it as a `JSONObject` and sends it as the event
     * payload. Any exception is printed and swallowed.
     */
    public void sendHousePositionEvent(IMPositionPostResponseModel model) {
        try {
            String json = JsonUtils2.getGson().toJson(model);
            CrnEventSender.sendEvent("SyveRoIMHousePositionEvent", new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Latitude and longitude are always set. `name` holds the surrounding-POI text and
     * `addressDetail` the first comma-separated part of the address; both stay null from the
     * two-argument constructor.
     */
    public class MapTargetInformation {
        private String name;
        private String addressDetail;
        private double latitude;
        private double longitude;

        public MapTargetInformation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public MapTargetInformation(double latitude, double longitude, String name,
                                    String addressDetail) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
            this.addressDetail = addressDetail;
        }

        public String getName() {
            return name;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * Starts the picker for a result with request code 17 and the show-in and stay animations.
     */
    public static void startMe(Activity activity, Unit unit) {
        Intent intent = new Intent(activity, SendHousePositionActivity.class);
        intent.putExtra("EXTRA_HOUSEPOSITION_UNIT", unit);
        activity.startActivityForResult(intent, REQEUST_CODE_SEND_HOUSEPOSITION);
        activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }

    /**
     * Same as the `Activity` overload, but the result goes to the fragment under the given request
     * code. The transition is applied to the fragment's host activity.
     */
    public static void startMe(Fragment fragment,int requestCode, Unit unit) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, SendHousePositionActivity.class);
        intent.putExtra("EXTRA_HOUSEPOSITION_UNIT", unit);
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }

    /**
     * Does nothing unless the info window is shown. Otherwise it clears overlays and puts back the
     * default house marker, whichever icon was showing before.
     */
    private void hideWindowInfo() {
        if (isShowInfoWindow) {
            map.clearOverlays();
            isShowInfoWindow = false;
            map.resetMapView();
            map.addMarker(moHouseIconDefault);
            mkHouseIconDefault = new TjMarker(moHouseIconDefault.getPosition(), moHouseIconDefault.getIcon().getDescriptor());
            mkHouseIconDefault.setOverlayOption(moHouseIconDefault);
            mkHouseIconDefault.position = moHouseIconDefault.getPosition();
            map.removeMarker(mkHouseIconDefault);
        }
    }
}
