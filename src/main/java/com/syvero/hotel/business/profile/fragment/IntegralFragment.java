/*
 * Shows a paged list of remaining point balances with their expiry dates, fetched through
 * ProfileDataRequests. onViewCreated builds the adapter and requests page 0, and each load-more
 * notice from the adapter requests the next page. Every result arrives in afterRequest, which
 * appends rows to the adapter or switches between the loading, retry, empty and list views through
 * showViewByType. mPageIndex is shared by the first load, retries and paging, and afterRequest
 * reads it to tell a first-page result from a later one.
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

import app.util.StringUtils2;

import com.syvero.base.net.TJError;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import com.syvero.hotel.common.net.response.GetLeftIntegerationsResponse;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralFragment extends BaseFragment implements ProfileDataRequests.RequestCallback {
    private View mProgressView;
    private TextView errorMessage;
    private ListView mListView;
    private IntegrationAdapter adapter;
    /**
     * Index of the last requested page, where 0 is the first page; afterRequest uses it to decide
     * whether an empty or failed result replaces the whole screen.
     */
    private int mPageIndex = 0;
    /**
     * Sent with each request; a returned page shorter than this marks the end of data in
     * addIntegrations.
     */
    private static final int pageSize = 20;
    /**
     * Screen states understood by showViewByType; any other value leaves the views unchanged.
     */
    private static int TYPE_NO_NET = 1;
    private static int TYPE_NO_DATA = 2;
    private static int TYPE_LOADING = 3;
    private static int TYPE_NORMAL = 4;

    public static IntegralFragment newInstance(Bundle args) {
        IntegralFragment fragment = new IntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integral,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressView = view.findViewById(R.id.progressBar);
        errorMessage = (TextView) view.findViewById(R.id.error_msg);

        mListView = (ListView) view.findViewById(R.id.listView);
        // Starting with an empty, non-null list makes getItemCount return 0 until the first page
        // arrives.
        adapter = new IntegrationAdapter(getContext(),new ArrayList<GetLeftIntegerationsResponse.IntegrationVo>());
        adapter.setLoadMoreListener(new LoadMoreAdapter2.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment moves to the next page before requesting it, so after page 0
                // the load-more requests ask for pages 1, 2 and so on.
                ProfileDataRequests.loadLeftIntegrations(getContext(),"TAG_LEFT_SCORE",++mPageIndex,pageSize,IntegralFragment.this);
            }
        });
        mListView.setAdapter(adapter);

        // Paging is reset here so afterRequest treats this result as a first page.
        showViewByType(TYPE_LOADING);
        mPageIndex = 0;
        ProfileDataRequests.loadLeftIntegrations(getContext(),"TAG_LEFT_SCORE",mPageIndex,pageSize,IntegralFragment.this);

    }


    /**
     * Exactly one of the progress bar, list and message is visible in each state. The no-network
     * state makes the message tappable to restart from page 0, and the no-data state clears that
     * listener so no stale retry handler remains.
     */
    private void showViewByType(int type) {
        if (type == TYPE_LOADING) {
            mProgressView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            errorMessage.setVisibility(View.GONE);
        } else if (type == TYPE_NO_NET) {
            mProgressView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            errorMessage.setText("暂无网络，请稍后点击重试");
            errorMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showViewByType(TYPE_LOADING);
                    mPageIndex = 0;
                    ProfileDataRequests.loadLeftIntegrations(getContext(), "TAG_LEFT_SCORE", mPageIndex, pageSize, IntegralFragment.this);
                }
            });
            errorMessage.setVisibility(View.VISIBLE);
        } else if (type == TYPE_NO_DATA) {
            mProgressView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            errorMessage.setText("暂无相关数据");
            errorMessage.setOnClickListener(null);
            errorMessage.setVisibility(View.VISIBLE);
        } else if (type == TYPE_NORMAL) {
            mProgressView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            errorMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the accumulated point records; rows are built in getDataView and new pages are
     * appended by addIntegrations.
     */
    public class IntegrationAdapter extends LoadMoreAdapter2 {
        private List<GetLeftIntegerationsResponse.IntegrationVo> integrations;
        private LayoutInflater inflater3;

        public IntegrationAdapter(Context context, List<GetLeftIntegerationsResponse.IntegrationVo> integrations) {
            super(context);
            inflater3 = LayoutInflater.from(context);
            this.integrations = integrations;
        }

        /**
         * The end-of-data flag comes from the incoming page, not the total. For example, a page of
         * 13 items is below the page size of 20, so setNoMore(true) is passed, while a full page
         * of 20 passes false.
         */
        public void addIntegrations(List<GetLeftIntegerationsResponse.IntegrationVo> integrations) {
            if (this.integrations == null) {
                this.integrations = new ArrayList<>();
            }
            this.integrations.addAll(integrations);
            adapter.setNoMore(integrations.size() < pageSize);
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return integrations != null ? integrations.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getIntegration(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDataView(int position, View convertView, ViewGroup parent) {
            IntegralViewHolder holder;
            if (convertView == null) {
                convertView = inflater3.inflate(R.layout.leftscore_item, parent, false);
                holder = new IntegralViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (IntegralViewHolder) convertView.getTag();
            }
            GetLeftIntegerationsResponse.IntegrationVo integration = getIntegration(position);
            holder.scoreText.setText(String.valueOf(integration.leftScore));
            // The expiry line is written only when validity is non-empty, and cleared otherwise.
            if (StringUtils2.isNotEmpty((CharSequence) integration.validity)) {
                holder.validityText.setText(integration.validity + " 到期");
            } else {
                holder.validityText.setText("");
            }
            // Row 0 alone shows the top divider and the last row alone hides the bottom one. Both
            // branches set visibility because convertView may be a recycled row left in the other
            // state.
            if (position == 0) {
                holder.topDivider.setVisibility(View.VISIBLE);
            } else {
                holder.topDivider.setVisibility(View.GONE);
            }

            if (position == getItemCount() - 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        public GetLeftIntegerationsResponse.IntegrationVo getIntegration(int position) {
            return integrations != null ? integrations.get(position) : null;
        }
    }

    /**
     * Caches the four child views of a row so they are looked up only once, when the row is
     * inflated.
     */
    public class IntegralViewHolder{
        public TextView scoreText;
        public TextView validityText;
        public View topDivider;
        public View bottomDivider;

        public IntegralViewHolder(View convertView) {
            scoreText = (TextView) convertView.findViewById(R.id.score_text);
            validityText = (TextView) convertView.findViewById(R.id.validity_text);
            topDivider = convertView.findViewById(R.id.top_line);
            bottomDivider = convertView.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Handles results for first pages, retries and later pages alike. An empty successful page 0
     * shows the no-data state, and a failed page 0 shows the retry state. For later pages, either
     * outcome keeps the list visible and marks the end of data.
     */
    @Override
    public void afterRequest(boolean ok, Object response, TJError error) {
        if (ok) {
            GetLeftIntegerationsResponse.IntegrationsData data = (GetLeftIntegerationsResponse.IntegrationsData) response;
            if (data.integrations == null || data.integrations.isEmpty()) {
                if (mPageIndex == 0) {
                    showViewByType(TYPE_NO_DATA);
                } else {
                    showViewByType(TYPE_NORMAL);
                }
                adapter.setNoMore(true);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addIntegrations(data.integrations);
                showViewByType(TYPE_NORMAL);
            }
          }else{
            if (mPageIndex == 0) {
                showViewByType(TYPE_NO_NET);
            } else {
                showViewByType(TYPE_NORMAL);
            }
            adapter.setNoMore(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is needed here; callers set the loading state themselves before each first-page
     * request.
     */
    @Override
    public void beforeRequest(Object request) {

    }
}
