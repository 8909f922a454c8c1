/*
 * Shows one landlord's published stories as a paged, two-column staggered grid and opens an
 * article's detail screen when an item is tapped. onCreate reads the landlord id from the fragment
 * arguments. onViewCreated then builds the grid, the adapter and the empty/loading/error holder,
 * and starts the first refresh. Every page request goes through requestStories, which turns
 * pageIndex into skip/take values. The fragment is its own network callback, so onNetSuccess and
 * onNetError decide whether a page replaces or appends data and which state the holder shows.
 * pageIndex is the only paging state and is shared by refresh, loadMore and the success handler.
 */
package com.syvero.hotel.business.product.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ArticleFeedVo;
import com.syvero.hotel.find.m.model.FeedStreamData;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.hotel.find.v.adapter.AbsArticleAdapter;
import com.syvero.hotel.find.v.adapter.ArticleAdapter;
import com.syvero.hotel.find.v.adapter.ViewHolder;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.EmptyViewHolder;
import com.syvero.base.widget.ToastMaker;

@SuppressLint("ValidFragment")
public class LandlordDetailStoryFragment extends BaseFragment implements NetCallback {
    public static final long serialVersionUID = -6317162820906252808L;

    /**
     * Read from the "extra_host_id" argument and 0 when that key is absent; it is sent as
     * landlordAccountId on every request.
     */
    private int landlordAccountId;

    private RecyclerView recyclerView;

    private EmptyViewHolder stateLayout;

    private ArticleAdapter adapter;

    /**
     * Page length; together with pageIndex it sets the offset, so page 2 sends skip 20, take 10.
     */
    private int pageSize = 10;

    /**
     * Zero-based page counter, set to 0 by refresh; onNetSuccess treats 0 as "replace the list"
     * rather than append.
     */
    private int pageIndex = 0;

    /**
     * The bundle must carry the landlord id under "extra_host_id", because onCreate reads it
     * straight from getArguments().
     */
    public static LandlordDetailStoryFragment newInstance(Bundle bundle) {
        LandlordDetailStoryFragment fm = new LandlordDetailStoryFragment();
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landlordAccountId = getArguments().getInt("extra_host_id", 0);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.landlord_story_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.recyclerView = view.findViewById(R.id.rv_article_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // This two-column staggered manager replaces the linear one set just above, so items lay
        // out in two vertical columns; GAP_HANDLING_NONE keeps items from being moved between
        // spans after scrolling.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        View emptyView = view.findViewById(R.id.rl_empty_holder);
        this.stateLayout = new EmptyViewHolder(emptyView);

        // Binding the grid as content lets the holder swap between it and its loading, empty or
        // error views.
        stateLayout.getConfig().bindContentView(recyclerView);

        // The adapter starts with no data, and the same footer layout is used both while more
        // pages load and once the end is reached.
        adapter = new ArticleAdapter(getContext(), null, true);
        adapter.setLoadEndView(R.layout.rv_item_loading_footer);
        adapter.setLoadingView(R.layout.rv_item_loading_footer);
        // The adapter calls this from its footer; isRefresh true repeats the current page instead
        // of advancing pageIndex.
        adapter.setOnLoadMoreListener(new AbsArticleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isRefresh) {
                loadMore(isRefresh);
            }
        });
        adapter.setOnItemClickListener(new AbsArticleAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ViewHolder holder, Object item, int position) {
                // Only ArticleFeedVo items with a positive articleId open the detail screen, and
                // anything else shows a short error toast; request code 1001 routes the result
                // back to onActivityResult.
                if (item != null && item instanceof ArticleFeedVo &&
                        ((ArticleFeedVo) item).articleId > 0) {
                    FindArticleDetailActivity.startMe(LandlordDetailStoryFragment.this,
                            ((ArticleFeedVo) item).articleId, "story", 1001);
                } else {
                    ToastMaker.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The loading state is shown before page 0 is requested, so the empty view does not appear
        // while the request is in flight.
        stateLayout.showLoading();
        refresh();
    }

    /**
     * Resets to the first page, so the matching success replaces the adapter data rather than
     * appending to it.
     */
    public void refresh() {
        pageIndex = 0;
        requestStories();
    }

    /**
     * Example: after page 0 has loaded, a non-refresh call moves pageIndex to 1 and requests skip
     * 10.
     */
    private void loadMore(boolean isRefresh) {
        if (!isRefresh) {
            pageIndex++;
        }
        requestStories();
    }

    private void requestStories() {
        HashMap<String, Object> paramMap = new HashMap<>();
        // skip is an item offset, e.g. pageIndex 3 with pageSize 10 gives skip 30.
        paramMap.put("skip", pageIndex * pageSize);
        paramMap.put("take", pageSize);
        paramMap.put("landlordAccountId", landlordAccountId);
        // The TypeToken keeps the full generic type SimpleResponse<FeedStreamData> for parsing;
        // onNetSuccess expects a FeedStreamData as rspContent.
        Type responseType = new TypeToken<SimpleResponse<FeedStreamData>>() {
        }.getType();
        NetAgentBuilder agentBuilder = NetAgentBuilder.init();
        // The tag is this fragment's hashCode; neither callback here reads it.
        agentBuilder.setTag(this.hashCode()).setResponseType(responseType)
                .setFullApi(EnumRequestType.getlandlordstory.getUrl()).setCallBack(this).setContext(getContext());
        agentBuilder.setParams(paramMap);
        agentBuilder.sendW();
    }

    @Override
    public void onNetSuccess(Object rspContent, Object tag) {
        if (rspContent instanceof FeedStreamData) {
            FeedStreamData feedStreamData = (FeedStreamData) rspContent;
            // Page 0 replaces the list and later pages append to it; finished switches the footer
            // to its end state, otherwise the footer stays in loading mode.
            if (pageIndex == 0) {
                adapter.setNewData(feedStreamData.stream);
            } else {
                adapter.setLoadMoreData(feedStreamData.stream);
            }
            if (feedStreamData.finished) {
                adapter.loadComplete();
            } else {
                adapter.loading();
            }
        }
        // Content versus empty is decided by the data count alone, so a successful but empty first
        // page shows the no-stories message; a response that is not a FeedStreamData leaves the
        // data untouched and still reaches this check.
        if (adapter.getDataSize() > 0) {
            stateLayout.showContent();
        } else {
            stateLayout.showEmpty("TA还没有发布故事");
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // The footer is put into its failed state before the fragment chooses between content and
        // the error page.
        adapter.loadFailed();
        // Uses getItemCount, which may include the footer row, unlike getDataSize used on
        // success.
        if (adapter.getItemCount() > 0) {
            stateLayout.showContent();
        } else {
            stateLayout.showError(error.errorMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1001 matches the request code used when an item click opened the detail screen.
        if (requestCode == 1001) {
            FindArticleDetailActivity.ArticleStatus articleStatus = (FindArticleDetailActivity.ArticleStatus) data.getSerializableExtra("article_status");
            int articleId = data.getIntExtra("article_id", 0);
            // An article id of 0 (the default when the extra is missing) or a missing status skips
            // the update.
            if (articleId > 0 && articleStatus != null) {
                switch (articleStatus) {
                    case NONE:
                        // the article still exists; sync its like count and like state
                        String likeCountPre = data.getStringExtra("article_like_count_pre");
                        String likeCountAfter = data.getStringExtra("article_like_count_aft");
                        boolean isLiked = data.getBooleanExtra("is_current_user_liked", false);
                        // Passes the before and after like counts, the current user's like state
                        // and the article id to the adapter.
                        adapter.update(likeCountPre, likeCountAfter, isLiked, articleId);
                        break;

                    case DELETE:
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
