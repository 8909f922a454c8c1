package com.syvero.house.publish.post.v.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HouseCommunityReportModel;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.v.view.HouseCommunityListDialog;
import com.syvero.house.publish.post.v.view.HouseCommunityReportDialog;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.GeoCoderVo;
import com.syvero.publishhouse.model.response.HouseCommunityModel;

import ui.util.NumberValidator;
import location.LocationHelper;
import app.map.location.LocationListener2;
import toast.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseLocationV2Activity extends BaseActivity {
    /**
     * incremental change property descriptor
     */
    public static transient volatile FlashChange $flashChange;
    private String mAddressSelectTextShow;
    private double mLongitude = 0;
    private double mLatitude = 0;

    private HouseLocationModel mHouseLocationModel;
    public List<HouseCommunityModel> communityDataList = new ArrayList<>();
    private HouseCommunityModel selectedCommunity;
    private String mHouseGuid;//房源guid
    private LocationHelper tjLocationHelper;

    private Context mContext;

    private void updateCommunityInfo(String nameAddress, String communityName) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("updateCommunityInfo.(Ljava/lang/String;Ljava/lang/String;)V", this, nameAddress, communityName);
            return;
        }
        // An empty address hides both the info line and its divider and leaves the old text in
        // place; callers pass "" to clear the hint.
        if (StringUtils2.isEmpty(nameAddress)) {
            tvCommunityInfo.setVisibility(View.GONE);
            findViewById(R.id.community_info_divider).setVisibility(View.GONE);
            return;
        } else {
            tvCommunityInfo.setVisibility(View.VISIBLE);
            findViewById(R.id.community_info_divider).setVisibility(View.VISIBLE);
        }

        // Spans are built only when the community name appears inside the address text; otherwise
        // the address is shown as plain text.
        boolean containsCommunityData = false;
        if (StringUtils2.isNotEmpty(communityName)) {
            containsCommunityData = nameAddress.contains(communityName);
        }
        if (containsCommunityData) {
            Drawable enclose_des = mContext.getResources().getDrawable(R.drawable.house_image_tips_icon);
            enclose_des.setBounds(0, 0, ScreenUtils.dp2px(13.0F), ScreenUtils.dp2px(13.0F));
            ImageSpan imgSpan = new ImageSpan(enclose_des, ImageSpan.ALIGN_CENTER);
            // replace inserts the marker after every occurrence of communityName, but only the
            // first marker gets an image span; later ones stay as literal text.
            String nameAddressWithImg = nameAddress.replace(communityName, communityName + "[img]");
            SpannableString spanString = new SpannableString(nameAddressWithImg);
            // The marker is located after the replace, so its index is the end of the first
            // occurrence of communityName; the image span covers exactly the five characters of
            // "[img]", which it draws over.
            int imgIndex = nameAddressWithImg.indexOf("[img]");
            if (imgIndex >= 0) {
                spanString.setSpan(imgSpan, imgIndex, imgIndex + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (StringUtils2.isNotEmpty(communityName)) {
                if (nameAddressWithImg.contains(communityName)) {
                    // Colour and click spans cover only the first occurrence of the community
                    // name, which is the one the image marker follows.
                    int communityStartIndex = nameAddressWithImg.indexOf(communityName);
                    int communityEndIndex = communityStartIndex + communityName.length();
                    try {
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7632")), communityStartIndex, communityEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ClickableSpan nameAddressClick = new ClickableSpan() {
                            /**
                             * incremental change property descriptor
                             */
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 4928912311054264058L;

                            @Override
                            public void onClick(@NonNull View widget) {
                                if (null != $flashChange) {
                                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                                    return;
                                }
                                TASMDispatcher.dispatchVirtualMethod(this, widget,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                showCommunityReportDialog();
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                if (null != $flashChange) {
                                    $flashChange._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
                                    return;
                                }
                                // Keeps the clickable name coloured by the foreground span only,
                                // without the default link underline.
                                ds.setUnderlineText(false);
                            }
                        };
                        spanString.setSpan(nameAddressClick, communityStartIndex, communityEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            tvCommunityInfo.setText(spanString);
            // Without LinkMovementMethod the ClickableSpan would draw but never receive taps.
            tvCommunityInfo.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvCommunityInfo.setText(nameAddress);
        }
    }

    /**
     * 小区信息上报dialog
     */

    private void showCommunityReportDialog() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("showCommunityReportDialog.()V", this);
            return;
        }

        new HouseCommunityReportDialog(new HouseCommunityReportDialog.OnReportClickListener() {
            /**
             * incremental change property descriptor
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2732602998848623253L;

            @Override
            public void onReport(String description, DialogFragment dialogFragment) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("a.(Ljava/lang/String;Landroidx/fragment/app/DialogFragment;)V", this, description, dialogFragment);
                    return;
                }

                reportCommunityData(description, dialogFragment);
            }
        }).show(getSupportFragmentManager());
    }

    private void reportCommunityData(String description, DialogFragment dialogFragment) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("reportCommunityData.(Ljava/lang/String;Landroidx/fragment/app/DialogFragment;)V", this, description, dialogFragment);
            return;
        }
        // An empty description sends nothing and leaves the dialog open.
        if (StringUtils2.isNotEmpty(description)) {
            HashMap params = new HashMap<>();
            params.put("houseGuid", mHouseGuid);
            params.put("address", mHouseLocationModel.address);//详细地址
            params.put("longitude", mHouseLocationModel.longitude);//经度
            params.put("latitude", mHouseLocationModel.latitude);//纬度
            params.put("doorplate", mHouseLocationModel.doorplate);//门牌号
            params.put("cityId", mHouseLocationModel.cityId);//城市id
            params.put("reportContent", description);//上报内容
            Type responseType = new TypeToken<SimpleResponse<HouseCommunityReportModel>>() {
                /**
                 * incremental change property descriptor
                 */
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2411071103359541063L;
            }.getType();
            ParamRequest requestParams = RequestParams.getRequestParams(params);
            new RequestConfig.Builder<>().setParams(requestParams)
                    .setResponseType(responseType)
                    .setTag("publish_house_report_community")
                    .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/reportCommunity")
                    .create(mContext, new NetCallback() {
                        /**
                         * incremental change property descriptor
                         */
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -43845595326739425L;

                        @Override
                        public void onNetSuccess(Object response, Object tag) {
                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, tag);
                                return;
                            }
                            // Only a parsed HouseCommunityReportModel confirms the report; any
                            // other response leaves the dialog open with no toast.
                            if (response instanceof HouseCommunityReportModel) {
                                HouseCommunityReportModel r = (HouseCommunityReportModel) response;
                                ToastUtils.show(HouseLocationV2Activity.this.getContext(), "已为您上报", 1);
                                // The report id is kept on the selected entry so that later list
                                // displays can see the community was already reported.
                                if (selectedCommunity != null) {
                                    selectedCommunity.communityIsReport = true;
                                    selectedCommunity.communityReportId = r.communityReportId;
                                }
                                dialogFragment.dismiss();
                            }
                        }

                        @Override
                        public void onNetError(TJError tjError, Object tag) {
                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                                return;
                            }
                            // Errors without a message are dropped silently, and the dialog stays
                            // open so the user can retry.
                            if (StringUtils2.isNotEmpty(tjError.errorMessage)) {
                                ToastUtils.show(HouseLocationV2Activity.this.getContext(), tjError.errorMessage, 1);
                            }
                        }
                    });
        }
    }

    /**
     * 显示小区列表
     */

    private void showCommunityListDialog() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("showCommunityListDialog.()V", this);
            return;
        }

        // Marks as selected the entries whose id matches the current choice, ignoring case;
        // entries with an empty id keep their previous flag.
        if (selectedCommunity != null) {
            for (int i = 0; i < communityDataList.size(); i++) {
                if (!TextUtils.isEmpty(communityDataList.get(i).communityId)) {
                    communityDataList.get(i).isSelected = communityDataList.get(i).communityId.equalsIgnoreCase(selectedCommunity.communityId);
                }
            }
        }

        new HouseCommunityListDialog(communityDataList, new HouseCommunityListDialog.OnCommunityClickListener() {
            /**
             * incremental change property descriptor
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1007828375892306864L;

            @Override
            public void onCommunitySelected(int position) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("a.(I)V", this, position);
                    return;
                }
                // position indexes communityDataList as passed to the dialog, so the list must not
                // be replaced while the dialog is open.
                selectedCommunity = communityDataList.get(position);
                generateActionLogView(communityLayout, "c_bb_house_geo_new1_app", "点击选项", getCommunityIndex(selectedCommunity), 113, true);
                tvCommunityName.setText(selectedCommunity.communityName);
                // Bold is applied only when a name is shown, so an empty name leaves the normal
                // weight.
                tvCommunityName.getPaint().setFakeBoldText(tvCommunityName.getText().length() > 0);
                if (communityDataList.get(position).needReport) {
                    showCommunityReportDialog();
                    // The hint text contains its own clickable phrase, so tapping "点击进行上报" in it
                    // reopens the report dialog.
                    updateCommunityInfo("如实地存在所属小区，您可以点击进行上报", "点击进行上报");
                } else {
                    updateCommunityInfo("", "");
                }
            }
        }).show(getSupportFragmentManager());

    }

    private RelativeLayout rlLocationMarkerView;
    private TextView tvMarkerView;
    private TextView addressSelectText;
    private TextView tvCommunityInfo;

    private void locationPermissionRefuse() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("locationPermissionRefuse.()V", this);
            return;
        }

        // Without permission the map falls back to the default coordinates, the marker is hidden
        // and the address text is restored from before the locating started.
        initDefaultLatLon();
        setMarkerContent("");
        locate(mLatitude, mLongitude);
        requestLocation(false);

    }

    public void requestLocation(boolean start) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("requestLocation.(Z)V", this, start);
            return;
        }

        if (start) {//启动定位
            // Saves the current address text so that requestLocation(false) can put it back after
            // the "正在获取位置" placeholder.
            mAddressSelectTextShow = addressSelectText.getText().toString();
            addressSelectText.setText("正在获取位置");
        } else {//定位结束
            // Restores the text saved by the last requestLocation(true); if none was saved yet the
            // value is null.
            refreshAddressSelectText(mAddressSelectTextShow);
        }
    }

    private void refreshAddressSelectText(String addressSelectTextShow) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("refreshAddressSelectText.(Ljava/lang/String;)V", this, addressSelectTextShow);
            return;
        }

        addressSelectText.setText(addressSelectTextShow);
        setMarkerContent(addressSelectTextShow);
    }

    public void targetMyLocation() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("targetMyLocation.()V", this);
            return;
        }

        // Does nothing until initLocation has created the helper.
        if (tjLocationHelper != null) {
            setMarkerContent("");
            requestLocation(true);
            tjLocationHelper.startLocation();
        }
    }

    public void setMarkerContent(String markerAddress) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setMarkerContent.(Ljava/lang/String;)V", this, markerAddress);
            return;
        }

        // An empty or null address hides the whole marker container rather than showing an empty
        // bubble.
        if (StringUtils2.isNotEmpty(markerAddress)) {
            rlLocationMarkerView.setVisibility(View.VISIBLE);
            tvMarkerView.setText(markerAddress);
            tvMarkerView.setVisibility(View.VISIBLE);
        } else {
            rlLocationMarkerView.setVisibility(View.GONE);
        }
    }

    private boolean checkLocationPermissionsGranted() {
        if (null != $flashChange) {
            return (Boolean) $flashChange._access$dispatch("checkLocationPermissionsGranted.()Z", this);
        }

        if (mContext == null) return false;
        boolean res;
        // Below Android 6.0 permissions are granted at install time, so the check always passes
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果大于等于6.0则是用动态申请
            //检查有无定位权限
            res = mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            res = true;
        }
        return res;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", this, requestCode, permissions, grantResults);
            return;
        }

        // Only request code 100 is handled here; only the first result is checked, taken as the
        // fine location permission.
        if (requestCode == 100) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (tjLocationHelper != null) {
                    requestLocation(true);
                    tjLocationHelper.startLocation();
                }
            } else {
                locationPermissionRefuse();
            }
        }
    }


    private void initLocation() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("initLocation.()V", this);
            return;
        }

        tjLocationHelper = new LocationHelper(mContext);
        tjLocationHelper.setListener(new LocationListener2() {
            /**
             * incremental change property descriptor
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6740234003604439814L;

            @Override
            public void onReceiveLocation(TjLocation location) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, location);
                    return;
                }

                //控制响应频率，300ms内只处理一次定位结果
                if ((System.currentTimeMillis() - lastLocationCallTime) < 300) {
                    return;
                }
                lastLocationCallTime = System.currentTimeMillis();

                // Invalid or missing fixes fall back to the default coordinates, so locate and the
                // geocode lookup always receive a position.
                if (location != null && NumberValidator.isValidPair(location.getLatitude(), location.getLongitude())) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                } else {
                    initDefaultLatLon();
                }
                // Ends the "locating" state before the map moves and the city lookup starts.
                requestLocation(false);
                //初始化地图数据
                locate(mLatitude, mLongitude);
                //根据经纬度查询城市
                requestLocationListByGeoCode(mLatitude, mLongitude);
            }
        });
    }


    public void requestLocationListByGeoCode(double latitude, double longtude) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("requestLocationListByGeoCode.(DD)V", this, latitude, longtude);
            return;
        }

        HashMap params = new HashMap();
        params.put("longitude", longtude);
        params.put("latitude", latitude);
        Type type = new TypeToken<SimpleResponse<GeoCoderVo>>() {
            /**
             * incremental change property descriptor
             */
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2809606016815839222L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>().setParams(requestParams)
                .setResponseType(type)
                .setUrl(HostConfig2.getHost("CLIENT") + "/bingo/app/city/geocoder")
                .create(mContext, new NetCallback() {
                    /**
                     * incremental change property descriptor
                     */
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6482339321356662955L;

                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, tag);
                            return;
                        }
                        // The cast assumes the response was parsed as GeoCoderVo according to the
                        // TypeToken given below.
                        GeoCoderVo geoCoderVo = (GeoCoderVo) response;
                        // A null result resets the coordinates to the default but does not move
                        // the map or update the city.
                        if (geoCoderVo == null) {
                            initDefaultLatLon();
                            return;
                        }

                        HouseLocationV2Activity.this.mHouseLocationModel.cityId = geoCoderVo.cityId;
                        HouseLocationV2Activity.this.mHouseLocationModel.cityName = geoCoderVo.cityName;
                        // Address fields are cleared because the old address no longer matches the
                        // new coordinates; regeoQuery is expected to fill them again.
                        HouseLocationV2Activity.this.mHouseLocationModel.address = "";//重置
                        HouseLocationV2Activity.this.mHouseLocationModel.jointAddress = "";//重置
                        // The coordinates stored are the ones sent in the request, not the current
                        // fields, so a slower older response can overwrite a newer position.
                        HouseLocationV2Activity.this.mHouseLocationModel.latitude = HouseLocationV2Activity.this.mLatitude = latitude;
                        HouseLocationV2Activity.this.mHouseLocationModel.longitude = HouseLocationV2Activity.this.mLongitude = longtude;
                        HouseLocationV2Activity.this.refreshCityInfo(geoCoderVo.cityId, geoCoderVo.cityName);
                        HouseLocationV2Activity.this.regeoQuery();
                        // Clearing the text also hides the marker through setMarkerContent.
                        HouseLocationV2Activity.this.refreshAddressSelectText("");
                    }

                    @Override
                    public void onNetError(TJError tjError, Object tag) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                            return;
                        }
                        // On failure the marker is hidden and the coordinates are reset to the
                        // default, but the map is not moved back.
                        setMarkerContent("");
                        if (StringUtils2.isNotEmpty(tjError.errorMessage)) {
                            ToastMaker.makeText(mContext, tjError.errorMessage, 0).show();
                        }
                        initDefaultLatLon();
                    }
                });
    }

}
