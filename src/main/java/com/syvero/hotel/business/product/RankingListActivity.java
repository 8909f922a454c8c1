/*
 * Shows a city's ranking list, with each entry opening a detail screen. onCreate reads the city id
 * from the Intent, builds the views and the adapter, then creates a RankingListPresenter and
 * starts the load. The presenter reports back through onSuccueedRefresh or onFailureRefresh, which
 * switch between the list and the empty view. The success callback fills mRankingList, the list
 * given to RankingListAdapter. Every overridden method first checks the static $flashChange hook;
 * if it is set, the call is handed to it with a method descriptor and the rest of the body is
 * skipped.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.RankingListModel;
import com.syvero.hotel.common.net.response.RankingListResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.BaseListAdapter;
import unnamed.ViewHolder;
import unnamed.RankingListPresenter;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.ShareHelper;
import unnamed.ImageLoader;

@NBSInstrumented
public class RankingListActivity extends BaseActivity implements RankingListPresenter.RefreshCallback {
    /**
     * When non-null, each method below forwards its call and arguments to this hook instead of
     * running its own body; the inner classes each have their own copy.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2288502070557455890L;
    public NBSTraceUnit _nbs_trace;
    private TJCommonHeader mTjHeader;
    private ListView mListView;
    private View mProgressBar;

    /**
     * Holds -1 when the Intent has no "extra_city_id". It is passed to the presenter and written
     * into each row's tracking data and share call.
     */
    private int mCityId;
    private RankingListPresenter mPresenter;
    /**
     * Starts empty. It only grows, through addAll in onSuccueedRefresh, and is the list given to
     * the adapter.
     */
    private List<RankingListModel> mRankingList = new ArrayList<>();
    private RankingListAdapter mAdapter;
    /**
     * Set only when a non-null response arrives. Rows exist only after that, so item clicks can
     * read its title.
     */
    private RankingListResponse.RenkingListResponseContent mContent;
    /**
     * Shown on failure or null content. Tapping it starts a new load.
     */
    private View mNotResultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // initData must run before the presenter is built, because the presenter takes mCityId.
        // initView must run before loadData, because the callbacks use mProgressBar, mListView and
        // mAdapter.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        initData();
        initView();

        mPresenter = new RankingListPresenter(this, mCityId);
        mPresenter.attachView(this);

        mPresenter.loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }
        mTjHeader = (TJCommonHeader) findViewById(R.id.header);
        mListView = (ListView) findViewById(R.id.listView);
        mProgressBar = findViewById(R.id.progress_bar);
        mNotResultView = findViewById(R.id.data_view_empty);

        // The header button's listener calls onBackPressed, so tapping it closes any share dialog
        // and then leaves the screen.
        mTjHeader.setButtons(R.drawable.tj_share_icon, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7691462353701087362L;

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
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "");
        // The adapter gets the same mRankingList instance that onSuccueedRefresh later appends to
        // before calling notifyDataSetChanged.
        mAdapter = new RankingListAdapter(this, mRankingList);
        mListView.setAdapter(mAdapter);
        mNotResultView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1298882310847900769L;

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

                // The progress bar is shown again here because both refresh callbacks hide it when
                // the load finishes.
                mProgressBar.setVisibility(View.VISIBLE);
                mPresenter.loadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        // getIntExtra returns the -1 default if the extra is absent.
        mCityId = getIntent().getIntExtra("extra_city_id", -1);
    }

    @Override
    public void onSuccueedRefresh(final RankingListResponse.RenkingListResponseContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSuccueedRefresh.(Lcom/syvero/hotel/common/net/response/RankingListResponse$RenkingListResponseContent;)V",
                    this, content);
            return;
        }
        // Hidden first so that it disappears in both branches.
        mProgressBar.setVisibility(View.GONE);
        if (content != null) {
            mContent = content;
            mNotResultView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // The header title comes from the response, and item clicks reuse it for sharing.
            mTjHeader.setTitle(mContent.getTitle());

            // A null or empty list leaves the rows unchanged while the list view is still made
            // visible. A non-empty list is appended, not swapped in, so a second successful load
            // would add its entries after the existing ones.
            List<RankingListModel> list = mContent.getLeaderboardByDescList();
            if (ListUtils.isNotEmpty(list)) {
                mRankingList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A null content is handled like a failure: the list is hidden and the tappable empty
            // view is shown.
            mListView.setVisibility(View.GONE);
            mNotResultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailureRefresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFailureRefresh.()V", this);
            return;
        }
        // Mirrors the null-content branch of onSuccueedRefresh, leaving the retry view as the only
        // content.
        mProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mNotResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // The share dialog is hidden before super.onBackPressed, so a back press closes it as the
        // screen is left.
        ShareHelper.hideShareDialog(this);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 榜单列表的适配器
     */
    @NBSInstrumented
    public class RankingListAdapter extends BaseListAdapter<RankingListModel> {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1478764665724462857L;

        /**
         * Renders one ranking per row from the list passed in, which is read as mItems in getView.
         */
        public RankingListAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                // The hook's Object result is cast back to View, and the position is boxed to fit
                // the hook's argument form.
                return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), convertView, parent);
            }
            ViewHolder viewHolder = ViewHolder.get(mContext, parent, convertView, R.layout.item_ranking, position, 1, this);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.rank_item_img);
            TextView textView = (TextView) viewHolder.getView(R.id.rank_item_tv);
            // The position indexes the shared list, so its size must match what the adapter
            // reports.
            final RankingListModel model = mItems.get(position);

            // The row picture is loaded from the model's URL and center-cropped into the
            // ImageView.
            ImageLoader.load(model.getPictureUrl()).centerCrop().into(imageView);

            // The description view is hidden when the text is empty and shown again when it is
            // not. A reused row therefore never keeps the visibility left by a previous item.
            if (StringUtils2.isNotEmpty(model.getDescription())) {
                textView.setText(model.getDescription());
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            View view = viewHolder.getConvertView();
            //埋点
            try {
                JSONObject json = new JSONObject();
                json.put("billboard_id", model.getLeaderboardDetailID());//榜单id
                json.put("cityid", mCityId);//城市id
                TAVOpenApi.setCustomKey(view, NBSJSONObjectInstrumentation.toString(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is set on every bind so that it captures this call's final position
            // and model, replacing the one left on a reused view.
            view.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1020897295012212637L;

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
                    // The detail screen receives the ranking id under "extra_ranking_id".
                    Intent intent = new Intent(mContext, RankingDetailActivity.class);
                    intent.putExtra("extra_ranking_id", model.getLeaderboardDetailID());
                    // Runs before the detail screen starts. It passes the row position, the city
                    // id, the list title from mContent and the row's description.
                    ShareHelper.share(RankingListActivity.this, position, mCityId, mContent.getTitle(), model.getDescription());
                    RankingListActivity.this.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return view;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook returns an Object, which is unboxed to the boolean result. keyCode is boxed
            // in the same way.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode),
                    event);
        }
        // The key press is recorded before normal key handling runs, and super's result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // Start is recorded before super.onStart, and the end hook runs after it. onStop records
        // the stop before calling super.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    // Direct calls to the superclass implementations
    public void super$onBackPressed() {
        // These super$ methods call the base implementation directly, skipping both the hook check
        // and the tracing calls in the overrides above.
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
