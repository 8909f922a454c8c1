package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.en.EnumHouseProcessCode;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseCommunityModel;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;

import ui.util.AnimationUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseLocationV2Activity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;

    private View addressSelect;
    private ImageView serviceIcon;
    private TextView serviceText;
    private View customerService;
    private LinearLayout llAddrInstruction;
    private EditText editAddrInstruction;

    private HouseLocationSuggestionModel customLocation;
    private TextView addressSelectText;

    private EditText editTextHouseNum;
    private View editHouseBottomButtonView;

    private int showAlert;

    private int requestTag;

    private PublishHouseBottomView publishBottomButtonView;

    private TextView tvCity;

    private View communityView;
    private View errorView;
    private TextView tvErrorBtn;
    private TextView tvErrorInfo;
    private Context mContext;
    private boolean mCreateNewHouse;
    private HouseLocationModel mHouseLocationModel;
    private double mLatitude;
    private double mLongitude;
    private HouseCommunityModel selectedCommunity;

    public List<HouseCommunityModel> communityDataList = new ArrayList<>();

    private void queryHouseLocationInfo(String mHouseGuid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("queryHouseLocationInfo.(Ljava/lang/String;)V", this, mHouseGuid);
            return;
        }
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("houseGuid", mHouseGuid);
        params.put("requestTag", requestTag);
        Type type = new TypeToken<SimpleResponse<HouseLocationModel>>() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -4019925805433253127L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(params);

        new RequestConfig.Builder<HouseLocationModel>().setParams(requestParams).setResponseType(type).setTag("publish_house_query_location").setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/queryHouseLocationInfo").create(mContext, new NetCallback() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 8732048012106620631L;

            @Override
            public void onNetSuccess(Object responseEntity, Object tag) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseEntity, tag);
                    return;
                }
                // Anything other than a HouseLocationModel is ignored, leaving the screen and the
                // stored model as they were.
                if (!(responseEntity instanceof HouseLocationModel)) return;
                mHouseLocationModel = (HouseLocationModel) responseEntity;
                // A risk popup stops the rest of this handler, so the error banner, bottom
                // buttons, map, ribbon and community views are not set up. The popup needs both
                // popup set and a non-null okButton.
                if (mHouseLocationModel.riskPop != null && mHouseLocationModel.riskPop.popup && mHouseLocationModel.riskPop.okButton != null) {
                    showRiskPop(mHouseLocationModel.riskPop);
                    return;
                }
                handlerTopError(mHouseLocationModel.rejectReason, mHouseLocationModel.appealStatus);
                setBottomBtnText(mHouseLocationModel.processCode);
                updateServiceButton(mHouseLocationModel.topRightButtonType == 1);
                handlerEditSateData();
                setTopAddressViewState();

                // When hasLocationInfo() is false, the server's coordinates drive the map.
                // Otherwise the device location is used, and if fine-location permission is
                // missing it is requested with request code 100.
                if (!hasLocationInfo()) {
                    // Conversion must run before the map is refreshed, because it overwrites
                    // latitude and longitude on the model that refreshMapOption reads below.
                    baiDuCoordinateConverter(mHouseLocationModel.latitude, mHouseLocationModel.longitude, mHouseLocationModel.geoCoordSysType);
                    setCityInfo(mHouseLocationModel.cityId, mHouseLocationModel.cityName);
                    // The joint address is replaced only when both city name and address are
                    // non-empty. Otherwise it keeps whatever value the server sent.
                    if (StringUtils2.isNotEmpty(mHouseLocationModel.cityName) && StringUtils2.isNotEmpty(mHouseLocationModel.address)) {
                        mHouseLocationModel.jointAddress = mHouseLocationModel.address;
                    }
                    // Passing true clears the community list and hides the community view instead
                    // of asking for recommendations.
                    refreshTopAddressShowData(true);
                    // A note is supplied only when the location was adjusted by the user and the
                    // server sent no text of its own.
                    if (mHouseLocationModel.customLocation && StringUtils2.isEmpty(mHouseLocationModel.addressStr)) {
                        mHouseLocationModel.addressStr = "注：此处是您自行调整的位置信息";
                    }
                    refreshMapOption(mHouseLocationModel.latitude, mHouseLocationModel.longitude, mHouseLocationModel.jointAddress);
                } else {
                    if (hasLocationPermission()) {
                        //有权限，定位地址
                        targetMyLocation();
                    } else {
                        //没权限，请求权限
                        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                        requestPermissions(permissions, 100);
                    }
                }

                if (mHouseLocationModel.ribbon != null) {
                    ribbonView.initData(
                            mHouseLocationModel.ribbon.title,
                            mHouseLocationModel.ribbon.subTitle,
                            mHouseLocationModel.ribbon.picUrl);
                    // The ribbon slides in 1200 ms later, and its exposure event is tracked at
                    // that moment rather than on arrival.
                    new Handler().postDelayed(new Runnable() {
                        public static transient volatile FlashChange $flashChange;

                        public static final long serialVersionUID = 1707286220105190699L;

                        @Override
                        public void run() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("run.()V", this);
                                return;
                            }
                            trackRibbonEvent(ribbonView, "o_bb_house_geo_ribbon_app", false);
                            AnimationUtils2.slideInSwitch(ribbonView, ribbonPlaceholder);
                        }
                    }, 1200);

                    ribbonView.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;

                        public static final long serialVersionUID = 6714934677890656488L;

                        @Override
                        public void onClick(View v) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            trackRibbonEvent(ribbonView, "c_bb_house_geo_ribbon_app", true);
                            // The ribbon is checked again at click time. Opening needs a non-empty
                            // link, but the click is tracked either way.
                            if (mHouseLocationModel.ribbon != null && !TextUtils.isEmpty(mHouseLocationModel.ribbon.linkUrl)) {
                                UrlRouter.openUrl(mContext, mHouseLocationModel.ribbon.linkUrl);
                            }
                        }
                    });
                } else {
                    // Without ribbon data, the placeholder takes the ribbon's place. The error
                    // path below does the same, so the layout stays consistent.
                    ribbonPlaceholder.setVisibility(View.VISIBLE);
                    ribbonView.setVisibility(View.GONE);
                }

                updateCommunityView(mHouseLocationModel);
                animateViewIn(communityView, false, 0);
            }

            @Override
            public void onNetError(TJError tJError, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tJError, tag);
                    return;
                }
                // On failure, only the toast and the ribbon fallback are shown; the model and the
                // other views stay untouched.
                showErrorToast(tJError.errorMessage);
                ribbonPlaceholder.setVisibility(View.VISIBLE);
                ribbonView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The stored point is set first, then the map is moved, then the marker text is set. The
     * coordinates should already be bd09ll when this runs.
     */
    private void refreshMapOption(double mLatitude, double mLongitude, String jointName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshMapOption.(DDLjava/lang/String;)V", this, new Double(mLatitude), new Double(mLongitude), jointName);
            return;
        }
        refreshInitPoint(mLatitude, mLongitude);
        locate(mLatitude, mLongitude);
        setMarkerContent(jointName);
    }

    /**
     * Stores the current map point. The parameters shadow the fields, so the explicit this is
     * required.
     */
    public void refreshInitPoint(double mLatitude, double mLongitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshInitPoint.(DD)V", this, new Double(mLatitude), new Double(mLongitude));
            return;
        }
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
    }

    private void refreshTopAddressShowData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshTopAddressShowData.()V", this);
            return;
        }
        refreshTopAddressShowData(false);
    }

    /**
     * Fills the top fields from the model and then either hides the community section or reloads
     * it. This is a no-op while no model has been loaded.
     */
    private void refreshTopAddressShowData(boolean hideCommunity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshTopAddressShowData.(Z)V", this, new Boolean(hideCommunity));
            return;
        }
        if (mHouseLocationModel == null) return;
        editTextHouseNum.setText(mHouseLocationModel.doorplate);
        addressSelectText.setText(mHouseLocationModel.jointAddress);
        refreshViewNextEnabled();

        // An empty address also hides the section, since a recommendation request would have
        // nothing to match on. The selection is cleared together with the list.
        if (hideCommunity || TextUtils.isEmpty(mHouseLocationModel.address)) {
            communityDataList.clear();
            selectedCommunity = null;
            communityView.setVisibility(View.GONE);
            return;
        }
        // The list is emptied before the request, so old entries are not shown while the new ones
        // load.
        communityDataList.clear();
        requestRecommendCommunityData();
    }

    // Converts coordinates of another given system to Baidu's bd09ll
    private void baiDuCoordinateConverter(double latitude, double longitude, String geoCoordSysType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("baiDuCoordinateConverter.(DDLjava/lang/String;)V", this, new Double(latitude), new Double(longitude), geoCoordSysType);
            return;
        }
        // Only a non-null type other than bd09ll (case ignored) is converted, and the input is
        // treated as CoordType.COMMON. A null type leaves the values unchanged.
        if (geoCoordSysType != null && (!"bd09ll".equalsIgnoreCase(geoCoordSysType))) {
            LatLng sourceLatLng = new LatLng(latitude, longitude);
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(sourceLatLng);
            LatLng desLatLng = converter.convert();
            // If conversion yields null, the original values stay. The type is still marked
            // bd09ll, so the conversion is not tried again.
            if (desLatLng != null) {
                mHouseLocationModel.latitude = desLatLng.latitude;
                mHouseLocationModel.longitude = desLatLng.longitude;
            }
            mHouseLocationModel.geoCoordSysType = "bd09ll";
        }
    }

    private void setTopAddressViewState() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopAddressViewState.()V", this);
            return;
        }
        // When the map may not be changed, the address and city texts use grey to show they are
        // locked. The next-button state is then recomputed.
        if (mapNotAllowChange()) {
            addressSelectText.setTextColor(ContextCompat.getColor(mContext, R.ColorRes2.grey_9));
            tvCity.setTextColor(ContextCompat.getColor(mContext, R.ColorRes2.grey_9));
        } else {
            addressSelectText.setTextColor(ContextCompat.getColor(mContext, R.ColorRes2.text_black));
            tvCity.setTextColor(ContextCompat.getColor(mContext, R.ColorRes2.text_black));
        }
        refreshViewNextEnabled();
    }

    private void handlerEditSateData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerEditSateData.()V", this);
            return;
        }
        if (mHouseLocationModel == null) return;

        // The existing-location picker is shown only when the server allows it.
        addressSelect.setVisibility(mHouseLocationModel.showExistLocation ? View.VISIBLE : View.GONE);

        // New houses do not show the address instruction field. For existing houses it is filled
        // from the model, with the model's placeholder as hint.
        if (mCreateNewHouse) {
            llAddrInstruction.setVisibility(View.GONE);
        } else {
            llAddrInstruction.setVisibility(View.VISIBLE);
            editAddrInstruction.setText(mHouseLocationModel.residentialQuarterName);
            editAddrInstruction.setHint(mHouseLocationModel.residentialQuarterNamePlaceHold);
        }
    }

    private void handlerTopError(String msg, int appealStatus) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerTopError.(Ljava/lang/String;I)V", this, msg, new Integer(appealStatus));
            return;
        }
        // An empty message hides the banner. Styling changes only for appealStatus 0 or 1; other
        // values keep the previous colours and button text.
        if (StringUtils2.isNotEmpty(msg)) {
            errorView.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(msg);
            if (appealStatus == 0) {
                errorView.setBackgroundColor(0xFFFEE8E8);
                tvErrorInfo.setTextColor(0xFFFF1818);
                tvErrorBtn.setTextColor(0xFFFF1818);
                tvErrorBtn.setText("查看详情");
                tvErrorBtn.setBackgroundResource(R.DrawableRes2.bg_house_reject_reason_btn);
            } else if (appealStatus == 1) {
                errorView.setBackgroundColor(0xFFFFF0E7);
                tvErrorInfo.setTextColor(0xFFFF6E16);
                tvErrorBtn.setTextColor(0xFFFF6E16);
                tvErrorBtn.setText("申诉详情");
                tvErrorBtn.setBackgroundResource(R.DrawableRes2.bg_house_appeal_reason_btn);
            }
            // When showAlert is 1, the detail button is clicked automatically after 250 ms so the
            // reason opens without user action.
            if (showAlert == 1) {
                new Handler().postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;

                    public static final long serialVersionUID = -5624116117540201083L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        tvErrorBtn.performClick();
                    }
                }, 250);
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    private void setBottomBtnText(int state) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBottomBtnText.(I)V", this, new Integer(state));
            return;
        }
        // The edit process uses its own bottom bar. Every other code shows the step bar built from
        // currentStep and totalStep, for example "(2/5)下一步".
        if (state == EnumHouseProcessCode.edit.getType()) {
            publishBottomButtonView.setVisibility(View.GONE);
            editHouseBottomButtonView.setVisibility(View.VISIBLE);
        } else {
            publishBottomButtonView.initData(getContext(),
                    mHouseLocationModel.totalStep,
                    mHouseLocationModel.currentStep,
                    "保存并退出",
                    "(" + mHouseLocationModel.currentStep + "/" + mHouseLocationModel.totalStep + ")下一步");
            publishBottomButtonView.setVisibility(View.VISIBLE);
            editHouseBottomButtonView.setVisibility(View.GONE);
        }
    }

    private void updateServiceButton(boolean hasLiveHouse) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateServiceButton.(Z)V", this, new Boolean(hasLiveHouse));
            return;
        }
        // The live icon must be an AnimationDrawable, because the cast below would fail for any
        // other drawable type.
        if (hasLiveHouse) {
            /*正在直播*/
            serviceIcon.setImageResource(R.DrawableRes2.house_living);
            ((AnimationDrawable) serviceIcon.getDrawable()).start();
            serviceText.setText("上房直播中");
        } else {
            serviceIcon.setImageResource(R.DrawableRes2.house_publish_custom_service_icon);
            serviceText.setText("客服");
        }
        // Exposure is recorded every time the button is updated, labelled by which mode is shown.
        exposureStats(customerService, hasLiveHouse ? "直播" : "客服", 0, "");
    }

}
