/*
 * Shows the points records in a ListView, 20 at a time, through the nested RecordAdapter.
 * onViewCreated shows the progress bar and requests page 0, and the adapter's load-more callback
 * requests the next index. A reply for page 0 replaces the records, later pages are appended, and
 * a page shorter than 20 ends paging. An empty result, or a failed first page, shows errorMessage
 * in place of the list; the failure version can be tapped to retry page 0.
 */
package com.syvero.hotel.business.profile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.model.request.ScoreDetailReq;
import com.syvero.hotel.business.profile.model.response.ScoreDetailResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.IntegrationRecord;
import com.syvero.project.network.NetAgent;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The points' income and spending record (second tab of MyIntegralActivity): the records of
 * ScoreDetailReq, a page at a time; a gain (record type 1) shows with "+", a spend with "-".
 */
public class BalancePayRecordFragment extends BaseFragment implements NetCallback {
    /**
     * Sent as the page size and also used as the end test: a reply with fewer rows means there are
     * no more pages.
     */
    private static final int pageSize = 20;
    private View mProgressView;
    private TextView errorMessage;
    private ListView mListView;
    private RecordAdapter adapter;
    /**
     * Index of the most recently requested page. Both reply handlers read it instead of the tag,
     * so each reply is treated as the answer to the latest request.
     */
    private int mPageIndex = 0;

    public static BalancePayRecordFragment newInstance(Bundle args) {
        BalancePayRecordFragment fragment = new BalancePayRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integral, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressView = view.findViewById(R.id.progressBar);
        errorMessage = (TextView) view.findViewById(R.id.error_msg);
        mListView = (ListView) view.findViewById(R.id.listView);
        adapter = new RecordAdapter(getContext());
        adapter.setLoadMoreListener(new LoadMoreAdapter2.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment stores and requests the next index: after page 0 this asks for
                // page 1.
                request(++mPageIndex);
            }
        });
        mListView.setAdapter(adapter);
        mProgressView.setVisibility(View.VISIBLE);
        request(0);
    }

    private void request(int pageIndex) {
        // Needed for the first load and for retry, which pass 0 and so restart paging from the
        // top.
        mPageIndex = pageIndex;
        ScoreDetailReq req = new ScoreDetailReq();
        req.user = SyveRoApplication.getInstance().getCurrentUser();
        req.parameter.pageIndex = pageIndex;
        req.parameter.pageSize = pageSize;
        NetAgent.post(getContext(), pageIndex, ApiHelper.getFunctionUrl(req.getEnumType()), req,
                new TypeToken<ScoreDetailResponse>() {
                }.getType(), this);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // A reply can arrive after the fragment is detached; returning early leaves its views
        // untouched.
        if (!isAdded()) {
            return;
        }
        mProgressView.setVisibility(View.GONE);
        ScoreDetailResponse.ScoreDetailContent content = (ScoreDetailResponse.ScoreDetailContent) result;
        // A null content or list counts as an empty page, so 0 < 20 ends paging rather than
        // throwing.
        List<IntegrationRecord> page = content == null || content.list == null ? new ArrayList<IntegrationRecord>() : content.list;
        if (mPageIndex == 0) {
            adapter.records.clear();
        }
        adapter.records.addAll(page);
        // With 20 rows per page, a reply of 20 keeps paging and a reply of 13 ends it. A total of
        // exactly 40 records takes one more request, which returns 0 rows.
        adapter.setNoMore(page.size() < pageSize);
        adapter.notifyDataSetChanged();
        boolean empty = adapter.records.isEmpty();
        // The text is reset on every success because a failed first load may have left the retry
        // message in place.
        errorMessage.setText("暂无相关数据");
        errorMessage.setVisibility(empty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        if (!isAdded()) {
            return;
        }
        mProgressView.setVisibility(View.GONE);
        // Any failure stops further load-more calls. Only a failed first page replaces the list; a
        // later page failure keeps the rows already shown.
        adapter.setNoMore(true);
        if (mPageIndex == 0) {
            mListView.setVisibility(View.GONE);
            errorMessage.setText("暂无网络，请稍后点击重试");
            errorMessage.setVisibility(View.VISIBLE);
            // A tap hides the message, shows the progress bar and reloads from page 0.
            errorMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorMessage.setVisibility(View.GONE);
                    mProgressView.setVisibility(View.VISIBLE);
                    request(0);
                }
            });
        }
    }

    /**
     * The fragment clears and fills records directly, then calls notifyDataSetChanged itself.
     */
    public static class RecordAdapter extends LoadMoreAdapter2 {
        public final List<IntegrationRecord> records = new ArrayList<>();

        public RecordAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            // Footer positions past the last record return null.
            return position < records.size() ? records.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDataView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            // A record with recordType 1 and score 50 shows "+50  " followed by its createTime;
            // every other type shows "-50".
            IntegrationRecord record = records.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(record.reason);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                    (record.recordType == 1 ? "+" : "-") + record.score + "  " + record.createTime);
            return convertView;
        }
    }
}
