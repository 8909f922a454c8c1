/*
 * Shows the signed-in user's saved contacts as a list where one or several people can be picked
 * for an order, and lets the user add, edit or delete contacts. onCreate reads the launch extras
 * into fields, init builds the header, adapter and panels, and requestData then fetches the list
 * when the user is logged in. The fetch callback caches the list per user and hands it through
 * fillData to the adapter, which holds the current selection from then on. confirm reads that
 * selection back, checks the counts and required identity fields, and returns the choice as a
 * result extra. The add and edit screens are started for a result, and a success result triggers a
 * fresh fetch.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.fragment.DeleteMenuFragment;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CheckInManAdapter;
import unnamed.CollectionUtils2;
import unnamed.ContactHelper;
import unnamed.DialogHelper;
import unnamed.EventBusHelper;
import unnamed.PageTracker;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ToastUtils;

/**
 * A single screen class that runs in one of three modes set by the launch extras: single
 * selection, multiple selection, or plain browsing when neither flag is set. Every method and
 * every anonymous listener first checks its own FlashChange field, and when one is installed it
 * forwards the call there and skips its own body.
 */
@NBSInstrumented
public class CheckInManListActivity
        extends BaseLoginRequiredActivity implements View.OnClickListener
{
    /**
     * When non-null, each method forwards its arguments to this object, keyed by a
     * method-signature string, and returns at once. Methods that return a value pass on the
     * object's result instead of computing their own.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2291302840111153567L;
    /**
     * mSource takes these values through the "from" extra, but the code compares against the
     * literal numbers. 1 turns on certificate pruning in fillData and the first set of count
     * checks in confirm. 2 switches the role label, the add-button title and the empty-list text,
     * and selects the second set of checks. 0 is what getIntentData falls back to when the extra
     * is absent.
     */
    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_TICKET = 1;
    public static final int SOURCE_INSURANCE = 2;
    /**
     * These keys are the same strings that getIntentData reads and that the add and edit screens
     * receive as literals.
     */
    public static final String KEY_IS_OVERSEAS = "KEY_IS_OVERSEAS";
    public static final String KEY_NEED_ADD_WHEN_NO_CONTACT = "KEY_NEED_ADD_WHEN_NO_CONTACT";
    public static final String ACTION_HAS_NOT_CERTIFICATION = "hasNotCertification";
    /**
     * These match the case labels in onActivityResult: 0 routes to onAddBack and 1 routes to
     * onEditBack.
     */
    private static final int REQUEST_CODE_ADD = 0;
    private static final int REQUEST_CODE_EDIT = 1;
    private CheckInManAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mLoadingPanel;
    private View mErrorPanel;
    private TextView mErrorInfo;
    private View mBottomBar;
    private boolean mIsSingleSelectable;
    private boolean mIsMultipleSelectable;
    private boolean mCanDelete;
    private boolean mCheck;
    private long mCityId;
    /**
     * The single selection the caller passed in. It is given to the adapter's constructor, and
     * confirm later reads the live choice from the adapter, not from this field.
     */
    private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;
    /**
     * The same list object is filled in getIntentData, passed to the adapter's constructor, and
     * pruned in place by checkoutCertification. For that reason it is never reassigned.
     */
    private List<QueryContactListResponse.ContactDetailData> mMultipleSelectedCheckInMans = new ArrayList();
    private boolean isOverseas;
    /**
     * Both counts default to 0 when the extras are missing. With a maximum of 0, confirm rejects
     * any non-empty multiple selection for sources 1 and 2. For example, 2 selected gives 2 > 0,
     * so the "at most" message is shown.
     */
    private int mMinSelectCount;
    private int mMaxSelectCount;
    /**
     * Label that init resets from mSource. It appears as the header text and inside every "select"
     * and "complete the info" prompt in confirm.
     */
    private String userRole = "入住人";
    private int mSource;
    private boolean needAddWhenNoContacts;
    /**
     * When true, both the header's back button and the hardware back key run confirm instead of
     * finishing. The screen then closes only if validation passes.
     */
    private boolean isAction;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because every findViewById call in init looks up
        // views inside it.
        setContentView(2131492924);

        // Must run before init, which reads mSource, isOverseas, the selection flags and the
        // preselected contacts to build the title and the adapter.
        getIntentData();

        init();

        // A logged-out user gets an empty, unfetched screen here. RefreshForLogin runs the same
        // fetch later.
        if (SyveRoApplication.getInstance().isLogin()) {
            initData();
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Paired with onPagePause in onPause, so the tracker sees each visible period of this
        // page.
        PageTracker.getInstance().onPageResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        super.onPause();
        PageTracker.getInstance().onPagePause();
    }

    private void initData()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // Passes true, so the fetch shows the full-screen loading panel and reports a failure in
        // the error panel rather than as a toast.
        requestData(true);
    }

    /**
     * Override hook that re-runs the same fetch as onCreate's logged-in path, including the
     * loading panel.
     */
    @Override
    public void RefreshForLogin()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("RefreshForLogin.()V", this);
            return;
        }
        initData();
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        // With no intent, every field keeps its default: all flags false, the source and counts 0,
        // the city 0, no single selection and an empty multiple-selection list.
        Intent data = getIntent();
        if (data != null) {
            this.mIsSingleSelectable = data.getBooleanExtra("extra_is_selectable", false);
            this.mIsMultipleSelectable = data.getBooleanExtra("extra_is_multiple_selectable", false);

            this.mSource = data.getIntExtra("from", 0);

            this.mMinSelectCount = data.getIntExtra("extra_min", 0);
            this.mMaxSelectCount = data.getIntExtra("extra_max", 0);

            this.mCanDelete = data.getBooleanExtra("extra_check_in_man_info_can_delete", false);
            this.mCheck = data.getBooleanExtra("whiteListSwitch", false);
            this.mCityId = data.getLongExtra("cityId", 0L);
            // Null when the extra is absent, which leaves the adapter with no preselected single
            // contact.
            this.mSelectedCheckInMan = ((QueryContactListResponse.ContactDetailData)data.getSerializableExtra("extra_check_in_man_info"));

            // The received list is appended into the existing field list rather than assigned, so
            // the adapter and checkoutCertification keep sharing one list object.
            ArrayList array = (ArrayList)data.getSerializableExtra("extra_check_in_man_info_list");
            if (array != null) {
                this.mMultipleSelectedCheckInMans.addAll(array);
            }
            this.isOverseas = data.getBooleanExtra("KEY_IS_OVERSEAS", false);
            this.needAddWhenNoContacts = data.getBooleanExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", false);
            this.isAction = data.getBooleanExtra("hasNotCertification", false);
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        String title;
        // Only source 2 gets the second role label and add title; sources 0 and 1 share the
        // default ones.
        if (this.mSource == 2) {
            this.userRole = "投保人";
            title = "添加投保人";
        } else {
            this.userRole = "入住人";
            title = "添加入住人";
        }

        TJCommonHeader header = (TJCommonHeader)findViewById(2131297786);

        // Header back action. In the isAction mode, confirm may keep the screen open by showing a
        // validation message instead of finishing. The click is tracked in both branches.
        View.OnClickListener leftClickListener = new View.OnClickListener()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7986348851690211268L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (CheckInManListActivity.this.isAction)
                    CheckInManListActivity.this.confirm();
                else {
                    CheckInManListActivity.this.finish();
                }
                ContactHelper.trackClick(CheckInManListActivity.this, "返回", "1");
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        header.setButtons(2131230844, leftClickListener, 0, null, this.userRole);

        // The title text lives in a child view of the add button, so it is looked up inside the
        // button rather than across the whole layout.
        ViewGroup checkInManAddButton = (ViewGroup)findViewById(2131296412);
        checkInManAddButton.setOnClickListener(this);
        TextView addText = (TextView)checkInManAddButton.findViewById(2131302353);
        addText.setText(title);

        // This id is the same view as checkInManAddButton. onClick routes it to
        // toCheckInManAddActivity.
        findViewById(2131296412).setOnClickListener(this);

        this.mRecyclerView = ((RecyclerView)findViewById(2131301334));
        // The orientation value 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        // The adapter receives the mode flags, the initial selections and the maximum count. From
        // here on it owns the selection state that confirm and setSelection read and write.
        this.mAdapter = new CheckInManAdapter(getContext(), this.isOverseas, this.mIsSingleSelectable, this.mIsMultipleSelectable, this.mSelectedCheckInMan, this.mMultipleSelectedCheckInMans, this.mMaxSelectCount);
        this.mAdapter.setOnItemActionListener(new CheckInManAdapter.OnItemActionListener()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4104481628800111367L;

            @Override
            public void onItemClick(int position, QueryContactListResponse.ContactDetailData data)
            {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(ILcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)V",
                            this, new Integer(position), data);
                    return;
                }
                // With the whiteListSwitch extra set, a tap selects the contact only if the
                // certificate it is judged by has orderFormFlag set. That certificate is the one
                // named by lastIdType, otherwise the first of the ID, officer and passport records
                // with a non-empty number. Example: lastIdType matches none, idTypeInfo is null
                // and officerTypeInfo has a number, so officerTypeInfo.orderFormFlag decides. With
                // no usable record, the editor opens instead.
                if (CheckInManListActivity.this.mCheck) {
                    if (data.lastIdType == EnumIDType.ID.getValue())
                    {
                        CheckInManListActivity.this.jumpByFlag(data, data.idTypeInfo.orderFormFlag);
                    } else if (data.lastIdType == EnumIDType.OfficerID.getValue()) {
                        CheckInManListActivity.this.jumpByFlag(data, data.officerTypeInfo.orderFormFlag);
                    } else if (data.lastIdType == EnumIDType.Passport.getValue()) {
                        CheckInManListActivity.this.jumpByFlag(data, data.passportTypeInfo.orderFormFlag);
                    }
                    else if ((data.idTypeInfo != null) && (!TextUtils.isEmpty(data.idTypeInfo.idNumber)))
                        CheckInManListActivity.this.jumpByFlag(data, data.idTypeInfo.orderFormFlag);
                    else if ((data.officerTypeInfo != null) && (!TextUtils.isEmpty(data.officerTypeInfo.idNumber)))
                        CheckInManListActivity.this.jumpByFlag(data, data.officerTypeInfo.orderFormFlag);
                    else if ((data.passportTypeInfo != null) && (!TextUtils.isEmpty(data.passportTypeInfo.idNumber)))
                        CheckInManListActivity.this.jumpByFlag(data, data.passportTypeInfo.orderFormFlag);
                    else {
                        CheckInManListActivity.this.toCheckInManEditActivity(data);
                        ContactHelper.trackClick(CheckInManListActivity.this, "编辑", "4");
                    }
                }
                else
                {
                    // Without the switch, a tap goes straight to the adapter's selection, whatever
                    // the certificate state is.
                    CheckInManListActivity.this.setSelection(data);
                }
            }

            @Override
            public void onItemEdit(int position, QueryContactListResponse.ContactDetailData data)
            {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.(ILcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)V",
                            this, new Integer(position), data);
                    return;
                }
                CheckInManListActivity.this.toCheckInManEditActivity(data);
                ContactHelper.trackClick(CheckInManListActivity.this, "编辑", "4");
            }

            @Override
            public void onItemDelete(final int position, QueryContactListResponse.ContactDetailData data)
            {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("c.(ILcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)V",
                            this, new Integer(position), data);
                    return;
                }
                // The delete tap is tracked before the user answers the confirmation menu, so a
                // cancelled delete is tracked too.
                ContactHelper.trackClick(CheckInManListActivity.this, "删除", "5");

                // Nothing is deleted until the user picks delete in this menu. The listeners
                // capture the row position from the moment of the tap.
                new DeleteMenuFragment().setOnMenuClickListener(new DeleteMenuFragment.DeleteMenuClickListener()
                {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7731950270591311876L;

                    @Override
                    public void onDelete() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.()V", this);
                            return;
                        }
                        // The adapter's list is read again when the user confirms. The bounds
                        // check stops a stale position from reading past a list that shrank in the
                        // meantime.
                        final List data = CheckInManListActivity.this.mAdapter.getData();
                        if ((data != null) && (position < data.size())) {
                            QueryContactListResponse.ContactDetailData dataItem = (QueryContactListResponse.ContactDetailData)data.get(position);
                            if (dataItem != null)
                            {
                                // The server delete is keyed by the contact id. The row is removed
                                // locally only after the callback reports success.
                                ContactHelper.deleteContact(CheckInManListActivity.this, "TAG_DELETE_CONTACT", dataItem.id, new ContactHelper.ContactRequestCallback()
                                {
                                    public static transient volatile FlashChange $flashChange;
                                    public static final long serialVersionUID = -26669533674242762L;

                                    @Override
                                    public void beforeRequest(Object request)
                                    {
                                        FlashChange change = $flashChange;
                                        if (change != null) {
                                            change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, request);
                                            return;
                                        }
                                    }

                                    @Override
                                    public void afterRequest(boolean success, Object result, TJError error)
                                    {
                                        FlashChange change = $flashChange;
                                        if (change != null) {
                                            change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V",
                                                    this, new Boolean(success), result, error);
                                            return;
                                        }
                                        // On success, the row at the captured position is removed
                                        // from the adapter's own list. refreshContent then
                                        // switches to the empty panel if that was the last
                                        // contact.
                                        if (success) {
                                            data.remove(position);
                                            CheckInManListActivity.this.mAdapter.notifyDataSetChanged();
                                            CheckInManListActivity.this.refreshContent();
                                        } else if ((error != null) && (!TextUtils.isEmpty(error.errorMessage)))
                                            CheckInManListActivity.this.showToast(error.getMessage());
                                        else
                                            CheckInManListActivity.this.showToast("删除失败，请稍后重试");
                                    }
                                });
                            }
                        }
                        // Tracked whether or not a delete request was actually sent.
                        ContactHelper.trackClick(CheckInManListActivity.this, "确定", "6");
                    }

                    @Override
                    public void onCancel()
                    {
                        // Cancelling takes no action in this listener.
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("b.()V", this);
                            return;
                        }
                    }
                }).show(CheckInManListActivity.this.getSupportFragmentManager());
            }
        });
        this.mRecyclerView.setAdapter(this.mAdapter);

        this.mLoadingPanel = findViewById(2131299339);
        this.mErrorPanel = findViewById(2131297323);
        this.mErrorInfo = ((TextView)findViewById(2131297321));

        this.mBottomBar = findViewById(2131296640);
        findViewById(2131296991).setOnClickListener(this);
    }

    /**
     * Called only from fillData when mSource is 1. It removes from the shared selection any
     * contact that is gone from the fresh server list or whose current certificate fails
     * checkOrderFormFlag. Example: selected ids are A and B, and the server returns only a valid
     * A, so B is dropped and the adapter gets [A].
     */
    private void checkoutCertification(List<QueryContactListResponse.ContactDetailData> data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkoutCertification.(Ljava/util/List;)V", this, data);
            return;
        }
        // A null server list comes from the empty-result path in requestData. In that case the
        // selection is left as it was.
        if ((data == null) || (this.mMultipleSelectedCheckInMans == null)) {
            return;
        }

        // Lookup by id turns the membership test into a map lookup. If two server rows share an
        // id, the later one wins.
        Map dataMap = new HashMap(data.size());
        for (QueryContactListResponse.ContactDetailData item : data) {
            dataMap.put(item.id, item);
        }

        // Drop selected contacts that are gone from the server list or lack a valid certificate
        List removeList = new ArrayList();
        // The checks run against the server copy, not the stale selected copy, so an edit made on
        // another screen takes effect here.
        for (QueryContactListResponse.ContactDetailData item : this.mMultipleSelectedCheckInMans) {
            QueryContactListResponse.ContactDetailData serverData = (QueryContactListResponse.ContactDetailData)dataMap.get(item.id);
            if (serverData == null)
                removeList.add(item);
            else if (!checkOrderFormFlag(serverData))
            {
                // Removals are collected first and applied after the loop. Removing inside the
                // for-each loop would break the iteration.
                removeList.add(item);
            }
        }
        this.mMultipleSelectedCheckInMans.removeAll(removeList);
        // The pruned list is pushed back so the adapter's checked rows match the list confirm will
        // read.
        this.mAdapter.setMultipleSelected(this.mMultipleSelectedCheckInMans);
    }

    /**
     * True only when the chosen certificate has orderFormFlag set and a non-empty id number. The
     * record named by lastIdType is preferred. Otherwise, unlike the tap handler, the first
     * non-null record among ID, officer and passport is used, so a non-null ID record with an
     * empty number returns false without looking at the others.
     */
    private boolean checkOrderFormFlag(QueryContactListResponse.ContactDetailData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("checkOrderFormFlag.(Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)Z",
                    this, data);
        }
        if (data.lastIdType == EnumIDType.ID.getValue()) {
            return (data.idTypeInfo.orderFormFlag) && (!StringUtils.isEmpty(data.idTypeInfo.idNumber));
        }
        if (data.lastIdType == EnumIDType.OfficerID.getValue()) {
            return (data.officerTypeInfo.orderFormFlag) && (!StringUtils.isEmpty(data.officerTypeInfo.idNumber));
        }
        if (data.lastIdType == EnumIDType.Passport.getValue()) {
            return (data.passportTypeInfo.orderFormFlag) && (!StringUtils.isEmpty(data.passportTypeInfo.idNumber));
        }
        if (data.idTypeInfo != null) {
            return (data.idTypeInfo.orderFormFlag) && (!StringUtils.isEmpty(data.idTypeInfo.idNumber));
        }
        if (data.officerTypeInfo != null) {
            return (data.officerTypeInfo.orderFormFlag) && (!StringUtils.isEmpty(data.officerTypeInfo.idNumber));
        }
        if (data.passportTypeInfo != null) {
            return (data.passportTypeInfo.orderFormFlag) && (!StringUtils.isEmpty(data.passportTypeInfo.idNumber));
        }

        // A contact with no certificate record at all fails, so checkoutCertification removes it
        // from the selection.
        return false;
    }

    private void jumpByFlag(QueryContactListResponse.ContactDetailData data, boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("jumpByFlag.(Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;Z)V",
                    this, data, new Boolean(flag));
            return;
        }
        // A valid certificate selects the row. Otherwise the editor opens with a toast asking to
        // refill the identity info, and the row stays unselected.
        if (flag) {
            setSelection(data);
        } else {
            toCheckInManEditActivity(data);
            ToastUtils.show("当前入住人身份信息错误，请重新填写");
            ContactHelper.trackClick(this, "编辑", "4");
        }
    }

    private void setSelection(QueryContactListResponse.ContactDetailData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelection.(Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)V",
                    this, data);
            return;
        }
        // The adapter is created in init, so this guard only matters for a call that comes before
        // init.
        if (this.mAdapter != null)
            this.mAdapter.setSelected(data);
    }

    private void refreshContent()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshContent.()V", this);
            return;
        }
        // Chooses between the list and the empty-state panel. The empty text depends on the
        // source: 2 gets one string and any other source the other.
        if ((this.mAdapter.getData() != null) && (this.mAdapter.getData().size() > 0))
            showContentView();
        else
            showErrorView(getString(this.mSource == 2 ? 2131690563 : 2131690562));
    }

    private void fillData(List<QueryContactListResponse.ContactDetailData> data, boolean showSelection)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fillData.(Ljava/util/List;Z)V", this, data, new Boolean(showSelection));
            return;
        }
        // Pruning runs before setData, so the adapter never shows new rows together with a
        // selection that refers to removed or invalid contacts.
        if (this.mSource == 1) {
            checkoutCertification(data);
        }
        this.mAdapter.setData(data);

        // The bottom bar, which holds the confirm button registered in init, shows only in a
        // selection mode with at least one contact. It is hidden (GONE) in every other case.
        if ((this.mIsSingleSelectable) || (this.mIsMultipleSelectable)) {
            if (CollectionUtils2.isEmpty(data))
                this.mBottomBar.setVisibility(8);
            else {
                this.mBottomBar.setVisibility(0);
            }
        }
        else this.mBottomBar.setVisibility(8);
    }

    private void requestData(final boolean showLoading)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.(Z)V", this, new Boolean(showLoading));
            return;
        }
        // Sends the city id as a string, so "0" is sent when the launch had no cityId extra.
        ContactHelper.queryContacts(this, false, "TAG_QUERY_CONTACT", 0, 1000, new ContactHelper.ContactRequestCallback()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7183819679473722210L;

            @Override
            public void beforeRequest(Object request)
            {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, request);
                    return;
                }
                // The loading panel is shown only when the caller asked for it. The error branch
                // below uses the same flag to choose between the panel and a toast.
                if (showLoading)
                    CheckInManListActivity.this.showLoadingView();
            }

            @Override
            public void afterRequest(boolean success, Object result, TJError error)
            {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this,
                            new Boolean(success), result, error);
                    return;
                }
                if (success) {
                    QueryContactListResponse.QueryContactListContent resultData = (QueryContactListResponse.QueryContactListContent)result;
                    // The list is cached before the empty check, so an empty result also stores a
                    // size of 0 for this user.
                    CheckInManListActivity.this.cache(resultData.data);
                    if (CollectionUtils2.isEmpty(resultData.data))
                    {
                        // Clearing the adapter with null also hides the bottom bar. With
                        // needAddWhenNoContacts, the add screen opens at once over the empty
                        // panel, and a successful add then refetches through onAddBack.
                        CheckInManListActivity.this.fillData(null, false);
                        if (CheckInManListActivity.this.needAddWhenNoContacts) {
                            CheckInManListActivity.this.toCheckInManAddActivity();
                        }

                        CheckInManListActivity.this.showErrorView(CheckInManListActivity.this.getString(CheckInManListActivity.this.mSource == 2 ? 2131690563 : 2131690562));
                    } else {
                        CheckInManListActivity.this.fillData(resultData.data, false);
                        CheckInManListActivity.this.showContentView();
                    }
                } else {
                    // Used when the error object is missing or carries an empty message.
                    String errorMsg = "网络错误，请稍后重试";
                    if ((error != null) && (!TextUtils.isEmpty(error.errorMessage))) errorMsg = error.errorMessage;
                    if (showLoading)
                        CheckInManListActivity.this.showErrorView(errorMsg); else
                        CheckInManListActivity.this.showToast(errorMsg);
                }
            }
        }
        , String.valueOf(this.mCityId));
    }

    /**
     * The list, the loading panel and the error panel are used as three exclusive states. Each
     * show method makes one visible and sets the other two to GONE.
     */
    private void showContentView()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showContentView.()V", this);
            return;
        }
        this.mRecyclerView.setVisibility(0);
        this.mLoadingPanel.setVisibility(8);
        this.mErrorPanel.setVisibility(8);
    }

    private void showLoadingView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingView.()V", this);
            return;
        }
        this.mRecyclerView.setVisibility(8);
        this.mLoadingPanel.setVisibility(0);
        this.mErrorPanel.setVisibility(8);
    }

    private void showErrorView(String errorMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showErrorView.(Ljava/lang/String;)V", this, errorMsg);
            return;
        }
        this.mRecyclerView.setVisibility(8);
        this.mLoadingPanel.setVisibility(8);
        this.mErrorPanel.setVisibility(0);
        this.mErrorInfo.setText(errorMsg);
    }

    /**
     * Stores the list and its size under keys scoped by the current user's id, then posts event 33
     * through EventBusHelper. With no current user, nothing is stored and no event is posted.
     */
    private void cache(List<QueryContactListResponse.ContactDetailData> resultData)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("cache.(Ljava/util/List;)V", this, resultData);
            return;
        }
        user userInfo = SyveRoApplication.getInstance().getCurrentUser();
        if (userInfo != null) {
            PreferenceUtils.putObject("check_in_man_cache_type_new", String.valueOf(userInfo.userID), resultData);
            PreferenceUtils.putInt("check_in_man_size_cache_type_new", String.valueOf(userInfo.userID), CollectionUtils2.isEmpty(resultData) ? 0 : resultData.size());
            EventBusHelper.post(33);
        }
    }

    /**
     * Reads back the list stored by cache for the current user, or returns null when no user is
     * signed in.
     */
    private List<QueryContactListResponse.ContactDetailData> getCache() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getCache.()Ljava/util/List;", this);
        }
        user userInfo = SyveRoApplication.getInstance().getCurrentUser();
        if (userInfo != null) {
            // The anonymous TypeToken subclass keeps the generic element type, which would
            // otherwise be erased, so the stored object can be rebuilt as a list of
            // ContactDetailData.
            return (List)PreferenceUtils.getObject("check_in_man_cache_type_new", String.valueOf(userInfo.userID), new TypeToken<List<QueryContactListResponse.ContactDetailData>>()
            {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6797422606831401928L;
            }
            .getType());
        }
        return null;
    }

    @Override
    public void onClick(View view)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the two ids registered in init reach this switch: the add button opens the add
        // screen, and the bottom-bar view runs confirm. Any other id falls through with no action.
        switch (view.getId()) {
        case 2131296412:
            toCheckInManAddActivity();
            ContactHelper.trackClick(this, "添加入住人", "2");
            break;
        case 2131296991:
            confirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toCheckInManAddActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toCheckInManAddActivity.()V", this);
            return;
        }
        // The new-contact screen gets only the overseas flag and the city. Request code 0 sends
        // its result to onAddBack.
        Intent intent = new Intent(this, CheckInManAddOrEditActivity.class);

        intent.putExtra("KEY_IS_OVERSEAS", this.isOverseas);
        intent.putExtra("cityId", this.mCityId);
        startActivityForResult(intent, 0);
    }

    private void toCheckInManEditActivity(QueryContactListResponse.ContactDetailData selectedCheckInMan) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toCheckInManEditActivity.(Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)V",
                    this, selectedCheckInMan);
            return;
        }
        // Opens the same screen in edit mode with the contact, the delete permission and the city.
        // Request code 1 sends its result to onEditBack.
        Intent intent = new Intent(this, CheckInManAddOrEditActivity.class);

        intent.putExtra("extra_check_in_man_info_edit", true);
        intent.putExtra("KEY_IS_OVERSEAS", this.isOverseas);
        intent.putExtra("extra_check_in_man_info", selectedCheckInMan);
        intent.putExtra("extra_check_in_man_info_can_delete", this.mCanDelete);
        intent.putExtra("cityId", this.mCityId);
        startActivityForResult(intent, 1);
    }

    /**
     * Validates and returns the selection, depending on the mode. If neither selection flag is
     * set, it just finishes without setting a result.
     */
    private void confirm()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("confirm.()V", this);
            return;
        }
        // Single mode: nothing selected shows a dialog. Otherwise, the required fields depend on
        // lastIdType. ID and officer records need a name, an id number and a mobile. A passport
        // needs family and first name and a mobile, plus the passport email when overseas.
        if (this.mIsSingleSelectable) {
            QueryContactListResponse.ContactDetailData data = this.mAdapter.getSelected();
            if (data == null) {
                DialogHelper.showMessage(this, "请选择1名" + this.userRole, 17, "知道了", null);
                return;
            }

            if (data.lastIdType == EnumIDType.ID.getValue()) {
                if ((data.idTypeInfo == null) || (StringUtils.isEmpty(data.name)) || (StringUtils.isEmpty(data.idTypeInfo.idNumber)) || (StringUtils.isEmpty(data.mobile))) {
                    DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                    return;
                }
            }
            else if (data.lastIdType == EnumIDType.OfficerID.getValue()) {
                if ((data.officerTypeInfo == null) || (StringUtils.isEmpty(data.name)) || (StringUtils.isEmpty(data.officerTypeInfo.idNumber)) || (StringUtils.isEmpty(data.mobile))) {
                    DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                    return;
                }
            }
            else if (data.lastIdType == EnumIDType.Passport.getValue())
            {
                if (this.isOverseas) {
                    if ((data.passportTypeInfo == null) || (StringUtils.isEmpty(data.familyName)) || (StringUtils.isEmpty(data.firstName)) || (StringUtils.isEmpty(data.passportTypeInfo.email)) || (StringUtils.isEmpty(data.mobile))) {
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                }
                else if ((data.passportTypeInfo == null) || (StringUtils.isEmpty(data.familyName)) || (StringUtils.isEmpty(data.firstName)) || (StringUtils.isEmpty(data.mobile))) {
                    DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                    return;
                }
            }
            else if (this.isOverseas) {
                if ((data.passportTypeInfo == null) || (StringUtils.isEmpty(data.familyName)) || (StringUtils.isEmpty(data.firstName)) || (StringUtils.isEmpty(data.passportTypeInfo.email)) || (StringUtils.isEmpty(data.mobile))) {
                    DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                    return;
                }
            }
            else {
                // No known certificate type: accept any complete ID, officer or passport record
                boolean flag = !TextUtils.isEmpty(data.name);
                flag = (flag) && (data.idTypeInfo != null) && (!TextUtils.isEmpty(data.idTypeInfo.idNumber)) && (!TextUtils.isEmpty(data.mobile));
                if (!flag)
                {
                    flag = !TextUtils.isEmpty(data.name);
                    flag = (flag) && (data.officerTypeInfo != null) && (!TextUtils.isEmpty(data.officerTypeInfo.idNumber)) && (!TextUtils.isEmpty(data.mobile));
                }
                if (!flag) {
                    // The passport fallback here needs names, a passport record and a mobile, but
                    // no passport number.
                    flag = (!TextUtils.isEmpty(data.familyName)) && (!TextUtils.isEmpty(data.firstName)) && (data.passportTypeInfo != null) && (!TextUtils.isEmpty(data.mobile));
                }
                if (!flag) {
                    DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                    return;
                }
            }
            Intent result = new Intent();
            result.putExtra("extra_check_in_man_info", data);
            // -1 is RESULT_OK, and the single contact goes back under the same extra name that
            // getIntentData reads.
            setResult(-1, result);
        } else if (this.mIsMultipleSelectable) {
            ArrayList<QueryContactListResponse.ContactDetailData> dataList = this.mAdapter.getMultipleSelected();
            // A null list from the adapter counts as 0 selected, so it fails the count check for
            // sources 1 and 2.
            int selectedCount = dataList == null ? 0 : dataList.size();
            switch (this.mSource) {
            case 1:
                // Requires at least max(mMinSelectCount, 1) contacts. Example: with a minimum of 2
                // and 1 selected, 1 < 2, so a toast names the minimum and the screen stays open.
                if ((selectedCount < this.mMinSelectCount) || (selectedCount <= 0)) {
                    ToastHelper.show(getContext(), "最少应选" + this.mMinSelectCount + "个入住人", 17);
                    return;
                }
                if (selectedCount > this.mMaxSelectCount) {
                    ToastHelper.show(getContext(), "最多可选" + this.mMaxSelectCount + "个入住人", 17);
                    return;
                }
                // Every selected contact must pass. The first one that fails shows a dialog and
                // stops. The passport rules here require family name, first name and passport
                // number (plus email when overseas), but not a mobile.
                for (QueryContactListResponse.ContactDetailData temp : dataList) {
                    if (temp.lastIdType == EnumIDType.ID.getValue()) {
                        if ((temp.idTypeInfo != null) && (!StringUtils.isEmpty(temp.name)) && (!StringUtils.isEmpty(temp.idTypeInfo.idNumber)) && (!StringUtils.isEmpty(temp.mobile)))
                            continue;
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                    if (temp.lastIdType == EnumIDType.OfficerID.getValue()) {
                        if ((temp.officerTypeInfo != null) && (!StringUtils.isEmpty(temp.name)) && (!StringUtils.isEmpty(temp.officerTypeInfo.idNumber)) && (!StringUtils.isEmpty(temp.mobile)))
                            continue;
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                    if (temp.lastIdType == EnumIDType.Passport.getValue())
                    {
                        if (this.isOverseas) {
                            if ((temp.passportTypeInfo != null) && (!StringUtils.isEmpty(temp.familyName)) && (!StringUtils.isEmpty(temp.firstName)) && (!StringUtils.isEmpty(temp.passportTypeInfo.email)) && (!StringUtils.isEmpty(temp.passportTypeInfo.idNumber)))
                                continue;
                            DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                            return;
                        }
                        if ((temp.passportTypeInfo != null) && (!StringUtils.isEmpty(temp.familyName)) && (!StringUtils.isEmpty(temp.firstName)) && (!StringUtils.isEmpty(temp.passportTypeInfo.idNumber)))
                            continue;
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                    if (this.isOverseas) {
                        if ((temp.passportTypeInfo != null) && (!StringUtils.isEmpty(temp.familyName)) && (!StringUtils.isEmpty(temp.firstName)) && (!StringUtils.isEmpty(temp.passportTypeInfo.email)) && (!StringUtils.isEmpty(temp.passportTypeInfo.idNumber)))
                            continue;
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                    boolean flag = !TextUtils.isEmpty(temp.name);
                    flag = (flag) && (temp.idTypeInfo != null) && (!TextUtils.isEmpty(temp.idTypeInfo.idNumber)) && (!TextUtils.isEmpty(temp.mobile));
                    if (!flag)
                    {
                        flag = !TextUtils.isEmpty(temp.name);
                        flag = (flag) && (temp.officerTypeInfo != null) && (!TextUtils.isEmpty(temp.officerTypeInfo.idNumber)) && (!TextUtils.isEmpty(temp.mobile));
                    }
                    if (!flag) {
                        flag = (!TextUtils.isEmpty(temp.familyName)) && (!TextUtils.isEmpty(temp.firstName)) && (temp.passportTypeInfo != null) && (!TextUtils.isEmpty(temp.passportTypeInfo.idNumber)) && (!TextUtils.isEmpty(temp.mobile));
                    }
                    if (!flag) {
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                }
                break;
            // The insurance source uses dialogs instead of toasts for the count limits. A passport
            // always needs its email, whether or not the stay is overseas.
            case 2:
                if ((selectedCount < this.mMinSelectCount) || (selectedCount <= 0)) {
                    DialogHelper.showMessage(this, "至少需要添加" + this.mMinSelectCount + "名投保人", 17, "知道了", null);
                    return;
                }
                if (selectedCount > this.mMaxSelectCount) {
                    DialogHelper.showMessage(this, "至多只能添加" + this.mMaxSelectCount + "名投保人", 17, "知道了", null);
                    return;
                }
                for (QueryContactListResponse.ContactDetailData temp : dataList) {
                    if (temp.lastIdType == EnumIDType.ID.getValue()) {
                        if ((temp.idTypeInfo != null) && (!StringUtils.isEmpty(temp.name)) && (!StringUtils.isEmpty(temp.idTypeInfo.idNumber)) && (!StringUtils.isEmpty(temp.mobile)))
                            continue;
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                    if (temp.lastIdType == EnumIDType.OfficerID.getValue()) {
                        if ((temp.officerTypeInfo != null) && (!StringUtils.isEmpty(temp.name)) && (!StringUtils.isEmpty(temp.officerTypeInfo.idNumber)) && (!StringUtils.isEmpty(temp.mobile)))
                            continue;
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                    if (temp.lastIdType == EnumIDType.Passport.getValue())
                    {
                        if ((temp.passportTypeInfo != null) && (!StringUtils.isEmpty(temp.familyName)) && (!StringUtils.isEmpty(temp.firstName)) && (!StringUtils.isEmpty(temp.passportTypeInfo.email)) && (!StringUtils.isEmpty(temp.passportTypeInfo.idNumber)))
                            continue;
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                    if (this.isOverseas) {
                        if ((temp.passportTypeInfo != null) && (!StringUtils.isEmpty(temp.familyName)) && (!StringUtils.isEmpty(temp.firstName)) && (!StringUtils.isEmpty(temp.passportTypeInfo.email)) && (!StringUtils.isEmpty(temp.passportTypeInfo.idNumber)))
                            continue;
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                    boolean flag = !TextUtils.isEmpty(temp.name);
                    flag = (flag) && (temp.idTypeInfo != null) && (!TextUtils.isEmpty(temp.idTypeInfo.idNumber)) && (!TextUtils.isEmpty(temp.mobile));
                    if (!flag)
                    {
                        flag = !TextUtils.isEmpty(temp.name);
                        flag = (flag) && (temp.officerTypeInfo != null) && (!TextUtils.isEmpty(temp.officerTypeInfo.idNumber)) && (!TextUtils.isEmpty(temp.mobile));
                    }
                    if (!flag) {
                        // In the last fallback, the passport also needs the email and a mobile
                        // before the contact is accepted.
                        flag = (!TextUtils.isEmpty(temp.familyName)) && (!TextUtils.isEmpty(temp.firstName)) && (temp.passportTypeInfo != null) && (!TextUtils.isEmpty(temp.passportTypeInfo.idNumber)) && (!TextUtils.isEmpty(temp.passportTypeInfo.email)) && (!TextUtils.isEmpty(temp.mobile));
                    }
                    if (!flag) {
                        DialogHelper.showMessage(this, "请完善" + this.userRole + "信息", 17, "知道了", null);
                        return;
                    }
                }
                break;
            // Other sources skip all count and field checks and return the list as it is.
            default:
                break;
            }
            // The list goes back under the same extra name that getIntentData reads for
            // preselection, so the caller can pass it in again on the next launch.
            Intent result = new Intent();
            result.putExtra("extra_check_in_man_info_list", dataList);
            setResult(-1, result);
        }

        // Reached after a successful return in either mode, and in the no-selection mode with no
        // result set. Every validation failure returns earlier and keeps the screen open.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Routes by the request codes used in the two launch methods. Any other code is ignored
        // after the base class has handled it.
        switch (requestCode) {
        case 0:
            onAddBack(resultCode, data);
            break;
        case 1:
            onEditBack(resultCode, data); }
    }

    private void onAddBack(int resultCode, Intent data)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAddBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }
        // Only RESULT_OK triggers a refetch with the loading panel. A cancelled add leaves the
        // current list as it is.
        switch (resultCode) {
        case -1:
            requestData(true); break;
        }
    }

    private void onEditBack(int resultCode, Intent data)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEditBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }
        // Same rule as onAddBack: only RESULT_OK refreshes the list, which picks up the edited or
        // deleted contact from the server.
        switch (resultCode) {
        case -1:
            requestData(true);
        }
    }

    @Override
    public void onBackPressed()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // Mirrors the header back button: in the isAction mode, back means confirm, which leaves
        // the screen only when validation passes.
        if (this.isAction)
            confirm();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // The key is recorded for tracing, and the default handling still decides the return
        // value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The tracing calls wrap the base restart, so its duration falls between the begin and end
        // marks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported to the state monitor before the base onStart. onStop reports the
        // matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Each of these super$ methods calls the superclass implementation directly, bypassing this
     * class's override and its FlashChange check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void super$onPause() {
        super.onPause();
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
