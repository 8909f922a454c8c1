/*
 * Shows a paged list of invite reward records together with the reward total. onCreate binds the
 * views and requests the first page; the network callback stores the reply in content, and
 * refreshUI appends its records to the shared list. The first non-empty result builds the adapter,
 * while later load-more pages only notify it. onLoadMore advances pageIndex and sets isLoadMore,
 * which refreshUI and the error callback clear again. onCallbackFromThread parses a raw JSON
 * string into the same content and also ends in refreshUI.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetInviteRewardRecordParams;
import com.syvero.hotel.common.net.response.GetInviteRewardRecordResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.GetInviteRewardRecordContent;
import com.syvero.hotel.model.InviteRecord;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;
import unnamed.InviteRecordAdapter;
import unnamed.LoadMoreHelper;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;

public class InviteListActivity extends BaseActivity implements LoadMoreHelper.OnLoadMoreListener, View.OnClickListener {
    private TJCommonHeader headerBar;
    private View rewardSumPanel;
    private TextView rewardSum;
    private View infoPanel;
    private ListView listView;
    private InviteRecordAdapter adapter;
    private View noRewardRecord;
    /**
     * Accumulates records across every page; nothing here clears it, so each successful response
     * grows it.
     */
    private List<InviteRecord> list = new ArrayList<>();
    private GetInviteRewardRecordContent content;
    /**
     * Starts at 0 by field default and is sent as-is, so onLoadMore must increment it before
     * requesting.
     */
    private int pageIndex;
    private int pageSize = 10;
    /**
     * True from onLoadMore until the response is handled; refreshUI uses it to decide between
     * reusing the adapter and building a new one.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        init();
        getInviteRecords();

    }

    /**
     * Reads pageIndex and pageSize at call time, so callers must set them before calling.
     */
    private void getInviteRecords() {
        GetInviteRewardRecordParams params = new GetInviteRewardRecordParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(this)).setParams(params)
                .setResponseType(new TypeToken<GetInviteRewardRecordResponse>() {
                }.getType())
                .setTag(params)
                .setContext(this)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object responseData, Object tag) {
                        // The callback's responseData is used directly as the content object, and
                        // refreshUI then merges it into list.
                        content = (GetInviteRewardRecordContent) responseData;
                        refreshUI();

                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // A failed load-more steps pageIndex back, so a later load-more retries
                        // this page.
                        if (isLoadMore) {
                            pageIndex--;
                            isLoadMore = false;
                        }
                        if (StringUtils2.isValid(error.errorMessage))
                            showToast(error.errorMessage);
                    }
                }).send();
    }

    private void init() {
        headerBar = (TJCommonHeader) findViewById(R.id.headerBar);
        // The left button uses this activity as its listener, so onClick finishes the screen on
        // header_btn_left.
        headerBar.setButtons(R.drawable.arrow_back, this, 0, null, "邀请记录");
        rewardSumPanel = findViewById(R.id.rewardSumPanel);
        // Both panels start hidden until refreshUI decides which state to show.
        rewardSumPanel.setVisibility(View.GONE);
        rewardSum = (TextView) findViewById(R.id.rewardSum);
        infoPanel = findViewById(R.id.infoPanel);
        infoPanel.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView);
        noRewardRecord = findViewById(R.id.noRewardRecord);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_btn_left:
                finish();
                break;
        }
    }

    /**
     * A parse exception leaves response null, which shows the generic failure toast; a non-zero
     * errorCode shows the server's message instead.
     */
    @Override
    public void onCallbackFromThread(String JsonStr, int tag) {
        responseModel response = null;
        try {
            response = com.syvero.hotel.dal.response.Get(JsonStr, EnumRequestType.GetInviteRewardRecord);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (response != null) {
            if (response.errorCode != 0) {
                showToast(response.errorMessage);
            } else {
                this.content = (GetInviteRewardRecordContent) response.content;
                refreshUI();
            }
        } else {
            showToast("网络连接失败");
        }
    }

    private void debug() {
        content = new GetInviteRewardRecordContent();
        content.rewardSum = 2000;
        content.totalCount = 12;
        content.list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            InviteRecord inviteRecord = new InviteRecord();
            inviteRecord.userName = "100" + i;
            inviteRecord.orderAmount = 200;
            inviteRecord.orderComplete = true;
            inviteRecord.rewardAmount = 20;
            content.list.add(inviteRecord);
        }
        refreshUI();
    }

    private void refreshUI() {
        // A null content or null list adds nothing, so the branch below depends only on what
        // earlier pages left in list.
        if (content != null && content.list != null) {
            list.addAll(content.list);
        }

        if (list.size() > 0) {
            // Example: with totalCount 12, the first page of 10 gives 10 < 12 so hasMore is true;
            // a second page adds 2, and 12 < 12 turns the load-more footer off.
            if (isLoadMore) {
                isLoadMore = false;
                adapter.setHasMore(list.size() < content.totalCount);
                adapter.notifyDataSetChanged();
            } else {
                // A first non-empty result creates the adapter, wires load-more back to this
                // activity, and adds the column header before setAdapter.
                adapter = new InviteRecordAdapter(this, list);
                adapter.setOnLoadMoreListener(this);
                adapter.setHasMore(list.size() < content.totalCount);
                addHeader();
                listView.setAdapter(adapter);
            }
            // The total comes from the latest response, not from summing list.
            rewardSum.setText("¥" + StringUtils.formatAmount(content.rewardSum));
            infoPanel.setVisibility(View.VISIBLE);
            rewardSumPanel.setVisibility(View.VISIBLE);
            noRewardRecord.setVisibility(View.GONE);
        } else {
            // The empty state still shows the reward panel, with a zero amount and the no-record
            // view.
            rewardSum.setText("¥0.00");
            rewardSumPanel.setVisibility(View.VISIBLE);
            infoPanel.setVisibility(View.GONE);
            noRewardRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the record item layout as a column-title row placed above the records.
     */
    private void addHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.invite_record_item, listView, false);
        TextView userId = (TextView) headerView.findViewById(R.id.userId);
        TextView rewardAmount = (TextView) headerView.findViewById(R.id.rewardAmount);
        userId.setText("好友账号");
        rewardAmount.setText("返利金额");
        listView.addHeaderView(headerView);
    }

    /**
     * Called by the adapter through the listener set in refreshUI.
     */
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        pageIndex++;
        getInviteRecords();
    }
}
