/*
 * Hosts the merchant "Me" page in a React Native container and keeps shared badge counts and store
 * settings current. Each time the fragment is resumed while shown, or is unhidden, it requests the
 * message-center summary and the store home info. A successful home-info response is saved, then
 * triggers the supplier extend-data request and is copied into FeatureSwitch, AppInsntance and
 * StoreCache. Count results are pushed into the MessageCounter singleton, whose change callback
 * this fragment receives and forwards to TJMerchantProfilePostMessageEvent. Event-bus messages of
 * type 41 or 60 re-run parts of this refresh, and every request error goes through
 * onNetErrorFunction.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.ctrip.event.TJMerchantProfilePostMessageEvent;
import com.syvero.merchantcenter.main.model.SupplierCenterExtendData;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.messagemodule.business.ui.model.IMNewMessageCenterData;
import com.syvero.messagemodule.business.ui.net.resp.MessageCenterResponse;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.SessionUtil;

import feature.FeatureSwitch;

import app.state.MessageCounter;
import app.state.StoreCache;

import unnamed.EventBusHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to MessageCounter so that counts set by its own requests, or by others, reach the React
 * Native page through onMessageCountChange.
 */
public class RNMerchantProfileFragment extends SyveRoCRNBaseFragment implements MessageCounter.OnMessageCountChangeListener {

    /**
     * Looked up as a key of the menuExtend map in refreshTabOrderBubble; only the entry under this
     * key drives the order badge.
     */
    private static final int WAIT_HANDLER_OF_MERCHANT_ORDER = 0x20;  // 待处理订单

    /**
     * Builds the fragment with the given arguments attached, so the base class can read them
     * later.
     */
    public static RNMerchantProfileFragment newInstance(Bundle bundle) {
        RNMerchantProfileFragment rnMerchantProfileFragment = new RNMerchantProfileFragment();
        rnMerchantProfileFragment.setArguments(bundle);
        return rnMerchantProfileFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens here, not in the constructor, so callbacks only start once the
        // activity exists.
        MessageCounter.getInstance().addListener(this);
        // Needed for onEvent to receive BusEvent messages.
        EventBusHelper.register(this);
        //检测离线包版本
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CRNPackagesCheckUtils.checkCRNPackagesVersionByName("rn_b_me", "Me");
            }
        }, 5000L);
    }

    /**
     * Scans the React Native config for the first non-null item named "rn_b_me" whose on flag is
     * set and returns its host with port. Items with that name but on false are skipped, and the
     * loop keeps looking. A null or empty list, or no match, returns "".
     */
    public static String getEnvHost() {
        String host = "";
        List<SyveroCRNMainFragment.RNConfigItem> list = SyveroCRNMainFragment.readConfig();
        if (list != null && list.size() > 0) {
            for (SyveroCRNMainFragment.RNConfigItem item : list) {
                if (item != null && !TextUtils.isEmpty(item.moduleName) && item.moduleName.equals("rn_b_me")) {
                    if (item.on) {
                        host = item.createHostWithPort();
                        break;
                    }
                }
            }
        }
        return host;
    }

    @Override
    public String initPageUrl() {
        // Relative bundle path with the module name, type and initial page "Me" passed as query
        // parameters.
        return "/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&hidesBottomBarWhenPushed=NO&initialPage=Me";
    }

    @Override
    public void onMessageCountChange(int friendCount, int noticeCount, int orderCount, int tradeMessage) {
        TJMerchantProfilePostMessageEvent.refreshSwitchButton(friendCount, noticeCount, orderCount, tradeMessage);
    }

    /**
     * The two requests run independently; the extend-data request is not started here but only
     * after home info succeeds.
     */
    private void appearRequestData() {
        getMessageCenter();
        getNewStoreHomeInfo();
    }

    //獲取房源總數，更新房源tab bubble
    private void getHouseTotalCount() {
        // Without a cached store that has a non-empty storeName there is nothing to query, so no
        // request is sent.
        if (StoreCache.getStore() == null || TextUtils.isEmpty(StoreCache.getStore().storeName)) {
            return;
        }
        //接口返回值
        Type type = new TypeToken<SimpleResponse<Integer>>() {
        }.getType();
        Map<String, String> myRegistParams = new HashMap<>();
        // The store's storeName is sent under the parameter name tavernGuid.
        myRegistParams.put("tavernGuid", StoreCache.getStore().storeName);
        ParamRequest requestParamse = RequestParams.getRequestParams(myRegistParams);
        new RequestConfig.Builder<Integer>()
                .setParams(requestParamse).setResponseType(type).setTag(EnumStoreRequestType.pageHouseInfoListRejectTotalCount)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/pageHouseInfoListRejectTotalCount").create(mContext,
                new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object request) {
                        // Any non-Integer response is ignored and leaves the house badge
                        // unchanged.
                        if (response instanceof Integer) {
                            refreshTabHouseBubble((Integer) response);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {
                        onNetErrorFunction(error, request);
                    }
                });
    }

    //詢問中台消息摘要-更新消息
    private void getMessageCenter() {
        ParamRequest requestParamse = RequestParams.getRequestParams(null);
        Type type = new TypeToken<MessageCenterResponse>() {
        }.getType();
        new RequestConfig.Builder<MessageCenterResponse>().setParams(requestParamse).setResponseType(type).setTag(EnumStoreRequestType.messageCenter)
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/im/messageCenterV3").create(mContext,
                new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object request) {
                        // The unread total is the sum of count over every entry in
                        // msgUnionDataList; for counts 2, 0 and 5 it sets 7. An empty or missing
                        // list sets 0, which clears the tip.
                        if (response instanceof IMNewMessageCenterData) {
                            IMNewMessageCenterData data = (IMNewMessageCenterData) response;
                            int totalCount = 0;
                            if (ListUtils.isNotEmpty(data.msgUnionDataList)) {
                                for (int i = 0; i < data.msgUnionDataList.size(); i++) {
                                    totalCount += data.msgUnionDataList.get(i).count;
                                }
                            }
                            MessageCounter.getInstance().setTipCount(totalCount);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {
                        onNetErrorFunction(error, request);
                    }
                });
    }

    //更新房源tab bubble
    private void refreshTabHouseBubble(int size) {
        // Badge text rule: 0 or less gives "", 42 gives "42", and 150 is capped to "99+".
        String tip = "";
        if (size > 0) {
            if (size > 99) {
                tip = "99+";
            } else {
                tip = String.valueOf(size);
            }
        }
        MessageCounter.getInstance().setCountText(tip);
    }

    //获取中台扩展信息（各种管家的数量和入口）
    private void getSupplierCenterExtendData() {
        Type type = new TypeToken<SimpleResponse<SupplierCenterExtendData>>() {
        }.getType();
        ParamRequest requestParamse = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<SupplierCenterExtendData>().setParams(requestParamse).setResponseType(type)
                .setTag(EnumStoreRequestType.getSupplierCenterExtendData)
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/extend").create(mContext,
                new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object request) {
                        if (response instanceof SupplierCenterExtendData) {
                            SupplierCenterExtendData data = (SupplierCenterExtendData) response;
                            // An empty or null menuExtend leaves the order badge as it was instead
                            // of clearing it.
                            if (data.menuExtend != null && data.menuExtend.size() > 0) {
                                refreshTabOrderBubble(data);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {
                        onNetErrorFunction(error, request);
                    }
                });
    }

    //更新订单管家tab bubble
    private void refreshTabOrderBubble(SupplierCenterExtendData data) {
        // If the key is missing or its value is null, the title text is not touched. Otherwise
        // showCount follows the same cap as the house badge: 7 gives "7", 120 gives "99+", and 0
        // gives "".
        if (data.menuExtend.containsKey(WAIT_HANDLER_OF_MERCHANT_ORDER)) {
            SupplierCenterExtendData.SupplierCenterMenuInfoVo vo = data.menuExtend.get(WAIT_HANDLER_OF_MERCHANT_ORDER);
            if (vo == null) {
                return;
            }
            String tip = "";
            if (vo.showCount > 0) {
                if (vo.showCount > 99) {
                    tip = "99+";
                } else {
                    tip = String.valueOf(vo.showCount);
                }
            }
            MessageCounter.getInstance().setTitleText(tip);
        }
    }

    //获取PMS主页数据（核心数据）
    private void getNewStoreHomeInfo() {
        Type type = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
        }.getType();
        ParamRequest requestParamse = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<StoreHomeInfo>().setParams(requestParamse).setResponseType(type).setTag(EnumStoreRequestType.getNewStoreHomeInfo)
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo").create(mContext,
                new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object request) {
                        // A null response is ignored. Order matters: the info is saved first, then
                        // extend data is requested, then the global fields are updated from the
                        // same object.
                        StoreHomeInfo info = (StoreHomeInfo) response;
                        if (info != null) {
                            AppConfig.saveStoreHomeInfo(info);
                            getSupplierCenterExtendData();
                            setPmsCenterData(info);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {
                        onNetErrorFunction(error, request);
                    }
                });
    }

    /**
     * Copies server flags and store identity into static FeatureSwitch fields and the AppInsntance
     * singleton, so other screens read them without a request. StoreCache gets the numeric id as a
     * string, the store GUID, an empty third argument and the group GUID.
     */
    private void setPmsCenterData(StoreHomeInfo response) {
        FeatureSwitch.setSettlementCycle = response.isSetSettlementCycle;
        FeatureSwitch.isInternational = response.isInternational;
        AppInsntance.getInstance().setPermissionSet(response.permissionSet);
        AppInsntance.getInstance().setEnableAli170(response.enableAli170);
        FeatureSwitch.storeName = response.storeName;
        FeatureSwitch.storeImageUrl = response.storeImageUrl;
        FeatureSwitch.registerTime = response.registerTime;
        StoreCache.saveStore(String.valueOf(response.id), response.storeGuid, "", response.groupGuid);
    }

    //判断activity是否存在
    private boolean isActivityInvisible() {
        // Treats a missing, finishing or destroyed host activity as gone, so callbacks arriving
        // after the screen closes do nothing.
        Activity activity = this.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared error path for every request in this fragment. It returns early when the activity is
     * gone or the error is null.
     */
    public void onNetErrorFunction(TJError error, Object request) {
        if (isActivityInvisible()) {
            return;
        }
        if (error == null) {
            return;
        }
        if (TextUtils.isEmpty(error.errorMessage)) {
            // Only an empty message is replaced with the default network-error text; a
            // server-supplied message is kept.
            error.errorMessage = "网络出错啦";
        }
        // The error code is passed as a string; whether this logs the user out is decided inside
        // SessionUtil from that code.
        SessionUtil.logoutOnErrorCode(mContext, "" + error.errorCode);
    }

    /**
     * Found by the event bus by method name, which is why the unused warning is suppressed.
     */
    @SuppressWarnings("unused")
    public void onEvent(EventBusHelper.BusEvent eventMessage) {
        int message = eventMessage.getType();
        // Type 41 refreshes only the extend data and order badge; type 60 reloads home info, which
        // also chains to extend data. Any other type is ignored.
        switch (message) {
            case 41:
                getSupplierCenterExtendData();
                break;
            case 60:
                getNewStoreHomeInfo();//重新刷新整个页面
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking isHidden keeps a hidden tab fragment from sending requests when its activity
        // resumes; onHiddenChanged covers it when it is shown later.
        if (isAdded() && !this.isHidden()) {
            appearRequestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible triggers the same refresh as a resume; hiding triggers nothing.
        if (!hidden) {
            appearRequestData();
        }
    }
}
