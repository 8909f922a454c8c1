/*
 * Lists unitBrief items loaded by FootprintController and opens the matching detail screen when
 * one is tapped. initData creates the controller with this activity as its FootprintView, and it
 * must run before initLayout, because the header, the retry click and the first load all use
 * mController. The controller answers through onUnitsBack, onEmpty or onError, which switch the
 * TJLoadingLayout between loading, content, empty and net-error states. Item taps and the back
 * button are also recorded through ActionStats.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.TJLoadingLayout;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

import unnamed.FootprintAdapter;
import unnamed.FootprintController;
import unnamed.FootprintView;
import unnamed.ActionStats;
import unnamed.OnItemClickListener;
import unnamed.DataRequest;

/**
 * 用户最近浏览的房源
 */
public class FootprintActivity extends BaseActivity implements FootprintView {
    private Context mContext;
    private FootprintController mController;

    /**
     * Sent as the "from" extra to either detail screen.
     */
    private static final String from = "我的足迹";
    private ListView mListView;
    private FootprintAdapter mAdapter;
    private TJLoadingLayout mLoadingLayout;
    private TJCommonHeader mHeader;
    private ActionStats mActionStats = new ActionStats(this);

    /**
     * mContext is only an alias for this activity, used wherever a Context is needed.
     */
    public FootprintActivity() {
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        initData();
        initLayout();
    }

    /**
     * Refreshes the list views from the adapter's current data on every resume; no new load is
     * started here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also reached after the back button, which calls mController.onDestroy itself first, so in
     * that path the controller receives onDestroy twice.
     */
    @Override
    protected void onDestroy() {
        mController.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        mController = new FootprintController(mContext, this);
    }

    private void initLayout() {
        // header 
        mHeader = (TJCommonHeader) findViewById(R.id.header);
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onDestroy();
                finish();
                mActionStats.recordBackClick();
            }
        }, 0, null, mContext.getResources().getString(R.string.footprint));

        // loading layout
        mLoadingLayout = (TJLoadingLayout) findViewById(R.id.loadingLayout);
        mLoadingLayout.setOnNetErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.loadData();
            }
        });
        // Shows the spinner before the first load; onUnitsBack or onEmpty later switch it to the
        // content or empty state.
        mLoadingLayout.showLoading();

        // listview
        mListView = (ListView) findViewById(R.id.footprintListView);
        mAdapter = new FootprintAdapter(mContext, new ArrayList<unitBrief>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, int position) {
                // The item is read from the adapter's current data at the clicked position. A null
                // entry is ignored and not recorded.
                unitBrief unit = (unitBrief) mAdapter.getData().get(position);
                if (unit != null) {
                    toUnitDetail(unit);
                    mActionStats.recordItemClick(position, unit.unitName, unit.unitID);
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mController.loadData();
    }

    /**
     * Unit IDs of 5000000 and above open UnitDetailWW, and lower IDs open UnitDetailActivity, so
     * 5000123 goes to UnitDetailWW. Both screens get the same unitid, launchmode 0 and from
     * extras.
     */
    private void toUnitDetail(unitBrief intent_param_unit) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (intent_param_unit.unitID >= 5000000) {
            bundle.putLong("unitid", intent_param_unit.unitID);
            bundle.putInt("launchmode", 0);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            intent.setClass(mContext, UnitDetailWW.class);
            startActivity(intent);
        } else {
            bundle.putLong("unitid", intent_param_unit.unitID);
            bundle.putInt("launchmode", 0);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            intent.setClass(mContext, UnitDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onEmpty() {
        mLoadingLayout.showEmpty();
    }

    /**
     * The adapter flag depends on whether the unit count is a multiple of the controller's page
     * size. With a page size of 10, 23 units leave 3 and set it true, 20 units leave 0 and set it
     * false, and an empty list sets it true.
     */
    @Override
    public void onUnitsBack(int total, List<unitBrief> units, List<unitBrief> hotcities) {
        if (units.size() == 0) {
            mAdapter.setHasMore(true);
        } else {
            int leftNum = units.size() % mController.getPageSize();
            if (leftNum > 0 && leftNum < mController.getPageSize()) {
                mAdapter.setHasMore(true);
            } else {
                mAdapter.setHasMore(false);
            }
        }

        mAdapter.setData(units);
        mAdapter.notifyDataSetChanged();
        mLoadingLayout.showContent();
    }

    /**
     * Only a network error with an empty adapter shows the net-error view, whose click calls
     * loadData again. Other errors, or any error once items are shown, leave the screen unchanged.
     */
    @Override
    public void onError(DataRequest.IntentionErrorType status) {
        if (status == DataRequest.IntentionErrorType.NetError && mAdapter.isEmpty()) {
            mLoadingLayout.showNetError();
        }
    }
}
