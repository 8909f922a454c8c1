/*
 * Guides the user to the right workspace after a multi-user account switch, but only once a caller
 * has armed it. The outcome is the landlord workspace, the RBA manager home, or the default home
 * screen. registerEventListener puts the single instance on EventBus, and prepareAutoSwitch arms
 * interception and raises the generation counter. Bus event 1112 then starts a loader whose
 * callback reports qualification and store results into shared static flags and models.
 * tryCompleteSwitch decides once the qualification, and the store info when required, are in. A
 * generation number plus the captured user id reject callbacks and 300 ms main-thread retries from
 * an older round, and clearFlags resets the state when a round finishes.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.state.StoreCache;
import unnamed.EventBusHelper;
import unnamed.LogUtils;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;

import navigation.FlutterBoostNavigator;

import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.ctrip.SyveRoCRN404Activity;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.CheckFirstHouseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.publishhouse.utils.PublishHouseSwitcher;
import com.syvero.tav.R;

import ctrip.foundation.FoundationContextHolder;

import lifecycle.ActivityStackTracker;

import java.lang.ref.WeakReference;

/**
 * 商家账号切换的接收端状态机
 * <p>
 * 收到多用户切换完成事件后，继续把用户引导到正确的工作台：
 * 资质确认 -> 门店确认 -> 切到房东端 -> 不符合条件则 RBA 或默认首页。
 */
public class MerchantAccountSwitcher {

    /**
     * Whenever this hook is non-null, every method of this class, and of the anonymous callback
     * and runnables through their own copies, hands its call and arguments to _access$dispatch. It
     * then returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1526734619214737063L;

    /**
     * 静态单例，用于注册 EventBus 监听。
     */
    private static final MerchantAccountSwitcher instance = new MerchantAccountSwitcher();

    /**
     * 主线程 Handler，用于延迟重试切换。
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否已经向 EventBus 注册了切换事件监听。
     */
    private static volatile boolean handlerRegistered;

    /**
     * 是否拦截多用户切换完成事件，只在商家入口准备切换后才会打开。
     */
    private static volatile boolean interceptMultiUserSwitch;

    /**
     * 是否正在处理本轮切换。
     */
    private static volatile boolean switchPending;

    /**
     * 是否已经拿到了可用于路由判断的资质结果。
     */
    private static volatile boolean qualificationReady;

    /**
     * 是否已经拿到目标账号的门店信息。
     */
    private static volatile boolean storeInfoReady;

    /**
     * 是否需要等目标账号的门店信息返回后再完成切换。
     */
    private static volatile boolean needsStoreInfo;

    /**
     * 当前正在处理的目标用户 ID，用于过滤过期回调。
     */
    private static volatile int switchUserId;

    /**
     * 切换世代号，每次准备切换时递增，用于过滤过期回调。
     */
    private static volatile long switchGeneration;

    /**
     * 最近一次准备切换时的来源 Activity，解析跳转宿主时作为备选。
     */
    private static WeakReference<Activity> switchSourceActivity = new WeakReference<>(null);

    /**
     * 目标账号的资质模型，供后续路由判断复用。
     */
    private static UserQualificationModel qualificationModel;

    /**
     * 目标账号的门店信息，切换门店时会用到其中的 groupGuid / storeGuid。
     */
    private static StoreHomeInfo storeHomeInfo;

    /**
     * 注册 EventBus 监听，确保切换完成事件能被商家账号切换流程捕获。
     */
    public static void registerEventListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V");
            return;
        }
        // Once the flag is set, further calls do nothing. Nothing in this class unregisters the
        // instance or resets the flag.
        if (!handlerRegistered) {
            handlerRegistered = true;
            EventBusHelper.register(instance);
            LogUtils.info("MerchantAccountSwitch", "register EventBus listener");
        }
    }

    /**
     * 在收到切换事件前标记「这次多用户切换来自商家入口」，并记录来源 Activity。
     */
    public static void prepareAutoSwitch(final Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;)V", activity);
            return;
        }
        // Arming happens only for a logged-in user; otherwise the flags and the generation stay as
        // they were. Raising the generation makes a callback or retry captured in an earlier round
        // fail isCurrentGeneration: one that captured 4 is rejected after this call moves the
        // counter to 5.
        if (PrefUtils.isLoggedIn()) {
            switchGeneration++;
            interceptMultiUserSwitch = true;
            // Held weakly so a closed source page can still be collected.
            // resolveSwitchActivityFromHint reads it back as its second choice.
            switchSourceActivity = new WeakReference<>(activity);
            LogUtils.info("MerchantAccountSwitch", "prepareAutoSwitchToB: enabled, userId=" + currentUserId()
                    + ", sourceActivity=" + activityName(activity));
        } else {
            LogUtils.info("MerchantAccountSwitch", "prepareAutoSwitchToB: skipped, not from merchant");
        }
    }

    /**
     * 是否拦截本次多用户切换完成事件。
     */
    public static boolean shouldInterceptMultiUserSwitch() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.()Z");
        }
        // The flag stays true from prepareAutoSwitch until clearFlags, so every call in between
        // answers true.
        LogUtils.debug("MerchantAccountSwitch", "shouldInterceptMultiUserSwitch=" + interceptMultiUserSwitch);
        return interceptMultiUserSwitch;
    }

    /**
     * 监听多用户切换完成事件（1112）；只有之前标记为商家入口时才会进入后续资质确认流程。
     */
    public void onEvent(EventBusHelper.BusEvent message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", this, message);
            return;
        }
        // Any other event code is ignored.
        if (message.getCode() == 1112) {
            onMultiUserSwitch();
        }
    }

    /**
     * 开始新一轮切换：重置状态并请求目标账号的资质和门店信息。
     */
    private void onMultiUserSwitch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // Without a prior prepareAutoSwitch the event passes through untouched, so ordinary
        // account switches never start the loader.
        if (!interceptMultiUserSwitch) {
            LogUtils.debug("MerchantAccountSwitch", "onMultiUserSwitch: ignored, pending=false");
            return;
        }
        // Results from the previous round are wiped before the loader starts, so tryCompleteSwitch
        // cannot act on a model or store info left from another round. The user id is read at
        // event time, so the callbacks are tied to that account.
        switchPending = true;
        qualificationReady = false;
        storeInfoReady = false;
        needsStoreInfo = false;
        switchUserId = currentUserId();
        qualificationModel = null;
        storeHomeInfo = null;
        SyveRoApplication application = SyveRoApplication.getInstance();
        LogUtils.info("MerchantAccountSwitch", "onMultiUserSwitch: start CheckFirstHouse, userId=" + switchUserId);
        // Generation and user id are copied into finals so the callback compares against this
        // round's values, not whatever the static fields hold later.
        final long generation = switchGeneration;
        final int userId = switchUserId;
        new MerchantAccountSwitchLoader(application, userId, new MerchantAccountSwitchLoader.SwitchCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8515322353231336909L;

            /**
             * 判断当前回调是否仍然属于最新一次切换请求，避免旧结果污染新状态。
             */
            @Override
            public boolean isActive() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    return (Boolean) change1._access$dispatch("a.()Z", this);
                }
                // Returns false once clearFlags has run, once a later prepareAutoSwitch has raised
                // the generation, or once the logged-in user differs from the captured one.
                return isCurrentGeneration(generation, userId);
            }

            /**
             * 资质结果返回后，更新状态，并把模型写到全局 AppInsntance。
             */
            @Override
            public void onQualificationReady(UserQualificationModel model, boolean isCurrent, boolean riskBlocked) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Lcom/syvero/project/modle/UserQualificationModel;ZZ)V", this, model,
                            new Boolean(isCurrent), new Boolean(riskBlocked));
                    return;
                }
                if (!isCurrentGeneration(generation, userId)) {
                    LogUtils.debug("MerchantAccountSwitch", "qualification callback ignored, stale generation=" + generation);
                    return;
                }
                // The global model is stored before the risk check, so even a risk-blocked result
                // is published. isOversea equal to 1 sets oversea true and any other value sets it
                // false; a null model is stored but leaves the oversea flag untouched.
                AppInsntance.getInstance().setUserQualificationModel(model);
                if (model != null) {
                    AppInsntance.getInstance().setOversea(model.getIsOversea() == 1);
                }
                // A risk block ends the round on the default path without waiting for store info.
                // The risk pop text is copied first when the model is a CheckFirstHouseModel.
                if (riskBlocked) {
                    if (model instanceof CheckFirstHouseModel) {
                        ProfileFragment.riskPop = ((CheckFirstHouseModel) model).riskPop;
                    }
                    onQualificationRisk();
                    return;
                }
                // isCurrent also sets needsStoreInfo. When true, tryCompleteSwitch waits for
                // onStoreInfoReady. When false, it decides at once with whatever storeHomeInfo
                // holds, possibly null, and a null value fails the landlord check.
                if (isCurrent && model instanceof CheckFirstHouseModel) {
                    syncCurrentStore((CheckFirstHouseModel) model);
                }
                setQualificationModel(model);
                setNeedsStoreInfo(isCurrent);
                // Ready is set last, after the model and the wait flag, because tryCompleteSwitch
                // reads all three.
                setQualificationReady(true);
                tryCompleteSwitch();
            }

            @Override
            public void onStoreInfoReady(StoreHomeInfo storeInfo, TJError error) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Lcom/syvero/project/modle/config/StoreHomeInfo;Lcom/syvero/base/net/TJError;)V",
                            this, storeInfo, error);
                    return;
                }
                if (!isCurrentGeneration(generation, userId)) {
                    LogUtils.debug("MerchantAccountSwitch", "store callback ignored, stale generation=" + generation);
                    return;
                }
                // Even a failed request marks store info ready so the round can finish. A null
                // storeInfo then fails isLandlordQualified, and the decision falls to RBA or
                // default.
                handleStoreError(error);
                setStoreHomeInfo(storeInfo);
                setStoreInfoReady(true);
                LogUtils.info("MerchantAccountSwitch", "onStoreInfoRefresh: target store request completed, userId=" + userId);
                tryCompleteSwitch();
            }
        }).load();
    }

    /**
     * 资质和门店信息都准备好后，再决定切到房东端、RBA 或默认兜底。
     */
    private void tryCompleteSwitch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // Either callback may arrive first, and this returns early until every needed input is
        // present. Example: store info arrives first and this returns at the qualification check.
        // Qualification then arrives with isCurrent true, storeInfoReady is already true, so the
        // decision runs.
        if (!switchPending || !qualificationReady) {
            return;
        }
        UserQualificationModel qualification = qualificationModel;
        // The user info cache is read here and supplies shiftUser, which picks the RBA branch
        // below.
        UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
        if (needsStoreInfo && !storeInfoReady) {
            LogUtils.info("MerchantAccountSwitch", "tryCompleteSwitch: wait target store info, userId=" + currentUserId());
            return;
        }
        Activity resolvedActivity = resolveSwitchActivity();
        // fallbackContext is used only by the default branch; the application is used when no
        // activity resolved.
        ContextWrapper fallbackContext = resolvedActivity != null ? resolvedActivity : SyveRoApplication.getInstance();
        // -1 is logged when the qualification or user info is missing.
        int committedUnitStatus = qualification != null ? qualification.getCommittedUnitStatus() : -1;
        int shiftUser = userInfo != null ? userInfo.shiftUser : -1;
        LogUtils.info("MerchantAccountSwitch",
                "onQualificationRefresh: userId=" + currentUserId()
                        + ", committedUnitStatus=" + committedUnitStatus
                        + ", shiftUser=" + shiftUser
                        + ", activity=" + activityName(resolvedActivity));
        // Branch order sets priority: landlord first, then RBA when shiftUser is 2, then default.
        // A qualified user with no live host gets one retry after 300 ms instead of the default
        // path, and the flags stay set until that retry runs.
        if (isLandlordQualified(qualification, storeHomeInfo)) {
            if (switchToLandlord(resolvedActivity)) {
                clearFlags();
                return;
            }
            LogUtils.warn("MerchantAccountSwitch", "onQualificationRefresh: landlord qualified but activity unavailable, retry later");
            scheduleRetrySwitchToLandlord(resolvedActivity);
            return;
        }
        // A usable host is finished inside navigateToRbaManager. A live CRN404 host is not
        // finished there, so finishWeakHostActivity closes it after the route opens. With no live
        // host at all, the RBA retry is scheduled.
        if (userInfo != null && userInfo.shiftUser == 2) {
            Activity rbaActivity = resolveSwitchActivityFromHint(resolvedActivity);
            if (isUsableActivity(rbaActivity)) {
                LogUtils.info("MerchantAccountSwitch", "onQualificationRefresh: switch to RBA main, activity=" + activityName(rbaActivity));
                navigateToRbaManager(rbaActivity);
                clearFlags();
                return;
            }
            if (isActivityAlive(rbaActivity)) {
                LogUtils.warn("MerchantAccountSwitch", "onQualificationRefresh: RBA with weak host=" + activityName(rbaActivity));
                navigateToRbaManager(rbaActivity);
                finishWeakHostActivity(rbaActivity);
                clearFlags();
                return;
            }
            LogUtils.warn("MerchantAccountSwitch", "onQualificationRefresh: RBA qualified but activity unavailable, retry later");
            scheduleRetrySwitchToRba(resolvedActivity);
            return;
        }
        LogUtils.info("MerchantAccountSwitch", "onQualificationRefresh: no B identity, apply default behavior");
        // Flags are cleared first, which ends the round before the task starts and the home stack
        // is popped.
        clearFlags();
        applyDefaultSwitchBehavior(fallbackContext);
    }

    private boolean switchToLandlord(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.(Landroid/app/Activity;)Z", this, activity);
        }
        // Qualification is checked again because the delayed retry also enters here. This returns
        // false only for an unqualified user or a host that is not alive. A CRN404 host is
        // accepted, treated as a weak host, and finished after launch.
        StoreHomeInfo storeInfo = storeHomeInfo;
        if (!isLandlordQualified(qualificationModel, storeInfo)) {
            return false;
        }
        if (!isActivityAlive(activity)) {
            return false;
        }
        final boolean isCrn404Activity = isCrn404Activity(activity);
        StoreCache.StoreInfo currentStore = StoreCache.getStore();
        LogUtils.info("MerchantAccountSwitch",
                "sync CurrentStore before switch: userId=" + currentUserId()
                        + ", configStoreId=" + storeInfo.id
                        + ", configGroupGuid=" + storeInfo.groupGuid
                        + ", configStoreGuid=" + storeInfo.storeGuid
                        + ", currentStoreId=" + currentStoreId(currentStore)
                        + ", currentGroupGuid=" + currentGroupGuid(currentStore)
                        + ", currentStoreGuid=" + currentStoreGuid(currentStore));
        // The chosen store is written to StoreCache and AppConfig before launching, so the
        // landlord workspace opens on this account's store. The id is stored as its decimal string
        // and the third slot as an empty string.
        StoreCache.saveStore(String.valueOf(storeInfo.id), storeInfo.storeGuid, "", storeInfo.groupGuid);
        AppConfig.setStoreHomeInfo(storeInfo);
        StoreCache.StoreInfo syncedStore = StoreCache.getStore();
        // Fold mode is forced for a CRN404 host as well as for foldable or split screens.
        boolean isForFold = isCrn404Activity || ScreenUtils.isFoldableOrSplit(activity);
        LogUtils.info("MerchantAccountSwitch",
                "switch2Landlord, groupGuid=" + storeInfo.groupGuid
                        + ", storeGuid=" + storeInfo.storeGuid
                        + ", activity=" + activityName(activity)
                        + ", weakHost=" + isCrn404Activity
                        + ", isForFold=" + isForFold
                        + ", currentStoreId=" + currentStoreId(syncedStore)
                        + ", currentGroupGuid=" + currentGroupGuid(syncedStore)
                        + ", currentStoreGuid=" + currentStoreGuid(syncedStore));
        PublishHouseSwitcher.launch(activity, isForFold);
        // The weak host is finished only after it has served as the launching activity.
        if (isCrn404Activity) {
            finishWeakHostActivity(activity);
        }
        return true;
    }

    private void scheduleRetrySwitchToLandlord(final Activity sourceActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Landroid/app/Activity;)V", this, sourceActivity);
            return;
        }
        // Generation and user id are captured now and checked first in run. A retry whose round
        // was cleared or replaced within the 300 ms does nothing, not even the default action.
        final long generation = switchGeneration;
        final int userId = switchUserId;
        mainHandler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1644362569810128075L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }
                if (!isCurrentGeneration(generation, userId)) {
                    LogUtils.debug("MerchantAccountSwitch", "retry switch2Landlord ignored, stale generation=" + generation);
                    return;
                }
                // The original activity is only a hint; resolution moves on to other candidates if
                // it died meanwhile. A second failure is not retried and ends the round with the
                // default behavior on the application context.
                Activity retryActivity = resolveSwitchActivityFromHint(sourceActivity);
                if (switchToLandlord(retryActivity)) {
                    LogUtils.info("MerchantAccountSwitch", "retry switch2Landlord success");
                    clearFlags();
                    return;
                }
                LogUtils.warn("MerchantAccountSwitch",
                        "retry switch2Landlord failed, apply default behavior, activity=" + activityName(retryActivity));
                clearFlags();
                applyDefaultSwitchBehavior(SyveRoApplication.getInstance());
            }
        }, 300);
    }

    private void scheduleRetrySwitchToRba(final Activity sourceActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Landroid/app/Activity;)V", this, sourceActivity);
            return;
        }
        final long generation = switchGeneration;
        final int userId = switchUserId;
        mainHandler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3780160526522756840L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }
                if (!isCurrentGeneration(generation, userId)) {
                    LogUtils.debug("MerchantAccountSwitch", "retry switch to RBA ignored, stale generation=" + generation);
                    return;
                }
                // The RBA condition is read again from the user info cache, since it may differ
                // from the value seen 300 ms earlier. Any live activity is accepted here. A CRN404
                // host is finished explicitly because navigateToRbaManager only finishes usable
                // hosts.
                UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
                Activity retryActivity = resolveSwitchActivityFromHint(sourceActivity);
                if (userInfo != null && userInfo.shiftUser == 2 && isActivityAlive(retryActivity)) {
                    LogUtils.info("MerchantAccountSwitch", "retry switch to RBA main success, activity=" + activityName(retryActivity));
                    navigateToRbaManager(retryActivity);
                    if (isCrn404Activity(retryActivity)) {
                        finishWeakHostActivity(retryActivity);
                    }
                    clearFlags();
                    return;
                }
                LogUtils.warn("MerchantAccountSwitch", "retry switch to RBA failed, apply default behavior, activity=" + activityName(retryActivity));
                clearFlags();
                applyDefaultSwitchBehavior(SyveRoApplication.getInstance());
            }
        }, 300);
    }

    /**
     * 判断当前账号是否满足房东端入口条件，资质和门店信息都完整才允许进入。
     */
    private boolean isLandlordQualified(UserQualificationModel qualification, StoreHomeInfo storeInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/project/modle/UserQualificationModel;Lcom/syvero/project/modle/config/StoreHomeInfo;)Z",
                    this, qualification, storeInfo);
        }

        // Every part must hold. The qualification must be non-null with committedUnitStatus of at
        // least 2: 1 fails, while 2 or 3 passes. The store info must be non-null with non-empty
        // groupGuid and storeGuid, so a null store info, as after a failed store request, fails.
        return qualification != null
                && qualification.getCommittedUnitStatus() >= 2
                && storeInfo != null
                && StringUtils2.isNotEmpty(storeInfo.groupGuid)
                && StringUtils2.isNotEmpty(storeInfo.storeGuid);
    }

    /**
     * 门店信息接口返回权限类错误时，记录提示并清理本地门店缓存。
     */
    private void handleStoreError(TJError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/base/net/TJError;)V", this, error);
            return;
        }
        // A null error leaves everything as it is. For the three listed codes, the message is kept
        // on the application as goToLandlordHint and both the current and last store caches are
        // cleared; any other code leaves the caches alone.
        if (error == null) {
            return;
        }
        if (error.errorCode == EnumAPIErrorCode.StorePermissionChange.getValue() || error.errorCode == EnumAPIErrorCode.NoStorePermission.getValue() || error.errorCode == EnumAPIErrorCode.NoStoreInfo.getValue()) {
            SyveRoApplication.getInstance().goToLandlordHint = error.errorMessage;
            StoreCache.clearStore();
            StoreCache.clearLastStore();
        }
    }

    /**
     * 同步当前门店：上次门店与商户一致时沿用上次门店，否则使用 tavernGuid。
     */
    private void syncCurrentStore(CheckFirstHouseModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/CheckFirstHouseModel;)V", this, model);
            return;
        }

        // Example: the last store has a non-empty storeName and storeTag "ABC", and merchantGuid
        // is "abc". The tags match ignoring case, so that storeName is saved again under this
        // merchant. If any of those values is empty or the tags differ, tavernGuid goes in the
        // same slot; the id and third slots are saved as empty strings.
        if (StoreCache.getLastStore() != null && !TextUtils.isEmpty(StoreCache.getLastStore().storeName)
                && !TextUtils.isEmpty(StoreCache.getLastStore().storeTag) && !TextUtils.isEmpty(model.getMerchantGuid())
                && StoreCache.getLastStore().storeTag.equalsIgnoreCase(model.getMerchantGuid())) {
            StoreCache.saveStore("", StoreCache.getLastStore().storeName, "", model.getMerchantGuid());
        } else {
            StoreCache.saveStore("", model.getTavernGuid(), "", model.getMerchantGuid());
        }
    }

    private boolean isCurrentGeneration(long generation, int userId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(JI)Z", this, new Long(generation), new Integer(userId));
        }

        // All four must hold: the round is still pending, no newer prepareAutoSwitch ran, the
        // captured user matches the round's user, and that user is still logged in. A callback
        // from generation 4 after a new prepareAutoSwitch moved it to 5 is rejected even for the
        // same user.
        return switchPending && generation == switchGeneration && userId == switchUserId && userId == currentUserId();
    }

    /**
     * 打开 RBA 管理首页，并在宿主可用时关闭当前页。
     */
    private void navigateToRbaManager(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        // The route is opened first with index 4. The host is then finished with the publish
        // transition only when usable, so a CRN404 or dying host is left for the caller to handle.
        UrlRouter.openModelUri(activity, new RouterModel.RouterModelBuilder()
                .route("rbamanager_home")
                .param("index", 4)
                .build());
        if (isUsableActivity(activity)) {
            activity.finish();
            activity.overridePendingTransition(R.anim.publish_check_in, R.anim.publish_check_out);
        }
    }

    private Activity resolveSwitchActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("f.()Landroid/app/Activity;", this);
        }
        return resolveSwitchActivityFromHint(null);
    }

    /**
     * 依次尝试优先宿主、来源 Activity、当前前台页面和 FlutterBoost，解析用于跳转的 Activity。
     */
    private Activity resolveSwitchActivityFromHint(Activity preferredActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("g.(Landroid/app/Activity;)Landroid/app/Activity;", this,
                    preferredActivity);
        }
        // Each candidate must be usable, meaning alive and not a CRN404 page. The FlutterBoost
        // lookup is wrapped because it may throw; a failure is logged and resolution moves on.
        if (isUsableActivity(preferredActivity)) {
            LogUtils.debug("MerchantAccountSwitch", "resolveSwitchActivity preferred host: " + activityName(preferredActivity));
            return preferredActivity;
        }
        Activity sourceActivity = switchSourceActivity.get();
        if (isUsableActivity(sourceActivity)) {
            LogUtils.debug("MerchantAccountSwitch", "resolveSwitchActivity from switch source: " + activityName(sourceActivity));
            return sourceActivity;
        }
        Activity foundationActivity = FoundationContextHolder.getCurrentActivity();
        if (isUsableActivity(foundationActivity)) {
            LogUtils.debug("MerchantAccountSwitch", "resolveSwitchActivity from FoundationContextHolder: " + activityName(foundationActivity));
            return foundationActivity;
        }

        Activity appActivity = SyveRoApplication.getInstance().getCurrentActivity();
        if (isUsableActivity(appActivity)) {
            LogUtils.debug("MerchantAccountSwitch", "resolveSwitchActivity from SyveRoApplication: " + activityName(appActivity));
            return appActivity;
        }
        try {
            Activity flutterActivity = FlutterBoostNavigator.getInstance().getTopActivity();
            if (isUsableActivity(flutterActivity)) {
                LogUtils.debug("MerchantAccountSwitch", "resolveSwitchActivity from FlutterBoost: " + activityName(flutterActivity));
                return flutterActivity;
            }
        } catch (Exception e) {
            LogUtils.warn("MerchantAccountSwitch", "resolveSwitchActivity FlutterBoost failed: " + e.getMessage());
        }
        // When no usable candidate exists, the last resort also accepts a CRN404 page. It takes
        // the foundation activity if alive, otherwise the application's current activity without
        // any check, which can be null or not alive. Callers therefore test the result with
        // isActivityAlive or isUsableActivity.
        Activity fallbackActivity = FoundationContextHolder.getCurrentActivity();
        if (!isActivityAlive(fallbackActivity)) {
            fallbackActivity = SyveRoApplication.getInstance().getCurrentActivity();
        }
        LogUtils.warn("MerchantAccountSwitch", "resolveSwitchActivity fallback: " + activityName(fallbackActivity));
        return fallbackActivity;
    }

    private void finishWeakHostActivity(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        // Only a live CRN404 page is finished; any other activity passed in stays open.
        if (isActivityAlive(activity) && isCrn404Activity(activity)) {
            LogUtils.info("MerchantAccountSwitch", "finish weak host activity: " + activityName(activity));
            activity.finish();
        }
    }

    private boolean isUsableActivity(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("i.(Landroid/app/Activity;)Z", this, activity);
        }

        // Usable is stricter than alive: a live CRN404 page is alive but not usable, and this
        // difference separates the weak-host branches.
        return isActivityAlive(activity)
                && !isCrn404Activity(activity);
    }

    private boolean isCrn404Activity(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("j.(Landroid/app/Activity;)Z", this, activity);
        }

        return activity instanceof SyveRoCRN404Activity;
    }

    private boolean isActivityAlive(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("k.(Landroid/app/Activity;)Z", this, activity);
        }

        // Null, finishing and destroyed activities all count as not alive.
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    private static String activityName(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("l.(Landroid/app/Activity;)Ljava/lang/String;", activity);
        }

        // Gives "null" for a missing activity so it can be concatenated into log lines.
        return activity != null ? activity.getClass().getSimpleName() : "null";
    }

    /**
     * These three log helpers read the entry's storeName, storeCode and storeTag fields and print
     * "null" when the entry is missing.
     */
    private String currentStoreGuid(StoreCache.StoreInfo storeInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Lgr/a$a;)Ljava/lang/String;", this, storeInfo);
        }

        return storeInfo != null ? storeInfo.storeName : "null";
    }

    private String currentStoreId(StoreCache.StoreInfo storeInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Lgr/a$a;)Ljava/lang/String;", this, storeInfo);
        }

        return storeInfo != null ? storeInfo.storeCode : "null";
    }

    private String currentGroupGuid(StoreCache.StoreInfo storeInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("c.(Lgr/a$a;)Ljava/lang/String;", this, storeInfo);
        }

        return storeInfo != null ? storeInfo.storeTag : "null";
    }

    private void onQualificationRisk() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        // A risk result arriving after the round was cleared does nothing. Otherwise the round
        // ends and the default path runs on the application context.
        if (!switchPending) {
            LogUtils.debug("MerchantAccountSwitch", "onQualificationRisk: ignored, waiting=false");
            return;
        }
        LogUtils.warn("MerchantAccountSwitch", "onQualificationRisk: risk blocked, apply default behavior, userId=" + currentUserId());
        clearFlags();
        applyDefaultSwitchBehavior(SyveRoApplication.getInstance());
    }

    /**
     * 兜底：触发 CheckFirstHouse 任务并回到首页。
     */
    private void applyDefaultSwitchBehavior(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        LogUtils.info("MerchantAccountSwitch", "applyDefaultSwitchBehavior: pop NewHomeMenuActivity, userId=" + currentUserId());
        // The context may be an activity or the application. The stack is then popped back to the
        // home menu activity.
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
        ActivityStackTracker.getInstance().popToActivity("com.syvero.hotel.main.NewHomeMenuActivity");
    }

    public static void clearFlags() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V");
            return;
        }
        // Resets every per-round field but keeps switchGeneration and handlerRegistered, so the
        // counter keeps rising across rounds and the listener stays registered. Clearing
        // switchPending alone makes every pending callback and retry fail isCurrentGeneration.
        LogUtils.debug("MerchantAccountSwitch", "clearFlags");
        interceptMultiUserSwitch = false;
        switchPending = false;
        qualificationReady = false;
        storeInfoReady = false;
        needsStoreInfo = false;
        switchUserId = 0;
        qualificationModel = null;
        storeHomeInfo = null;
        // The old reference is cleared and then replaced, so this class no longer reaches the
        // source activity.
        switchSourceActivity.clear();
        switchSourceActivity = new WeakReference<>(null);
    }

    private static int currentUserId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("h.()I")).intValue();
        }

        // Returns 0 when no user is logged in.
        return AppInsntance.getInstance().getUser() != null ? AppInsntance.getInstance().getUser().userID : 0;
    }

    /**
     * These setters store the value in the shared static field and return it; the anonymous
     * callback uses them to update round state.
     */
    public static UserQualificationModel setQualificationModel(UserQualificationModel qualificationModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UserQualificationModel) change._access$dispatch("a.(Lcom/syvero/project/modle/UserQualificationModel;)Lcom/syvero/project/modle/UserQualificationModel;",
                    qualificationModel);
        }
        MerchantAccountSwitcher.qualificationModel = qualificationModel;
        return MerchantAccountSwitcher.qualificationModel;
    }

    public static StoreHomeInfo setStoreHomeInfo(StoreHomeInfo storeHomeInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (StoreHomeInfo) change._access$dispatch("a.(Lcom/syvero/project/modle/config/StoreHomeInfo;)Lcom/syvero/project/modle/config/StoreHomeInfo;",
                    storeHomeInfo);
        }
        MerchantAccountSwitcher.storeHomeInfo = storeHomeInfo;
        return MerchantAccountSwitcher.storeHomeInfo;
    }

    public static boolean setNeedsStoreInfo(boolean needsStoreInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Z)Z", new Boolean(needsStoreInfo));
        }
        MerchantAccountSwitcher.needsStoreInfo = needsStoreInfo;
        return MerchantAccountSwitcher.needsStoreInfo;
    }

    public static boolean setQualificationReady(boolean qualificationReady) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Z)Z", new Boolean(qualificationReady));
        }
        MerchantAccountSwitcher.qualificationReady = qualificationReady;
        return MerchantAccountSwitcher.qualificationReady;
    }

    public static boolean setStoreInfoReady(boolean storeInfoReady) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.(Z)Z", new Boolean(storeInfoReady));
        }
        MerchantAccountSwitcher.storeInfoReady = storeInfoReady;
        return MerchantAccountSwitcher.storeInfoReady;
    }

    /**
     * Each of these static forwarders passes the given switcher and arguments straight to the
     * matching private method and returns its result.
     */
    public static Activity resolveSwitchActivityFor(MerchantAccountSwitcher merchantAccountSwitcher, Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/d;Landroid/app/Activity;)Landroid/app/Activity;",
                    merchantAccountSwitcher, activity);
        }
        return merchantAccountSwitcher.resolveSwitchActivityFromHint(activity);
    }

    public static String activityNameOf(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Landroid/app/Activity;)Ljava/lang/String;", activity);
        }

        // Forwards to activityName, giving the simple class name or "null".
        return activityName(activity);
    }

    public static boolean isActivityAliveFor(MerchantAccountSwitcher merchantAccountSwitcher, Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.(Lcom/syvero/hotel/business/profile/d;Landroid/app/Activity;)Z",
                    merchantAccountSwitcher, activity);
        }
        return merchantAccountSwitcher.isActivityAlive(activity);
    }

    public static void navigateToRbaManagerFor(MerchantAccountSwitcher merchantAccountSwitcher, Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Lcom/syvero/hotel/business/profile/d;Landroid/app/Activity;)V", merchantAccountSwitcher, activity);
            return;
        }
        merchantAccountSwitcher.navigateToRbaManager(activity);
    }

    public static boolean isCrn404ActivityFor(MerchantAccountSwitcher merchantAccountSwitcher, Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("e.(Lcom/syvero/hotel/business/profile/d;Landroid/app/Activity;)Z",
                    merchantAccountSwitcher, activity);
        }

        return merchantAccountSwitcher.isCrn404Activity(activity);
    }

    public static void finishWeakHostFor(MerchantAccountSwitcher merchantAccountSwitcher, Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.(Lcom/syvero/hotel/business/profile/d;Landroid/app/Activity;)V", merchantAccountSwitcher, activity);
            return;
        }
        merchantAccountSwitcher.finishWeakHostActivity(activity);
    }

    public static void syncCurrentStoreFor(MerchantAccountSwitcher merchantAccountSwitcher, CheckFirstHouseModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/d;Lcom/syvero/hotel/model/CheckFirstHouseModel;)V",
                    merchantAccountSwitcher, model);
            return;
        }
        merchantAccountSwitcher.syncCurrentStore(model);
    }

    /**
     * ptr and state are passed through as the generation and the user id.
     */
    public static boolean isCurrentGenerationFor(MerchantAccountSwitcher merchantAccountSwitcher, long ptr, int state) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/d;JI)Z", merchantAccountSwitcher,
                    new Long(ptr), new Integer(state));
        }
        return merchantAccountSwitcher.isCurrentGeneration(ptr, state);
    }

    public static void onQualificationRiskFor(MerchantAccountSwitcher merchantAccountSwitcher) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/d;)V", merchantAccountSwitcher);
            return;
        }
        merchantAccountSwitcher.onQualificationRisk();
    }

    public static void applyDefaultBehaviorFor(MerchantAccountSwitcher merchantAccountSwitcher, Context ctx) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/d;Landroid/content/Context;)V", merchantAccountSwitcher, ctx);
            return;
        }
        merchantAccountSwitcher.applyDefaultSwitchBehavior(ctx);
    }

    /**
     * Runs the same readiness checks as a direct call, so calling it before the inputs are in just
     * returns.
     */
    public static void tryCompleteSwitchFor(MerchantAccountSwitcher merchantAccountSwitcher) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/business/profile/d;)V", merchantAccountSwitcher);
            return;
        }
        merchantAccountSwitcher.tryCompleteSwitch();
    }

    public static void dispatchStoreErrorFor(MerchantAccountSwitcher merchantAccountSwitcher, TJError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/d;Lcom/syvero/base/net/TJError;)V", merchantAccountSwitcher, error);
            return;
        }
        merchantAccountSwitcher.handleStoreError(error);
    }

    /**
     * Same contract as switchToLandlord: true only after the landlord page was launched.
     */
    public static boolean switchToLandlordFor(MerchantAccountSwitcher merchantAccountSwitcher, Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Lcom/syvero/hotel/business/profile/d;Landroid/app/Activity;)Z",
                    merchantAccountSwitcher, activity);
        }
        return merchantAccountSwitcher.switchToLandlord(activity);
    }
}
