/*
 * Queues user-action records and their uploads on a background HandlerThread, runs a delayed clear
 * on a second HandlerThread, and maps page class names to tracking page names. The single shared
 * instance comes from getInstance. start (or init) must run first: it creates both threads and
 * fills the page-name map, and until then recordAction drops models and getPageName finds nothing.
 * recordAction and uploadActions post AddActionTask and UploadActionTask to the same looper, so
 * those tasks run one at a time in the order they were posted. Most methods first hand the call to
 * $flashChange when it is set and then skip their own body.
 */
package analytics;

import android.os.Handler;
import android.os.HandlerThread;

import com.syvero.base.stats.StatsReporter;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.project.useraction.model.UserActionModel;

import app.useraction.task.AddActionTask;
import app.useraction.task.UploadActionTask;
import app.useraction.task.UserActionTasks;

import java.util.HashMap;

public class UserActionManager {
    /**
     * Static hook that most methods check first; when it is non-null, the method passes its call
     * and arguments to it, returns whatever it returns and skips the code below.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7116920683606079721L;
    /**
     * Background thread whose looper runs every add and upload task; it is created by start and
     * stays null before then.
     */
    public HandlerThread userActionThread;
    public HandlerThread timerThread;
    /**
     * Null until start runs; recordAction treats null as "not started" and drops the model, while
     * uploadActions reacts to null by calling start.
     */
    public Handler userActionHandler;
    /**
     * Used only by scheduleClear, which posts the delayed clear task on timerThread.
     */
    public Handler timerHandler;

    /**
     * Written by setPendingModel and read back unchanged by getCurrentModel; it may be null.
     */
    private UserActionModel pendingModel;

    /**
     * Private, so the only instance is the one SingletonHolder creates; pageNames starts empty and
     * is filled only when initPageNames runs.
     */
    private UserActionManager() {
    }

    // Maps page class names to their tracking page names
    private HashMap<String, String> pageNames = new HashMap<>();

    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        userActionThread = new HandlerThread("TJUserActionManager");
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        userActionThread.start();
        userActionHandler = new Handler(userActionThread.getLooper());

        timerThread = new HandlerThread("TJUserActionTimer");
        timerThread.start();
        timerHandler = new Handler(timerThread.getLooper());

        // The map is filled here, so getPageName returns null for every class until start has run.
        initPageNames();
    }

    private void initPageNames() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        // Clearing first means a repeated start rebuilds the map from the fixed list below instead
        // of keeping entries added through getPageNames.
        pageNames.clear();
        // Keys are full package-qualified class names, so callers must pass that form; several
        // classes share one value, e.g. HomeFragment, VillaFragment and NewHomeMenuActivity all
        // give home.
        pageNames.put("com.syvero.hotel.business.product.search.searchResult.B_SearchResultReconstitutionActivity","unit_list");
        pageNames.put("com.syvero.hotel.business.product.search.searchResult.B_MapSearchResultActivity","roommap");
        pageNames.put("com.syvero.hotel.business.product.HomeSearchActivity","search_home");
        pageNames.put("com.syvero.hotel.business.product.fragment.HomeFragment","home");
        pageNames.put("com.syvero.hotel.business.product.HomeSearch4v6_5Activity","search_city");
        pageNames.put("com.syvero.hotel.business.worldwide.channel.OverseasChannelFragment","home");
        pageNames.put("com.syvero.hotel.business.product.unitdetail.UnitDetailActivity","unit_detail");
        pageNames.put("com.syvero.hotel.business.product.search.KeyWordSearchActivity","unit_list_suggestion");
        pageNames.put("com.syvero.hotel.business.product.KeyWordSearchActivity2","search_keyword");
        pageNames.put("com.syvero.hotel.business.worldwide.KeyWordSearchWWActivity","haiwai_unitlist_suggestion");
        pageNames.put("com.syvero.hotel.business.brand.activity.BrandWallActivity","brand_home");
        pageNames.put("com.syvero.hotel.business.brand.activity.BrandListActivity","brand_unit_list");
        pageNames.put("com.syvero.hotel.business.product.Ant170Activity","pre_dail");
        pageNames.put("com.syvero.hotel.business.product.unitdetail.UnitProductListActivity","price_select");
        pageNames.put("com.syvero.hotel.business.villa.activity.VillaHomeMenuActivity","villa_home");
        pageNames.put("com.syvero.hotel.business.villa.activity.VillaListByThemeActivity","villa_theme_unit_list");
        pageNames.put("com.syvero.hotel.business.worldwide.SearchResultWWActivity","haiwai_unit_list");
        pageNames.put("com.syvero.hotel.main.HomeMenuActivity","home");
        pageNames.put("com.syvero.hotel.business.villa.fragment.VillaThemeFragment","villa_home");
        pageNames.put("com.syvero.hotel.business.product.FootprintActivity","mytrace");
        pageNames.put("com.syvero.hotel.main.SplashActivity","app_start");
        pageNames.put("com.syvero.hotel.business.product.fragment.HomeContainerFragment","home");
        pageNames.put("com.syvero.hotel.business.profile.OrderListFragment","orders");
        pageNames.put("com.syvero.hotel.business.profile.collect.CollectFragment","favorites");
        pageNames.put("com.syvero.hotel.business.profile.collect.CollectArticleFragment","favorites");
        pageNames.put("com.syvero.hotel.business.profile.collect.CollectThemeFragment","favorites");
        pageNames.put("com.syvero.hotel.business.profile.ProfileFragment","mystuff");
        pageNames.put("com.syvero.hotel.find.v.fragment.FindMyArticleListFragment","mysutff_content_publish");
        pageNames.put("com.syvero.hotel.business.order.CreateOrder","order_submit");
        pageNames.put("com.syvero.hotel.business.order.OrderRedirect","order_form");
        pageNames.put("com.syvero.hotel.business.product.fragment.HomeDiscoverFragment","discovery");
        pageNames.put("com.syvero.hotel.business.product.DiscoveryThemeActivity","city_exploration");
        pageNames.put("com.syvero.hotel.business.product.ThemeDetailActivity","article");
        pageNames.put("com.syvero.hotel.business.villa.fragment.VillaFragment","home");
        pageNames.put("com.syvero.hotel.business.product.SceneCardDetailActivity","Scene_detail");
        pageNames.put("com.syvero.hotel.business.product.fragment.NewHomeContainerFragment","home");
        pageNames.put("com.syvero.hotel.business.product.RankingListActivity","billboard_list");
        pageNames.put("com.syvero.hotel.business.product.RankingDetailActivity","billboard_detail");
        pageNames.put("com.syvero.hotel.business.worldwide.NewSearchResultWWActivity","haiwai_unit_list");
        pageNames.put("com.syvero.hotel.business.product.LandlordDetailActivity","detail_landlord");
        pageNames.put("com.syvero.hotel.business.product.unitdetail.SimilarHouseActivity","nearby_unit_list");
        pageNames.put("com.syvero.hotel.business.profile.KFNewActivity","customer_service");
        pageNames.put("com.syvero.hotel.main.NewHomeMenuActivity","home");
        pageNames.put("com.syvero.hotel.business.profile.SettingActivity","setting");
        pageNames.put("com.syvero.hotel.business.profile.AccountSecurityActivity","landlord_account");
        pageNames.put("com.syvero.hotel.business.merchant.PersonInfoActivity","UserInfo");
        pageNames.put("com.syvero.messagemodule.im.ui.activity.IntelligentReplySettingActivity","landlord_intelligent_reply");
        pageNames.put("com.syvero.messagemodule.im.ui.activity.QuickReplyManagerActivity","landlord_reply_management");
        pageNames.put("com.syvero.hotel.business.product.CommentList","comment_list");
        pageNames.put("com.syvero.hotel.business.profile.comment.activity.CommentSuccessActivity","comment_complete");
        pageNames.put("com.syvero.hotel.business.profile.NoticeActivity","SystemNotification");
        pageNames.put("com.syvero.hotel.business.profile.UnreadPromoteActivity","Sales");
        pageNames.put("com.syvero.messagemodule.business.ui.activity.IMNotificationActivity","landlord_system_message");
        pageNames.put("com.syvero.messagemodule.im.ui.activity.IMSyveroManagerActivity","landlord_syvero_secretary");
        pageNames.put("com.syvero.hotel.im.ui.MessageCenterFragment","MessageCenter");
        pageNames.put("com.syvero.hotel.business.profile.CommonUseInformationActivity","commoninfo");
        pageNames.put("com.syvero.hotel.business.order.UserCenterCheckInManAddOrEditActivity","commoninfo");
        pageNames.put("com.syvero.hotel.business.order.CheckInManListActivity","check_in_list");
        pageNames.put("com.syvero.hotel.business.profile.OrderCardActivity","cards");
        pageNames.put("com.syvero.hotel.business.pay.PayOnlineActivity","payment_select");
        pageNames.put("com.syvero.hotel.business.order.ExtraPackage4CreateOrderActivity","value_added_service");
        pageNames.put("com.syvero.hotel.find.v.activity.FindArticleDetailActivity","article");
        pageNames.put("com.syvero.hotel.find.v.activity.FindSpecialArticleDetailActivity","discoverytheme");
        pageNames.put("com.syvero.hotel.business.product.fragment.LandlordDetailHouseFragment","detail_landlord");
        pageNames.put("com.syvero.hotel.find.v.fragment.FindIndexFragment","discovery");
        pageNames.put("com.syvero.hotel.find.v.fragment.StaggeredFragment","discovery");
        pageNames.put("com.syvero.hotel.find.v.activity.FindTagListActivity","labelaggregation");
    }

    public HashMap<String, String> getPageNames() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HashMap<String, String>) change._access$dispatch("b.()Ljava/util/HashMap;", this);
        }
        // Returns the live map rather than a copy, so a caller's put or remove changes what
        // getPageName returns, until the next start clears the map.
        return pageNames;
    }

    public String getPageName(String className) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", this, className);
        }
        // HashMap.get returns null for any class name not in the list, and for every name before
        // start has filled the map.
        return pageNames.get(className);
    }

    /** Starts the action threads (the same as start). */
    public void init() {
        start();
    }

    /** Sends the stored actions whenever the stats are sent. */
    public StatsReporter.DataProvider getDataProvider() {
        // Each call builds a new stateless provider whose uploadPending simply forwards to
        // uploadActions on this instance.
        return new StatsReporter.DataProvider() {
            @Override
            public void uploadPending() {
                uploadActions();
            }
        };
    }

    public static UserActionManager getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UserActionManager) change._access$dispatch("c.()Lda/c;");
        }
        // The holder class is initialized on its first use, so the instance is built on the first
        // getInstance call, and JVM class initialization makes that happen once.
        return SingletonHolder.instance;
    }

    public void recordAction(UserActionModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/useraction/model/UserActionModel;)V", this, model);
            return;
        }
        // Before start has run, the model is silently discarded and no task is created.
        if (userActionHandler == null) {
            return;
        }
        AddActionTask task = UserActionTasks.createAddTask(model);
        // Posting instead of storing directly keeps every storage write on the single action
        // thread, in the order recordAction was called.
        userActionHandler.post(task);
    }

    public void uploadActions() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // Unlike recordAction, an upload requested before start creates the threads itself instead
        // of being dropped.
        if (userActionHandler == null) {
            start();
        }
        UploadActionTask task = UserActionTasks.createUploadTask();
        // The upload task queues behind any add tasks already posted, so it reads storage only
        // after those adds have run.
        userActionHandler.post(task);
    }

    public void clearStoredActions() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // Runs directly on the calling thread rather than through userActionHandler, so it is not
        // ordered with tasks already queued there.
        UserActionStorage.getInstance(SyveRoApplication.getInstance()).clear();
    }

    public void setPendingModel(UserActionModel pendingModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/useraction/model/UserActionModel;)V", this, pendingModel);
            return;
        }
        this.pendingModel = pendingModel;
    }

    /** The model set by the current page (null until one is set); requests send it as the stats header. */
    public UserActionModel getCurrentModel() {
        return pendingModel;
    }

    public void scheduleClear() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        // Removing every pending callback first makes each call restart the countdown. For
        // example, calls at 0 s and 60 s leave one clear task, which runs at 240 s.
        timerHandler.removeCallbacksAndMessages(null);
        // The delay is 3 × 60 × 1000 = 180000 ms, i.e. three minutes.
        timerHandler.postDelayed(UserActionTasks.createClearTask(), 3 * 60 * 1000);
    }

    public static class SingletonHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3631151295776992934L;
        /**
         * Built once, when SingletonHolder is first initialized; it uses the private constructor,
         * so the page-name map stays empty until start runs.
         */
        public static UserActionManager instance = new UserActionManager();
    }
}
