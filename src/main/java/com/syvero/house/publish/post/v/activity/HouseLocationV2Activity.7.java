package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.content.CommunityListResponse;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.m.model.HouseLocationSaveModel;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.model.response.CalendarSuggestPricePopVo;
import com.syvero.publishhouse.model.response.HouseCommunityModel;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房源地址
 */
public class HouseLocationV2Activity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    private HouseLocationSuggestionModel customLocation;
    private TextView errorInfoHouseIntruction;
    private TextView errorInfoHouseNo;
    private String mHouseGuid;
    private HouseLocationModel mHouseLocationModel;
    private HouseCommunityModel selectedCommunity;
    public List<HouseCommunityModel> communityDataList = new ArrayList<>();
    private long communityClickTime = 0L;
    private Context mContext;


    /**
     * 保存房源  如果有提示语  就展示相应的文案
     */
    private void saveHouseLocationInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveHouseLocationInfo.()V", this);
            return;
        }
        showLoadingView();
        Map map = new HashMap(3);
        map.put("houseGuid", mHouseGuid);
        Map innerMap = new HashMap(2);
        innerMap.put("doorplate", mHouseLocationModel.doorplate);
        innerMap.put("residentialQuarterName", mHouseLocationModel.residentialQuarterName);
        map.put("checkMap", innerMap);
        Type type = new TypeToken<SimpleResponse>() {

            public static final long serialVersionUID = 3981787768725502833L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(map);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setTag("checkSensitiveWordNew").setDisablePeel(true).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/checkSensitiveWordNew").create(this, new NetCallback() {
            public static final long serialVersionUID = -2064594557590394862L;

            @Override
            public void onNetSuccess(Object o, Object o2) {
                // The check request turns off response peeling, so the raw JSON string arrives
                // here and is parsed by hand; any non-string result counts as passing the check
                // with no prompt.
                if (o != null && o instanceof String) {
                    Map map = JsonUtils2.getGson().fromJson((String) o, Map.class);
                    if (map.containsKey("content")) {
                        Map data = (Map) map.get("content");
                        // A strong interception takes precedence over a weak one: it only shows
                        // inline tips under the two fields and never marks the check as passed, so
                        // the user must edit before going on.
                        if (data.containsKey("strongInterceptionMap")) {
                            Map interception = (Map) data.get("strongInterceptionMap");
                            String houseNoTip = "";
                            String instructionTip = "";

                            if (interception.containsKey("doorplate")) {
                                Map houseNo = (Map) interception.get("doorplate");
                                // A field missing from the interception map keeps its empty tip,
                                // which makes showSensitive hide that field's error text.
                                houseNoTip = (String) houseNo.get("strongInterceptionTip");
                            }
                            if (interception.containsKey("residentialQuarterName")) {
                                Map instruction = (Map) interception.get("residentialQuarterName");
                                instructionTip = (String) instruction.get("strongInterceptionTip");
                            }

                            // Loading is hidden here and in the weak branch only; the pass
                            // branches leave it shown for setSensitiveCheckPassed to handle.
                            hideLoadingView();
                            showSensitive(houseNoTip, instructionTip);
                        } else if (data.containsKey("weakInterceptionTip")) {
                            hideLoadingView();
                            // String.valueOf turns a null tip into the text "null", since
                            // containsKey is true even when the key maps to null.
                            String pointString = String.valueOf(data.get("weakInterceptionTip"));
                            HouseLocationDialog dialog = HouseLocationDialog.newInstance(pointString, "温馨提示", "确认提交", new View.OnClickListener() {

                                public static final long serialVersionUID = -5087106112706919531L;

                                @Override
                                public void onClick(View v) {
                                    TASMDispatcher.dispatchVirtualMethod(this, v,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                    // Only "确认提交" marks the check as passed, which lets the user
                                    // go on despite the weak warning; "立即修改" just closes the
                                    // dialog.
                                    setSensitiveCheckPassed(true);
                                }
                            }, "立即修改", new View.OnClickListener() {

                                public static final long serialVersionUID = 2785706698553251687L;

                                @Override
                                public void onClick(View v) {
                                    TASMDispatcher.dispatchVirtualMethod(this, v,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                }
                            });
                            dialog.show(getSupportFragmentManager());
                        } else {
                            // No interception entry at all means the content passed; false here
                            // records that no weak warning was confirmed.
                            setSensitiveCheckPassed(false);
                        }
                    } else {
                        setSensitiveCheckPassed(false);
                    }
                } else {
                    setSensitiveCheckPassed(false);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                // On a network error the check neither passes nor fails, so saving stops until the
                // user retries.
                hideLoadingView();
            }
        });
    }


    /**
     * 查询是否重复房源
     */
    private void checkRepeatHouse() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkRepeatHouse.()V", this);
            return;
        }
        // The repeat check always ends by clicking the next button again unless the popup is
        // shown, so a failed or empty lookup never blocks the user.
        this.showLoadingView();
        Map map = new HashMap(2);
        map.put("cityId", mHouseLocationModel.cityId);
        map.put("address", mHouseLocationModel.address);
        Type type = new TypeToken<SimpleResponse<CalendarSuggestPricePopVo>>() {

            public static final long serialVersionUID = -8066652473408912629L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(map);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/queryRepeatLocationHouse").create(mContext, new NetCallback() {
            public static final long serialVersionUID = 3934652265807761449L;

            @Override
            public void onNetSuccess(Object data, Object o2) {
                hideLoadingView();
                boolean isHouseRepeatPoup = false;
                if (data instanceof CalendarSuggestPricePopVo) {
                    CalendarSuggestPricePopVo vo = (CalendarSuggestPricePopVo) data;
                    if (vo.popInfo != null && vo.popInfo.popup) {
                        isHouseRepeatPoup = true;
                        log(getNextButton(), "o_bb_house_module_app", "同地址房源提醒", false);
                        // Setting this flag before the dialog shows lets the re-entered
                        // next-button click skip this check instead of looping back into it.
                        isShowHouseRepeatDialog = isHouseRepeatPoup;
                        HousePriceChangeTipsDialog dialog = new HousePriceChangeTipsDialog();
                        // The dialog can't be cancelled and back is disabled, so the user must
                        // choose ignore or open the earlier house.
                        dialog.setCancelable(false);
                        vo.popInfo.disableBackClick = true;
                        dialog.setData(vo.popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
                            public static final long serialVersionUID = -542768783732676950L;

                            @Override
                            public void onLeft(String url) {
                                log(getNextButton(), "c_bb_house_add_app", "忽略", true);
                                // Ignoring resumes the normal flow by clicking next again, relying
                                // on isShowHouseRepeatDialog to skip this check.
                                getNextButton().performClick();
                            }

                            @Override
                            public void onRight(String url) {
                                log(getNextButton(), "c_bb_house_add_app", "完善上次创建", true);

                                if (!TextUtils.isEmpty(url)) {
                                    UrlRouter.openUrl(getContextForRouter(), url);
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        dialog.show(getSupportFragmentManager());
                    }
                }
                if (!isHouseRepeatPoup) {
                    getNextButton().performClick();
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o2) {
                hideLoadingView();
                // A failed lookup counts as no duplicate and continues the flow.
                getNextButton().performClick();
            }
        });
    }


    public void log(View view, String key, String moduleName, boolean isClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("log.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Z)V", this, view, key,
                    moduleName, new Boolean(isClick));
            return;
        }
        try {
            // With no location model there is nothing to report, so the event is dropped; JSON
            // errors are swallowed so logging never breaks the page.
            if (mHouseLocationModel == null) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("module_name", moduleName);
            object.put("guidcityid", mHouseLocationModel.cityId);
            object.put("address", mHouseLocationModel.address);
            object.put("latitude", mHouseLocationModel.latitude);
            object.put("longitude", mHouseLocationModel.longitude);
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示门牌号与小区名的敏感词提示，无提示时隐藏
     */
    private void showSensitive(String houseNoTip, String instructionTip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSensitive.(Ljava/lang/String;Ljava/lang/String;)V", this, houseNoTip,
                    instructionTip);
            return;
        }
        if (!TextUtils.isEmpty(houseNoTip)) {
            errorInfoHouseNo.setText(houseNoTip);
            errorInfoHouseNo.setVisibility(View.VISIBLE);
        } else {
            errorInfoHouseNo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(instructionTip)) {
            errorInfoHouseIntruction.setText(instructionTip);
            errorInfoHouseIntruction.setVisibility(View.VISIBLE);
        } else {
            errorInfoHouseIntruction.setVisibility(View.GONE);
        }
    }

    /**
     * 保存房源位置信息
     */
    private void saveHouseLocationInfoV2(boolean isNeedLoadingAndToast) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveHouseLocationInfoV2.(Z)V", this, new Boolean(isNeedLoadingAndToast));
            return;
        }
        if (isNeedLoadingAndToast) {
            showLoadingView();
        }
        HouseLocationModel model = new HouseLocationModel();
        model.address = mHouseLocationModel.address;
        model.cityId = mHouseLocationModel.cityId;
        model.doorplate = mHouseLocationModel.doorplate;
        model.houseGuid = mHouseGuid;
        model.latitude = mHouseLocationModel.latitude;
        // The reference coordinates are sent equal to the chosen coordinates.
        model.referenceLat = model.latitude;
        model.longitude = mHouseLocationModel.longitude;
        model.referenceLng = model.longitude;
        model.customLocation = mHouseLocationModel.customLocation;
        model.geoCoordSysType = mHouseLocationModel.geoCoordSysType;
        model.addressStr = mHouseLocationModel.addressStr;
        model.residentialQuarterName = mHouseLocationModel.residentialQuarterName;
        model.onlySaveMoreDesc = 0;
        // allowChange of 0 means the address itself can't be changed, so the server is told to
        // save only the extra description fields.
        if (mHouseLocationModel.allowChange == 0) {
            model.onlySaveMoreDesc = 1;
        }
        model.communityInfo = selectedCommunity;

        Type type = new TypeToken<SimpleResponse<HouseLocationSaveModel>>() {

            public static final long serialVersionUID = 2519783369516079662L;
        }.getType();

        ParamRequest request = RequestParams.getRequestParams(model);
        new RequestConfig.Builder<>().setParams(request)
                .setResponseType(type).setTag("publish_house_location_save")
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/saveHouseLocationInfo")
                .create(this.getContext(), new NetCallback() {

                    public static final long serialVersionUID = 2673935314692314427L;

                    @Override
                    public void onNetSuccess(Object o, Object o2) {
                        hideLoadingView();
                        // A reply that isn't a HouseLocationSaveModel is ignored, leaving no
                        // message for the user.
                        if (o instanceof HouseLocationSaveModel) {
                            HouseLocationSaveModel data = (HouseLocationSaveModel) o;
                            applySaveResult(data);
                            // The result is shown here only when a community is selected that
                            // needs no report; other cases are left to applySaveResult.
                            if (getSelectedCommunity() != null && !getSelectedCommunity().needReport) {
                                // 没有需要汇报的结果
                                showSaveResult("", "");
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        hideLoadingView();
                        showErrorMessage(tjError.errorMessage);
                    }
                });
    }

    private void requestCommunityListData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestCommunityListData.()V", this);
            return;
        }
        // 防重复点击
        if (System.currentTimeMillis() - communityClickTime <= 500L) {
            return;
        }
        communityClickTime = System.currentTimeMillis();
        // 已有数据，直接显示弹窗
        if (ListUtils.isNotEmpty(communityDataList)) {
            showCommunityListDialog();
            return;
        }


        // 没有数据，拉取接口
        showLoadingView();
        HouseLocationModel model = new HouseLocationModel();
        model.address = mHouseLocationModel.address;
        model.cityId = mHouseLocationModel.cityId;
        model.doorplate = mHouseLocationModel.doorplate;
        model.houseGuid = mHouseGuid;
        model.latitude = mHouseLocationModel.latitude;
        model.longitude = mHouseLocationModel.longitude;

        Type type = new TypeToken<CommunityListResponse>() {

            public static final long serialVersionUID = 9107943951757751781L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(model);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setTag("publish_house_community_list").setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/searchCommunity").create(getContext(), new NetCallback() {
            public static final long serialVersionUID = 44521704603048691L;

            @Override
            public void onNetSuccess(Object o, Object o2) {
                hideLoadingView();
                try {
                    // The unchecked cast is inside the try because a reply of another type would
                    // otherwise crash the callback.
                    List<HouseCommunityModel> communityModels = (List<HouseCommunityModel>) o;
                    // An empty or null reply leaves the cached list and the dialog untouched, so
                    // the next tap asks the server again.
                    if (ListUtils.isNotEmpty(communityModels)) {
                        communityDataList.clear();
                        communityDataList.addAll(communityModels);
                        updateCommunityList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                hideLoadingView();
                showErrorMessage(tjError.errorMessage);
            }
        });
    }

    /**
     * 获取推荐小区
     */
    private void requestRecommendCommunityData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestRecommendCommunityData.()V", this);
            return;
        }
        showLoadingView();
        HouseLocationModel model = new HouseLocationModel();
        model.address = mHouseLocationModel.address;
        model.cityId = mHouseLocationModel.cityId;
        model.doorplate = mHouseLocationModel.doorplate;
        model.houseGuid = mHouseGuid;
        model.latitude = mHouseLocationModel.latitude;
        model.longitude = mHouseLocationModel.longitude;
        // The current selection is sent so the server can recommend relative to it.
        model.communityInfo = selectedCommunity;
        Type type = new TypeToken<SimpleResponse<HouseLocationModel>>() {

            public static final long serialVersionUID = 7415280113689686941L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(model);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setTag("publish_house_get_community_data").setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v4/app/house/getRecommendOneCommunity").create(getContext(), new NetCallback() {
            public static final long serialVersionUID = -4600667986757100723L;

            @Override
            public void onNetSuccess(Object o, Object o2) {
                hideLoadingView();
                if (o instanceof HouseLocationModel) {
                    HouseLocationModel data = (HouseLocationModel) o;
                    applyRecommendedLocation(data);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object o) {
                // A failed recommendation is silent and keeps the current community.
                hideLoadingView();
            }
        });
    }
}
