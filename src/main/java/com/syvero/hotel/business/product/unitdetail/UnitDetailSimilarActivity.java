/*
 * Shows a list of similar houses for the ids and stay dates passed in the intent. onCreate reads
 * the extras, finds the views, then configures a SimilarHousePresenter with the dates, the view
 * callback and the ids before calling loadData, and shows the progress layout. The presenter
 * reports back through mCallbackView, which hides progress and either fills the list or shows the
 * failure layout; the presenter is destroyed with the activity.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

import unnamed.SimilarHouseAdapter;
import unnamed.SimilarHousePresenter;
import unnamed.CollectionUtils;

public class UnitDetailSimilarActivity extends BaseActivity {
    static final long serialVersionUID = -6231777698536213391L;
    /**
     * On a non-empty result a new adapter is built each time, given the stay dates and attached; a
     * null or empty list is handled like an error and shows the failure layout.
     */
    private SimilarHousePresenter.SimilarHouseView mCallbackView = new SimilarHousePresenter.SimilarHouseView() {
        @Override
        public void onLoaded(List<unitBrief> unitBriefList) {
            mProgressLayout.setVisibility(View.GONE);
            if (CollectionUtils.isNotEmpty(unitBriefList)) {
                mAdapter = new SimilarHouseAdapter(UnitDetailSimilarActivity.this);
                mAdapter.setData(unitBriefList);
                mAdapter.setDates(checkInDate, checkOutDate);
                mListView.setAdapter(mAdapter);
                mListView.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.GONE);
                mFailureLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onError(TJError error) {
            mProgressLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mFailureLayout.setVisibility(View.VISIBLE);
        }
    };
    private TJCommonHeader mHeader;
    private ListView mListView;
    private SimilarHouseAdapter mAdapter;

    private SimilarHousePresenter mPresenter;
    private List<Long> mSimilarHouseIds;

    private View mErrorLayout;
    private View mFailureLayout;
    private View mProgressLayout;

    /**
     * Stay dates as strings from the intent, passed both to the presenter and to each adapter.
     */
    public String checkInDate;
    public String checkOutDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_detail_similar);
        // Extras are read before the presenter is configured, and the views found before it can
        // report back through the callback.
        initData();
        initViews();
        mPresenter = new SimilarHousePresenter(this);
        mPresenter.setDates(checkInDate, checkOutDate);
        mPresenter.setView(mCallbackView);
        mPresenter.setHouseIds(mSimilarHouseIds);
        mPresenter.loadData();
        // Progress is shown after loadData is called; both callbacks hide it again.
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized id list; it is null if the extra is missing.
        mSimilarHouseIds = (List<Long>) intent.getSerializableExtra("extra_similar_ids");
        checkInDate = intent.getStringExtra("checkInDate");
        checkOutDate = intent.getStringExtra("checkOutDate");

    }

    private void initViews() {
        mHeader = (TJCommonHeader) findViewById(R.id.common_header);
        mListView = (ListView) findViewById(R.id.unit_detail_similar_list);
        mErrorLayout = findViewById(R.id.tv_unit_detail_similar_error);
        mFailureLayout = findViewById(R.id.include_error_layout);
        mProgressLayout = findViewById(R.id.include_progress_layout);
        // The back arrow calls onBackPressed; the last argument is the header title.
        mHeader.setButtons(R.drawable.title_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, 0, null, "周边相似房屋");
    }

    @Override
    public void onDestroy() {
        // Destroys the presenter before the base teardown.
        mPresenter.destroy();
        super.onDestroy();
    }
}
