package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.en.EnumHouseMapChange;
import com.syvero.house.publish.post.m.en.EnumHouseProcessCode;
import com.syvero.house.publish.post.m.model.HouseLocationHistoryAddressModel;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.mapsdk.mapapi.map.entity.TjBaiduMapDelegate;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdateFactory;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils;
import com.syvero.project.utils.GsonProvider;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;

import ui.util.NumberValidator;
import ui.util.TextViewUtils;

import app.map.callback.MapController;
import java.util.Map;

public class HouseLocationV2Activity extends BaseActivity {

    public static transient volatile FlashChange $flashChange;
    private String mHouseGuid;
    private String mCityName = "北京";
    private int mCityId = 48;
    private HouseLocationModel mHouseLocationModel;
    public int addressFrom = 0;
    private boolean mCreateNewHouse;
    private HouseLocationSuggestionModel customLocation;
    private MapController mBaiduMap;
    private TextView addressSelectText;
    private PublishHouseBottomView publishBottomButtonView;
    private EditText editTextHouseNum;
    private TextView tvCity;
    private Context mContext;
    private double mLatitude;
    private double mLongitude;
    private View editHouseSaveBtn;
    private boolean isShowHouseRepeatDialog = false;
    private int buttonClickType = 0;
    private boolean cityInited = false;
    private long enterTimeMills;//页面打开时间

    /**
     * Checks only the on-screen address and house-number fields; clickType is saved so later steps
     * know which button started the save.
     */
    private void buttonClick(int clickType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("buttonClick.(I)V", this, new Integer(clickType));
            return;
        }
        if (StringUtils.isEmpty(addressSelectText.getText().toString())) {
            ToastMaker.makeText(getContext(), "请完善地址信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(editTextHouseNum.getText().toString())) {
            ToastMaker.makeText(getContext(), "请完善门牌号信息", Toast.LENGTH_SHORT).show();
            return;
        }
        buttonClickType = clickType;
        // Only a new house goes through the duplicate-house check; an existing house is saved
        // directly.
        if (!mCreateNewHouse)
            saveData();
        else
            checkRepeatHouse();

    }

    private void saveData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveData.()V", this);
            return;
        }
        // Goes straight to saveHouseLocationInfo when the location was placed by hand, the
        // repeat-house dialog has already been shown, or the process code is edit; any other case,
        // including a null model, runs doSomethingBeforeSave first.
        if (mHouseLocationModel != null && (mHouseLocationModel.customLocation || isShowHouseRepeatDialog || mHouseLocationModel.processCode == EnumHouseProcessCode.edit.getType())) {
            saveHouseLocationInfo();
        } else {
            doSomethingBeforeSave();
        }
    }

    private void go2Map() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("go2Map.()V", this);
            return;
        }
        Intent intentAddress = new Intent(mContext, HouseLocationAddressV2Activity.class);
        intentAddress.putExtra("latitude", mHouseLocationModel.latitude);
        intentAddress.putExtra("longitude", mHouseLocationModel.longitude);
        intentAddress.putExtra("cityId", mCityId);
        intentAddress.putExtra("address", mHouseLocationModel.address);
        intentAddress.putExtra("cityName", mCityName);
        intentAddress.putExtra("addressStr", mHouseLocationModel.addressStr);
        intentAddress.putExtra("houseGuid", mHouseGuid);
        intentAddress.putExtra("activity", getActive());
        intentAddress.putExtra("saveStatus", getVariety());
        intentAddress.putExtra("firstHouse", mHouseLocationModel.firstHouse);
        if (null != customLocation) {
            intentAddress.putExtra("customLocation", customLocation);
        }
        // The result comes back to onActivityResult under the same request code 12288.
        startActivityForResult(intentAddress, 12288);
    }

    public void locate(double lat, double lng) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("locate.(DD)V", this, new Double(lat), new Double(lng));
            return;
        }
        // Does nothing for an invalid coordinate pair or before the map controller exists, so
        // callers may pass unset zero coordinates.
        if (NumberValidator.isValidPair(lat, lng) && mBaiduMap != null) {
            //移动到定位点
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 19);
            // Animates on the underlying Baidu map only when the controller is a
            // TjBaiduMapDelegate with a non-null map; otherwise it falls back to setMapStatus
            // without animation. The cast assumes mBaiduMap is a TjBaiduMapDelegate, and any other
            // MapController type throws ClassCastException here.
            if (mBaiduMap == null || mBaiduMap == null ||  ((TjBaiduMapDelegate)mBaiduMap).getBaiduMap() == null) {
                if ((mBaiduMap != null) ) {
                    mBaiduMap.setMapStatus(TjMapStatusUpdateFactory.newLatLngZoom(new TjLatLng(lat, lng), 19));
                }
            } else {
                ((TjBaiduMapDelegate)mBaiduMap).getBaiduMap().animateMapStatus(status, 300);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // City picked: the coordinates become the city's, and the address, joint address and
            // address description are cleared because they belonged to the old city. With the
            // extra absent, the city id falls back to 0 and the coordinates to 0.0.
            if (requestCode == 4096) {
                if (mHouseLocationModel == null)
                    return;
                String cur_city_name = data.getStringExtra("cur_city_name");
                int cur_city_id = data.getIntExtra("cur_city_id", 0);
                double cur_city_latitude = data.getDoubleExtra("cur_city_latitude", 0);
                double cur_city_longitude = data.getDoubleExtra("cur_city_longitude", 0);
                refreshCityInfo(cur_city_id, cur_city_name);
                mHouseLocationModel.cityId = cur_city_id;
                mHouseLocationModel.cityName = cur_city_name;
                mHouseLocationModel.latitude = mLatitude = cur_city_latitude;
                mHouseLocationModel.longitude = mLongitude = cur_city_longitude;
                mHouseLocationModel.address = "";
                mHouseLocationModel.jointAddress = "";
                mHouseLocationModel.addressStr = "";
                mHouseLocationModel.geoCoordSysType = "bd09ll";
                mHouseLocationModel.customLocation = false;
                refreshTopAddressShowData();
                handlerActivityResultMapData("");
                return;

            } else if (requestCode == 4608) {
                // History address comes back as a Map; it is round-tripped through JSON to fill
                // HouseLocationHistoryAddressModel. A parse failure is only logged and leaves the
                // model unchanged.
                Map map = (Map) data.getSerializableExtra("ActivityResult");
                if (map != null && map.size() > 0) {
                    String jsonString = StringUtils.toJsonString(map);
                    try {
                        HouseLocationHistoryAddressModel historyAddressModel = GsonProvider.getGson().fromJson(jsonString, HouseLocationHistoryAddressModel.class);
                        if (historyAddressModel != null) {
                            refreshCityInfo(historyAddressModel.cityId, historyAddressModel.originalCityName);
                            // Unlike the other branches, this one does not null-check
                            // mHouseLocationModel, and all of these writes rely on it being set.
                            mHouseLocationModel.address = historyAddressModel.address;
                            mHouseLocationModel.jointAddress = historyAddressModel.address;
                            mHouseLocationModel.uid = historyAddressModel.uid;
                            mHouseLocationModel.cityId = historyAddressModel.cityId;
                            mHouseLocationModel.cityName = historyAddressModel.originalCityName;
                            mHouseLocationModel.latitude = mLatitude = historyAddressModel.latitude;
                            mHouseLocationModel.longitude = mLongitude = historyAddressModel.longitude;
                            mHouseLocationModel.customLocation = false;
                            mHouseLocationModel.addressStr = historyAddressModel.addressStr;
                            mHouseLocationModel.geoCoordSysType = "bd09ll";
                            // The stored coordinates are first copied as-is and tagged bd09ll; the
                            // converter is then given the history record's own coordinate system
                            // type.
                            baiDuCoordinateConverter(historyAddressModel.latitude, historyAddressModel.longitude, historyAddressModel.geoCoordSysType);
                            mHouseLocationModel.doorplate = historyAddressModel.doorplate;
                            mHouseLocationModel.residentialQuarterName = historyAddressModel.residentialQuarterName;
                            handlerActivityResultMapData(mHouseLocationModel.jointAddress);
                            // addressFrom = 1 marks that the address came from history; the field
                            // starts at 0.
                            addressFrom = 1;
                            refreshTopAddressShowData();
                            handlerEditSateData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == 12288) {
                Bundle bundle = data.getExtras();
                if (bundle == null || mHouseLocationModel == null)
                    return;
                TjLatLng latLng = (TjLatLng) bundle.getSerializable("result_bundle");
                String resultAddressStr = (String) bundle.getSerializable("result_bundle_address");
                String resultAddressDesc = (String) bundle.getSerializable("result_bundle_address_str");
                String resultAddressUid = (String) bundle.getSerializable("result_bundle_uid");
                String cur_city_name = (String) bundle.getSerializable("cur_city_name");
                // Unboxing throws NullPointerException when "cur_city_id" is missing from the
                // bundle.
                int cur_city_id = (Integer) bundle.getSerializable("cur_city_id");
                refreshCityInfo(cur_city_id, cur_city_name);
                mHouseLocationModel.address = resultAddressStr;
                mHouseLocationModel.jointAddress = resultAddressStr;
                mHouseLocationModel.addressStr = resultAddressDesc;
                mHouseLocationModel.uid = resultAddressUid;
                mHouseLocationModel.cityId = cur_city_id;
                mHouseLocationModel.cityName = cur_city_name;
                mHouseLocationModel.geoCoordSysType = "bd09ll";
                mHouseLocationModel.customLocation = false;
                // Without a returned point the earlier coordinates stay in place, while address
                // and city are replaced anyway.
                if (latLng != null) {
                    mHouseLocationModel.latitude = mLatitude = latLng.latitude;
                    mHouseLocationModel.longitude = mLongitude = latLng.longitude;
                }
                handlerActivityResultMapData(mHouseLocationModel.jointAddress);
                refreshTopAddressShowData();
            }
        }
    }


    private void handlerActivityResultMapData(final String address) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerActivityResultMapData.(Ljava/lang/String;)V", this, address);
            return;
        }
        // The map view is redrawn 600 ms later from the model's coordinates at that moment, not
        // from the ones current when this is posted.
        new Handler().postDelayed(new Runnable() {
            public static final long serialVersionUID = -5828815831748380695L;

            @Override
            public void run() {
                addRelocateMapView(mHouseLocationModel.latitude, mHouseLocationModel.longitude, address);
            }
        }, 600);
    }


    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        queryHouseLocationInfo(mHouseGuid);
        // Records when the page opened; it is set after the query is started.
        enterTimeMills = System.currentTimeMillis();
    }

    /**
     * Returns true while there is no model, while the model says NotAllow, or until
     * refreshCityInfo has run at least once.
     */
    private boolean mapNotAllowChange() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("mapNotAllowChange.()Z", this);
        }
        if (mHouseLocationModel == null)
            return true;
        if (EnumHouseMapChange.NotAllow.getType() == mHouseLocationModel.allowChange || !cityInited) {
            return true;
        }
        return false;
    }

    private void refreshCityInfo(int cityId, String cityName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCityInfo.(ILjava/lang/String;)V", this, new Integer(cityId), cityName);
            return;
        }

        mCityId = cityId;
        mCityName = cityName;
        // Names longer than 4 characters keep their first 3 plus an ellipsis, so "ABCDEF" shows as
        // "ABC…". Shorter names are justified across 4 character widths instead.
        if (StringUtils.isNotEmpty(cityName) && cityName.length() > 4) {
            cityName = cityName.substring(0, 3) + "…";
            tvCity.setText(cityName);
        } else {
            tvCity.setText(cityName);
            TextViewUtils.justifyText(tvCity, 4);
        }
        // Marks the city as known, which lifts the !cityInited block in mapNotAllowChange.
        cityInited = true;
        //更新顶部地理位置显示状态
        setTopAddressViewState();

    }


    private void refreshViewNextEnabled() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshViewNextEnabled.()V", this);
            return;
        }
        //完成按钮状态
        boolean enable = mHouseLocationModel != null && StringUtils.isNotEmpty(mHouseLocationModel.address)
                && StringUtils.isNotEmpty(mHouseLocationModel.doorplate);
        int btnBgResId = enable ? R.DrawableRes2.bg_publish_house_orange_button_enable : R.DrawableRes2.bg_publish_house_orange_button_disable;
        publishBottomButtonView.getRightButton().setBackgroundResource(btnBgResId);
        publishBottomButtonView.setLeftButtonEnable(true);
        editHouseSaveBtn.setEnabled(enable);

    }


}
