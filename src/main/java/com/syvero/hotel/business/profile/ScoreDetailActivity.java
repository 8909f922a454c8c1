/*
 * Shows a signed-in user's score records as a paged list fetched from a remote service, twenty
 * records per request. onCreate binds the views and requests page 0 only when a user is logged in;
 * otherwise the screen finishes. Responses arrive in onNetSuccess or onNetError. On success the
 * page is kept in mIntegrationContent, and setListView either builds a RecordAdapter from it or
 * appends it to the adapter's list. The adapter's load-more callback raises mPageIndex and
 * requests the next page, and the shared flags mIsLoadMoreData and pullToRefresh decide whether a
 * page replaces the list or extends it.
 */
package com.syvero.hotel.business.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.request.ScoreDetailReq;
import com.syvero.hotel.business.profile.model.response.ScoreDetailResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.IntegrationRecord;
import com.syvero.hotel.model.user;
import com.syvero.project.network.NetAgent;

import ctrip.android.tools.R;

import java.util.List;

import com.syvero.hotel.adapter.LoadMoreAdapter2;
import unnamed.ClickTracker;
import unnamed.TypefaceUtils;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;

/**
 * Once $flashChange is set, each method here hands its name, the instance and its arguments to
 * _access$dispatch and skips its own body. The nested classes follow the same pattern with their
 * own static field.
 */
@NBSInstrumented
public class ScoreDetailActivity extends BaseLoginRequiredActivity implements NetCallback {
    public static transient volatile FlashChange $flashChange;
    public static final String CACHE_KEY_DATA = "scoreDetail_result";
    public static final long serialVersionUID = 1304723173110331110L;
    public NBSTraceUnit _nbs_trace;
    private TextView errorMessage;
    private View listPanel;
    /**
     * Set to this in initValueFields, so the adapter and the header's click listener can reach the
     * activity through it.
     */
    private ScoreDetailActivity mContext;
    /**
     * Holds only the most recent page from the server, not the accumulated list. For example,
     * after loading page 2 it contains only page 2's records.
     */
    private ScoreDetailResponse.ScoreDetailContent mIntegrationContent;
    /**
     * True from the first load-more until a pull-to-refresh resets it. While true, setListView
     * appends each new page to the adapter instead of setting up the list again.
     */
    private boolean mIsLoadMoreData;
    private View mProgressView;
    private RecordAdapter mRecordAdapter;
    private TjPullToRefreshLayout mRefreshView;
    private final String mStatsId = "scoredetail";
    private ListView mScoreListView;
    private Dialog mScoreRuleDialog;
    private TJCommonHeader mTopHeader;
    private user mUser;
    /**
     * Zero-based index of the last requested page. onLoadMore increments it before each request,
     * and onNetError moves it back one when a load-more request fails.
     */
    private int mPageIndex = 0;
    /**
     * Used both as the page size in each request and as the threshold for deciding that no further
     * pages exist.
     */
    private int mPageSize = 20;
    /**
     * Set by the pull-to-refresh handler so the next setListView call drops the adapter and paging
     * state before using the fresh page 0.
     */
    private boolean pullToRefresh;

    @Override
    public void onCreate(Bundle bundle) {
        // The dispatch branch returns without calling super.onCreate, so none of the setup below
        // runs on that path.
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(2131494083);
        initFields();
        ClickTracker.trackEvent(this, this.mStatsId, "onCreate");
        // Keeps the list panel hidden until the first response arrives, so an empty list is not
        // shown while loading.
        setContentVisible(false);
        // A logged-out user never triggers a request. The activity finishes instead, and the
        // tracing end call still runs on both branches.
        if (SyveRoApplication.getInstance().isLogin()) {
            getDataAndSetControl();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPause() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("onPause.()V", this);
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCancelFromThread(String str, int i) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCancelFromThread.(Ljava/lang/String;I)V", this, str, new Integer(i));
            return;
        }
        super.onCancelFromThread(str, i);
    }

    @Override
    public void RefreshForLogin() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("RefreshForLogin.()V", this);
            return;
        }
        super.RefreshForLogin();
        // The views are looked up again here too, which means any listener set earlier on the old
        // header reference is replaced by getDataAndSetControl.
        initFields();
        getDataAndSetControl();
    }

    private void setContentVisible(boolean visible) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setContentVisible.(Z)V", this, new Boolean(visible));
            return;
        }
        this.listPanel.setVisibility(visible ? 0 : 8);
    }

    private void getDataAndSetControl() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getDataAndSetControl.()V", this);
            return;
        }
        initTopHeader();
        getDataFromRemote(0);
    }

    private void initContentControl() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initContentControl.()V", this);
            return;
        }
        // Called after every successful response, so the refresh handler is replaced each time
        // with an equivalent one.
        registerHandleEvent();
        setListView();
    }

    private void setListView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setListView.()V", this);
            return;
        }
        // A pull-to-refresh result must start from scratch. Clearing the adapter makes the block
        // below build a new one around page 0's list, and clearing mIsLoadMoreData stops that page
        // from being appended as well.
        if (this.pullToRefresh) {
            this.mRecordAdapter = null;
            this.mPageIndex = 0;
            this.pullToRefresh = false;
            this.mIsLoadMoreData = false;
        }
        // With no content, or a null list, nothing in the adapter changes. This also leaves the
        // pullToRefresh reset above in effect.
        if (this.mIntegrationContent == null || this.mIntegrationContent.list == null) {
            return;
        }
        if (this.mRecordAdapter == null) {
            // The adapter keeps a reference to this first page's list, and addRecords later
            // appends into that same list object.
            this.mRecordAdapter = new RecordAdapter(this.mContext, this.mIntegrationContent.list);
            this.mScoreListView.setAdapter(this.mRecordAdapter);
        }
        // a page shorter than the page size means there is nothing more to load
        boolean noMore = this.mIntegrationContent.list.size() < this.mPageSize;
        // Without this flag check, a new first page would be appended to itself. On a first load
        // the adapter was just built from this very list.
        if (this.mIsLoadMoreData) {
            this.mRecordAdapter.addRecords(this.mIntegrationContent.list);
        }
        // Worked example: with mPageSize 20, a page of 13 records marks the list as finished,
        // while a page of exactly 20 leaves load-more enabled.
        this.mRecordAdapter.setNoMore(noMore);
        this.mRecordAdapter.notifyDataSetChanged();
        // The listener is attached only while not loading more. After a refresh creates a new
        // adapter, it is attached again.
        if (!this.mIsLoadMoreData) {
            this.mRecordAdapter.setLoadMoreListener(new LoadMoreAdapter2.LoadMoreListener() {
                public static final long serialVersionUID = 1679117367643267333L;
                public static transient volatile FlashChange $flashChange;

                @Override
                public void onLoadMore() {
                    if (this.$flashChange != null) {
                        this.$flashChange._access$dispatch("onLoadMore.()V", this);
                        return;
                    }
                    // The flag must be set before the request. The response handler reads it to
                    // decide whether to append.
                    ScoreDetailActivity.this.mIsLoadMoreData = true;
                    ScoreDetailActivity.this.mPageIndex = ScoreDetailActivity.this.mPageIndex + 1;
                    ScoreDetailActivity.this.getDataFromRemote(ScoreDetailActivity.this.mPageIndex);
                }
            });
        }
    }

    /**
     * All requests go out with tag 48. onNetSuccess and onNetError ignore any other tag, and
     * onDestroy unregisters this activity from NetAgent so that later callbacks are not delivered.
     */
    private void getDataFromRemote(int pageIndex) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getDataFromRemote.(I)V", this, new Integer(pageIndex));
            return;
        }
        ScoreDetailReq scoreDetailReq = new ScoreDetailReq();
        // Sends the user captured by initValueFields, not a fresh lookup. RefreshForLogin
        // therefore calls initFields before requesting.
        scoreDetailReq.user = this.mUser;
        scoreDetailReq.parameter.pageIndex = pageIndex;
        scoreDetailReq.parameter.pageSize = this.mPageSize;
        NetAgent.post(this, 48, ApiHelper.getFunctionUrl(scoreDetailReq.getEnumType()), scoreDetailReq,
                new TypeToken<ScoreDetailResponse>() {
                    public static final long serialVersionUID = -5373007971954173951L;
                    public static transient volatile FlashChange $flashChange;
                }.getType(), this);
    }

    private void setProgressVisible(boolean visible) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setProgressVisible.(Z)V", this, new Boolean(visible));
            return;
        }
        this.mProgressView.setVisibility(visible ? 0 : 8);
    }

    private void setDataFromResponseModel(ScoreDetailResponse.ScoreDetailContent integrationContent) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDataFromResponseModel.(Lcom/syvero/hotel/business/profile/model/response/ScoreDetailResponse$ScoreDetailContent;)V", this, integrationContent);
            return;
        }
        // The content is stored even when it is null or empty. setListView then sees that state
        // and returns early.
        this.mIntegrationContent = integrationContent;
        // An empty or missing list shows a fixed message in place of the list panel. The panel is
        // hidden here, but onNetSuccess calls setContentVisible(true) afterward.
        if (integrationContent == null || integrationContent.list == null || integrationContent.list.size() == 0) {
            this.errorMessage.setText(2131690425);
            this.errorMessage.setVisibility(0);
            this.listPanel.setVisibility(8);
        }
    }

    private void initTopHeader() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initTopHeader.()V", this);
        } else {
            // Sets a single back button whose click calls onBackPressed on the activity, plus a
            // fixed title.
            this.mTopHeader.setButtons(2131230840, new View.OnClickListener() {
                public static final long serialVersionUID = 6021254420542752307L;
                public static transient volatile FlashChange $flashChange;

                @Override
                public void onClick(View view) {
                    if (this.$flashChange != null) {
                        this.$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    ScoreDetailActivity.this.mContext.onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, 0, null, "\u79ef\u5206\u660e\u7ec6");
        }
    }

    private void initFields() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initFields.()V", this);
            return;
        }
        initValueFields();
        initControlFields();
    }

    private void initValueFields() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initValueFields.()V", this);
            return;
        }
        // Must run before initControlFields and any request, because mUser is read by
        // getDataFromRemote.
        this.mContext = this;
        this.mUser = SyveRoApplication.getInstance().getCurrentUser();
    }

    private void initControlFields() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initControlFields.()V", this);
            return;
        }
        this.mTopHeader = (TJCommonHeader) findViewById(2131301582);
        this.listPanel = findViewById(2131298580);
        this.mRefreshView = (TjPullToRefreshLayout) findViewById(2131300837);
        // Pull-to-refresh gesture handling is switched off here, although registerHandleEvent
        // still installs a handler on the same view.
        this.mRefreshView.setEnabled(false);
        this.mScoreListView = (ListView) findViewById(2131301111);
        this.mProgressView = findViewById(2131298951);
        this.errorMessage = (TextView) findViewById(2131297280);
    }

    private void registerHandleEvent() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("registerHandleEvent.()V", this);
        } else {
            this.mRefreshView.setHandler(new PullToRefreshHandler() {
                public static final long serialVersionUID = -6686399825613132349L;
                public static transient volatile FlashChange $flashChange;

                @Override
                public void onRefresh(PullToRefreshFrameLayout pullToRefreshFrameLayout) {
                    if (this.$flashChange != null) {
                        this.$flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/widget/TjPullToRefresh/PullToRefreshFrameLayout;)V", this, pullToRefreshFrameLayout);
                        return;
                    }
                    // The flag makes the next setListView call rebuild the list from the fresh
                    // page 0. Hiding the error text lets the list show again if the refresh
                    // succeeds.
                    ScoreDetailActivity.this.pullToRefresh = true;
                    ScoreDetailActivity.this.errorMessage.setVisibility(8);
                    ScoreDetailActivity.this.getDataFromRemote(0);
                }
            });
        }
    }

    @Override
    public void onNetSuccess(Object content, Object tag) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
        } else if (48 == ((Integer) tag).intValue()) {
            // The refresh indicator and progress view are cleared before the content is applied,
            // so they stop even when the page turns out empty.
            this.mRefreshView.refreshComplete();
            setProgressVisible(false);
            setDataFromResponseModel((ScoreDetailResponse.ScoreDetailContent) content);
            setContentVisible(true);
            initContentControl();
        }
    }

    @Override
    public void onNetError(TJError tJError, Object tag) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tJError, tag);
        } else if (48 == ((Integer) tag).intValue()) {
            this.mRefreshView.refreshComplete();
            setProgressVisible(false);
            // Rolls back the increment made in onLoadMore so that the next load-more asks for the
            // same page again. For example, a failed request for page 3 sets mPageIndex back to 2,
            // and the next onLoadMore requests 3 again. A page-0 or refresh failure leaves the
            // index alone.
            if (this.mIsLoadMoreData && !this.pullToRefresh && this.mPageIndex > 0) {
                this.mPageIndex = this.mPageIndex - 1;
            }
            // An error with an empty message changes no views. The current list stays visible.
            if (!TextUtils.isEmpty(tJError.errorMessage)) {
                this.errorMessage.setText(tJError.errorMessage);
                this.errorMessage.setVisibility(0);
                this.listPanel.setVisibility(8);
            }
        }
    }

    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        // Unregistering stops NetAgent from delivering callbacks to this activity once it is
        // destroyed.
        NetAgent.unregist(this);
        super.onDestroy();
    }

    @Override
    public void onCallbackFromThread(String str, int i) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCallbackFromThread.(Ljava/lang/String;I)V", this, str, new Integer(i));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Wraps a list of IntegrationRecord that grows as pages are appended. Row views come from
     * getDataView, while the load-more behaviour comes from LoadMoreAdapter2.
     */
    public class RecordAdapter extends LoadMoreAdapter2 {
        public static final long serialVersionUID = 7961183439431611197L;
        public static transient volatile FlashChange $flashChange;
        private List<IntegrationRecord> records;

        public RecordAdapter(Context context, List<IntegrationRecord> list) {
            super(context);
            this.records = list;
        }

        /**
         * Appends in place to the list passed to the constructor. The caller must follow this with
         * notifyDataSetChanged, as setListView does.
         */
        public void addRecords(List<IntegrationRecord> list) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("a.(Ljava/util/List;)V", this, list);
            } else {
                this.records.addAll(list);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items instead of throwing.
            return $flashChange != null ? ((Number) $flashChange._access$dispatch("a.()I", this)).intValue() : this.records != null ? this.records.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return $flashChange != null ? ((Number) $flashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue() : (long) position;
        }

        @Override
        public Object getItem(int i) {
            // Positions past the end return null. For example, with 5 records getItem(5) returns
            // null rather than throwing.
            return $flashChange != null ? $flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(i)) : getItemCount() > i ? this.records.get(i) : null;
        }

        @Override
        public View getDataView(int position, View view, ViewGroup viewGroup) {
            if ($flashChange != null) {
                return (View) $flashChange._access$dispatch("b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), view, viewGroup);
            }
            ViewHolder2 viewHolder2;
            // Reuses the holder stored in the view's tag when a recycled view is passed in.
            // findViewById and the typeface lookup run only once per inflated row.
            if (view == null) {
                ViewHolder2 viewHolder22 = new ViewHolder2();
                view = this.inflater.inflate(2131494084, viewGroup, false);
                viewHolder22.sectionHeader = view.findViewById(2131301583);
                viewHolder22.divider = view.findViewById(R.id.divider);
                viewHolder22.reasonText = (TextView) view.findViewById(2131300785);
                viewHolder22.scoreText = (TextView) view.findViewById(2131301109);
                viewHolder22.timeText = (TextView) view.findViewById(com.syvero.tav.R.id.time);
                Typeface typeface = TypefaceUtils.getTypeface(this.context);
                // The custom typeface is optional; if TypefaceUtils returns null, the score keeps
                // the layout's default font.
                if (typeface != null) {
                    viewHolder22.scoreText.setTypeface(typeface);
                }
                view.setTag(viewHolder22);
                viewHolder2 = viewHolder22;
            } else {
                viewHolder2 = (ViewHolder2) view.getTag();
            }
            // Only the first row shows the section header and hides its divider; every later row
            // does the reverse. Both branches set both views because recycled rows may carry
            // either state.
            if (position == 0) {
                viewHolder2.divider.setVisibility(8);
                viewHolder2.sectionHeader.setVisibility(0);
            } else {
                viewHolder2.divider.setVisibility(0);
                viewHolder2.sectionHeader.setVisibility(8);
            }
            IntegrationRecord integrationRecord = this.records.get(position);
            viewHolder2.reasonText.setText(integrationRecord.reason);
            // The sign comes from recordType, not from the score's value. recordType 1 with score
            // 50 shows "+50", and any other type shows "-50".
            if (integrationRecord.recordType == 1) {
                viewHolder2.scoreText.setText("+" + integrationRecord.score);
            } else {
                viewHolder2.scoreText.setText("-" + integrationRecord.score);
            }
            viewHolder2.timeText.setText(integrationRecord.createTime);
            return view;
        }

        /**
         * Caches the row's child views in the row's tag, so getDataView can refill them without
         * looking them up again.
         */
        public class ViewHolder2 {
            public static final long serialVersionUID = 5125354972272858484L;
            public static transient volatile FlashChange $flashChange;
            public View divider;
            public View sectionHeader;
            public TextView reasonText;
            public TextView scoreText;
            public TextView timeText;

            private ViewHolder2() {}
        }
    }
}
