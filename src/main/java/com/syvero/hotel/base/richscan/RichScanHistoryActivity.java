/*
 * Lists past scans, loaded once from CityManager's getAllHistory in onCreate. initData must run
 * before initView, because initView checks the list for emptiness and hands the same list object
 * to the adapter. The header's clear action empties the store, the shared list and the adapter,
 * then reruns the empty check so the no-history views appear. Rows sit in a vertical RecyclerView
 * with a 10 dp gap above each one.
 */
package com.syvero.hotel.base.richscan;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.RichScanHistoryModel;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.CityManager;
import unnamed.CollectionUtils;
import unnamed.DensityUtil;
import unnamed.FacilityNavigator;
import com.syvero.project.utils.richscan.RichScanHistoryAdapter;

/**
 * 历史页面
 */
public class RichScanHistoryActivity extends BaseActivity {

    static final long serialVersionUID = 2452731225987838257L;
    private TJCommonHeader mHeader;
    private RecyclerView mRecyclerView;

    private ImageView mNotHistoryImage;
    private TextView mNotHistoryTv;
    private Button mNotHistoryBtn;

    /**
     * The same instance is handed to the adapter, so clearing it in place keeps both in step
     * without passing a new list.
     */
    private List<RichScanHistoryModel> mDatas;
    private RichScanHistoryAdapter mAdapter;

    private CityManager databaseService = CityManager.getInstance(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richscan_historyacitivity);
        initData();
        initView();
        initHeader();
        AnalyticsTracker.trackEvent(this, "scanhistoryclick", "进入");
    }

    private void initData() {
        mDatas = databaseService.getAllHistory();
    }

    private void initView() {
        mHeader = (TJCommonHeader) findViewById(R.id.header);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_history);
        mNotHistoryImage = (ImageView) findViewById(R.id.iv_nohistory);
        mNotHistoryTv = (TextView) findViewById(R.id.tv_nohistory);
        mNotHistoryBtn = (Button) findViewById(R.id.btn_capture);

        // Runs before the adapter is built, so visibility follows the freshly loaded list.
        checkDataNull();

        mAdapter = new RichScanHistoryAdapter(this, mDatas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // 10 dp is converted to pixels once here; the decoration adds that gap above every item,
        // including the first.
        mRecyclerView.addItemDecoration(new ItemSpaceDecoration(DensityUtil.dip2px(this, 10.0F)));
        mRecyclerView.setAdapter(mAdapter);
        mNotHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The empty-state button goes back to the previous screen rather than starting a
                // new scan.
                onBackPressed();
            }
        });

    }

    private void initHeader() {
        mHeader.setButtons(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, 0, null, "扫描历史");

        mHeader.setRightTitle("清除");
        mHeader.setOnRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Only the second button, "删除", has a listener that clears; "取消" gets null.
                FacilityNavigator.showDialog(RichScanHistoryActivity.this, "确定清除", "取消", null, "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // The store is cleared first, then the in-memory list. checkDataNull runs
                        // only after the list is empty, so the no-history views show and the
                        // RecyclerView hides.
                        databaseService.clearHistory();
                        mDatas.clear();
                        mAdapter.notifyDataCleared();
                        checkDataNull();
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mHeader.setBackgroupLayoutRes(com.jdpaysdk.author.R.color.white);
    }

    /**
     * When the list is empty, the no-history views are shown and the RecyclerView is hidden; a
     * non-empty list shows the RecyclerView and hides the no-history views.
     */
    private void checkDataNull() {
        if (!CollectionUtils.isEmpty(mDatas)) {
            mNotHistoryBtn.setVisibility(View.GONE);
            mNotHistoryImage.setVisibility(View.GONE);
            mNotHistoryTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mNotHistoryBtn.setVisibility(View.VISIBLE);
            mNotHistoryImage.setVisibility(View.VISIBLE);
            mNotHistoryTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * An inner, non-static class that sets only the top offset; left, right and bottom keep
     * whatever the RecyclerView passes in.
     */
    class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
        }
    }
}
