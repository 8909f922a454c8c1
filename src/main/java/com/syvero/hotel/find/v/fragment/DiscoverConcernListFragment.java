/*
 * Shows one member's follow list, either the members they follow or their fans, chosen by
 * is_followers, and loads it from the server 20 rows at a time. onCreateView builds the list and
 * asks for page 1. Each later page is asked for by the scroll listener once the last row shows.
 * loadPage, its callbacks and MemberAdapter all share the members list, with pageIndex, hasMore
 * and loading, all on the main thread. The empty-state text covers a list with no members and a
 * first page that fails.
 */
package com.syvero.hotel.find.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.request.FollowerOrFolloweesParams;
import com.syvero.hotel.find.m.model.request.FollowerOrFolloweesResponse;
import com.syvero.hotel.find.v.activity.FindMyArticleListActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * The members that a member follows (is_followers false), page by page; the fans page is the same list with is_followers
 * true. Tapping a member opens their discovery profile.
 */
public class DiscoverConcernListFragment extends BaseFragment {
    /**
     * Rows asked for per request; the server's hasMore flag, not a short page, decides when paging
     * stops.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Both are read from the arguments in onCreate and sent with every page request.
     */
    protected int userId;
    protected boolean isFollowers;
    /**
     * Rows of every page loaded so far, in order; the adapter and the click handler index straight
     * into it.
     */
    private final List<FollowerOrFolloweesResponse.FollowMember> members = new ArrayList<>();
    /**
     * Pages loaded so far; the request asks for pageIndex + 1, so pages are 1-based.
     */
    private int pageIndex = 0;
    /**
     * Set from each reply; once false, loadPage does nothing.
     */
    private boolean hasMore = true;
    /**
     * True while a request is in flight, so scroll events that fire in that time ask for nothing
     * more.
     */
    private boolean loading;
    /**
     * Null until onCreateView runs; showList and the error path check it.
     */
    private TextView emptyView;
    private MemberAdapter adapter;

    /**
     * Builds the follow or fans list for one member from its id and the is_followers flag.
     */
    public static DiscoverConcernListFragment newInstance(int userId, boolean isFollowers) {
        DiscoverConcernListFragment fragment = new DiscoverConcernListFragment();
        fragment.setArguments(arguments(userId, isFollowers));
        return fragment;
    }

    /**
     * Package-visible so that DiscoverFansListFragment can add its own key to the same bundle.
     */
    static Bundle arguments(int userId, boolean isFollowers) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        bundle.putBoolean("is_followers", isFollowers);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives member id 0 and the follow list (is_followers false).
        userId = getArguments().getInt("user_id", 0);
        isFollowers = getArguments().getBoolean("is_followers", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.discover_follow_list_fragment, container, false);
        ListView listView = root.findViewById(R.id.lv_follow_list);
        emptyView = root.findViewById(R.id.tv_follow_empty);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the position maps straight onto members.
                FindMyArticleListActivity.startMe(getActivity(), members.get(position).memberId);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last row shows.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // The loading and hasMore checks in loadPage keep repeated scroll events from
                    // sending a second request.
                    loadPage();
                }
            }
        });
        // The scroll listener skips an empty list (totalItemCount 0), so page 1 must be asked for
        // here.
        loadPage();
        return root;
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        FollowerOrFolloweesParams params = new FollowerOrFolloweesParams();
        params.parameter.memberId = userId;
        params.parameter.isFollowers = isFollowers;
        // The first request asks for page 1, and after it succeeds pageIndex is 1, so the next
        // asks for page 2.
        params.parameter.pageIndex = pageIndex + 1;
        params.parameter.pageSize = PAGE_SIZE;
        new RequestConfig.Builder<Object>().addHeader(RequestHeaderBuilder.build(getActivity()))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getfollowerorfollowees)).setParams(params)
                .setResponseType(new TypeToken<FollowerOrFolloweesResponse>() {
                }.getType()).setContext(getActivity()).create(new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object result, Object requestParams) {
                        loading = false;
                        // The page counts as loaded even when the reply has no content.
                        pageIndex++;
                        // The callback is handed the reply's content.
                        FollowerOrFolloweesResponse.FollowListContent content = result instanceof FollowerOrFolloweesResponse.FollowListContent
                                ? (FollowerOrFolloweesResponse.FollowListContent) result : null;
                        if (content != null && content.members != null) {
                            members.addAll(content.members);
                        }
                        // A reply with no content stops paging.
                        hasMore = content != null && content.hasMore;
                        showList();
                    }

                    @Override
                    public void onNetError(TJError error, Object requestParams) {
                        // pageIndex and hasMore stay as they were, so the next scroll to the
                        // bottom asks for the same page again.
                        loading = false;
                        // A failure shows only when nothing has loaded yet; if rows are already
                        // listed, the error is not shown.
                        if (members.isEmpty() && emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                            // The server's error message is used when there is one, else a fixed
                            // timeout-and-retry text.
                            emptyView.setText(error != null && error.getMessage() != null ? error.getMessage() : "请求超时，请稍后重试");
                        }
                    }
                });
    }

    private void showList() {
        // A reply that comes back before the view exists only adds rows; the adapter is refreshed
        // once the view is built.
        if (emptyView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, and it replaces any error text shown
        // earlier.
        emptyView.setText(isFollowers ? "还没有粉丝" : "还没有关注");
    }

    private class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, since members carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_follow_list_item, parent, false);
            }
            FollowerOrFolloweesResponse.FollowMember member = members.get(position);
            ImageView avatar = convertView.findViewById(R.id.iv_follow_avatar);
            ImageEngine.load(member.userAvatar).placeholder(ProfileDataRequests.getIconResId()).error(ProfileDataRequests.getIconResId()).into(avatar);
            ((TextView) convertView.findViewById(R.id.tv_follow_name)).setText(member.displayName);
            return convertView;
        }
    }
}
