/*
 * Lets the user pick a point near their current location and send it as a location message with a
 * picture of the map. Each location fix centres the map at zoom 16 and asks the reverse geocoder
 * for an address. Each geocoder result becomes a message on mHandler, which either stores the
 * point in mapTargetInformation, fills the address labels and enables sending, or disables sending
 * and pans back to the last stored point. Sending freezes the map, pins the stored point, waits
 * 300 ms, then snapshots a centred strip of the map. It returns the coordinates, address and saved
 * image path both as the activity result and as an event, then finishes. When the static
 * $flashChange field is set, each method hands its name and arguments to it and returns without
 * running its own body.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.LogUtil2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.mapsdk.mapapi.BitmapDescriptorFactory2;
import com.syvero.mapsdk.mapapi.GeoCoderFactory;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;
import com.syvero.mapsdk.mapapi.map.entity.TjMapPoi;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.map.entity.TjGestureController;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.IMPositionPostResponseModel;
import com.syvero.messagemodule.im.syvero.CrnEventSender;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.JsonUtils2;
import com.syvero.tools.Logger;

import app.map.callback.MapClickListener;
import app.map.callback.MapController;
import app.map.callback.MapLoadedListener;
import app.map.callback.MapShapeListener;
import app.map.callback.MarkerClickListener;
import app.map.callback.PoiClickListener;
import app.map.callback.SnapshotCallback;

import app.map.geocode.ReverseGeoCodeListener;
import app.map.geocode.ReverseGeoCoder;

import location.LocationHelper;
import app.map.location.LocationListener2;

import unnamed.DensityUtils2;
import app.fenvatra.ImageUtils;

import app.utils.AndroidUtils2;

import org.json.JSONObject;

/**
 * Handles taps on its own close and send buttons through onClick; every map and location callback
 * is a nested listener that calls back into this activity.
 */
public class SendMyPositionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checked at the top of every method of this class; each nested listener and the inner class
     * have their own field of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * The what codes that analysisReverseGeoCodeResult posts to mHandler: 1 enables sending and
     * shows the address, 2 disables sending and pans back.
     */
    public static final int MapStatus_Change_Success = 1;
    public static final int MapStatus_Change_Failed = 2;
    public static final long serialVersionUID = 200040649337375703L;
    /**
     * The last point whose address resolved, and the point that is sent and that a failed lookup
     * returns to. It starts as the map's initial centre with null address fields and is replaced
     * only when the geocoder returns a non-empty address.
     */
    private MapTargetInformation mapTargetInformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_my_position);
        // 关闭按钮
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // 发送按钮
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        // 发送中的动画
        pbSending = (ProgressBar) findViewById(R.id.pb_sending);
        // 发送按钮不可点击
        sendEnable(false);

        // 地址名称
        tvAddressName = (TextView) findViewById(R.id.tv_address_name);
        // 初始化地址名称
        tvAddressName.setText("");
        // 地址详情
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        // 初始化地址详情
        tvAddressDetail.setText("");

        mapView = (SyveroMapView) findViewById(R.id.mapview);
        map = mapView.getMap();
        // Seeded from the map's initial centre, so sendHousePosition and mapStatusChangeFailed
        // have coordinates before any lookup succeeds.
        mapTargetInformation = new MapTargetInformation(map.getMapStatus().target.latitude, map.getMapStatus().target.longitude);

        // Of these callbacks, only a shape click does anything: it reverse-geocodes the clicked
        // status's centre, whose result takes the same path as a location fix. mGeoCoder is read
        // at click time, after the assignment below has run.
        map.setOverlayListener(new MapShapeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5544091378226434772L;

            @Override
            public void onShapeAdded(TjMapStatus status) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, status);
                    return;
                }

            }

            @Override
            public void onShapeAddedAt(TjMapStatus status, int pos) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/e;I)V", this, status, new Integer(pos));
                    return;
                }

            }

            @Override
            public void onShapeRemoved(TjMapStatus status) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, status);
                    return;
                }

            }

            @Override
            public void onShapeClicked(TjMapStatus status) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("c.(Lcom/syvero/mapsdk/mapapi/map/entity/e;)V", this, status);
                    return;
                }

                // A click with no status is ignored, so no lookup is started.
                if (status == null) {
                    return;
                }

                TjLatLng target2d = status.target;
                TjLocation location = new TjLocation(target2d.latitude, target2d.longitude);
                mGeoCoder.requestReverseGeoCode(location);
            }
        });
        // These gesture switches let sendHousePosition lock the map while the snapshot is
        // prepared.
        uiSettings = map.getMapProjection();
        // 创建地图解析listener，初始化解析地理位置服务
        mGeoCoder = GeoCoderFactory.create(TjMapType.BAIDU);
        // The listener is a field initialised when the activity is constructed, so it is already
        // set when it is registered here.
        mGeoCoder.setResultListener(onGetGeoCoderResultListener);

        // Tapping blank map, or a map POI below, only closes the info window, and only if one is
        // showing.
        map.setMapClickListener(new MapClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4576097113411871489L;

            @Override
            public void onMapClick(TjLocation location) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onMapClick.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, location);
                    return;
                }
                hideWindowInfo();
            }
        });

        // 设置Poi点击回调
        map.setPoiClickListener(new PoiClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2660551203973400987L;

            @Override
            public void onPoiClick(TjMapPoi mapPoi) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/mapsdk/mapapi/map/entity/TjMapPoi;)V", this, mapPoi);
                    return;
                }
                hideWindowInfo();
            }
        });

        // 设置地图加载完毕的回调
        map.setMapLoadedListener(new MapLoadedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6454176988660301624L;

            @Override
            public void onMapLoaded() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onMapLoaded.()V", this);
                    return;
                }
                // Only recorded; nothing in this class reads it.
                isMapLoaded = true;
            }
        });

        // The listener field is initialised at construction, like the geocoder listener.
        map.setMarkerClickListener(onMarkerClickListener);

        mLocationProvider = new LocationHelper(this);
        mLocationProvider.setListener(new LocationListener2() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1512662493912284869L;

            @Override
            public void onReceiveLocation(TjLocation location) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, location);
                    return;
                }
                LogUtil2.debug("devuser", "onReceiveLocation location=" + location);
                // A null fix only logs and shows a toast; it does not start a lookup or change the
                // stored target.
                if (location != null) {
                    currentLoaction = location;
                    // Kept as the latest fix; currentLoaction is also where createInfoWindow
                    // anchors its window.
                    latLng = new TjLatLng(location.getLatitude(), location.getLongitude());// 存储最新的经纬度
                    TjMapStatusUpdate update = TjMapStatusUpdateFactory.newLatLngZoom(latLng, 16);
                    map.animateMapStatus(update);
                    // Marks that the next geocoder result belongs to this fix, so
                    // analysisReverseGeoCodeResult saves its first address part in currentAdress.
                    isFirstLocation = true;

                    // The result arrives on onGetGeoCoderResultListener and ends in a success or
                    // failure message on mHandler.
                    mGeoCoder.requestReverseGeoCode(new TjLocation(location.getLatitude(), location.getLongitude()));// 请求反解析地址

                } else {
                    Logger.error("devuser", "GPS 获取坐标失败");
                    ToastMaker.makeText(SendMyPositionActivity.this, "定位失败", 1).show();
                }

            }


        });
        // The return value is ignored here.
        requestLocation();
    }

    /**
     * Starts the location helper and returns true in all cases; fixes come back through the
     * listener set in onCreate.
     */
    private boolean requestLocation() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("requestLocation.()Z", this)).booleanValue();
        }

        mLocationProvider.startLocation();
        return true;
    }

    /**
     * Centres the map on the point at zoom 16 and builds the default and selected marker options
     * there. The default options are added to the map, and mkHouseIconDefault becomes a TjMarker
     * built from the same point, icon and options, which is then passed to removeMarker.
     */
    private void addMarkertoMap(TjLatLng latLng) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addMarkertoMap.(Lcom/syvero/mapsdk/mapapi/model/TjLatLng;)V", this, latLng);
            return;
        }

        // 缩放到定位的点
        TjMapStatusUpdate update = TjMapStatusUpdateFactory.newLatLngZoom(latLng, 16);
        map.animateMapStatus(update);

        // 默认和选中两种图标的标注属性
        moHouseIconDefault = new TjMarkerOptions().setPosition(latLng).setIcon(bdHouseIconDefault);
        moHouseIconSelected = new TjMarkerOptions().setPosition(latLng).setIcon(bdHouseIconSelected);

        map.addMarker(moHouseIconDefault);
        mkHouseIconDefault = new TjMarker(latLng, bdHouseIconDefault.getBitmap());
        mkHouseIconDefault.setOverlayOption(moHouseIconDefault);
        mkHouseIconDefault.position = latLng;
        mkHouseIconDefault.setMapType(TjMapType.BAIDU);
        map.removeMarker(mkHouseIconDefault);
    }

    /**
     * 点击标注时创建显示infoWindow
     */
    private void createInfoWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("createInfoWindow.()V", this);
            return;
        }

        // Inflated with no parent, because the view goes to the map rather than into the layout.
        View view = LayoutInflater.from(this).inflate(R.layout.im_my_position_map, null);
        TextView tvAddress = (TextView) view.findViewById(R.id.address);
        // 将地址显示出来
        tvAddress.setText(currentAdress);
        // 设定中心点坐标
        TjLocation ll = currentLoaction;
        // 将infoWindow显示
        map.showInfoWindow(view, ll, -AndroidUtils2.dpToPx(55));
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        super.onResume();
        // The map view gets the same lifecycle calls as the activity, after super.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
        mapView.onDestroy();
        //释放地理编码检索实例
        mGeoCoder.cancel();
        // 回收bitmap资源
        bdHouseIconDefault.recycle();
        // Both descriptors are fields created at construction, so they are recycled even if no
        // marker was ever added.
        bdHouseIconSelected.recycle();
        // 移除handler中的消息
        mHandler.removeMessages(MapStatus_Change_Success);
        mHandler.removeMessages(MapStatus_Change_Failed);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The click goes to TASMDispatcher with the listener method's signature before the view id
        // is checked.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            finish();
        } else if (viewId == R.id.tv_send) {
            // Reachable only while the send button is enabled, which happens only after a lookup
            // returned a non-empty address.
            sendHousePosition();
        }
    }

    /**
     * Freezes the map and the send button, pins the stored point, and after 300 ms snapshots the
     * map centre and hands the result back. The activity finishes whether or not the image could
     * be saved.
     */
    private void sendHousePosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendHousePosition.()V", this);
            return;
        }

        // 地图触摸效果失效： 不能进行放大缩小操作，不能进行平移操作，不能进行旋转操作
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // 开始按钮变动画
        sendEnable(false);
        pbSending.setVisibility(View.VISIBLE);
        // 两种图标不再显示
        if (mkHouseIconDefault != null) {
            map.updateMarker(mkHouseIconDefault);
        }
        if (mkHouseIconSelected != null) {
            map.updateMarker(mkHouseIconSelected);
        }


        // 创建地图中间的图片
        final BitmapDescriptor2 positionIcon = BitmapDescriptorFactory2.createFromResource(R.drawable.im_icon_position);
        // 将中间的图片添加到地图中
        TjLatLng ll = new TjLatLng(MapTargetInformation.getLatitude(mapTargetInformation), MapTargetInformation.getLongitude(mapTargetInformation));
        TjMarkerOptions mo = new TjMarkerOptions().setPosition(ll).setIcon(positionIcon).setZIndex(9);
        map.addMarker(mo);


        // Runs on mHandler's thread 300 ms after the pin is added. onDestroy removes only the two
        // what codes, not this runnable.
        mHandler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8375297978591562159L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }


                // Worked example at density 3: width = 750 and height = 270. For a map view
                // spanning left 0, right 1080, top 200 and bottom 1400, leftDistance = (1080 - 0 -
                // 750) / 2 = 165. topDistance = (1200 - 270) / 2 = 465, so the rect is (165, 665,
                // 915, 935), which is 750 by 270.
                int width = DensityUtils2.dpToPx(250);
                int height = DensityUtils2.dpToPx(90);
                int top = mapView.getTop();
                int left = mapView.getLeft();
                int right = mapView.getRight();
                int bottom = mapView.getBottom();
                // Integer division drops the half: when the leftover space is odd, the rect comes
                // out one pixel wider or taller. A view narrower than 250 dp gives a negative
                // margin, so the rect then reaches past the view's edges.
                int leftDistance = (right - left - width) / 2;
                int topDistance = (bottom - top - height) / 2;
                // The rect uses the view's own left, top, right and bottom, which are relative to
                // its parent.
                Rect rect = new Rect(left + leftDistance, top + topDistance, right - leftDistance, bottom - topDistance);
                map.takeSnapshot(rect, new SnapshotCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6195904477612748891L;

                    @Override
                    public void onSnapshot(Bitmap bitmap) {
                        FlashChange change2 = $flashChange;
                        if (change2 != null) {
                            change2._access$dispatch("a.(Landroid/graphics/Bitmap;)V", this, bitmap);
                            return;
                        }
                        // The snapshot is saved to the cache, and only the returned file path
                        // travels onward; an empty path counts as failure.
                        String file = ImageUtils.saveBitmapToCache(SendMyPositionActivity.this, bitmap);
                        if (!TextUtils.isEmpty(file)) {
                            // 设置返回数据
                            Intent intent = new Intent();
                            // Coordinates and address come from mapTargetInformation, not the
                            // current centre. The address-detail extra holds the first
                            // comma-separated part of the geocoder's address string.
                            intent.putExtra("EXTRA_HOUSEPOSITION_LATITUDE", MapTargetInformation.getLatitude(mapTargetInformation));
                            intent.putExtra("EXTRA_HOUSEPOSITION_LONGITUDE", MapTargetInformation.getLongitude(mapTargetInformation));
                            intent.putExtra("EXTRA_HOUSEPOSITION_ADDRESSDETAIL", MapTargetInformation.getAddressDetail(mapTargetInformation));
                            intent.putExtra("EXTRA_HOUSEPOSITION_PIC", file);
                            intent.putExtra("EXTRA_HOUSEPOSITION_TYPE", 1);
                            // -1 is the value of Activity.RESULT_OK.
                            setResult(-1, intent);

                            // The same data as the result extras is sent again as an event, with
                            // the coordinates turned into strings.
                            IMPositionPostResponseModel imPositionPostResponseModel = new IMPositionPostResponseModel();
                            imPositionPostResponseModel.houseAddress = MapTargetInformation.getAddressDetail(mapTargetInformation);
                            imPositionPostResponseModel.latitude = String.valueOf(MapTargetInformation.getLatitude(mapTargetInformation));
                            imPositionPostResponseModel.longitude = String.valueOf(MapTargetInformation.getLongitude(mapTargetInformation));
                            imPositionPostResponseModel.positionPicPath = file;
                            sendHousePositionEvent(imPositionPostResponseModel);
                        } else {
                            // On failure no result is set before finish, so the caller gets the
                            // default result.
                            showToast("发送位置失败,请重试");
                        }
                        // 最后将图标回收，防止内存泄漏
                        positionIcon.recycle();
                        finish();
                    }
                });
            }
        }, 300);

    }

    /**
     * 发送房屋位置事件
     */
    public void sendHousePositionEvent(IMPositionPostResponseModel imPositionPostResponseModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendHousePositionEvent.(Lcom/syvero/messagemodule/im/model/IMPositionPostResponseModel;)V", this, imPositionPostResponseModel);
            return;
        }

        try {
            // The model is serialised with the shared Gson and parsed back into a JSONObject for
            // the event sender. Any exception while serialising or sending is printed and
            // swallowed.
            String json = JsonUtils2.getGson().toJson(imPositionPostResponseModel);
            CrnEventSender.sendEvent("SyveRoIMHousePositionEvent", new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送按钮根据地图是否拖动状态变化
     *
     * @param enable true, 可以点击 false,不能点击
     */
    private void sendEnable(boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendEnable.(Z)V", this, new Boolean(enable));
            return;
        }

        // Colour follows the enabled state: im_333333 when it can be clicked, im_d9d9d9 when it
        // cannot.
        tvSend.setEnabled(enable);
        if (enable) {
            tvSend.setTextColor(getResources().getColor(R.color.im_333333));
        } else {
            tvSend.setTextColor(getResources().getColor(R.color.im_d9d9d9));
        }
    }

    /**
     * 地图移动后更改房屋信息
     */
    private void alterHouseInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("alterHouseInfo.()V", this);
            return;
        }

        // The name label gets the geocoder's addressDetail argument, and the detail label gets the
        // first part of its address string; see the constructor call in
        // analysisReverseGeoCodeResult.
        tvAddressName.setText(MapTargetInformation.getAddressName(mapTargetInformation));
        tvAddressDetail.setText(MapTargetInformation.getAddressDetail(mapTargetInformation));
    }

    /**
     * 地图移动时的地址可用
     */
    private void mapStatusChangeSuccess() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("mapStatusChangeSuccess.()V", this);
            return;
        }

        // 地图移动之后，按钮可以重新使用了
        sendEnable(true);
        alterHouseInfo();
    }

    /**
     * 地图移动时的地址不可用
     */
    private void mapStatusChangeFailed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("mapStatusChangeFailed.()V", this);
            return;
        }

        sendEnable(false);
        // Pans back to the last point that resolved. After a failed lookup the stored target is
        // unchanged, so the map returns to it and the button stays off until a later lookup
        // succeeds.
        TjMapStatusUpdate update = TjMapStatusUpdateFactory.newLatLng(new TjLatLng(MapTargetInformation.getLatitude(mapTargetInformation), MapTargetInformation.getLongitude(mapTargetInformation)));    // 将地图经纬度移动到房屋经纬度位置
        if (mapView.getMap() != null) {
            mapView.getMap().animateMapStatus(update);
        }
    }

    private void hideWindowInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideWindowInfo.()V", this);
            return;
        }

        // Does nothing unless the info window is open.
        if (isShowInfoWindow) {
            // 将infoWindow和marker都清空
            map.clearOverlays();
            // 改变状态
            isShowInfoWindow = false;
            map.resetMapView();// 重置地图状态
            // 初始化标注的属性
            map.addMarker(moHouseIconDefault);
            // A new TjMarker is built from the default options' point and bitmap and passed to
            // removeMarker, like the pattern in addMarkertoMap.
            mkHouseIconDefault = new TjMarker(moHouseIconDefault.getPosition(), moHouseIconDefault.getIcon().getBitmap());
            mkHouseIconDefault.setOverlayOption(moHouseIconDefault);
            mkHouseIconDefault.position = moHouseIconDefault.getPosition();
            map.removeMarker(mkHouseIconDefault);
        }

    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    /**
     * The controller obtained from mapView in onCreate; it is null before onCreate runs.
     */
    private MapController map;
    private TjMarkerOptions moHouseIconSelected;
    private TjMarkerOptions moHouseIconDefault;
    private TjMarker mkHouseIconSelected;
    private TjMarker mkHouseIconDefault;
    private TextView tvAddressName;
    private TextView tvAddressDetail;
    private TextView tvSend;
    /**
     * The gesture controller returned by map.getMapProjection in onCreate.
     */
    private TjGestureController uiSettings;

    private ReverseGeoCoder mGeoCoder; // 地址解析
    /**
     * Both descriptors load the same drawable when the activity is constructed, and both are
     * recycled in onDestroy.
     */
    public BitmapDescriptor2 bdHouseIconDefault = BitmapDescriptorFactory2.createFromResource(R.drawable.im_my_position);
    public BitmapDescriptor2 bdHouseIconSelected = BitmapDescriptorFactory2.createFromResource(R.drawable.im_my_position);
    private SyveroMapView mapView;
    private TjLatLng latLng = null;
    private ImageView ivClose;
    private ProgressBar pbSending;
    /**
     * Toggled by marker taps and reset by hideWindowInfo; it decides whether a tap opens the info
     * window or clears overlays.
     */
    private boolean isShowInfoWindow = false;

    /**
     * Holds one point and its two address strings. It is never changed after construction: a new
     * result replaces the whole object.
     */
    public class MapTargetInformation {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2222068923591061468L;
        private double latitude;
        private double longitude;
        private String addressName;
        private String addressDetail;

        public MapTargetInformation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * The name and detail fields are stored in the order given; analysisReverseGeoCodeResult
         * passes the geocoder's addressDetail first.
         */
        public MapTargetInformation(double latitude, double longitude, String addressName, String addressDetail) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.addressName = addressName;
            this.addressDetail = addressDetail;
        }

        /**
         * These static getters take the instance as an argument; a null instance throws
         * NullPointerException when its field is read.
         */
        public static double getLatitude(MapTargetInformation info) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/activity/SendMyPositionActivity$a;)D", info)).doubleValue();
            }
            return info.latitude;
        }

        public static double getLongitude(MapTargetInformation info) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("b.(Lcom/syvero/messagemodule/im/ui/activity/SendMyPositionActivity$a;)D", info)).doubleValue();
            }
            return info.longitude;
        }

        public static String getAddressName(MapTargetInformation info) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("c.(Lcom/syvero/messagemodule/im/ui/activity/SendMyPositionActivity$a;)Ljava/lang/String;", info);
            }
            return info.addressName;
        }

        public static String getAddressDetail(MapTargetInformation info) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("d.(Lcom/syvero/messagemodule/im/ui/activity/SendMyPositionActivity$a;)Ljava/lang/String;", info);
            }
            return info.addressDetail;
        }
    }

    private LocationHelper mLocationProvider;
    /**
     * Set only by a non-null location fix; it stays null until the first fix arrives.
     */
    private TjLocation currentLoaction;
    /**
     * True from a location fix until the next geocoder result consumes it.
     */
    private boolean isFirstLocation = false;// 是否为第一次定位
    /**
     * Stays empty unless the first lookup after a fix returns a non-empty address.
     */
    private String currentAdress = "";
    private boolean isMapLoaded = false; // 地图是否加载完毕
    private boolean isMarkerAdded = false; // 用来标记mark是否被添加
    /**
     * Created with the no-argument constructor when the activity is constructed, so it is bound to
     * that thread's looper, and result handling runs there.
     */
    private Handler mHandler = new Handler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 799228752411995316L;

        @Override
        public void handleMessage(Message msg) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                return;
            }

            super.handleMessage(msg);
            // Unknown what codes are ignored.
            switch (msg.what) {
                case MapStatus_Change_Success: // 地图移动成功
                    mapStatusChangeSuccess();
                    break;
                case MapStatus_Change_Failed: // 地图移动失败
                    mapStatusChangeFailed();
                    break;
                default:
                    break;
            }
        }

        public void super$handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Only the current default or selected marker is handled, matched by identity with ==; taps on
     * any other marker, such as the send pin, do nothing.
     */
    private MarkerClickListener onMarkerClickListener = new MarkerClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5282750869649448971L;

        @Override
        public void onMarkerClick(TjMarker marker) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onMarkerClick.(Lcom/syvero/mapsdk/mapapi/map/entity/TjMarker;)V", this, marker);
                return;
            }
            if (mkHouseIconDefault == marker) {
                // Each tap resets the map, then opens the info window or clears the overlays,
                // depending on isShowInfoWindow.
                map.resetMapView(); // 先恢复到初始状态
                if (isShowInfoWindow) { // 如果已经显示了，就清空
                    map.clearOverlays();
                } else {
                    createInfoWindow();
                }
                // The flag flips on every handled tap, so two taps open and then close the window.
                isShowInfoWindow = !isShowInfoWindow;
                // 更换开启后的图标
                map.addMarker(moHouseIconSelected);
                mkHouseIconSelected = new TjMarker(moHouseIconSelected.getPosition(), moHouseIconSelected.getIcon().getBitmap());
                mkHouseIconSelected.setOverlayOption(moHouseIconSelected);
                mkHouseIconSelected.position = moHouseIconSelected.getPosition();
                mkHouseIconSelected.setMapType(TjMapType.BAIDU);
                map.removeMarker(mkHouseIconSelected);
            } else if (mkHouseIconSelected == marker) {
                map.resetMapView(); // 先恢复到初始状态

                if (isShowInfoWindow) { // 如果已经显示了，就清空
                    map.clearOverlays();
                } else {
                    createInfoWindow();
                }
                isShowInfoWindow = !isShowInfoWindow;
                // 更换开启后的图标
                map.addMarker(moHouseIconDefault);
                mkHouseIconDefault = new TjMarker(moHouseIconDefault.getPosition(), moHouseIconDefault.getIcon().getBitmap());
                mkHouseIconDefault.setOverlayOption(moHouseIconDefault);
                mkHouseIconDefault.position = moHouseIconDefault.getPosition();
                mkHouseIconDefault.setMapType(TjMapType.BAIDU);

                map.removeMarker(mkHouseIconDefault);
            }

        }
    };

    /**
     * Forwards each lookup result unchanged to analysisReverseGeoCodeResult.
     */
    private ReverseGeoCodeListener onGetGeoCoderResultListener = new ReverseGeoCodeListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 119206195744556237L;

        @Override
        public void onGetReverseGeoCodeResult(boolean succeed, TjLocation location, String address, String addressDetail) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onGetReverseGeoCodeResult.(ZLcom/syvero/mapsdk/location/entity/TjLocation;Ljava/lang/String;Ljava/lang/String;)V", this, new Boolean(succeed), location, address, addressDetail);
                return;
            }
            analysisReverseGeoCodeResult(succeed, location, address, addressDetail);
        }

    };

    /**
     * Turns one lookup result into a handler message. Only an empty address counts as failure; the
     * succeed flag is logged nowhere and never checked.
     */
    private void analysisReverseGeoCodeResult(boolean succeed, TjLocation location, String address, String addressDetail) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("analysisReverseGeoCodeResult.(ZLcom/syvero/mapsdk/location/entity/TjLocation;Ljava/lang/String;Ljava/lang/String;)V", this, new Boolean(succeed), location, address, addressDetail);
            return;
        }
        LogUtil2.debug("devuser", "analysisReverseGeoCodeResult address=" + address);
        // 解析到结果
        if (isFirstLocation) {//判断是否是第一次定位
            if (!TextUtils.isEmpty(address)) {
                if (address.contains(",")) {
                    address = address.split(",")[0];
                }
                currentAdress = address;// 起始定位成功的地址保存下来 ，方便回显
            }
            isFirstLocation = false;
        }
        // Failure returns before location is read, so the stored target keeps its previous value.
        if (TextUtils.isEmpty(address)) {
            // 地址解析失败
            mHandler.sendEmptyMessage(MapStatus_Change_Failed);
            return;
        }
        // 地址解析成功
        String strInfo = "";
        // Only the part before the first comma is kept. An address that starts with a comma, such
        // as ",X", splits to "" and "X", so strInfo becomes empty and the result still counts as
        // success.
        if (address.contains(",")) {
            String[] addressItems = address.split(",");
            strInfo = addressItems[0];
        } else {
            strInfo = address;
        }
        // The geocoder's addressDetail goes into the name field, and the shortened address goes
        // into the detail field.
        mapTargetInformation = new MapTargetInformation(location.getLatitude(), location.getLongitude(), addressDetail, strInfo);
        // Sent as a message rather than applied directly, so the views are updated on the
        // handler's thread.
        mHandler.sendEmptyMessage(MapStatus_Change_Success);
    }

}
