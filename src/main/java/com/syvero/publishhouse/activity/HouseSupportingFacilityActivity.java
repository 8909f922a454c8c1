/*
 * Lets the user pick the supporting facilities of a house unit. The record comes either as a
 * HouseFacilityVo in the "data" extra or, given a "uid" extra, from a queryhousefacility request.
 * Once the record exists, bindFacilityData loads the option list and default selection through
 * BaseDataManager, builds a FacilityAdapter, preselects ids and sets up the list, the Next button
 * and the top prompt. Save in the header and Next at the bottom both go through submit, which
 * copies the adapter selection into the record with updatePageModel and posts it with a request
 * tag. onNetSuccess reads that tag to go back to the navigation screen or move on to check-in.
 * Most methods first check the static $flashChange and, when it is set, pass the call to it and
 * return without running their own body.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.EnumSaveEntrance;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.publishhouse.activity.valnotor.HouseCheckinActivity;
import com.syvero.widget.sectionListView.AmazingListView;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.CollectionUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.project.config.HostConfig2;
import unnamed.EventBusHelper;
import com.syvero.project.utils.JsonUtils2;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.R;
import unnamed.FacilityAdapter;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.FieldOption;
import app.statistics.ClickTracker;
import app.statistics.PostNavLogger;

/**
 * Extends PostNavBaseActivity, whose updatePageModel, onSave, onEvent, postStatistics,
 * setModelSuccess and postCloseEvent it builds on. It is the NetCallback for its own requests, so
 * every reply arrives in onNetSuccess or onNetError. The static access helpers below let the
 * anonymous listeners and callbacks read and write the private fields.
 */
@Deprecated
@NBSInstrumented
public class HouseSupportingFacilityActivity extends PostNavBaseActivity implements NetCallback {
    /**
     * Static and volatile, so one value covers every instance. When non-null, each method that
     * checks it hands it a method key string, the instance where there is one, and the arguments,
     * and then returns that result.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7705594822594106657L;
    /**
     * Static, so one value is shared by every instance of this screen. It is written only through
     * setFlowStep and read through getFlowStep or accessFlowStep.
     */
    private static int flowStep;
    private TJCommonHeader header;
    private AmazingListView listView;
    /**
     * The record being edited. It is null until the "data" extra or the query response supplies
     * it, and submit and updatePageModel do nothing while it is null. Its enumHouseFacilities list
     * is the selection that gets sent.
     */
    private HouseFacilityVo houseFacility;
    private String navTitle;
    /**
     * Created inside the BaseDataManager callback, so it stays null until base data has loaded.
     * Until then submit and updatePageModel return early.
     */
    private FacilityAdapter facilityAdapter;
    private List<FieldOption> facilityItems;
    /**
     * Default selection parsed from the base data's default JSON. It is used only when the record
     * carries no facilities of its own and its status is non-zero.
     */
    private List<Integer> selectedFacilityIds;
    /**
     * Read from the "isdraft" extra and true when that extra is absent. It decides whether
     * statistics are posted, whether the Next container shows, and where a successful Next leads.
     */
    private boolean isDraft;
    private View nextContainer;
    private View publishButton;
    private View promptView;
    /**
     * Set from the "uid" extra. When the screen was opened with "data" it stays empty until
     * resolveHouseUnitId copies the id from the record.
     */
    private String houseUnitId;
    /**
     * Created the first time the prompt is shown and reused for later posts, so onDestroy can
     * remove every queued copy with one reference.
     */
    private Runnable hidePromptTask;
    /**
     * Request tags that onNetSuccess compares against to tell a Save reply from a Next reply. The
     * two values differ from each other and from the query request's enum value, which keeps the
     * routing unambiguous.
     */
    private final String draftTag;
    private final String nextTag;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity. It
     * runs the delayed hiding of the prompt.
     */
    private Handler handler;
    /**
     * Listener for the header's right-hand Save button. It is built in the constructor so that it
     * exists before initHeaderAndActions passes it to the header.
     */
    private View.OnClickListener saveClickListener;

    /**
     * Sets the final tags, the handler and the Save listener at construction, before any lifecycle
     * callback runs.
     */
    public HouseSupportingFacilityActivity() {
        draftTag = "fac_s_draft";
        nextTag = "fac_s_next";
        handler = new Handler();
        saveClickListener = new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5248004312966456961L;

            @Override
            public void onClick(View view) {
                // With $flashChange set, the click is passed on and neither tracking nor saving
                // runs here.
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // The instrumentation enter and exit calls bracket the click. The exit call is
                // reached only if onSave returns normally.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Logs click position "2" with the Save label before the save starts.
                HouseSupportingFacilityActivity.accessTrackEvent(HouseSupportingFacilityActivity.this, "2", "保存");
                HouseSupportingFacilityActivity.this.onSave();
                NBSActionInstrumentation.onClickEventExit();
            }
        };
    }

    /**
     * Returns the activity's mContext so the anonymous data callback can construct the
     * FacilityAdapter with it.
     */
    public static BaseActivity accessBaseActivity(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseActivity) change._access$dispatch("a.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Lcom/syvero/libs/view/base/BaseActivity;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.mContext;
    }

    /**
     * Stores the adapter and returns the same object, so a caller can assign and use it in one
     * expression. The other setter helpers here follow the same store-and-return pattern.
     */
    public static FacilityAdapter accessSetFacilityAdapter(HouseSupportingFacilityActivity houseSupportingFacilityActivity, FacilityAdapter facilityAdapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FacilityAdapter) change._access$dispatch("a.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;Ldva;)Ldva;",
                    houseSupportingFacilityActivity, facilityAdapter);
        }
        houseSupportingFacilityActivity.facilityAdapter = facilityAdapter;
        return facilityAdapter;
    }

    public static Runnable accessSetHidePromptTask(HouseSupportingFacilityActivity houseSupportingFacilityActivity, Runnable runnable) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Runnable) change._access$dispatch("a.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;Ljava/lang/Runnable;)Ljava/lang/Runnable;",
                    houseSupportingFacilityActivity, runnable);
        }
        houseSupportingFacilityActivity.hidePromptTask = runnable;
        return runnable;
    }

    public static List accessSetFacilityItems(HouseSupportingFacilityActivity houseSupportingFacilityActivity, List list) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("a.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;Ljava/util/List;)Ljava/util/List;",
                    houseSupportingFacilityActivity, list);
        }
        houseSupportingFacilityActivity.facilityItems = list;
        return list;
    }

    /**
     * Lets the Next listener reach the private submit method.
     */
    public static void accessSubmit(HouseSupportingFacilityActivity houseSupportingFacilityActivity, EnumSaveEntrance enumSaveEntrance) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;Lcom/syvero/publishhouse/model/EnumSaveEntrance;)V",
                    houseSupportingFacilityActivity, enumSaveEntrance);
            return;
        }
        houseSupportingFacilityActivity.submit(enumSaveEntrance);
    }

    /**
     * Lets the anonymous click listeners reach the private trackEvent method.
     */
    public static void accessTrackEvent(HouseSupportingFacilityActivity houseSupportingFacilityActivity, String posName, String itemName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;Ljava/lang/String;Ljava/lang/String;)V",
                    houseSupportingFacilityActivity, posName, itemName);
            return;
        }
        houseSupportingFacilityActivity.trackEvent(posName, itemName);
    }

    public static List accessFacilityItems(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("b.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Ljava/util/List;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.facilityItems;
    }

    public static List accessSetSelectedFacilityIds(HouseSupportingFacilityActivity houseSupportingFacilityActivity, List list) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("b.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;Ljava/util/List;)Ljava/util/List;",
                    houseSupportingFacilityActivity, list);
        }
        houseSupportingFacilityActivity.selectedFacilityIds = list;
        return list;
    }

    public static FacilityAdapter accessFacilityAdapter(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FacilityAdapter) change._access$dispatch("c.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Ldva;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.facilityAdapter;
    }

    public static HouseFacilityVo accessHouseFacility(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseFacilityVo) change._access$dispatch("d.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Lcom/syvero/publishhouse/model/response/HouseFacilityVo;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.houseFacility;
    }

    public static View accessPromptView(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("e.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Landroid/view/View;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.promptView;
    }

    /**
     * Returns the same static as getFlowStep but under a different dispatch key.
     */
    public static int accessFlowStep() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("f.()I")).intValue();
        }
        return flowStep;
    }

    public static Runnable accessHidePromptTask(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Runnable) change._access$dispatch("f.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Ljava/lang/Runnable;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.hidePromptTask;
    }

    public static Handler accessHandler(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Handler) change._access$dispatch("g.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Landroid/os/Handler;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.handler;
    }

    public static List accessSelectedFacilityIds(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("h.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Ljava/util/List;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.selectedFacilityIds;
    }

    public static AmazingListView accessListView(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AmazingListView) change._access$dispatch("i.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Lcom/syvero/publishhouse/view/AmazingListView;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.listView;
    }

    public static View accessPublishButton(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("j.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Landroid/view/View;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.publishButton;
    }

    /**
     * The dispatcher result is unboxed from Boolean, so the dispatcher must return a non-null
     * Boolean.
     */
    public static boolean accessIsDraft(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("k.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Z",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.isDraft;
    }

    public static View accessNextContainer(HouseSupportingFacilityActivity houseSupportingFacilityActivity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("l.(Lcom/syvero/publishhouse/activity/HouseSupportingFacilityActivity;)Landroid/view/View;",
                    houseSupportingFacilityActivity);
        }
        return houseSupportingFacilityActivity.nextContainer;
    }

    /**
     * Starts the screen for a result with request code 4 and passes only the unit id in "uid".
     * Without "data" or "isdraft", the screen fetches the record over the network and treats
     * itself as a draft.
     */
    public static void launch(Activity activity, String str) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;)V", activity, str);
            return;
        }
        Intent intent = new Intent(activity, HouseSupportingFacilityActivity.class);
        intent.putExtra("uid", str);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * Runs the superclass step, then copies the adapter's current selection into
     * houseFacility.enumHouseFacilities. Nothing is copied until both the adapter and the record
     * exist. Example: a selection of [3, 7] is stored as that list, while an empty selection is
     * stored as null rather than as an empty list.
     */
    @Override
    public void updatePageModel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("U_.()V", this);
            return;
        }
        super.updatePageModel();
        if (this.facilityAdapter == null || this.houseFacility == null) {
            return;
        }
        List<Integer> selectedIds = this.facilityAdapter.getSelectedIds();
        List list = CollectionUtils.isEmpty(selectedIds) ? null : selectedIds;
        this.houseFacility.enumHouseFacilities = list;
    }

    /**
     * Posts the record to merchant-web/bcunit on the CRM host. Page-view statistics go out first,
     * even when the method then returns early without sending anything.
     */
    private void submit(EnumSaveEntrance enumSaveEntrance) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/model/EnumSaveEntrance;)V", this, enumSaveEntrance);
            return;
        }
        trackPageView();
        if (this.facilityAdapter == null || this.houseFacility == null) {
            return;
        }
        // Refreshes the record from the adapter first, so the emptiness check below and the
        // request both see the latest selection.
        updatePageModel();
        EnumMerchantRequestType enumMerchantRequestType = EnumMerchantRequestType.savehousefacility;
        // Next, or Save on a record whose isCommited returns true, must carry a selection and
        // switches the request to updatehousefacility. Save on an uncommitted record keeps
        // savehousefacility and is sent even with no facilities. Example: Save on a committed
        // record with nothing selected shows the toast and sends nothing.
        if (enumSaveEntrance == EnumSaveEntrance.Next || (enumSaveEntrance == EnumSaveEntrance.Save && this.houseFacility.isCommited())) {
            if (ListUtils.isEmpty(this.houseFacility.enumHouseFacilities)) {
                // Short toast asking the user to select facilities. The request is skipped.
                ToastMaker.makeText((Context) this, (CharSequence) "请选择设施", 0).show();
                return;
            }
            enumMerchantRequestType = EnumMerchantRequestType.updatehousefacility;
        }
        // The save and update replies are parsed as a SimpleResponse wrapping a BaseHouseInfo. The
        // anonymous TypeToken subclass keeps that generic type at runtime.
        Type type = new TypeToken<SimpleResponse<BaseHouseInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4447391625982057744L;
        }.getType();
        // The tag depends only on the entrance, not on the request type. Next always uses nextTag,
        // and Save uses draftTag for both save and update. Any other entrance keeps the empty tag,
        // which matches none of the branches in onNetSuccess.
        String requestTag = "";
        if (enumSaveEntrance == EnumSaveEntrance.Next) {
            requestTag = nextTag;
        } else if (enumSaveEntrance == EnumSaveEntrance.Save) {
            requestTag = draftTag;
        }
        // The record itself is the parameter object. This activity is both callback and context,
        // so the reply reaches onNetSuccess with the tag as its second argument.
        NetAgentBuilder.init().setParams(this.houseFacility).setHostName(HostConfig2.getHost("CRM")).setControlerName("merchant-web/bcunit").setApiEnum(enumMerchantRequestType).setTag(requestTag).setResponseType(type).setCallBack(this).setContext(this).sendW();
    }

    /**
     * The step order matters. The layout must exist before findViews, findViews before
     * initHeaderAndActions, and the header title before the header is built. Loading comes last
     * because binding touches the views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing opens before super.onCreate and closes at activityCreateEndIns after all setup
        // steps.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_support_facility);
        // This screen is navigation step 4. returnToNav reports the same step through
        // postCloseEvent(4).
        this.mBaseCurrentPage = 4;
        // navTitle must be set before initHeaderAndActions, which passes it to the header as the
        // title.
        this.navTitle = getString(R.string.post_nav_item_facility_title);
        findViews();
        initHeaderAndActions();
        // Loading runs after the views exist, because bindFacilityData's callback writes to the
        // list, the button, the prompt and the Next container.
        loadFromIntent();
        // In draft mode the end of this navigation step is logged. houseFacility is set at this
        // point when the "data" extra supplied it, otherwise only once the query reply has been
        // handled, and a null record is logged with an empty id and false.
        if (this.isDraft) {
            if (this.houseFacility != null) {
                // The completeness flag is true only when completeNum equals totalNum. Example: 5
                // of 5 gives true and 4 of 5 gives false.
                PostNavLogger.logPostNavEnd(this, "设施服务页", this.houseFacility.getHouseUnitId(), this.houseFacility.getCompleteNum() == this.houseFacility.getTotalNum());
            } else {
                PostNavLogger.logPostNavEnd(this, "设施服务页", "", false);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * After the superclass teardown, passes this activity to NetAgent.unregist and cancels any
     * pending prompt hide. removeCallbacks drops every queued post of that runnable, so none of
     * them runs after the screen is gone.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        NetAgent.unregist(this);
        if (this.hidePromptTask != null) {
            this.handler.removeCallbacks(this.hidePromptTask);
        }
    }

    /**
     * Posts page statistics only in draft mode, with the same id and completeness rule as the log
     * in onCreate.
     */
    private void trackPageView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        if (this.isDraft) {
            if (this.houseFacility != null) {
                postStatistics("设施服务页", this.houseFacility.getHouseUnitId(), this.houseFacility.getCompleteNum() == this.houseFacility.getTotalNum());
            } else {
                postStatistics("设施服务页", "", false);
            }
        }
    }

    /**
     * After the superclass handles the event, code 51 recomputes the publish button state from the
     * adapter's live selection. Example: 2 selected ids enable it and 0 disable it.
     */
    @Override
    public void onEvent(EventBusHelper.BusEvent messageEventInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Ldrc$a;)V", this, messageEventInfo);
            return;
        }
        super.onEvent(messageEventInfo);
        if (messageEventInfo.getCode() == 51) {
            // This branch requires facilityAdapter, so it depends on the base data callback having
            // already run.
            List<Integer> selectedIds = this.facilityAdapter.getSelectedIds();
            this.publishButton.setEnabled(selectedIds.size() > 0);
        }
    }

    /**
     * Looks up the header, list, Next container, publish button and top prompt in the layout set
     * by onCreate.
     */
    private void findViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }
        this.header = (TJCommonHeader) findViewById(R.id.sf_commonheader);
        this.listView = (AmazingListView) findViewById(R.id.lv_supporting_facility);
        this.nextContainer = findViewById(R.id.lly_next_container);
        this.publishButton = findViewById(R.id.btn_publish);
        this.promptView = findViewById(R.id.textTopPrompt);
    }

    /**
     * Chooses where the record comes from. A serialized HouseFacilityVo under "data" is bound
     * immediately and takes priority over "uid". Otherwise a "uid" extra triggers a
     * queryhousefacility request whose reply onNetSuccess binds. With neither extra nothing loads
     * and the record stays null.
     */
    private void loadFromIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.()V", this);
            return;
        }
        Intent intent = getIntent();
        this.isDraft = intent.getBooleanExtra("isdraft", true);
        if (intent.hasExtra("data")) {
            this.houseFacility = (HouseFacilityVo) intent.getSerializableExtra("data");
            bindFacilityData();
        } else if (intent.hasExtra("uid")) {
            this.houseUnitId = intent.getStringExtra("uid");
            Type type = new TypeToken<SimpleResponse<HouseFacilityVo>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8685564291646164248L;
            }.getType();
            // This request sets no tag. onNetSuccess recognises its reply by comparing the second
            // argument with the queryhousefacility enum value.
            NetAgentBuilder.init().addParam("houseUnitId", this.houseUnitId).setHostName(HostConfig2.getHost("CRM")).setControlerName("merchant-web/bcunit").setApiEnum(EnumMerchantRequestType.queryhousefacility).setResponseType(type).setCallBack(this).setContext(this).sendW();
        }
    }

    /**
     * Must be called only once houseFacility is set, because the callback dereferences it. The
     * adapter, preselection and button states are all set inside the BaseDataManager callback, and
     * the record is passed to setModelSuccess after that callback is registered.
     */
    private void bindFacilityData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("l.()V", this);
            return;
        }
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7757352781168117992L;

            @Override
            public void onBaseDataLoaded(BaseDataManager facilityLoader) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Ldvd;)V", this, facilityLoader);
                    return;
                }
                // A single path key built from the two names is used for both the option list and
                // the default value.
                String join = BaseDataManager.joinPath(new String[]{"houseFacility", "enumHouseFacilities"});
                HouseSupportingFacilityActivity.accessSetFacilityItems(HouseSupportingFacilityActivity.this, facilityLoader.getEnumOptions(join));
                // Each run of this callback builds a fresh adapter, replacing any earlier one.
                HouseSupportingFacilityActivity.accessSetFacilityAdapter(HouseSupportingFacilityActivity.this,
                        new FacilityAdapter(HouseSupportingFacilityActivity.accessBaseActivity(HouseSupportingFacilityActivity.this)));
                // Passes the loaded option list to the adapter's setSelectedIds before any
                // preselection is applied.
                HouseSupportingFacilityActivity.accessFacilityAdapter(HouseSupportingFacilityActivity.this)
                        .setSelectedIds(HouseSupportingFacilityActivity.accessFacilityItems(HouseSupportingFacilityActivity.this));
                HouseSupportingFacilityActivity activity = HouseSupportingFacilityActivity.this;
                // The default value for the path is read as JSON for a list of integers and parsed
                // with the shared Gson. When gson is a Gson instance, the parse goes through
                // NBSGsonInstrumentation.fromJson.
                Gson gson = JsonUtils2.getGson();
                String json = facilityLoader.getDefaultValue(join);
                Type type = new TypeToken<List<Integer>>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4813282922631484908L;
                }.getType();
                HouseSupportingFacilityActivity.accessSetSelectedFacilityIds(activity,
                        (List) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                        : NBSGsonInstrumentation.fromJson(gson, json, type)));
                // The record's own facilities take precedence. The parsed defaults apply only when
                // the record has none and its status is non-zero. Example: a record with [2, 9]
                // gets [2, 9]; an empty record with defaults [1, 4] and status 1 gets [1, 4]; with
                // status 0 it gets nothing preselected.
                if (HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).enumHouseFacilities != null
                        && HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).enumHouseFacilities.size() > 0) {
                    HouseSupportingFacilityActivity.accessFacilityAdapter(HouseSupportingFacilityActivity.this)
                            .resetSelectedIds(HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).enumHouseFacilities);
                    // Facility 6 without 64 or 65: show the top prompt and hide it again after 4 seconds
                    if (HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).enumHouseFacilities.contains(6)
                            && !HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).enumHouseFacilities.contains(64)
                            && !HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).enumHouseFacilities.contains(65)) {
                        // Visibility 0 is View.VISIBLE.
                        HouseSupportingFacilityActivity.accessPromptView(HouseSupportingFacilityActivity.this).setVisibility(0);
                        // The hide task is created only once and the same runnable is reused on
                        // later binds.
                        if (HouseSupportingFacilityActivity.accessHidePromptTask(HouseSupportingFacilityActivity.this) == null) {
                            HouseSupportingFacilityActivity.accessSetHidePromptTask(HouseSupportingFacilityActivity.this, new Runnable() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = 7845751055832862178L;

                                @Override
                                public void run() {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("run.()V", this);
                                        return;
                                    }
                                    // Visibility 8 is View.GONE.
                                    HouseSupportingFacilityActivity.accessPromptView(HouseSupportingFacilityActivity.this).setVisibility(8);
                                }
                            });
                        }
                        // Each pass through this branch queues another hide 4000 ms later. All of
                        // them share the one runnable, so onDestroy can cancel them together.
                        HouseSupportingFacilityActivity.accessHandler(HouseSupportingFacilityActivity.this)
                                .postDelayed(HouseSupportingFacilityActivity.accessHidePromptTask(HouseSupportingFacilityActivity.this), 4000L);
                    }
                } else if (ListUtils.isNotEmpty(HouseSupportingFacilityActivity.accessSelectedFacilityIds(HouseSupportingFacilityActivity.this))
                        && HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).status != 0) {
                    HouseSupportingFacilityActivity.accessFacilityAdapter(HouseSupportingFacilityActivity.this)
                            .resetSelectedIds(HouseSupportingFacilityActivity.accessSelectedFacilityIds(HouseSupportingFacilityActivity.this));
                }
                // The adapter is attached only after its selection has been reset.
                HouseSupportingFacilityActivity.accessListView(HouseSupportingFacilityActivity.this).setAdapter(HouseSupportingFacilityActivity.accessFacilityAdapter(HouseSupportingFacilityActivity.this));
                // Enabled only when the record itself has facilities. A selection that came only
                // from the defaults leaves the button disabled until an event with code 51
                // recomputes it.
                HouseSupportingFacilityActivity.accessPublishButton(HouseSupportingFacilityActivity.this).setEnabled(HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).enumHouseFacilities != null && HouseSupportingFacilityActivity.accessHouseFacility(HouseSupportingFacilityActivity.this).enumHouseFacilities.size() > 0);
                // The Next container is shown in draft mode and removed otherwise.
                HouseSupportingFacilityActivity.accessNextContainer(HouseSupportingFacilityActivity.this).setVisibility(HouseSupportingFacilityActivity.accessIsDraft(HouseSupportingFacilityActivity.this) ? 0 : 8);
            }
        });
        setModelSuccess(this.houseFacility);
    }

    /**
     * Must run after findViews, because it dereferences listView, header and publishButton.
     */
    private void initHeaderAndActions() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("m.()V", this);
            return;
        }
        // The pinned header is inflated with the list as parent for layout parameters but is not
        // attached to it, since attachToRoot is false.
        this.listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_al_header, this.listView, false));
        // The header gets a back arrow that logs position "1" and calls onBackPressed. It also
        // gets a right-hand Save button using saveClickListener and navTitle as the title.
        this.header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -299086802428331109L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                HouseSupportingFacilityActivity.accessTrackEvent(HouseSupportingFacilityActivity.this, "1", "返回");
                HouseSupportingFacilityActivity.this.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, getString(R.string.btn_save), this.saveClickListener, this.navTitle);
        // The bottom button logs position "3" with the Next label and submits with
        // EnumSaveEntrance.Next.
        this.publishButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1869962785644951645L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                HouseSupportingFacilityActivity.accessTrackEvent(HouseSupportingFacilityActivity.this, "3", "下一步");
                HouseSupportingFacilityActivity.accessSubmit(HouseSupportingFacilityActivity.this, EnumSaveEntrance.Next);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Runs the superclass save step and then submits as Save. The header Save listener reaches
     * submit only through this method.
     */
    @Override
    public void onSave() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        super.onSave();
        submit(EnumSaveEntrance.Save);
    }

    /**
     * Routes a reply by its second argument. Example: a draftTag reply always returns to
     * navigation. A nextTag reply goes to check-in in draft mode and to navigation otherwise. A
     * queryhousefacility reply is bound only if its content is a HouseFacilityVo, and any other
     * tag is ignored.
     */
    @Override
    public void onNetSuccess(Object content, Object obj2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, obj2);
            return;
        }
        if (obj2.equals(draftTag)) {
            // The superclass handles the saved content before the screen moves on.
            onSaveOrUpdateSuccess(content);
            returnToNav();
        } else if (obj2.equals(nextTag)) {
            onSaveOrUpdateSuccess(content);
            if (this.isDraft) {
                goToCheckin();
            } else {
                returnToNav();
            }
        } else if (obj2.equals(EnumMerchantRequestType.queryhousefacility) && (content instanceof HouseFacilityVo)) {
            // The fetched record replaces any earlier one, and binding builds a new adapter for
            // it.
            this.houseFacility = (HouseFacilityVo) content;
            bindFacilityData();
        }
    }

    /**
     * Returns the record under "result" with result code -1, which is Activity.RESULT_OK. It then
     * posts queryhouseview on the event bus, reopens the navigation screen for the unit and closes
     * step 4.
     */
    private void returnToNav() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n.()V", this);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", this.houseFacility);
        setResult(-1, intent);
        EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
        // The unit id must be resolved before the navigation screen is launched with it.
        resolveHouseUnitId();
        HousePostNavActivity.launch(this, this.houseUnitId);
        postCloseEvent(4);
    }

    /**
     * Posts the same queryhouseview event and resolves the id, then opens check-in with 0 as its
     * last argument. Unlike returnToNav it sets no result and posts no close event.
     */
    private void goToCheckin() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("p.()V", this);
            return;
        }
        resolveHouseUnitId();
        EventBusHelper.post(EnumMerchantRequestType.queryhouseview);
        HouseCheckinActivity.start(this, this.houseUnitId, 0);
    }

    /**
     * Falls back to the record's id when no "uid" extra was given. It needs houseFacility to be
     * non-null, which holds after a save reply because submit sends only when the record is set.
     */
    private void resolveHouseUnitId() {
        if (StringUtils2.isEmpty(this.houseUnitId)) {
            this.houseUnitId = this.houseFacility.getHouseUnitId();
        }
    }

    /**
     * Every failure, whatever its tag, shows the error message in a short toast and leaves all
     * state as it was, so the user can act again.
     */
    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }
        ToastMaker.makeText((Context) this, (CharSequence) error.errorMessage, 0).show();
    }

    /**
     * Forwards the click position and label to ClickTracker.logClick with this activity.
     */
    private void trackEvent(String posName, String itemName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, posName, itemName);
            return;
        }
        ClickTracker.logClick(this, posName, itemName);
    }

    /**
     * The step is boxed for the dispatcher. Otherwise it overwrites the value shared by all
     * instances.
     */
    public static void setFlowStep(int step) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", new Integer(step));
            return;
        }
        flowStep = step;
    }

    public static int getFlowStep() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("e.()I")).intValue();
        }
        return flowStep;
    }

    /**
     * Reports the key code to the instrumentation and then returns the superclass result, so key
     * handling, including back, follows the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    keyEvent);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The restart instrumentation calls bracket the superclass restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The state monitor is told the activity started before the superclass runs, and the start
        // instrumentation ends after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // The state monitor is told the activity stopped before the superclass stop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Calls the superclass updatePageModel directly, skipping this class's override and its
     * $flashChange check. The other super$ methods below do the same for their lifecycle or
     * callback methods.
     */
    public void super$U_() {
        super.updatePageModel();
    }

    /**
     * Calls the superclass onSave directly, without submitting anything.
     */
    public void super$c() {
        super.onSave();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onEvent(EventBusHelper.BusEvent messageEventInfo) {
        super.onEvent(messageEventInfo);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
