/*
 * Shows a dialog that lists all goods of one video in a vertical list, loading it page by page
 * through a load listener the caller supplies. initView builds the views, installs a pagination
 * scroll listener and requests the first page. The caller then delivers the first page to
 * updateWholeViewData and each later page to appendAllGoodsDataList. Both handlers drop responses
 * that are not for currentVideoId, update the paging fields inherited from MoreDataLoadingDialog,
 * append items to the adapter and refresh the title and footer. isDataLoading is set when a
 * request starts and cleared when any response arrives, and it holds off further loads triggered
 * by scrolling.
 */
package ctrip.base.ui.videogoods.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.ui.vacantstate.CtripEmptyStateView;
import ctrip.android.commoncomponent.R;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.base.ui.videogoods.adapter.VideoGoodsAllGoodsListAdapter;
import ctrip.base.ui.videogoods.bean.DataRequestResult;
import ctrip.base.ui.videogoods.bean.LoadDataType;
import ctrip.base.ui.videogoods.bean.VideoGoodsAllGoodsPageData;

/**
 * 视频商品全部商品列表view，包含列表信息，逻辑以及显示部分
 */
public class VideoGoodsAllGoodsListWidget extends MoreDataLoadingDialog {
    private RecyclerView rc_video_goods_all_goods_list;
    private VideoGoodsAllGoodsListAdapter listAdapter;
    private TextView tv_video_goods_list_page_title;
    /**
     * This one view serves both the network-error and the service-error state; each error path
     * sets it up again with its own retry listener.
     */
    private CtripEmptyStateView network_error_view;
    private CtripLoadingLayout video_goods_loading_content;

    public VideoGoodsAllGoodsListWidget(@NonNull Context context) {
        super(context);
    }

    /**
     * Handles an append response. It is accepted only when it is a success for the open video,
     * carries a non-empty list and its page index equals nextPageIndex, so a late answer to an
     * older request is dropped; for example, with currentPageIndex 2 and nextPageIndex 3, only a
     * page-3 response is appended.
     */
    public void appendAllGoodsDataList(DataRequestResult dataRequestResult,final String videoId,final CTVideoGoodsWidget.ILoadDataListener loadDataListener, VideoGoodsAllGoodsPageData videoGoodsAllGoodsPageData) {
        if(dataRequestResult == null
                || TextUtils.isEmpty(videoId)
                || !videoId.equalsIgnoreCase(currentVideoId)
                || dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR
                || dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED
                || videoGoodsAllGoodsPageData == null
                || videoGoodsAllGoodsPageData.getVideoGoodsDataList() == null
                || videoGoodsAllGoodsPageData.getVideoGoodsDataList().isEmpty()
                || videoGoodsAllGoodsPageData.getPageIndex() != nextPageIndex) {
            // A rejected response ends the loading state and turns the footer into a retry button.
            isDataLoading = false;

            //为列表适配器底部布局设置文案以及点击事件
            listAdapter.setFooterText(getContext().getString(R.string.video_goods_loading_more_failed), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry recomputes the page from currentPageIndex, which the rejected response
                    // left unchanged, so the same page is requested again.
                    if(loadDataListener != null) {
                        isDataLoading = true;
                        nextPageIndex = currentPageIndex + 1;
                        loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_ALL_GOODS_APPEND, nextPageIndex);

                        // Replaces the retry text and its listener with a plain loading footer
                        // while the request runs.
                        updateListAdapterFooterViewText(totalPageCount);
                    }
                }
            });

            return;
        }

        //更新页面数据与信息
        currentPageIndex ++;
        // The increment above lands on the delivered page, because the guard required its index to
        // equal nextPageIndex, which is set to currentPageIndex + 1 before each append request.
        totalPageCount = videoGoodsAllGoodsPageData.getTotalPageCount();

        isDataLoading = false;//当前没有数据在加载, 更新状态，需要处于数据加载后，查看是否是最后一页调用
        // The adapter's return value is kept as totalDataCount and feeds the fallback title below.
        totalDataCount  = listAdapter.appendDataList(videoGoodsAllGoodsPageData.getVideoGoodsDataList());

        //更新页面标题
        if(TextUtils.isEmpty(videoGoodsAllGoodsPageData.getPageTitle())) {
            // When the server sends no title, the count is formatted into a string resource and
            // written back into the page data object.
            videoGoodsAllGoodsPageData.setPageTitle(String.format(getContext().getString(R.string.video_goods_goods_list_goods_count), totalDataCount));
        }

        if(tv_video_goods_list_page_title != null) {
            tv_video_goods_list_page_title.setText(videoGoodsAllGoodsPageData.getPageTitle());
        }

        //更新列表适配器底部文案
        updateListAdapterFooterViewText(totalPageCount);
    }

    /**
     * 更新全部商品页面的所有信息，包括loading显示隐藏状态
     */
    public void updateWholeViewData(DataRequestResult dataRequestResult, final String videoId, VideoGoodsAllGoodsPageData videoGoodsAllGoodsPageData,final CTVideoGoodsWidget.ILoadDataListener loadDataListener) {
        // Handles the first-page response; the spinner is hidden up front so every branch below
        // leaves it off, whether it shows an error or the list.
        isDataLoading = false;//更新状态，需要处于数据加载后，查看是否是最后一页调用
        video_goods_loading_content.hideLoading();

        //当前的回调是否可用，是当前打开的这个页面的回调
        if(dataRequestResult == null
                || TextUtils.isEmpty(videoId)
                || !videoId.equalsIgnoreCase(currentVideoId)
                || dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR) {
            // A missing result, a different video or a network error all show the network-error
            // state instead of the list.
            network_error_view.setVisibility(View.VISIBLE);
            rc_video_goods_all_goods_list.setVisibility(View.GONE);

            this.initNetworkErrorEmptyView(network_error_view, new CtripEmptyStateView.OnEmptyStateViewClickListener() {
                @Override
                public void onClick() {
                    if(loadDataListener != null) {
                        video_goods_loading_content.showLoading();
                        isDataLoading = true;
                        // Retries the first-page request with the same currentPageIndex, since no
                        // page was accepted.
                        loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_ALL_GOODS_INIT, currentPageIndex);
                    }
                }
            });

            return;
        }

        //如果是服务端返回异常或者数据为空，应该显示服务端返回数据错误的样式
        if(dataRequestResult == DataRequestResult.DATA_REQUEST_RESULT_FAILED
                || videoGoodsAllGoodsPageData == null
                || videoGoodsAllGoodsPageData.getVideoGoodsDataList() == null
                || videoGoodsAllGoodsPageData.getVideoGoodsDataList().isEmpty()
        ) {
            //显示服务端异常错误
            network_error_view.setVisibility(View.VISIBLE);
            // A server failure, or a missing or empty list, gets the service-error style with the
            // same retry behaviour.
            rc_video_goods_all_goods_list.setVisibility(View.GONE);

            this.initServiceErrorEmptyView(network_error_view, new CtripEmptyStateView.OnEmptyStateViewClickListener() {
                @Override
                public void onClick() {
                    if(loadDataListener != null) {
                        video_goods_loading_content.showLoading();
                        isDataLoading = true;
                        loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_ALL_GOODS_INIT, currentPageIndex);
                    }
                }
            });

            return;
        }

        //数据获取成功，显示列表
        network_error_view.setVisibility(View.GONE);
        rc_video_goods_all_goods_list.setVisibility(View.VISIBLE);

        //更新页面数据与信息
        currentPageIndex = videoGoodsAllGoodsPageData.getPageIndex();
        // Unlike appending, the first page sets currentPageIndex from the response itself, so the
        // next scroll-triggered load asks for that index plus one.
        totalPageCount = videoGoodsAllGoodsPageData.getTotalPageCount();
        totalDataCount  = listAdapter.appendDataList(videoGoodsAllGoodsPageData.getVideoGoodsDataList());

        //更新页面标题
        if(TextUtils.isEmpty(videoGoodsAllGoodsPageData.getPageTitle())) {
            videoGoodsAllGoodsPageData.setPageTitle(String.format(getContext().getString(R.string.video_goods_goods_list_goods_count), totalDataCount));
        }

        if(tv_video_goods_list_page_title != null) {
            tv_video_goods_list_page_title.setText(videoGoodsAllGoodsPageData.getPageTitle());
        }

        //更新列表适配器底部文案
        updateListAdapterFooterViewText(totalPageCount);
    }

    /**
     * Builds the dialog content and starts the first request. When videoId is empty or the
     * listener is null it returns at once and sets no content view.
     */
    public void initView(final String videoId, final CTVideoGoodsWidget.ILoadDataListener loadDataListener, final CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener operationButtonClickListener) {

        if(TextUtils.isEmpty(videoId) || loadDataListener == null) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_video_goods_goods_list_layout, null);

        // currentVideoId must be set before the request below, because both response handlers
        // reject any videoId that does not match it, ignoring case.
        this.currentVideoId = videoId;
        this.tv_video_goods_list_page_title = view.findViewById(R.id.tv_video_goods_list_page_title);//标题
        LinearLayout ll_video_goods_list_page_close = view.findViewById(R.id.ll_video_goods_list_page_close);//关闭按钮
        rc_video_goods_all_goods_list = view.findViewById(R.id.rc_video_goods_all_goods_list);
        this.network_error_view = view.findViewById(R.id.network_error_view);
        this.video_goods_loading_content = view.findViewById(R.id.video_goods_loading_content);

        ll_video_goods_list_page_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoGoodsAllGoodsListWidget.this.dismiss();
            }
        });

        //"全部商品"
        tv_video_goods_list_page_title.setText(getContext().getString(R.string.video_goods_all_goods));

        //初始化商品列表页面
        VideoGoodsAllGoodsPageData allGoodsPageData = VideoGoodsAllGoodsPageData.getEmpty();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_video_goods_all_goods_list.setLayoutManager(mLayoutManager);
        // The adapter starts from empty page data, so the list stays blank until
        // updateWholeViewData appends the first page.
        listAdapter = new VideoGoodsAllGoodsListAdapter(allGoodsPageData.getVideoGoodsDataList(), allGoodsPageData.isNoMentionedGoods(), allGoodsPageData.getNoMentionGoodsLayoutDescription(), allGoodsPageData.getNoMentionGoodsLayoutSubTitle(), operationButtonClickListener);
        rc_video_goods_all_goods_list.setAdapter(listAdapter);
        rc_video_goods_all_goods_list.setItemAnimator(null);//去掉局部修改的闪烁

        //为列表添加滚动监听
        rc_video_goods_all_goods_list.addOnScrollListener(new RecycleViewPaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks a load in flight so isLoading() holds off further triggers until a
                // response handler clears the flag.
                isDataLoading = true;//当前有数据在加载，更新状态，需要处于数据加载后，查看是否是最后一页调用
                nextPageIndex = currentPageIndex + 1;
                loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_ALL_GOODS_APPEND, nextPageIndex);
                //为最后一个列表元素view初始化文案
                updateListAdapterFooterViewText(totalPageCount);
            }

            @Override
            public boolean isLastPage() {
                // Paging stops once the last accepted page reaches the server-reported total; for
                // example, currentPageIndex 3 with totalPageCount 3 counts as the last page.
                return currentPageIndex >= totalPageCount;
            }

            @Override
            public boolean isLoading() {
                return isDataLoading;
            }
        });

        //初始化请求全部的商品列表数据
        loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_ALL_GOODS_INIT, currentPageIndex);
        // The flag and the spinner are set right after the request, and the response handler
        // clears both.
        isDataLoading = true;//当前有数据在加载，更新状态，需要处于数据加载后，查看是否是最后一页调用
        video_goods_loading_content.showLoading();

        // The content view is attached last, after every field the handlers use has been assigned.
        this.setContentView(view);
    }

    /**
     * 更新列表适配器底部view
     */
    private void updateListAdapterFooterViewText(int totalPage) {
        //更新列表适配器底部文案
        if(currentPageIndex >= totalPage) {
            // Both footer texts are set with a null click listener, which also clears any retry
            // listener left by a failed append; with currentPageIndex 2 and totalPage 5, the
            // loading text is shown.
            listAdapter.setFooterText(getContext().getString(R.string.video_goods_no_more_notice), null);
        }
        else {
            listAdapter.setFooterText(getContext().getString(R.string.video_goods_loading), null);
        }
    }
}
