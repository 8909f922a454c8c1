/*
 * Shows a dialog with a two-column staggered grid of recommended goods for one video, loaded page
 * by page through a load listener the caller supplies. initView seeds the paging fields from empty
 * page data, builds the grid with its own scroll listener and requests the first page. The caller
 * delivers that page to updateWholeViewData and later pages to appendRecommendGoodsDataList. Both
 * handlers drop results for any other video, keep currentPageIndex, nextPageIndex, totalPageCount
 * and isDataLoading (inherited from MoreDataLoadingDialog) up to date, and refresh the footer.
 * updateMoreRecommendItemLikeStatus forwards like-button results to the adapter.
 */
package ctrip.base.ui.videogoods.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ctrip.android.basebusiness.ui.vacantstate.CtripEmptyStateView;
import ctrip.android.commoncomponent.R;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.base.ui.videogoods.adapter.VideoGoodsRecommendGoodsAdapter;
import ctrip.base.ui.videogoods.bean.DataRequestResult;
import ctrip.base.ui.videogoods.bean.LoadDataType;
import ctrip.base.ui.videogoods.bean.VideoGoodsMoreRecommendItemLikeButtonStatus;
import ctrip.base.ui.videogoods.bean.VideoGoodsMoreRecommendPageData;

/**
 * 视频商品更多的商品推荐列表view，包含列表信息，逻辑以及显示部分
 */
public class VideoGoodsMoreRecommendListWidget extends MoreDataLoadingDialog {
    private RecyclerView ll_tv_video_goods_more_recommend_goods_list;
    private VideoGoodsRecommendGoodsAdapter recommendGoodsAdapter;
    private TextView tv_video_goods_list_page_title;
    /**
     * This one view serves both the network-error and the service-error state, each set up with
     * its own retry listener.
     */
    private CtripEmptyStateView network_error_view;
    private CtripLoadingLayout video_goods_loading_content;

    public VideoGoodsMoreRecommendListWidget(@NonNull Context context) {
        super(context);
    }

    /**
     * Handles an append response. It is accepted only when it is a success for the open video with
     * a non-empty list whose page index equals nextPageIndex; with currentPageIndex 1 and
     * nextPageIndex 2, a stray page-1 answer is rejected and the footer becomes a retry button.
     */
    public void appendRecommendGoodsDataList(DataRequestResult dataRequestResult, final String videoId, final CTVideoGoodsWidget.ILoadDataListener loadDataListener, VideoGoodsMoreRecommendPageData videoGoodsMoreRecommendPageData) {
        if(dataRequestResult == null
                || TextUtils.isEmpty(videoId)
                || !videoId.equalsIgnoreCase(currentVideoId)
                || dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR
                || dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED
                || videoGoodsMoreRecommendPageData == null
                || videoGoodsMoreRecommendPageData.getRecommendGoodsItemDataList() == null
                || videoGoodsMoreRecommendPageData.getRecommendGoodsItemDataList().isEmpty()
                || videoGoodsMoreRecommendPageData.getPageIndex() != nextPageIndex) {
            isDataLoading = false;

            //为列表适配器底部布局设置文案以及点击事件
            recommendGoodsAdapter.setFooterText(getContext().getString(R.string.video_goods_loading_more_failed), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(loadDataListener != null) {
                        // Retry requests currentPageIndex + 1 for currentVideoId, the video this
                        // dialog was opened with, whatever video the rejected response named.
                        isDataLoading = true;
                        nextPageIndex = currentPageIndex + 1;

                        loadDataListener.startLoad(currentVideoId, LoadDataType.LOAD_DATA_TYPE_MORE_RECOMMEND_APPEND, nextPageIndex);

                        // Swaps the retry footer back to plain loading text with no listener.
                        updateListAdapterFooterViewText(totalPageCount);
                    }
                }
            });

            return;
        }

        //更新页面数据与信息
        currentPageIndex ++;
        // The increment above equals the accepted page index, since the guard required that index
        // to match nextPageIndex.
        totalPageCount = videoGoodsMoreRecommendPageData.getTotalPageCount();

        isDataLoading = false;//当前没有数据在加载, 更新状态，需要处于数据加载后，查看是否是最后一页调用
        // The adapter's return value is kept as totalDataCount.
        totalDataCount  = recommendGoodsAdapter.appendDataList(videoGoodsMoreRecommendPageData.getRecommendGoodsItemDataList());

        //更新页面标题
        if(!TextUtils.isEmpty(videoGoodsMoreRecommendPageData.getPageTitle()) && tv_video_goods_list_page_title != null) {
            // Unlike the all-goods list, there is no count-based fallback title; an empty server
            // title leaves the current title in place.
            tv_video_goods_list_page_title.setText(videoGoodsMoreRecommendPageData.getPageTitle());
        }

        //更新列表适配器底部文案
        updateListAdapterFooterViewText(totalPageCount);
    }

    /**
     * 更新界面所有数据，完全重置和更新
     */
    public void updateWholeViewData(DataRequestResult dataRequestResult, final String videoId, VideoGoodsMoreRecommendPageData videoGoodsMoreRecommendPageData, final CTVideoGoodsWidget.ILoadDataListener loadDataListener) {
        // Handles the first-page response; the spinner is hidden first so every branch ends with
        // it off.
        isDataLoading = false;//更新状态，需要处于数据加载后，查看是否是最后一页调用
        video_goods_loading_content.hideLoading();

        if(dataRequestResult == null
                || TextUtils.isEmpty(videoId)
                || !videoId.equalsIgnoreCase(currentVideoId)
                || dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR
        ) {
            //第一页请求网络出错，则显示网络出错的ui
            network_error_view.setVisibility(View.VISIBLE);
            ll_tv_video_goods_more_recommend_goods_list.setVisibility(View.GONE);
            // Retry requests the first page again with the unchanged currentPageIndex and shows
            // the spinner until the next response.
            initNetworkErrorEmptyView(network_error_view, new CtripEmptyStateView.OnEmptyStateViewClickListener() {
                @Override
                public void onClick() {
                    if(loadDataListener != null) {
                        //请求第一页的推荐商品数据
                        loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_MORE_RECOMMEND_INIT, currentPageIndex);
                        isDataLoading = true;//当前有数据在加载，更新状态，需要处于数据加载后，查看是否是最后一页调用
                        video_goods_loading_content.showLoading();
                    }
                }
            });

            return;
        }

        //当请求结果是服务器异常时, 认为是服务器请求成功，但是数据获取失败的处理
        if(dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED) {
            //更新当前视频页面回调数据获取失败后的界面显示
            network_error_view.setVisibility(View.VISIBLE);
            // Only DATA_REQUEST_RESULT_FAILED reaches the service-error state here; any other
            // result that is not a network error, even one with an empty list, goes on to the
            // success path below.
            ll_tv_video_goods_more_recommend_goods_list.setVisibility(View.GONE);
            //服务器数据获取异常的处理
            initServiceErrorEmptyView(network_error_view, new CtripEmptyStateView.OnEmptyStateViewClickListener() {
                @Override
                public void onClick() {
                    if(loadDataListener != null) {
                        //请求第一页的推荐商品数据
                        loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_MORE_RECOMMEND_INIT, currentPageIndex);
                        isDataLoading = true;//当前有数据在加载，更新状态，需要处于数据加载后，查看是否是最后一页调用
                        video_goods_loading_content.showLoading();
                    }
                }
            });

            return;
        }

        //第一页请求网络请求成功，则显示数据
        network_error_view.setVisibility(View.GONE);
        ll_tv_video_goods_more_recommend_goods_list.setVisibility(View.VISIBLE);

        //更新第一页的数据与信息
        currentPageIndex = videoGoodsMoreRecommendPageData.getPageIndex();
        // currentPageIndex above comes from the response rather than being incremented, so the
        // first scroll-triggered load asks for that index plus one.
        totalPageCount = videoGoodsMoreRecommendPageData.getTotalPageCount();
        totalDataCount  = recommendGoodsAdapter.appendDataList(videoGoodsMoreRecommendPageData.getRecommendGoodsItemDataList());

        //更新页面标题
        if(!TextUtils.isEmpty(videoGoodsMoreRecommendPageData.getPageTitle()) && tv_video_goods_list_page_title != null) {
            tv_video_goods_list_page_title.setText(videoGoodsMoreRecommendPageData.getPageTitle());
        }

        //更新列表适配器底部文案
        updateListAdapterFooterViewText(totalPageCount);
    }

    /**
     * 更新推荐商品列表里面指定推荐商品信息的喜欢按钮的显示状态
     *
     * @param videoGoodsMoreRecommendItemLikeButtonStatus 推荐商品喜欢按钮状态信息
     */
    public void updateMoreRecommendItemLikeStatus(DataRequestResult updateStatusResultType, VideoGoodsMoreRecommendItemLikeButtonStatus videoGoodsMoreRecommendItemLikeButtonStatus) {
        // Ignores a call that lacks the result type or the status; otherwise it hands both to the
        // adapter together with this dialog's context.
        if(updateStatusResultType == null
                || videoGoodsMoreRecommendItemLikeButtonStatus == null) {
            return;
        }

        recommendGoodsAdapter.updateMoreRecommendItemLikeStatus(this.getContext(), updateStatusResultType, videoGoodsMoreRecommendItemLikeButtonStatus);
    }

    /**
     * Builds the grid and sends the first request; with an empty videoId or a null listener it
     * returns before inflating anything.
     */
    public void initView(String videoId, final CTVideoGoodsWidget.ILoadDataListener loadDataListener, final CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener operationButtonClickListener) {
        if(TextUtils.isEmpty(videoId) || loadDataListener == null) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_video_goods_more_recommend, null);

        this.tv_video_goods_list_page_title = view.findViewById(R.id.tv_video_goods_list_page_title);//标题
        LinearLayout ll_video_goods_list_page_close = view.findViewById(R.id.ll_video_goods_list_page_close);//关闭按钮
        this.ll_tv_video_goods_more_recommend_goods_list = view.findViewById(R.id.ll_tv_video_goods_more_recommend_goods_list);
        this.video_goods_loading_content = view.findViewById(R.id.video_goods_loading_content);
        this.network_error_view = view.findViewById(R.id.network_error_view);

        // Set before the first request, because both response handlers drop any videoId that does
        // not match it.
        this.currentVideoId = videoId;

        //初始化页面初始状态下的指定数据，比如当前页码是第一页等等
        VideoGoodsMoreRecommendPageData videoGoodsMoreRecommendPageData = VideoGoodsMoreRecommendPageData.getEmpty();

        tv_video_goods_list_page_title.setText(getContext().getString(R.string.video_goods_more_recommend_title));

        // Paging starts from the empty page data's index and total, and the footer text set
        // further down is chosen from them before any response arrives.
        currentPageIndex = videoGoodsMoreRecommendPageData.getPageIndex();
        totalPageCount = videoGoodsMoreRecommendPageData.getTotalPageCount();

        ll_video_goods_list_page_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoGoodsMoreRecommendListWidget.this.dismiss();
            }
        });

        // Two columns; the scroll check below reads only the first column's first visible
        // position.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        //创建商品列表页面
        ll_tv_video_goods_more_recommend_goods_list.setLayoutManager(staggeredGridLayoutManager);
        recommendGoodsAdapter = new VideoGoodsRecommendGoodsAdapter(videoId, videoGoodsMoreRecommendPageData.getRecommendGoodsItemDataList(), operationButtonClickListener);
        ll_tv_video_goods_more_recommend_goods_list.setAdapter(recommendGoodsAdapter);
        ll_tv_video_goods_more_recommend_goods_list.setItemAnimator(null);//去掉局部修改的闪烁

        //更新列表适配器底部文案
        updateListAdapterFooterViewText(totalPageCount);

        ll_tv_video_goods_more_recommend_goods_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // childCount is the number of children the layout manager currently holds, and
                // itemCount is the adapter's total.
                int childCount = staggeredGridLayoutManager.getChildCount();
                int itemCount = staggeredGridLayoutManager.getItemCount();
                // The array holds one entry per span, two here; only the first span's position is
                // used, and the check below excludes -1, the value when nothing is visible.
                int firstVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(new int[2])[0];

                //当前没有处于数据加载状态, 不是最后一页数据, 并且此时已经滚动到列表最后的时候，触发数据加载。
                if(!isDataLoading && currentPageIndex < totalPageCount
                        && (childCount + firstVisibleItemPosition )>= itemCount && firstVisibleItemPosition >=0){
                    //确定数据加载
                    isDataLoading = true;//当前有数据在加载，更新状态，需要处于数据加载后，查看是否是更新数据
                    // This fires once the visible window reaches the end, for example childCount 6
                    // plus first visible position 14 against 20 items. isDataLoading stays true
                    // until a handler clears it, so scroll events in between send nothing.
                    nextPageIndex = currentPageIndex+1;
                    loadDataListener.startLoad(currentVideoId, LoadDataType.LOAD_DATA_TYPE_MORE_RECOMMEND_APPEND, nextPageIndex);

                    //为最后一个列表元素view初始化文案
                    updateListAdapterFooterViewText(totalPageCount);
                }
            }
        });

        //初始化请求第一页的推荐商品数据
        loadDataListener.startLoad(currentVideoId, LoadDataType.LOAD_DATA_TYPE_MORE_RECOMMEND_INIT, currentPageIndex);
        // The flag and the spinner follow the request, and updateWholeViewData clears both.
        isDataLoading = true;//当前有数据在加载，更新状态，需要处于数据加载后，查看是否是最后一页调用
        video_goods_loading_content.showLoading();//直接在请求之后显示加载

        // The content view is attached last, after all fields the handlers use are assigned.
        this.setContentView(view);
    }

    /**
     * 更新列表适配器底部
     */
    private void updateListAdapterFooterViewText(int totalPageCount) {
        //更新列表适配器底部文案
        if(currentPageIndex >= totalPageCount) {
            // A null listener here also replaces any retry listener left by a rejected append; for
            // example, currentPageIndex 4 with totalPageCount 4 shows the no-more notice.
            recommendGoodsAdapter.setFooterText(getContext().getString(R.string.video_goods_no_more_notice), null);
        }
        else {
            recommendGoodsAdapter.setFooterText(getContext().getString(R.string.video_goods_loading), null);
        }
    }
}
