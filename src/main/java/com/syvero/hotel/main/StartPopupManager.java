/*
 * Chooses at most one start-up popup for an activity from a server response and shows it as a
 * full-screen PopupWindow. requestStartPopups sends the configured popup JSON and the
 * PopupSessionCache keys to PromotionApi with this object as the callback, and onNetSuccess hands
 * the resulting PopupsContent to handlePopupContent, which walks the in-page list. Operation
 * entries are filtered by their date range and by a last-shown time kept in preferences under
 * "config_start_popup"/"OPERATION_POPUP_RECORD". Once an entry's picture loads, showOperationPopup
 * records the showing and builds a single-picture, two-picture or red-packet layout. Red-packet
 * call-back entries are filtered by PopupSessionCache instead. Every method first hands its call
 * to the static $flashChange hook when that is set and then skips its own body, and the context
 * must be a BaseActivity because each popup is anchored to its decor view.
 */
package com.syvero.hotel.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.imageload.DownloadListener2;
import app.imageload.ProgressListener;
import app.promotion.net.PromotionApi;
import app.toast2.ToastHelper;
import app.tracking.PageLogger;
import app.util.DateUtils2;
import app.util.ListUtils;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import cache.PopupSessionCache;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumStartPopupTimesType;
import com.syvero.hotel.business.product.model.PopupsContent;
import com.syvero.hotel.business.product.model.RedPacketActivityVoList;
import com.syvero.hotel.business.product.model.RedPacketCallBackPopupMainVo;
import com.syvero.hotel.common.net.request.SendCouponBatchParams;
import com.syvero.hotel.common.net.response.SendCouponBatchResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.find.v.view.LandlordHomeRedPacketsView;
import com.syvero.hotel.model.AdvertisingPopupItemModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements NetCallback so that it can serve as its own callback for the popup request; the other
 * requests pass anonymous callbacks instead. One instance holds one activity context and one claim
 * flag, and the popup views, listeners and network callbacks it creates all refer back to it.
 */
public class StartPopupManager implements NetCallback {
    /**
     * Static, so it is shared by every instance. When it is non-null, each method passes its
     * receiver and arguments (primitives boxed) to _access$dispatch, returns that call's result
     * where the method has one, and does not run the code that follows.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5751595491343477401L;
    /**
     * The Activity given to the constructor. It is used to inflate layouts, load images and open
     * URLs, and it is cast to BaseActivity to anchor each popup and to log clicks.
     */
    private Context context;
    /**
     * Set to true only by the red-packet button callback, after a coupon is claimed, was already
     * held, or is out of stock. While it is true, a tap on that button navigates instead of
     * claiming again. Nothing in this class sets it back to false, so it lasts as long as this
     * manager.
     */
    private boolean popupShown = false;

    /**
     * Only stores the activity. No request is made until requestStartPopups is called.
     */
    public StartPopupManager(Activity activity) {
        this.context = activity;
    }

    /**
     * Starts the popup flow. The reply arrives later in onNetSuccess or onNetError on this same
     * object. A missing or empty configured JSON ends the flow here with no request sent.
     */
    public void requestStartPopups() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }

        String popupJson = (String) FavoriteConfig.get(EnumConfigType.StartPopupJson);
        if (StringUtils2.isEmpty(popupJson)) {
            return;
        }

        // The session cache's current keys go along with the request. The same cache later decides
        // in handlePopupContent whether a red-packet call-back entry may show.
        List<String> keyList = PopupSessionCache.getInstance().getKeys();
        PromotionApi.getPopups(context, popupJson, keyList, this);
    }

    /**
     * Any response that is not a PopupsContent, including null, is ignored, so a reply of an
     * unexpected type shows nothing.
     */
    @Override
    public void onNetSuccess(Object responseData, Object requestData) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, requestData);
            return;
        }

        if (null != responseData && responseData instanceof PopupsContent) {
            PopupsContent content = (PopupsContent) responseData;

            handlePopupContent(content);
        }
    }

    /**
     * A failed popup request does nothing else and is not retried, so no popup appears for this
     * request.
     */
    @Override
    public void onNetError(TJError error, Object requestData) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestData);
            return;
        }
    }

    /**
     * Walks the IN_PAGE popups in server order and acts on the first entry it can use. Entries are
     * skipped with continue, and the method returns as soon as one entry has been shown or has
     * started loading its picture. Picture loads are asynchronous, so the return happens before
     * the popup is on screen, and the popup then appears from the load callback.
     */
    private void handlePopupContent(PopupsContent content) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/PopupsContent;)V", this, content);
            return;
        }

        // Returns with nothing shown when the map is null or empty, has no IN_PAGE group, or that
        // group's popup list is null or empty. This lets the code below read the IN_PAGE list
        // without further null checks.
        if (content.popupMap == null || content.popupMap.size() <= 0 || content.popupMap.get(PopupsContent.IN_PAGE) == null || ListUtils.isNullOrEmpty(content.popupMap.get(PopupsContent.IN_PAGE).popups)) {
            return;
        }

        //in_page, dialog, 默认只弹一个
        List<PopupsContent.PopupDetailVo> popups = content.popupMap.get(PopupsContent.IN_PAGE).popups;
        for (int i = 0; i < popups.size(); i++) {
            PopupsContent.PopupDetailVo popupDetailVo = popups.get(i);
            // Null entries and entries without a main JSON object are passed over so that a later
            // entry can still be used.
            if (popupDetailVo == null || popupDetailVo.popupMainVo == null) {
                continue;
            }

            JsonObject popupMainJsonObject = popupDetailVo.popupMainVo;
            // A red-packet call-back entry is parsed with Gson into its own model. Entries without
            // a houseCard are skipped because the popup reads the house id and its navigate URL
            // from it.
            if (PopupsContent.PopupDetailVo.POPUP_TYPE_RED_PACKET_CALL_BACK.equals(popupDetailVo.businessPoint)) {
                RedPacketCallBackPopupMainVo callBackPopupMainVo = new Gson().fromJson(popupDetailVo.popupMainVo, RedPacketCallBackPopupMainVo.class);
                if (callBackPopupMainVo == null || callBackPopupMainVo.houseCard == null) {
                    continue;
                }
                // If the session cache allows the "FROM_HOME" popup, it is shown and then stored
                // in the cache under the house id, and the walk ends. If the cache refuses, the
                // walk moves on to the next entry.
                if (PopupSessionCache.getInstance().canShow("FROM_HOME", -1L)) {
                    showRedPacketCallbackPopup(popupDetailVo);
                    PopupSessionCache.getInstance().put("FROM_HOME", callBackPopupMainVo.houseCard.houseId, popupDetailVo);
                    return;
                }
                continue;
            } else if (PopupsContent.PopupDetailVo.POPUP_TYPE_OPERATION.equals(popupDetailVo.businessPoint)) {
                // An operation entry needs a picture URL, because its popup is built only after
                // that picture has loaded. An entry without one is skipped.
                final PopupsContent.PopupMainVo popupMainVo = new Gson().fromJson(popupMainJsonObject, PopupsContent.PopupMainVo.class);
                if (StringUtils2.isEmpty(popupMainVo.pictureUrl)) {
                    continue;
                }

                // A result of 0 or less means no showing was recorded for this entry id (see
                // getLastPopTime). Any recorded value is the local midnight of the day it was last
                // shown, as written by recordPopupShown.
                long lastShowTime = getLastPopTime(popupDetailVo);
                final long currentTime = System.currentTimeMillis();
                // The code treats a dateRangeState of 0 as "may show now" and 1 as "only fetch the
                // picture". Any other value skips the entry.
                int dateRangeState = DateUtils2.compareWithRange(new Date(popupDetailVo.beginDate), new Date(popupDetailVo.endDate), new Date(currentTime));

                //从未弹过
                if (lastShowTime <= 0) {
                    // Never shown before and state 0: the picture is loaded with a callback. On
                    // success the popup is built with the loaded bitmap. On failure the picture is
                    // only fetched again and no popup appears. The return ends the walk without
                    // waiting for the load.
                    if (dateRangeState == 0) {
                        ImageEngine.loadWithCallback(context, popupMainVo.pictureUrl, new ProgressListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 4267995717893659827L;

                            @Override
                            public void onStart(Object o, long transferBytes) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("a.(Ljava/lang/Object;J)V", this, o, new Long(transferBytes));
                                    return;
                                }
                            }

                            @Override
                            public void onSuccess(Object o, Bitmap bitmap, long transferBytes) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("a.(Ljava/lang/Object;Landroid/graphics/Bitmap;J)V", this, o, bitmap, new Long(transferBytes));
                                    return;
                                }
                                showOperationPopup(bitmap, popupDetailVo, popupMainVo, currentTime);
                            }

                            @Override
                            public void onFailure(Object o, long transferBytes) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("b.(Ljava/lang/Object;J)V", this, o, new Long(transferBytes));
                                    return;
                                }
                                // preloadImage's download listener ignores its result, so a failed
                                // first load shows nothing on this start.
                                preloadImage(popupMainVo.pictureUrl);
                            }
                        });
                        return;
                    } else if (dateRangeState == 1) {
                        ImageEngine.loadWithCallback(context, popupMainVo.pictureUrl, new ProgressListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 9219851425883749027L;

                            @Override
                            public void onStart(Object o, long transferBytes) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("a.(Ljava/lang/Object;J)V", this, o, new Long(transferBytes));
                                    return;
                                }
                            }

                            @Override
                            public void onSuccess(Object o, Bitmap bitmap, long transferBytes) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("a.(Ljava/lang/Object;Landroid/graphics/Bitmap;J)V", this, o, bitmap, new Long(transferBytes));
                                    return;
                                }
                                preloadImage(popupMainVo.pictureUrl);
                            }

                            @Override
                            public void onFailure(Object o, long transferBytes) {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("b.(Ljava/lang/Object;J)V", this, o, new Long(transferBytes));
                                    return;
                                }
                            }
                        });
                        continue;
                    } else {
                        continue;
                    }
                }

                // 已弹过
                boolean shouldShowPopup = false;

                String businessPoint = popupDetailVo.businessPoint;
                int popupTimesType = popupDetailVo.popupTimesType;
                int interval = popupDetailVo.interval;

                Date lastPopDate = new Date(lastShowTime);
                Date nowDate = new Date(currentTime);
                boolean isSameDay = DateUtils2.isSameDay(lastPopDate, nowDate);

                // Once per day: for example, last shown yesterday and still in range, so it shows
                // today. A second start on the same day fails the isSameDay test.
                if (dateRangeState == 0 && !isSameDay && popupTimesType == EnumStartPopupTimesType.OncePerDay.getVlaueType()) {
                    // 每天首次 && 未过期 && 没弹过 --- 弹
                    shouldShowPopup = true;
                } else if (dateRangeState == 0 && !isSameDay && popupTimesType == EnumStartPopupTimesType.OncePerDays.getVlaueType()
                        && DateUtils2.daysBetweenMillis(lastShowTime, currentTime) >= interval) {
                    // 每n天首次 && 未过期 && 间隔>=n天 --- 弹
                    shouldShowPopup = true;
                }

                // Same load flow as a first showing: show on success, fetch again on failure.
                // Unlike the first-showing branch, the walk ends here through the return below
                // instead of a return inside this branch.
                if (shouldShowPopup) {
                    ImageEngine.loadWithCallback(context, popupMainVo.pictureUrl, new ProgressListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 3932859640994616001L;

                        @Override
                        public void onStart(Object o, long transferBytes) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("a.(Ljava/lang/Object;J)V", this, o, new Long(transferBytes));
                                return;
                            }
                        }

                        @Override
                        public void onSuccess(Object o, Bitmap bitmap, long transferBytes) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("a.(Ljava/lang/Object;Landroid/graphics/Bitmap;J)V", this, o, bitmap, new Long(transferBytes));
                                return;
                            }
                            showOperationPopup(bitmap, popupDetailVo, popupMainVo, currentTime);
                        }

                        @Override
                        public void onFailure(Object o, long transferBytes) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("b.(Ljava/lang/Object;J)V", this, o, new Long(transferBytes));
                                return;
                            }
                            preloadImage(popupMainVo.pictureUrl);
                        }
                    });
                } else {
                    continue;
                }
            }
            // Reached after an operation entry has started its picture load, or when an entry's
            // businessPoint matches neither known type. Either way, no later entry is looked at.
            return;
        }
    }

    /**
     * Runs inside a picture-load success callback with the loaded bitmap. It records the showing
     * and picks the layout from moreConfigType: values above 1 are red-packet kinds that need a
     * network call first, and values below 2 are picture popups. For the red-packet kinds the
     * showing is recorded before the request, so the frequency rules in handlePopupContent count
     * it even when the request fails or no popup is drawn.
     */
    private void showOperationPopup(final Bitmap art, final PopupsContent.PopupDetailVo popupDetailVo, final PopupsContent.PopupMainVo popupMainVo, final long currentTime) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/graphics/Bitmap;Lcom/syvero/hotel/business/product/model/PopupsContent$PopupDetailVo;Lcom/syvero/hotel/business/product/model/PopupsContent$PopupMainVo;J)V", this, art, popupDetailVo, popupMainVo, new Long(currentTime));
            return;
        }

        //营销相关 类型弹出框
        if (PopupsContent.PopupDetailVo.POPUP_TYPE_OPERATION.equals(popupDetailVo.businessPoint) && popupMainVo.moreConfigType > 1) {
            List<String> activityIds = new ArrayList<String>();
            // Associated red packet: looks up the single configured activity id and shows the
            // popup only if the first activity returned is not yet received. An empty result or a
            // network error shows nothing. The button starts with the unclaimed picture, and
            // tapping it claims the coupon in showRedPacketPopup.
            if (popupMainVo.moreConfigType == PopupsContent.PopupMainVo.RP_CONFIG_TYPE_ASSOCIATED) {
                activityIds.add(popupMainVo.redPacketConfig.redActivityId);
                recordPopupShown(popupDetailVo, currentTime);
                PromotionApi.searchActivitiesByIds(context, activityIds, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8344396528909987045L;

                    @Override
                    public void onNetSuccess(Object responseData, Object requestData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, requestData);
                            return;
                        }

                        if (responseData != null && ListUtils.isNotEmpty(((RedPacketActivityVoList) responseData).redpacketActivities)) {
                            // Only index 0 is checked because exactly one id was requested.
                            if (!((RedPacketActivityVoList) responseData).redpacketActivities.get(0).receive) {
                                showRedPacketPopup(art, popupMainVo.navigateUrl, popupMainVo.redPacketConfig.unclaimedPictureUrl, popupMainVo.redPacketConfig.navigateUrl, popupMainVo);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object requestData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestData);
                            return;
                        }
                    }
                });
            } else if (popupMainVo.moreConfigType == PopupsContent.PopupMainVo.RP_CONFIG_TYPE_TO_ACCOUNT) {
                recordPopupShown(popupDetailVo, currentTime);
                List<SendCouponBatchParams.SendCouponReqVo> reqVos = new ArrayList<>();
                SendCouponBatchParams.SendCouponReqVo sendCouponReqVo = new SendCouponBatchParams.SendCouponReqVo();
                sendCouponReqVo.activityCode = popupMainVo.arrivalRedPacket.redPacketId;
                reqVos.add(sendCouponReqVo);

                PromotionApi.sendCouponBatch(context, reqVos, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2632814500518425415L;

                    @Override
                    public void onNetSuccess(Object responseData, Object requestData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, requestData);
                            return;
                        }

                        if (null != responseData) {
                            SendCouponBatchResponse.SendCouponData data = (SendCouponBatchResponse.SendCouponData) responseData;
                            // The batch held one request, so the first result is the only one.
                            SendCouponBatchResponse.SendCouponResVo couponResVo = data.sendCouponRes.get(0);
                            if (couponResVo.errorCode == 0 || couponResVo.errorCode == SendCouponBatchResponse.SendCouponResVo.ErrorCodeType.ALREADY_EXIST.code) {
                                showRedPacketPopup(art, popupMainVo.navigateUrl, popupMainVo.arrivalRedPacket.immediateUsePictureUrl, popupMainVo.arrivalRedPacket.navigateUrl, popupMainVo);
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object requestData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestData);
                            return;
                        }
                    }
                });
            }
            return;
        }

        // 单图或多图弹窗
        if (popupMainVo.moreConfigType < 2) {
            recordPopupShown(popupDetailVo, currentTime);
            if (ListUtils.isNotEmpty(popupMainVo.pictures)) {
                if (popupMainVo.pictures.size() >= 2) {
                    showPictureListPopup(art, popupMainVo.pictureUrl, popupMainVo.pictures);
                }
            } else {
                showSimplePopup(art, popupMainVo.pictureUrl, popupMainVo.navigateUrl);
            }
        }
    }

    /**
     * Reads the persisted record map through Gson type info and returns the lastPopTime stored
     * under this entry's id. It returns 0 when the map is missing or empty, or when no key
     * matches.
     */
    private long getLastPopTime(PopupsContent.PopupDetailVo popupDetailVo) {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/PopupsContent$PopupDetailVo;)J", this, popupDetailVo)).longValue();
        }

        // The anonymous TypeToken subclass keeps the generic Map<String, PopupRecordModel> type
        // available at runtime, so that the stored JSON turns back into record objects instead of
        // untyped maps.
        Map<String, PopupsContent.PopupRecordModel> recordMap = (Map<String, PopupsContent.PopupRecordModel>) PrefUtils.getObject("config_start_popup", "OPERATION_POPUP_RECORD",
                new TypeToken<Map<String, PopupsContent.PopupRecordModel>>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4248724798739869656L;
                }.getType());

        if (recordMap != null && recordMap.size() > 0) {
            Set<String> keys = recordMap.keySet();
            for (String key : keys) {
                if (key.equals(popupDetailVo.id)) {
                    return recordMap.get(key).lastPopTime;
                }
            }
        } else {
            return 0l;
        }

        return 0l;
    }

    /**
     * Marks an operation entry as shown today and persists the whole record map. It first drops
     * every record whose end time has passed, so the stored map holds only campaigns that have not
     * ended. It must run before the popup's network request or view is built, because
     * handlePopupContent reads this record on the next start.
     */
    private void recordPopupShown(PopupsContent.PopupDetailVo popupDetailVo, long currentTime) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/PopupsContent$PopupDetailVo;J)V", this, popupDetailVo, new Long(currentTime));
            return;
        }

        Map<String, PopupsContent.PopupRecordModel> recordMap = (Map<String, PopupsContent.PopupRecordModel>) PrefUtils.getObject("config_start_popup", "OPERATION_POPUP_RECORD",
                new TypeToken<Map<String, PopupsContent.PopupRecordModel>>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8305584991493593170L;
                }.getType());

        if (recordMap == null) {
            recordMap = new HashMap<>();
        }
        // Expired keys are collected first and removed in a second loop. Removing while iterating
        // recordMap.keySet() would throw ConcurrentModificationException.
        Set<String> keys = new HashSet<>();

        for (String key : recordMap.keySet()) {
            // Pruning rule: a record goes once the current time is past its stored endData, for
            // example an endData one millisecond before now.
            if (currentTime > recordMap.get(key).endData) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            recordMap.remove(key);
        }

        PopupsContent.PopupRecordModel popupRecordModel = recordMap.get(popupDetailVo.id); // 已弹窗的
        // Truncates the current time to local midnight. After clear(), set(year, month, day)
        // leaves hour, minute, second and millisecond at zero, so a showing at 15:30 is stored as
        // 00:00:00.000 of that day. isSameDay and daysBetweenMillis then compare day starts, not
        // exact times.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.set(year, month, day);
        long lastPopTime = calendar.getTimeInMillis();

        // A new record carries the entry's endDate and interval so that it can be pruned later. An
        // existing record keeps the end date and interval from its first showing, and only its
        // lastPopTime changes.
        if (popupRecordModel == null) {
            popupRecordModel = new PopupsContent.PopupRecordModel(lastPopTime, popupDetailVo.endDate, popupDetailVo.interval);
        } else {
            popupRecordModel.lastPopTime = lastPopTime;
        }
        recordMap.put(popupDetailVo.id, popupRecordModel);
        PrefUtils.putObject("config_start_popup", "OPERATION_POPUP_RECORD", recordMap);
    }

    /**
     * Builds and shows the single-picture popup. Tapping the picture logs a click and, if
     * navigateUrl is not empty, opens it and dismisses the popup. With an empty URL the click is
     * logged and the popup stays open. The close button logs the close and dismisses.
     */
    private void showSimplePopup(Bitmap bitmap, final String imageLink, final String navigateUrl) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;Ljava/lang/String;)V", this, bitmap, imageLink, navigateUrl);
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(2131494143, null);
        RelativeLayout rlRoot = (RelativeLayout) contentView.findViewById(R.id.start_popup_rlayout);
        ImageView ivBg = (ImageView) contentView.findViewById(R.id.start_popup_iv);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.start_popup_close);

        ScreenUtils screenUtils = new ScreenUtils(context);
        // The picture box is the screen width minus 30 dp of padding on each side, and its height
        // is scaled by 1332/1002 with integer division. On a 1080 px wide screen where 30 dp is 90
        // px, the width is 900 and the height is 900*1332/1002 = 1196.
        int boundHorizontal = ScreenUtils.dpToPx(30);
        rlRoot.setPadding(boundHorizontal, 0, boundHorizontal, 0);
        rlRoot.setBackgroundResource(R.color.unit_list_black_bg_alpha_tr70);
        ViewGroup.LayoutParams params = ivBg.getLayoutParams();
        params.width = screenUtils.getScreenWidth() - 2 * boundHorizontal;
        params.height = params.width * 1332 / 1002;
        ivBg.setLayoutParams(params);
        ivBg.setImageBitmap(bitmap);

        //代码埋点
        if (bitmap != null) {
            trackBannerExposure(ivBg, "", imageLink, 0);
        }
        //可视化埋点
        setBannerPositionKey(ivBg, "", imageLink, 0);
        setBannerCustomKey(ivClose, "", imageLink);

        // MATCH_PARENT in both directions makes the popup cover the whole window, so the anchor
        // offsets below do not move it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivBg.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6766665386176669772L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // The isShowing check makes taps that arrive after dismissal do nothing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    PageLogger.logPopupClick(((BaseActivity) getContext(StartPopupManager.this)));
                    if (!TextUtils.isEmpty(navigateUrl)) {
                        openUrl(navigateUrl);
                        popupWindow.dismiss();
                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5895126878352895822L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (popupWindow != null && popupWindow.isShowing()) {
                    PageLogger.logPopupClose(((BaseActivity) getContext(StartPopupManager.this)));
                    popupWindow.dismiss();
                }
            }
        });

        // Focusable, so the popup takes key input. Touches outside the content do not dismiss it.
        // The translucent drawable is the window background behind the dimmed root layout.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style); // 设置动画效果
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent_bg));
        // The context is cast to BaseActivity here, so a context of another activity type would
        // fail with ClassCastException when the popup is shown.
        popupWindow.showAtLocation(((BaseActivity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // The system-UI flags are set after showAtLocation, on the popup's own content view, and
        // update() then refreshes the already showing window.
        applyImmersiveMode(popupWindow.getContentView());
        popupWindow.update();
        // A second exposure upload with the fixed id "home_windows_banner_s", sent after the popup
        // is on screen.
        trackExposure(ivBg, 0);
    }

    /**
     * Builds the two-picture popup: the same sized main picture as the single-picture layout, plus
     * two picture views placed above a spacer. Requires a non-null bitmap, because its size is
     * read for the spacer margin, and a pictures list of at least two, because indexes 0 and 1 are
     * read. Tapping the main picture does nothing here. Only the two small pictures navigate.
     */
    private void showPictureListPopup(final Bitmap bitmap, final String imageLink, final List<AdvertisingPopupItemModel.PictureVo> pictures) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;Ljava/util/List;)V", this, bitmap, imageLink, pictures);
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(2131494144, null);
        RelativeLayout rlRoot = (RelativeLayout) contentView.findViewById(R.id.start_popup_rlayout);
        ImageView ivBg = (ImageView) contentView.findViewById(R.id.start_popup_iv);
        ImageView ivClose = contentView.findViewById(R.id.start_popup_close);
        ImageView ivPictureOne = contentView.findViewById(R.id.start_popup_picture_one);
        ImageView ivPictureTwo = contentView.findViewById(R.id.start_popup_picture_two);

        ScreenUtils screenUtils = new ScreenUtils(context);
        int boundHorizontal = ScreenUtils.dpToPx(30);
        rlRoot.setPadding(boundHorizontal, 0, boundHorizontal, 0);
        rlRoot.setBackgroundResource(R.color.unit_list_black_bg_alpha_tr70);
        ViewGroup.LayoutParams params = ivBg.getLayoutParams();
        params.width = screenUtils.getScreenWidth() - 2 * boundHorizontal;
        params.height = params.width * 1332 / 1002;
        ivBg.setLayoutParams(params);
        ivBg.setImageBitmap(bitmap);

        //代码埋点
        if (bitmap != null) {
            trackBannerExposure(ivBg, "", imageLink, 0);
        }
        //可视化埋点
        setBannerPositionKey(ivBg, "", imageLink, 0);
        setBannerCustomKey(ivClose, "", imageLink);

        View vButtonSpace = contentView.findViewById(R.id.start_popup_button_space);
        // Moves the button spacer up by half the empty space a tall picture leaves in its box. For
        // a portrait or square bitmap, its height is first scaled to the box width. With a
        // 900x1196 box and a 750x900 bitmap: 900*900/750 = 1080, and (1196-1080)/2 = 58, so the
        // bottom margin is 58 px plus 26 dp. A landscape bitmap keeps h at 0.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int h = 0;
            if (bitmap.getHeight() >= bitmap.getWidth()) {
                int width = params.width;
                //图片实际宽度不等于控件宽度，宽度需要做缩放处理
                h = bitmap.getHeight() * width / bitmap.getWidth();

                //图片实际高度比控件高度小，需要计算实际高度与控件高度的差，用以对空白区域部分的处理
                h = (params.height - h) / 2;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vButtonSpace.getLayoutParams();
            lp.bottomMargin = h + ScreenUtils.dpToPx(26);
        }

        // Each small picture loads only when its URL is not empty. An empty URL leaves that view
        // blank but still clickable.
        if (!TextUtils.isEmpty(pictures.get(0).pictureUrl)) {
            ImageEngine.load(pictures.get(0).pictureUrl).withDefaults().withPlaceholder(0).into(ivPictureOne);
        }
        if (!TextUtils.isEmpty(pictures.get(1).pictureUrl)) {
            ImageEngine.load(pictures.get(1).pictureUrl).withDefaults().withPlaceholder(0).into(ivPictureTwo);
        }

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Taps on either small picture follow the same rule as the single-picture popup: log the
        // click, then open that picture's navigateUrl and dismiss only if the URL is not empty.
        ivPictureOne.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5497287075038725481L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (popupWindow != null && popupWindow.isShowing()) {
                    PageLogger.logPopupClick(((BaseActivity) getContext(StartPopupManager.this)));
                    if (!TextUtils.isEmpty(pictures.get(0).navigateUrl)) {
                        openUrl(pictures.get(0).navigateUrl);
                        popupWindow.dismiss();
                    }
                }
            }
        });
        ivPictureTwo.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5548582975256300419L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (popupWindow != null && popupWindow.isShowing()) {
                    PageLogger.logPopupClick(((BaseActivity) getContext(StartPopupManager.this)));
                    if (!TextUtils.isEmpty(pictures.get(1).navigateUrl)) {
                        openUrl(pictures.get(1).navigateUrl);
                        popupWindow.dismiss();
                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7897707076442150381L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (popupWindow != null && popupWindow.isShowing()) {
                    PageLogger.logPopupClose(((BaseActivity) getContext(StartPopupManager.this)));
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style); // 设置动画效果
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent_bg));
        popupWindow.showAtLocation(((BaseActivity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        applyImmersiveMode(popupWindow.getContentView());
        popupWindow.update();
        trackExposure(ivBg, 0);
    }

    /**
     * Shows the house card and red-packet popup for a call-back entry. It checks the business
     * point again and parses the same JSON again, so it can be called with any entry. The card's
     * action claims every listed red packet in one batch and then opens the house page. The back
     * key is reported as handled on the content view.
     */
    private void showRedPacketCallbackPopup(PopupsContent.PopupDetailVo popupDetailVo) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/model/PopupsContent$PopupDetailVo;)V", this, popupDetailVo);
            return;
        }

        if (!PopupsContent.PopupDetailVo.POPUP_TYPE_RED_PACKET_CALL_BACK.equals(popupDetailVo.businessPoint) || popupDetailVo.popupMainVo == null) {
            return;
        }

        final RedPacketCallBackPopupMainVo callBackPopupMainVo = new Gson().fromJson(popupDetailVo.popupMainVo, RedPacketCallBackPopupMainVo.class);

        View contentView = LayoutInflater.from(context).inflate(2131493536, null);
        LandlordHomeRedPacketsView llRedPacketView = contentView.findViewById(R.id.start_popup_ll_card_view);
        ImageView ivClose = contentView.findViewById(R.id.start_popup_close);

        // The custom card view renders the house and red-packet data itself, and the manager only
        // attaches its action listener and tracking keys to it.
        llRedPacketView.setData(callBackPopupMainVo);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llRedPacketView.setSubListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2227062597705858000L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // With red-packet cards, all their codes go in one batch request. On a reply, the
                // house page opens only if data.success is true, and the popup is then dismissed
                // and data.tip shown as a toast either way. A network error dismisses the popup
                // and shows a fixed error toast. Without cards, the popup is dismissed and the
                // house page opens directly.
                if (ListUtils.isNotEmpty(callBackPopupMainVo.redPacketCards)) {
                    List<SendCouponBatchParams.SendCouponReqVo> reqVos = new ArrayList<>();
                    for (RedPacketCallBackPopupMainVo.RedPacketCardVoForPopup redPacketVo : callBackPopupMainVo.redPacketCards) {
                        SendCouponBatchParams.SendCouponReqVo sendCouponReqVo = new SendCouponBatchParams.SendCouponReqVo();
                        sendCouponReqVo.activityCode = redPacketVo.code;
                        reqVos.add(sendCouponReqVo);
                    }

                    PromotionApi.sendCouponBatch(getContext(StartPopupManager.this), reqVos, new NetCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1932115566686741227L;

                        @Override
                        public void onNetSuccess(Object responseData, Object requestData) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, requestData);
                                return;
                            }

                            if (null != responseData) {
                                SendCouponBatchResponse.SendCouponData data = (SendCouponBatchResponse.SendCouponData) responseData;
                                if (data.success) {
                                    openUrl(callBackPopupMainVo.houseCard.navigateUrl);
                                }
                                popupWindow.dismiss();
                                ToastHelper.showToast(getContext(StartPopupManager.this), data.tip);
                            }
                        }

                        @Override
                        public void onNetError(TJError error, Object requestData) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestData);
                                return;
                            }

                            popupWindow.dismiss();
                            ToastHelper.showToast(getContext(StartPopupManager.this), "出现错误");
                        }
                    });
                } else {
                    popupWindow.dismiss();
                    openUrl(callBackPopupMainVo.houseCard.navigateUrl);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5712905663742565454L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (popupWindow != null && popupWindow.isShowing()) {
                    PageLogger.logPopupClose(((BaseActivity) getContext(StartPopupManager.this)));
                    popupWindow.dismiss();
                }
            }
        });

        // Returns true for the back key and false for any other key, so that listeners on the
        // content view see back as handled.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1747953236228631167L;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ($flashChange != null) {
                    return (Boolean) $flashChange._access$dispatch("onKey.(Landroid/view/View;ILandroid/view/KeyEvent;)Z", this, v, new Integer(keyCode), event);
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Attaches the same tracking JSON (house id, the fixed type "redpacket" and, when there
        // are cards, the first card's code) to the booking view and the close button. Any JSON or
        // tracking exception is printed and the popup is still shown.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("houseid", callBackPopupMainVo.houseCard.houseId);
            jsonObject.put("popuptype", "redpacket");
            if (ListUtils.isNotEmpty(callBackPopupMainVo.redPacketCards)) {
                jsonObject.put("redpacketid", callBackPopupMainVo.redPacketCards.get(0).code);
            }
            TAVOpenApi.setCustomKey(llRedPacketView.getBookingView(), jsonObject.toString());
            TAVOpenApi.setCustomKey(ivClose, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style); // 设置动画效果
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent_bg));
        popupWindow.showAtLocation(((BaseActivity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        applyImmersiveMode(popupWindow.getContentView());
        popupWindow.update();
    }

    /**
     * Builds the red-packet popup: the sized main picture plus a button picture placed over it.
     * Tapping the main picture opens navigateUrl and dismisses the popup, as in the single-picture
     * layout. The button either claims the associated coupon or navigates to redPacketNavigateUrl,
     * depending on moreConfigType and the popupShown flag. Requires a non-null bitmap and a
     * non-null buttonPictureUrl.
     */
    private void showRedPacketPopup(final Bitmap bitmap, final String navigateUrl, final String buttonPictureUrl, final String redPacketNavigateUrl, final PopupsContent.PopupMainVo popupMainVo) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hotel/business/product/model/PopupsContent$PopupMainVo;)V", this, bitmap, navigateUrl, buttonPictureUrl, redPacketNavigateUrl, popupMainVo);
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(2131494145, null);
        RelativeLayout rlRoot = contentView.findViewById(R.id.start_popup_rlayout);
        final ImageView ivBg = contentView.findViewById(R.id.start_popup_iv);
        ImageView ivClose = contentView.findViewById(R.id.start_popup_close);
        final ImageView ivButton = contentView.findViewById(R.id.start_popup_button_iv);

        ScreenUtils screenUtils = new ScreenUtils(context);
        int boundHorizontal = ScreenUtils.dpToPx(30);
        rlRoot.setPadding(boundHorizontal, 0, boundHorizontal, 0);
        rlRoot.setBackgroundResource(R.color.unit_list_black_bg_alpha_tr70);
        ViewGroup.LayoutParams params = ivBg.getLayoutParams();
        params.width = screenUtils.getScreenWidth() - 2 * boundHorizontal;
        params.height = params.width * 1332 / 1002;
        ivBg.setLayoutParams(params);
        ivBg.setImageBitmap(bitmap);

        //代码埋点
        if (bitmap != null) {
            trackBannerExposure(ivBg, "", popupMainVo.pictureUrl, 0);
        }
        //可视化埋点
        setBannerPositionKey(ivBg, "", popupMainVo.pictureUrl, 0);
        setBannerCustomKey(ivClose, "", popupMainVo.pictureUrl);

        // Same margin rule as the two-picture spacer, but with 25 dp added. For example, a 750x900
        // bitmap in a 900x1196 box gives 58 px plus 25 dp.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int h = 0;
            if (bitmap.getHeight() >= bitmap.getWidth()) {
                int width = params.width;
                //图片实际宽度不等于控件宽度，宽度需要做缩放处理
                h = bitmap.getHeight() * width / bitmap.getWidth();

                //图片实际高度比控件高度小，需要计算实际高度与控件高度的差，用以对空白区域部分的处理
                h = (params.height - h) / 2;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivButton.getLayoutParams();
            lp.bottomMargin = h + ScreenUtils.dpToPx(25);
        }

        // The button starts with the picture the caller chose: the unclaimed picture for
        // associated packets, or the immediate-use picture for to-account packets.
        loadPopupImage(buttonPictureUrl, ivButton);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivBg.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7154085268777467137L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (popupWindow != null && popupWindow.isShowing()) {
                    PageLogger.logPopupClick(((BaseActivity) getContext(StartPopupManager.this)));
                    if (!TextUtils.isEmpty(navigateUrl)) {
                        openUrl(navigateUrl);
                        popupWindow.dismiss();
                    }
                }
            }
        });
        ivButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3152241939592387206L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // A button disabled after an out-of-stock reply ignores further taps.
                if (!ivButton.isEnabled()) {
                    return;
                }

                // First tap on an associated packet: claims the single activity id. A result code
                // of 0 or ALREADY_EXIST swaps in the immediate-use picture and sets popupShown, so
                // the next tap navigates. NO_STOCK swaps in the gone picture, sets popupShown and
                // disables the button. Any other code, or a network error, dismisses the popup
                // with a toast. The popup stays open after a claim so that the new picture can be
                // seen.
                if (popupMainVo.moreConfigType == PopupsContent.PopupMainVo.RP_CONFIG_TYPE_ASSOCIATED && !isPopupShown()) {
                    List<SendCouponBatchParams.SendCouponReqVo> reqVos = new ArrayList<>();
                    SendCouponBatchParams.SendCouponReqVo sendCouponReqVo = new SendCouponBatchParams.SendCouponReqVo();
                    sendCouponReqVo.activityCode = popupMainVo.redPacketConfig.redActivityId;
                    reqVos.add(sendCouponReqVo);

                    PromotionApi.sendCouponBatch(getContext(StartPopupManager.this), reqVos, new NetCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 603110440209625188L;

                        @Override
                        public void onNetSuccess(Object responseData, Object requestData) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, responseData, requestData);
                                return;
                            }

                            if (null != responseData) {
                                SendCouponBatchResponse.SendCouponData data = (SendCouponBatchResponse.SendCouponData) responseData;
                                // One coupon was requested, so only the first result is read.
                                SendCouponBatchResponse.SendCouponResVo couponResVo = data.sendCouponRes.get(0);
                                if (couponResVo.errorCode == 0 || couponResVo.errorCode == SendCouponBatchResponse.SendCouponResVo.ErrorCodeType.ALREADY_EXIST.code) {
                                    // 说明已领取，或者领取成功
                                    loadPopupImage(popupMainVo.redPacketConfig.immediateUsePictureUrl, ivButton);
                                    setPopupShown(true);
                                } else if (couponResVo.errorCode == SendCouponBatchResponse.SendCouponResVo.ErrorCodeType.NO_STOCK.code) {
                                    // 说明优惠券没有库存，和 未领取情况按钮不同
                                    loadPopupImage(popupMainVo.redPacketConfig.hasGonePictureUrl, ivButton);
                                    setPopupShown(true);

                                    ivButton.setEnabled(false);
                                } else {
                                    popupWindow.dismiss();
                                    ToastHelper.showToast(getContext(StartPopupManager.this), couponResVo.errorMsg);
                                }
                            }
                        }

                        @Override
                        public void onNetError(TJError error, Object requestData) {
                            if ($flashChange != null) {
                                $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, requestData);
                                return;
                            }

                            popupWindow.dismiss();
                            ToastHelper.showToast(getContext(StartPopupManager.this), "领取失败！");
                        }
                    });
                } else {
                    PageLogger.logPopupClick(((BaseActivity) getContext(StartPopupManager.this)));
                    if (!TextUtils.isEmpty(redPacketNavigateUrl)) {
                        openUrl(redPacketNavigateUrl);
                        popupWindow.dismiss();
                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5107551038834114956L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (popupWindow != null && popupWindow.isShowing()) {
                    PageLogger.logPopupClose(((BaseActivity) getContext(StartPopupManager.this)));
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style); // 设置动画效果
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent_bg));
        popupWindow.showAtLocation(((BaseActivity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        applyImmersiveMode(popupWindow.getContentView());
        popupWindow.update();
        trackExposure(ivBg, 0);
    }

    /**
     * URLs ending in ".gft" load with setAnimated(true), and any other URL loads as a still image.
     * Both use no placeholder. The url must be non-null, because endsWith is called on it.
     */
    private void loadPopupImage(String url, ImageView iv) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;Landroid/widget/ImageView;)V", this, url, iv);
            return;
        }

        if (url.endsWith(".gft")) {
            ImageEngine.load(url).withDefaults().withPlaceholder(0).setAnimated(true).into(iv);
        } else {
            ImageEngine.load(url).withDefaults().withPlaceholder(0).into(iv);
        }
    }

    /**
     * Starts a download of a non-empty URL and ignores the result. Every listener method only
     * checks the hook, so nothing is shown or stored by this class. A null or empty URL does
     * nothing.
     */
    private void preloadImage(String url) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, url);
            return;
        }

        if (StringUtils2.isNotEmpty(url)) {
            ImageEngine.download(context, url, new DownloadListener2() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2604356402518134922L;

                @Override
                public void onDownloadStart(String url, long transferBytes) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, new Long(transferBytes));
                        return;
                    }
                }

                @Override
                public void onDownloadFailure(String url, long transferBytes) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(transferBytes));
                        return;
                    }
                }

                @Override
                public void onDownloadComplete(String url, Bitmap bitmap, long transferBytes) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, bitmap, new Long(transferBytes));
                        return;
                    }
                }
            });
        }
    }

    private boolean isPopupShown() {
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("b.(Lcom/syvero/hotel/main/k;)Z", this);
        }

        return popupShown;
    }

    /**
     * Returns the value just assigned, so callers can use the call as an expression.
     */
    private boolean setPopupShown(boolean popupShown) {
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("a.(Lcom/syvero/hotel/main/k;Z)Z", this, new Boolean(popupShown));
        }

        return this.popupShown = popupShown;
    }

    /**
     * On API 19 and above, hides the status and navigation bars, lays the view out behind them
     * with stable insets, and uses sticky immersive mode, so a swipe from the edge shows the bars
     * for a short time without clearing the flags. Below API 19 it does nothing.
     */
    public void applyImmersiveMode(View contentView) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/view/View;)V", this, contentView);
            return;
        }

        if (Build.VERSION.SDK_INT >= 19) {
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * All navigation from the popups goes through here. It builds a BrowserOpener for the activity
     * context with type 2 and adds Intent.FLAG_ACTIVITY_CLEAR_TOP to the launch.
     */
    private void openUrl(String url) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, url);
            return;
        }

        BrowserOpener.createBuilder(context).setType(2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    /**
     * Uploads an exposure event with the fixed id "home_windows_banner_s". Any exception is
     * swallowed without logging, so a tracking failure never stops a popup from showing.
     */
    private void trackExposure(View v, int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/view/View;I)V", this, v, new Integer(position));
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("id", "home_windows_banner_s");
            TAVOpenApi.uploadExposureText(v, json, position);
        } catch (Exception e) {
        }
    }

    /**
     * Uploads an exposure event with id "home_windows_banner" and the given title, image URL and
     * position. Every call in this class passes an empty title and position 0. Exceptions are
     * printed and ignored.
     */
    private void trackBannerExposure(View view, String title, String imageUrl, int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;I)V", this, view, title, imageUrl, new Integer(position));
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("id", "home_windows_banner");
            json.put("title", title);
            json.put("url", imageUrl);
            json.put("position", position);
            TAVOpenApi.uploadExposureText(view, json, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same JSON as trackBannerExposure but attaches it to the view as a custom key
     * instead of uploading it, so that later automatic events on that view carry it.
     */
    private void setBannerPositionKey(View view, String title, String imageUrl, int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;I)V", this, view, title, imageUrl, new Integer(position));
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("id", "home_windows_banner");
            json.put("title", title);
            json.put("url", imageUrl);
            json.put("position", position);
            TAVOpenApi.setCustomKey(view, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setBannerPositionKey but without a position field. Here it is applied to the close
     * buttons, with the main picture URL.
     */
    private void setBannerCustomKey(View view, String title, String url) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", this, view, title, url);
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("id", "home_windows_banner");
            json.put("title", title);
            json.put("url", url);
            TAVOpenApi.setCustomKey(view, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the anonymous listeners and callbacks to reach the manager's context. They pass
     * StartPopupManager.this, and the stored field is returned.
     */
    private Context getContext(StartPopupManager startPopupManager) {
        if ($flashChange != null) {
            return (Context) $flashChange._access$dispatch("a.(Lcom/syvero/hotel/main/k;)Landroid/content/Context;", startPopupManager);
        }

        return startPopupManager.context;
    }
}
