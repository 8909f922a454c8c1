/*
 * Bottom sheet listing every comment on one video, loaded page by page through a caller-supplied
 * loader. initView must run first: it inflates the layout, wires the adapter and scroll pager, and
 * requests the first page. The caller then answers with updateWholeViewData for that first page
 * and appendVideoAllCommentsDataList for each later one. Both callbacks check the video id against
 * the one shown, update the page counters inherited from the base dialog, and refresh the title
 * and footer. Tapping the read-only comment box opens a separate input dialog, and like results
 * are passed to the adapter.
 */
package ctrip.base.ui.videogoods.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basebusiness.ui.vacantstate.CtripEmptyStateView;
import ctrip.android.commoncomponent.R;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.base.ui.videogoods.adapter.VideoGoodsAllCommentListAdapter;
import ctrip.base.ui.videogoods.bean.DataRequestResult;
import ctrip.base.ui.videogoods.bean.LoadDataType;
import ctrip.base.ui.videogoods.bean.VideoCommentData;
import ctrip.base.ui.videogoods.bean.VideoGoodsCommentLikeButtonStatus;
import ctrip.base.ui.videogoods.bean.VideoGoodsVideoCommentPageData;

import java.util.List;

public class VideoGoodsAllCommentListWidget extends MoreDataLoadingDialog {

    private TextView tv_video_goods_list_page_title;
    private RecyclerView rc_video_goods_all_comment_list;
    private VideoGoodsAllCommentListAdapter listAdapter;
    private CtripEmptyStateView network_error_view;
    private LinearLayout ll_video_goods_comment_input;
    private CtripLoadingLayout video_goods_loading_content;

    public VideoGoodsAllCommentListWidget(@NonNull Context context) {
        super(context);
    }

    /**
     * Applies a later page. A response is rejected when it is for another video, reports an error,
     * carries no comments, or has a page index other than nextPageIndex. In that case the footer
     * offers a retry that asks again for currentPageIndex + 1.
     */
    public void appendVideoAllCommentsDataList(final DataRequestResult result, String videoId, CTVideoGoodsWidget.ILoadDataListener loadDataListener, VideoGoodsVideoCommentPageData videoGoodsVideoCommentPageData) {
        if (result == null || TextUtils.isEmpty(videoId) || !videoId.equalsIgnoreCase(currentVideoId)
                || result == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR
                || result == DataRequestResult.DATA_REQUEST_RESULT_FAILED
                || videoGoodsVideoCommentPageData == null
                || (videoGoodsVideoCommentPageData.getVideoCommentDataList() == null || videoGoodsVideoCommentPageData.getVideoCommentDataList().isEmpty())
                || videoGoodsVideoCommentPageData.getPageIndex() != nextPageIndex) {
            isDataLoading = false;
            // The retry sets the loading flag and nextPageIndex the same way the scroll pager
            // does, so a reply to it passes the page check above.
            listAdapter.setFooterText(getContext().getString(R.string.video_goods_loading_more_failed), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(loadDataListener != null){
                        isDataLoading = true;
                        nextPageIndex = currentPageIndex + 1;
                        loadDataListener.startLoad(currentVideoId, LoadDataType.LOAD_DATA_TYPE_VIDEO_ALL_COMMENTS_APPEND, nextPageIndex);
                        updateListAdapterFooterViewText(totalPageCount);
                    }
                }
            });
            return;
        }
        // The counter advances by one instead of copying the response's index; the two agree
        // because the check above required pageIndex == nextPageIndex, which was set to
        // currentPageIndex + 1 when the request went out. Example: on page 2 the request is for 3,
        // a reply for page 3 is kept, and the counter becomes 3.
        currentPageIndex++;
        totalPageCount = videoGoodsVideoCommentPageData.getTotalPageCount();
        isDataLoading = false;
        // The adapter returns its item count after appending, and that count feeds the fallback
        // title when the response has none.
        totalDataCount = listAdapter.appendDataList(videoGoodsVideoCommentPageData.getVideoCommentDataList());
        if (TextUtils.isEmpty(videoGoodsVideoCommentPageData.getPageTitle())) {
            videoGoodsVideoCommentPageData.setPageTitle(String.format(getContext().getString(R.string.video_goods_goods_comment_count), totalDataCount));
        }
        if (tv_video_goods_list_page_title != null) {
            tv_video_goods_list_page_title.setText(videoGoodsVideoCommentPageData.getPageTitle());
        }
        updateListAdapterFooterViewText(totalPageCount);
    }

    /**
     * Does nothing when either argument is null; otherwise it passes both to the adapter along
     * with the context.
     */
    public void updateCommentItemLikeStatus(DataRequestResult result, VideoGoodsCommentLikeButtonStatus videoGoodsCommentLikeButtonStatus) {
        if(result == null || videoGoodsCommentLikeButtonStatus == null){
            return;
        }
        listAdapter.updateCommentItemLikeStatus(getContext(), result, videoGoodsCommentLikeButtonStatus);
    }

    /**
     * Applies the first page or shows an error state. The loading flag and spinner are reset
     * first, so every outcome leaves the list idle. A null result, an id for another video or a
     * network error shows the no-network view; a failed request or an empty list shows the
     * service-error view. Both error views hide the list and input and retry with an init request
     * for currentPageIndex.
     */
    public void updateWholeViewData(DataRequestResult result, String videoId, VideoGoodsVideoCommentPageData videoGoodsVideoCommentPageData, CTVideoGoodsWidget.ILoadDataListener loadDataListener) {
        isDataLoading = false;
        video_goods_loading_content.hideLoading();
        if (result == null || TextUtils.isEmpty(videoId) || !videoId.equalsIgnoreCase(currentVideoId)
                || result == DataRequestResult.DATA_REQUEST_RESULT_NETWORK_ERROR) {
            network_error_view.setVisibility(View.VISIBLE);
            ll_video_goods_comment_input.setVisibility(View.GONE);
            rc_video_goods_all_comment_list.setVisibility(View.GONE);
            initNetworkErrorEmptyView(network_error_view, new CtripEmptyStateView.OnEmptyStateViewClickListener() {
                @Override
                public void onClick() {
                    if (loadDataListener != null) {
                        video_goods_loading_content.showLoading();
                        isDataLoading = true;
                        loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_VIDEO_ALL_COMMENTS_INIT, currentPageIndex);
                    }
                }
            });

        } else {
            if (result == DataRequestResult.DATA_REQUEST_RESULT_FAILED
                    || videoGoodsVideoCommentPageData == null
                    || videoGoodsVideoCommentPageData.getVideoCommentDataList() == null
                    || videoGoodsVideoCommentPageData.getVideoCommentDataList().isEmpty()) {
                network_error_view.setVisibility(View.VISIBLE);
                ll_video_goods_comment_input.setVisibility(View.GONE);
                rc_video_goods_all_comment_list.setVisibility(View.GONE);
                initServiceErrorEmptyView(network_error_view, new CtripEmptyStateView.OnEmptyStateViewClickListener() {
                    @Override
                    public void onClick() {
                        if (loadDataListener != null) {
                            video_goods_loading_content.showLoading();
                            isDataLoading = true;
                            loadDataListener.startLoad(videoId, LoadDataType.LOAD_DATA_TYPE_VIDEO_ALL_COMMENTS_INIT, currentPageIndex);
                        }
                    }
                });
            } else {
                network_error_view.setVisibility(View.GONE);
                ll_video_goods_comment_input.setVisibility(View.VISIBLE);
                rc_video_goods_all_comment_list.setVisibility(View.VISIBLE);
                // Unlike the append path, this takes the page index from the response, so the
                // first page sets where later appends continue from.
                currentPageIndex = videoGoodsVideoCommentPageData.getPageIndex();
                totalPageCount = videoGoodsVideoCommentPageData.getTotalPageCount();
                totalDataCount = listAdapter.appendDataList(videoGoodsVideoCommentPageData.getVideoCommentDataList());
                if (TextUtils.isEmpty(videoGoodsVideoCommentPageData.getPageTitle())) {
                    videoGoodsVideoCommentPageData.setPageTitle(String.format(getContext().getString(R.string.video_goods_goods_comment_count), totalDataCount));
                }
                if (tv_video_goods_list_page_title != null) {
                    tv_video_goods_list_page_title.setText(videoGoodsVideoCommentPageData.getPageTitle());
                }
                updateListAdapterFooterViewText(totalPageCount);
            }
        }
    }


    /**
     * Does nothing when videoId is empty or loadDataListener is null, and the views and adapter
     * then stay unset; the other methods rely on this having completed first.
     */
    public void initView(final String videoId, final CTVideoGoodsWidget.ILoadDataListener loadDataListener, final CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener
            videoGoodsWidgetOperationButtonClickListener) {

        if (TextUtils.isEmpty(videoId) || loadDataListener == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_video_goods_comment_list_layout, null);
        currentVideoId = videoId;
        tv_video_goods_list_page_title = view.findViewById(R.id.tv_video_goods_list_page_title);
        LinearLayout ll_video_goods_list_page_close = view.findViewById(R.id.ll_video_goods_list_page_close);
        rc_video_goods_all_comment_list = view.findViewById(R.id.rc_video_goods_all_comment_list);
        EditText ed_video_goods_comment_input = view.findViewById(R.id.ed_video_goods_comment_input);
        network_error_view = view.findViewById(R.id.network_error_view);
        ll_video_goods_comment_input = view.findViewById(R.id.ll_video_goods_comment_input);
        video_goods_loading_content = view.findViewById(R.id.video_goods_loading_content);
        // The adapter starts from the list held in an empty page-data object, and pages are added
        // later through appendDataList.
        VideoGoodsVideoCommentPageData videoGoodsVideoCommentPageData = VideoGoodsVideoCommentPageData.getEmpty();
        tv_video_goods_list_page_title.setText(getContext().getString(R.string.video_goods_all_comments));
        List<VideoCommentData> videoCommentDataList = videoGoodsVideoCommentPageData.getVideoCommentDataList();
        // TYPE_NULL keeps the soft keyboard from opening on this field. A tap instead opens an
        // input dialog that outside touches don't cancel.
        ed_video_goods_comment_input.setInputType(InputType.TYPE_NULL);
        ed_video_goods_comment_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoGoodsCommentInputWidget videoGoodsCommentInputWidget = new VideoGoodsCommentInputWidget(getContext());
                videoGoodsCommentInputWidget.initView(videoId, videoGoodsWidgetOperationButtonClickListener);
                videoGoodsCommentInputWidget.setCanceledOnTouchOutside(false);
                videoGoodsCommentInputWidget.show();
            }
        });
        ll_video_goods_list_page_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_video_goods_all_comment_list.setLayoutManager(linearLayoutManager);
        listAdapter = new VideoGoodsAllCommentListAdapter(videoId, videoCommentDataList, videoGoodsWidgetOperationButtonClickListener);
        rc_video_goods_all_comment_list.setAdapter(listAdapter);
        // With no item animator, appended pages and item updates redraw without animation.
        rc_video_goods_all_comment_list.setItemAnimator(null);
        rc_video_goods_all_comment_list.addOnScrollListener(new RecycleViewPaginationScrollListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // The flag is set before the request, so further scroll events start nothing until
                // a response clears it; the footer then shows loading text.
                isDataLoading = true;
                nextPageIndex = currentPageIndex + 1;
                loadDataListener.startLoad(currentVideoId,
                        LoadDataType.LOAD_DATA_TYPE_VIDEO_ALL_COMMENTS_APPEND, nextPageIndex);
                updateListAdapterFooterViewText(totalPageCount);
            }

            // Before the first page arrives both counters are 0, so this reports the last page and
            // scrolling requests nothing. With page 1 of 3 loaded it returns false.
            @Override
            public boolean isLastPage() {
                return currentPageIndex >= totalPageCount;
            }

            @Override
            public boolean isLoading() {
                return isDataLoading;
            }

        });
        // The initial request goes out with currentPageIndex, which is 0 on a fresh widget, and
        // the spinner stays up until updateWholeViewData hides it.
        isDataLoading = true;
        video_goods_loading_content.showLoading();
        loadDataListener.startLoad(currentVideoId, LoadDataType.LOAD_DATA_TYPE_VIDEO_ALL_COMMENTS_INIT, currentPageIndex);
        setContentView(view);
    }

    /**
     * Shows the end-of-list notice once the applied page reaches the total, otherwise a loading
     * notice. Example: page 3 of 3 shows no-more, and page 1 of 3 shows loading. Every caller
     * passes the totalPageCount field.
     */
    private void updateListAdapterFooterViewText(int totalPageCount) {
        if (currentPageIndex >= totalPageCount) {
            listAdapter.setFooterText(getContext().getString(R.string.video_goods_no_more_notice), null);
        } else {
            listAdapter.setFooterText(getContext().getString(R.string.video_goods_loading), null);
        }
    }
}
