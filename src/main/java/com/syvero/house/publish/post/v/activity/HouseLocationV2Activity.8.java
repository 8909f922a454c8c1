package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.en.EnumHouseProcessCode;
import com.syvero.house.publish.post.m.en.EnumPostHouseRequestTag;
import com.syvero.house.publish.post.m.model.HouseLocationModel;
import com.syvero.house.publish.post.m.model.HouseLocationSaveModel;
import com.syvero.house.publish.post.m.model.RiskPopModel;
import com.syvero.mapsdk.mapapi.map.view.SyveroMapView;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.HouseCommunityModel;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.publishhouse.utils.HouseNavigator;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.emptyview.view.LoadingView;

import eventbus.EventBusHelper;
import app.state.StoreCache;

import org.json.JSONObject;

public class HouseLocationV2Activity extends BaseActivity {
    /**
     * Every method first reads this field and, when it is non-null, hands the call with its
     * arguments to _access$dispatch and returns that result, so the body below is skipped
     * entirely. Keep each method's descriptor string in step with its real signature.
     */
    public static transient volatile FlashChange $flashChange;
    private Context mContext;
    private SyveroMapView mMapView;
    private long enterTimeMills;
    private View header;
    private ImageView headerBtnLeft;
    private View communityView;
    private HouseCommunityModel selectedCommunity;
    private TextView tvCommunity;
    private HouseLocationModel mHouseLocationModel;
    private boolean mCreateNewHouse;
    private int requestTag;
    private int mCityId = 48;
    private int buttonClickType = 0;

    // 埋点
    private String mHouseGuid; // 埋点用，房源id
    public int addressFrom = 0;


    private LoadingView mLoadingView;

    private void updateCommunityView(HouseLocationModel result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateCommunityView.(Lcom/syvero/house/publish/post/m/model/HouseLocationModel;)V", this, result);
            return;
        }
        if (result.showCommunity) {
            // The module exposure is logged only on the change from hidden to visible, so repeated
            // updates while it is already shown do not log again.
            if (communityView.getVisibility() != View.VISIBLE) {
                communityLogStats(communityView, "o_bb_house_geo_new1_app", "小区模块", getCommunityEnumValue(result.communityInfo), 0, false);
            }
            communityView.setVisibility(View.VISIBLE);
            // With no community id there is no selection, so only the recommended tip is shown and
            // selectedCommunity keeps whatever value it held before.
            if (result.communityInfo == null || TextUtils.isEmpty(result.communityInfo.communityId)) {
                updateCommunityInfo(result.recommendCommunityTip, null);
            } else {
                tvCommunity.setText(result.communityInfo.communityName);
                selectedCommunity = result.communityInfo;
                if (selectedCommunity.needReport) {
                    updateCommunityInfo("如实地存在所属小区，您可以点击进行上报", "点击进行上报");
                } else {
                    updateCommunityInfo(result.recommendCommunityTip, null);
                }

            }

            // The text is bold only when the field holds some text, such as a community name set
            // above.
            tvCommunity.getPaint().setFakeBoldText(tvCommunity.getText().length() > 0);
        } else {
            communityView.setVisibility(View.GONE);
            // Hiding the module also drops the selection, so a community from an earlier result
            // cannot be carried into a later save.
            selectedCommunity = null;
        }
    }


    private int getCommunityEnumValue(HouseCommunityModel ele) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change
                    ._access$dispatch("getCommunityEnumValue.(Lcom/syvero/publishhouse/model/response/HouseCommunityModel;)I", this, ele)).intValue();
        }

        // The id maps to the reported content value as follows: null or empty gives 4, "1" gives
        // 3, "2" gives 2, and any other id gives 1. Letter case is ignored, though the ids
        // compared are digits.
        int result = 0;
        if (ele == null || TextUtils.isEmpty(ele.communityId)) {
            result = 4;
        } else {
            if (ele.communityId.equalsIgnoreCase("1")) {
                result = 3;
            } else if (ele.communityId.equalsIgnoreCase("2")) {
                result = 2;
            } else {
                result = 1;
            }
        }

        return result;
    }

    private void showRiskDlg(RiskPopModel popModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showRiskDlg.(Lcom/syvero/house/publish/post/m/model/RiskPopModel;)V", this, popModel);
            return;
        }
        // Both dialog buttons close the page, so a risk pop always ends this screen whichever
        // option is chosen.
        HouseLocationDialog.newInstance(popModel.text, popModel.title, popModel.okButton.getText(), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7189894369540130561L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7291936460430099495L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }).show(getSupportFragmentManager());
    }


    private void onHouseInfoSaved(HouseLocationSaveModel result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change
                    ._access$dispatch("onHouseInfoSaved.(Lcom/syvero/house/publish/post/m/model/HouseLocationSaveModel;)V", this, result);
            return;
        }

        // Edit flows close the page before the null check, so an edit always finishes even when
        // the save result is null. No store cache or navigation happens on this path.
        if (mHouseLocationModel.processCode == EnumHouseProcessCode.edit.getType()) {
            finish();
            return;
        }

        // Outside edit mode, a null result leaves the user on this page with no navigation and no
        // error shown.
        if (result == null) {
            return;
        }

        // The store cache is written only when both guids are present. A result carrying just one
        // of them leaves the cache unchanged.
        if (StringUtils2.isNotEmpty(result.tavernGuid) && StringUtils2.isNotEmpty(result.groupGlobalGuid)) {
            StoreCache.saveStore("", result.tavernGuid, "", result.groupGlobalGuid);
        }

        // A buttonClickType of 0 ends the flow here: the page closes, and the house nav opens
        // first unless the page was entered from that nav, which avoids stacking a second copy of
        // it.
        if (buttonClickType == 0) {
            if (EnumPostHouseRequestTag.FORMHOUSENAV.getValue() == requestTag) {
                finish();
            } else {
                HouseNavigator.openHouseNav(mContext, result.houseGuid);
                finish();
            }
        } else {
            // Adopting the saved guid and clearing mCreateNewHouse makes later statistics and
            // saves on this still-open page refer to the house that now exists.
            mHouseGuid = result.houseGuid;
            mCreateNewHouse = false;

            // 跳转到下一步页面
            String jumpUrl;
            String nextJumpUrl = mHouseLocationModel.nextJumpUrl;
            if (StringUtils2.isNotEmpty(nextJumpUrl)) {
                // The guid is appended with "&", so nextJumpUrl must already carry a query string.
                // For example "x?a=1" becomes "x?a=1&houseGuid=G".
                jumpUrl = nextJumpUrl + "&houseGuid=" + result.houseGuid;
            } else {
                jumpUrl =
                        "https://app.lodging.example/go/flutter?container=flutter/upload_house_info&houseGuid=" + result.houseGuid +
                                "&requestTag=" + requestTag;
            }

            UrlRouter.openUrl(getContext(), jumpUrl);
        }
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        clickStats(headerBtnLeft, "返回", 107, "");
        showModelChangePrompt();
    }

    private void showLoadingView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingView.()V", this);
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLoadingView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissLoadingView.()V", this);
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void doSomethingBeforeSave() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doSomethingBeforeSave.()V", this);
            return;
        }
        HouseLocationDialog.newInstance("请确保地址、门牌号及地图打点信息准确无误", "地址确认", "确认无误", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2327501311629830239L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Saving happens only from the confirm button, after the click is logged. "再想想"
                // logs the click and does nothing else.
                clickStats(HouseLocationV2Activity.this.saveButton, "地址确认", 110, "确认无误");
                doSave();
            }
        }, "再想想", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -804314444721131440L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                clickStats(HouseLocationV2Activity.this.saveButton, "地址确认", 110, "再想想");
            }
        }).show(getSupportFragmentManager());
    }

    private void showModelChangePrompt() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showModelChangePrompt.()V", this);
            return;
        }
        HouseLocationDialog.newInstance(getString(R.string.post_house_alert_title), "", getString(
                R.string.post_house_alert_continue_text), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2033377712408423497L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            }
        }, getString(R.string.post_house_alert_cancel_text), new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6452511790987420728L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }).show(getSupportFragmentManager());
    }

    private void displayToast(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("displayToast.(Ljava/lang/String;)V", this, msg);
            return;
        }
        // The toast is skipped when there is no context or the message is null or empty.
        if (getContext() != null && StringUtils2.isNotEmpty(msg)) {
            ToastMaker.makeText(getContext(), msg, 0).show();
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // The stay time is measured from enterTimeMills up to destroy and sent as the leave
        // exposure's duration, in milliseconds.
        long exitTimeMills = System.currentTimeMillis();
        long duration = exitTimeMills - enterTimeMills;

        pageExposureStats(header, true, duration);
        mMapView.onDestroy();

        // Unregistering here pairs with a registration made elsewhere in this activity's lifetime.
        EventBusHelper.unregister(this);
    }

    public String getActive() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getActive.()Ljava/lang/String;", this);
        }

        // Only isActive values 0, 1 and 2 are reported. Any other value gives "", the same as a
        // missing model.
        String ret = "";
        if (mHouseLocationModel == null) {
            return "";
        }
        if (mHouseLocationModel.isActive == 0) {
            ret = "0";
        } else if (mHouseLocationModel.isActive == 1) {
            ret = "1";
        } else if (mHouseLocationModel.isActive == 2) {
            ret = "2";
        }
        return ret;
    }

    /**
     * 房源是否已提交。0. 否 1. 是
     */
    private int hasSubmit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("hasSubmit.()I", this)).intValue();
        }
        if (mHouseLocationModel == null) {
            return 0;
        } else {
            return mHouseLocationModel.hasSubmit ? 1 : 0;
        }
    }

    private int isReject() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("isReject.()I", this)).intValue();
        }
        // The house counts as rejected when a non-empty reject reason exists. A missing model
        // gives 0.
        if (mHouseLocationModel == null) {
            return 0;
        } else {
            return StringUtils2.isNotEmpty(mHouseLocationModel.rejectReason) ? 1 : 0;
        }
    }

    public String getVariety() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getVariety.()Ljava/lang/String;", this);
        }

        if (mHouseLocationModel == null) {
            return "";
        } else {
            // Only saveStatus 1 reports "1". Every other status, including 0, reports "2".
            return mHouseLocationModel.saveStatus == 1 ? "1" : "2";
        }
    }

    private void pageExposureStats(View view, boolean isLeave, long duration) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("pageExposureStats.(Landroid/view/View;ZJ)V", this, view, new Boolean(isLeave), new Long(duration));
            return;
        }

        // JSON or statistics failures are printed and swallowed, so logging can never interrupt
        // the page.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bb_house_geo_new1_app");
            jsonObject.put("name", "房源位置页");
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            // is_leave is "2" on leave and "1" on entry. The duration is attached only on leave.
            jsonObject.put("is_leave", isLeave ? "2" : "1");
            if (mHouseLocationModel != null) {
                // firstHouse is "1" only when the model says 1. A missing model reports "0".
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            if (isLeave) {
                jsonObject.put("duration", duration);
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void communityLogStats(View view, String key, String moduleName, int content, int source, boolean isClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("communityLogStats.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;IIZ)V", this, view, key, moduleName, new Integer(content), new Integer(source), new Boolean(isClick));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("module_name", moduleName);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            jsonObject.put("content", content);
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            // source is omitted unless it is positive, so 0 means no source field at all.
            if (source > 0) {
                jsonObject.put("source", source);
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ribbonLog(View view, String key, boolean isClick) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("ribbonLog.(Landroid/view/View;Ljava/lang/String;Z)V", this, view, key, new Boolean(isClick));
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload sends the c_bb_house_geo_new1_app key and adds the submit and reject flags as
     * "0" or "1" strings.
     */
    private void clickStats(View view, String moduleName, int source, String buttonText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clickStats.(Landroid/view/View;Ljava/lang/String;ILjava/lang/String;)V", this, view, moduleName, new Integer(source), buttonText);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_house_geo_new1_app");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            jsonObject.put("source", source);
            jsonObject.put("is_arraign", String.valueOf(hasSubmit()));
            jsonObject.put("is_reject", String.valueOf(isReject()));
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            // button_text is sent only when non-empty, so the back press, which passes "", has no
            // button_text field.
            if (!TextUtils.isEmpty(buttonText)) {
                jsonObject.put("button_text", buttonText);
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exposureStats(View view, String moduleName, int source, String buttonText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("exposureStats.(Landroid/view/View;Ljava/lang/String;ILjava/lang/String;)V", this, view, moduleName, new Integer(source), buttonText);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bb_house_geo_new1_cs_app");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            jsonObject.put("source", source);
            jsonObject.put("is_arraign", String.valueOf(hasSubmit()));
            jsonObject.put("is_reject", String.valueOf(isReject()));
            if (mHouseLocationModel != null) {
                jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            } else {
                jsonObject.put("firstHouse", "0");
            }
            if (!TextUtils.isEmpty(buttonText)) {
                jsonObject.put("button_text", buttonText);
            }
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击埋点，key=c_bb_house_geo_app
     */
    private void clickStats(View view, String moduleName, int source, String value, String address) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clickStats.(Landroid/view/View;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)V", this, view, moduleName, new Integer(source), value, address);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_house_geo_app");
            jsonObject.put("module_id", "G0");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("isActive", getActive());
            jsonObject.put("variety", getVariety());
            // mCityId starts at its field default and is sent as it stands at the moment of the
            // click.
            jsonObject.put("cityid", mCityId);
            jsonObject.put("source", source);
            jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            if (!TextUtils.isEmpty(value)) {
                jsonObject.put("value", value);
            }
            if (!TextUtils.isEmpty(address)) {
                // The field name "addresss" is what gets sent and must match the receiving side as
                // spelled.
                jsonObject.put("addresss", address);
            }
            jsonObject.put("address_from", addressFrom);
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void rejectReasonDlgExposure(View view, String key) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("rejectReasonDlgExposure.(Landroid/view/View;Ljava/lang/String;)V", this, view, key);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", key);
            jsonObject.put("house_guid", mHouseGuid);
            jsonObject.put("hotel_id", String.valueOf(AppConfig.get().hotelId));
            jsonObject.put("isActive", getActive());
            jsonObject.put("firstHouse", mHouseLocationModel.firstHouse == 1 ? "1" : "0");
            jsonObject.put("is_oversea", 0);
            jsonObject.put("page_from", "地址页");

            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These methods reach the superclass versions directly, bypassing this class's overrides and
     * their dispatch check.
     */
    @Override
    public void super$onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void super$onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

}
