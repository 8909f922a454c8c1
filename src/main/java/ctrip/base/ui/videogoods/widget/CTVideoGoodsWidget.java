/*
 * Hosts a paged, snapping RecyclerView of video-goods pages and routes loaded data back into it.
 * initData must run first. It builds the layout manager, adapter, snap helper and a pagination
 * scroll listener, and that listener's loadMoreItems asks the host for the next page through
 * ILoadDataListener. The host then calls loadDataToView, which dispatches each result by
 * LoadedDataType to the page list, to the goods, comment or recommend list widget opened from a
 * page, or to the page now on screen. currentPosition ties these together: it selects the
 * on-screen page, the video id that incoming results are matched against, and the window of videos
 * handed to CTVideoPreloadManager.
 */
package ctrip.base.ui.videogoods.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.adapter.VideoGoodsViewListAdapter;
import ctrip.base.ui.videogoods.bean.DataRequestResult;
import ctrip.base.ui.videogoods.bean.ListWidgetType;
import ctrip.base.ui.videogoods.bean.LoadDataType;
import ctrip.base.ui.videogoods.bean.LoadedDataType;
import ctrip.base.ui.videogoods.bean.VideoGoodsAllGoodsPageData;
import ctrip.base.ui.videogoods.bean.VideoGoodsCommentLikeButtonStatus;
import ctrip.base.ui.videogoods.bean.VideoGoodsMoreRecommendItemLikeButtonStatus;
import ctrip.base.ui.videogoods.bean.VideoGoodsMoreRecommendPageData;
import ctrip.base.ui.videogoods.bean.VideoGoodsOperationButtonStatus;
import ctrip.base.ui.videogoods.bean.VideoGoodsVideoCommentPageData;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewData;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewListData;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewOperationType;
import ctrip.base.ui.videogoods.bean.VideoGoodsWidgetData;
import ctrip.base.ui.videogoods.bean.VideoGoodsWidgetOrientation;
import ctrip.base.ui.videogoods.bean.VideoGoodsWidgetScrollDirection;
import ctrip.base.ui.videoplayer.preload.CTVideoPreloadManager;
import ctrip.base.ui.videoplayer.preload.CTVideoPreloadResources;

import java.util.ArrayList;
import java.util.List;

public class CTVideoGoodsWidget extends FrameLayout {

    private RecyclerView rv_video_goods_view_list;
    private VideoGoodsViewListAdapter videoGoodsViewListAdapter;
    /**
     * Adapter position of the page the snap helper settled on at the last idle scroll state. It
     * starts at 0, and every call that acts on "the current" page reads it.
     */
    private int currentPosition = 0;
    /**
     * Index of the last page requested through loadMoreItems. An appended page is accepted only if
     * its pageIndex equals this value, so replies to older requests are dropped.
     */
    private int currentPageIndex = 0;
    /**
     * Taken from the initial data and refreshed from each accepted append. Once currentPageIndex
     * reaches it, isLastPage stops further requests.
     */
    private int totalPageCount = 0;
    /**
     * Set when a page request starts and cleared when a matching or null append result arrives.
     * While it is set, isLoading reports true to the pagination listener.
     */
    private boolean isVideoGoodViewDataLoading = false;
    private ILoadDataListener loadDataListener;
    private LinearLayoutManager layoutManager;
    private VideoGoodsViewListData videoGoodsViewListData;
    /**
     * Holds one preload entry per loaded page, in the same order as the page data, so
     * preloadVideoResource can index it by currentPosition.
     */
    private List<CTVideoPreloadResources> allPreloadResourcesList;
    /**
     * Direction of the last page change: BACKWARD when moving to a higher position, FORWARD when
     * moving to a lower one. It decides which neighbours are preloaded first.
     */
    private VideoGoodsWidgetScrollDirection widgetScrollDirection
            = VideoGoodsWidgetScrollDirection.VIDEO_GOODS_WIDGET_SCROLL_DIRECTION_BACKWARD;
    private IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener;
    /**
     * Each of these three is created anew whenever its list is opened and kept afterwards, so
     * later results go to the one opened last.
     */
    private VideoGoodsAllCommentListWidget videoGoodsAllCommentListWidget;
    private VideoGoodsMoreRecommendListWidget videoGoodsMoreRecommendListWidget;
    private VideoGoodsAllGoodsListWidget videoGoodsAllGoodsListWidget;

    public CTVideoGoodsWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTVideoGoodsWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With this FrameLayout passed as parent, the layout is attached to it and the returned
        // view is the widget itself, so the RecyclerView is found inside it.
        View videoGoodsView = View.inflate(getContext(), R.layout.common_video_goods_widget, this);
        this.rv_video_goods_view_list = videoGoodsView.findViewById(R.id.rv_video_goods_view_list);
    }

    /**
     * Entry point for every asynchronous result. loadResult is passed through to the handlers,
     * videoId names the video the result belongs to, and data must be the class that matches
     * loadedDataType.
     */
    public <T> void loadDataToView(DataRequestResult loadResult, String videoId, LoadedDataType loadedDataType, T data) {
        // A null page-append result still ends the loading state, so the pagination listener is
        // free to request again.
        if (data == null && loadedDataType == LoadedDataType.LOADED_DATA_TYPE_VIDEO_GOODS_VIEW_APPEND) {
            isVideoGoodViewDataLoading = false;
        }
        // A missing type, missing data or empty videoId ends here, before any handler runs.
        if (loadedDataType == null || data == null || TextUtils.isEmpty(videoId)) {
            return;
        }
        // Data of the wrong class for its type throws ClassCastException at the cast. The catch
        // below drops it, along with any other exception from the handlers, without reaching the
        // caller.
        try {
            switch (loadedDataType) {
                case LOADED_DATA_TYPE_VIDEO_GOODS_VIEW_APPEND:
                    appendVideoGoodsViewDataList(loadResult, (VideoGoodsViewListData) data);
                    break;
                case LOADED_DATA_TYPE_GOODS_LIST_INIT:
                    initAllGoodsListWidgetData(loadResult, videoId, (VideoGoodsAllGoodsPageData) data);
                    break;
                case LOADED_DATA_TYPE_GOODS_LIST_APPEND:
                    appendAllGoodsDataList(loadResult, videoId, (VideoGoodsAllGoodsPageData) data);
                    break;
                case LOADED_DATA_TYPE_COMMENT_LIST_INIT:
                    initAllCommentListWidgetData(loadResult, videoId, (VideoGoodsVideoCommentPageData) data);
                    break;
                case LOADED_DATA_TYPE_COMMENT_LIST_APPEND:
                    appendVideoAllCommentsDataList(loadResult, videoId, (VideoGoodsVideoCommentPageData) data);
                    break;
                case LOADED_DATA_TYPE_MORE_RECOMMEND_INIT:
                    initMoreRecommendListWidgetData(loadResult, videoId, (VideoGoodsMoreRecommendPageData) data);
                    break;
                case LOADED_DATA_TYPE_MORE_RECOMMEND_APPEND:
                    appendMoreRecommendDataList(loadResult, videoId, (VideoGoodsMoreRecommendPageData) data);
                    break;
                case LOADED_DATA_TYPE_COMMENT_LIKE_BUTTON:
                    updateCommentItemLikeStatus(loadResult, (VideoGoodsCommentLikeButtonStatus) data);
                    break;
                case LOADED_DATA_TYPE_MORE_RECOMMEND_LIKE_BUTTON:
                    updateMoreRecommendItemLikeStatus(loadResult, (VideoGoodsMoreRecommendItemLikeButtonStatus) data);
                    break;
                // Results for these four operation buttons go only to the page on screen, and only
                // if its video id equals videoId ignoring case. A result for a page that has been
                // scrolled away from is discarded.
                case LOADED_DATA_TYPE_COMMENT_SEND_BUTTON:
                case LOADED_DATA_TYPE_COLLECT_BUTTON:
                case LOADED_DATA_TYPE_LIKE_BUTTON:
                case LOADED_DATA_TYPE_HOST_LAYOUT_BUTTON:
                    if (videoId.equalsIgnoreCase(getCurrentItemVideoId())) {
                        CTVideoGoodsView currentVideoGoodsView = getCurrentVideoGoodsView();
                        if (currentVideoGoodsView != null) {
                            currentVideoGoodsView.updateButtonStatus(loadResult, videoId, loadedDataType,
                                    (VideoGoodsOperationButtonStatus) data);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Forwards only to the on-screen page, and does nothing before initData or when that page is
     * not laid out.
     */
    public void switchToForeground() {
        CTVideoGoodsView currentVideoGoodsView = getCurrentVideoGoodsView();
        if (currentVideoGoodsView != null) {
            currentVideoGoodsView.switchToForeground();
        }
    }

    /**
     * Pauses through the same on-screen page lookup as switchToForeground.
     */
    public void switchToBackgroundPause() {
        CTVideoGoodsView currentVideoGoodsView = getCurrentVideoGoodsView();
        if (currentVideoGoodsView != null) {
            currentVideoGoodsView.switchToBackgroundPause();
        }
    }

    /**
     * Ignored unless the data carries a non-empty page list. A valid call rebuilds the preload
     * list, layout manager, snap helper, adapter and listeners, so calling it again replaces the
     * content.
     */
    public void initData(VideoGoodsWidgetData videoGoodsWidgetData) {
        if (videoGoodsWidgetData == null ||
                videoGoodsWidgetData.getVideoGoodsViewListData() == null
                || videoGoodsWidgetData.getVideoGoodsViewListData().getVideoGoodsViewDataList() == null
                || videoGoodsWidgetData.getVideoGoodsViewListData().getVideoGoodsViewDataList().isEmpty()) {
            return;
        }
        this.videoGoodsViewListData = videoGoodsWidgetData.getVideoGoodsViewListData();

        if (this.allPreloadResourcesList != null) {
            this.allPreloadResourcesList.clear();
        }
        this.allPreloadResourcesList = getAllPreloadResourceFromVideoGoodsViewDataList();

        // Runs once with the starting currentPosition and direction, so the first neighbours start
        // loading before any scroll.
        preloadVideoResource();

        this.totalPageCount = videoGoodsViewListData.getTotalPageCount();
        this.layoutManager = new LinearLayoutManager(getContext());
        // Any orientation other than horizontal, including null, gives a vertical list.
        if (videoGoodsWidgetData.getVideoGoodsWidgetOrientation() == VideoGoodsWidgetOrientation.VIDEO_GOODS_WIDGET_ORIENTATION_HORIZONTAL) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
        // already has an OnFlingListener, and a helper from an earlier initData call leaves one
        // behind, so it is removed first.
        rv_video_goods_view_list.setOnFlingListener(null);
        // Also removes the pagination listener and the old snap helper's scroll listener from an
        // earlier call, so only one of each stays active.
        rv_video_goods_view_list.clearOnScrollListeners();
        snapHelper.attachToRecyclerView(rv_video_goods_view_list);
        // The show listener routes a tap in a page to the matching list widget. The operation
        // button listener goes straight to the adapter and later to each list widget.
        videoGoodsViewListAdapter = new VideoGoodsViewListAdapter(
                videoGoodsViewListData.getVideoGoodsViewDataList(),
                videoGoodsWidgetData.getDisplayConfig(),
                new IVideoGoodsListWidgetShowListener() {
                    @Override
                    public void show(String videoId, ListWidgetType listWidgetType) {
                        switch (listWidgetType) {
                            case LIST_WIDGET_TYPE_GOODS:
                                showAllGoodsListWidget(videoId);
                                break;
                            case LIST_WIDGET_TYPE_COMMENT:
                                showAllCommentListWidget(videoId);
                                break;
                            case LIST_WIDGET_TYPE_MORE_RECOMMEND:
                                showMoreRecommendListWidget(videoId);
                                break;
                            default:
                                break;
                        }
                    }
                }
                , videoGoodsWidgetData.getVideoGoodsWidgetOperationButtonClickListener());

        ILoadDataListener mLoadDataListener = videoGoodsWidgetData.getLoadDataListener();
        this.loadDataListener = mLoadDataListener;
        this.videoGoodsWidgetOperationButtonClickListener = videoGoodsWidgetData.getVideoGoodsWidgetOperationButtonClickListener();

        rv_video_goods_view_list.setLayoutManager(layoutManager);
        rv_video_goods_view_list.setAdapter(videoGoodsViewListAdapter);

        rv_video_goods_view_list.addOnScrollListener(new RecycleViewPaginationScrollListener(layoutManager, 1) {
            @Override
            protected void loadMoreItems() {
                if (loadDataListener != null) {
                    // The flag is set before the request, so isLoading reports true at once.
                    // Example: with currentPageIndex 0 the request asks for page 1 with the
                    // on-screen video id, and only a reply with pageIndex 1 is appended.
                    isVideoGoodViewDataLoading = true;
                    //+1开始从下一页获取数据
                    currentPageIndex++;
                    loadDataListener.startLoad(getCurrentItemVideoId(), LoadDataType.LOAD_DATA_TYPE_VIDEO_GOODS_VIEW, currentPageIndex);
                }
            }

            @Override
            public boolean isLastPage() {
                // Example: with totalPageCount 3, once currentPageIndex has been raised to 3, no
                // further page is requested.
                return currentPageIndex >= totalPageCount;
            }

            @Override
            public boolean isLoading() {
                return isVideoGoodViewDataLoading;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work happens only when scrolling stops, after the snap helper has settled on a
                // page.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int scrollPosition = recyclerView.getChildAdapterPosition(snapView);
                    if (currentPosition != scrollPosition) {
                        // Example: moving from position 2 to 3 sets BACKWARD, and moving from 3 to
                        // 2 sets FORWARD. Settling back on the same page changes neither the
                        // direction nor playback.
                        if (scrollPosition > currentPosition) {
                            widgetScrollDirection = VideoGoodsWidgetScrollDirection.VIDEO_GOODS_WIDGET_SCROLL_DIRECTION_BACKWARD;
                        } else {
                            widgetScrollDirection = VideoGoodsWidgetScrollDirection.VIDEO_GOODS_WIDGET_SCROLL_DIRECTION_FORWARD;
                        }

                        // Only on a page change does the newly snapped page get player focus and
                        // start playing.
                        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(snapView);
                        if (childViewHolder != null && childViewHolder instanceof VideoGoodsViewListAdapter.VideoGoodsViewListViewHolder) {
                            VideoGoodsViewListAdapter.VideoGoodsViewListViewHolder holder = (VideoGoodsViewListAdapter.VideoGoodsViewListViewHolder) childViewHolder;
                            holder.ct_video_goods_view.setFocusPlayer(true);
                            holder.ct_video_goods_view.playVideo();
                        }
                    }
                    // currentPosition is updated and preloading runs again on every idle state,
                    // even without a page change.
                    currentPosition = scrollPosition;
                    preloadVideoResource();
                }
            }
        });
    }

    /**
     * Accepts a page only if the adapter exists, the page is non-empty and it matches the page
     * index last requested. The index check alone decides whether the loading flag is cleared, so
     * a stale reply leaves a newer request still marked as loading.
     */
    private void appendVideoGoodsViewDataList(DataRequestResult loadResult, VideoGoodsViewListData data) {
        if (data == null || data.getPageIndex() == currentPageIndex) {
            this.isVideoGoodViewDataLoading = false;
        }
        if (videoGoodsViewListAdapter == null || data == null || data.getVideoGoodsViewDataList() == null || data.getVideoGoodsViewDataList().isEmpty()
                || data.getPageIndex() != currentPageIndex) {
            return;
        }
        // The page count comes from the newest accepted reply, so each reply can change how many
        // pages may be requested.
        this.totalPageCount = data.getTotalPageCount();
        this.isVideoGoodViewDataLoading = false;
        // The adapter appends to the list it was built with, which is videoGoodsViewListData's
        // own list, so only the preload list has to be rebuilt to cover the appended pages.
        videoGoodsViewListAdapter.appendDataList(data.getVideoGoodsViewDataList());
        this.allPreloadResourcesList = getAllPreloadResourceFromVideoGoodsViewDataList();
    }

    /**
     * Page results for a list widget are forwarded only if one has been opened and videoId is
     * still the on-screen page's video. The comment and recommend appends below follow the same
     * rule.
     */
    private void appendAllGoodsDataList(DataRequestResult loadResult, String videoId, VideoGoodsAllGoodsPageData data) {
        if (videoGoodsAllGoodsListWidget == null || TextUtils.isEmpty(videoId) ||
                !videoId.equalsIgnoreCase(getCurrentItemVideoId())) {
            return;
        }
        videoGoodsAllGoodsListWidget.appendAllGoodsDataList(loadResult, videoId, loadDataListener, data);
    }

    private void appendVideoAllCommentsDataList(DataRequestResult loadResult, String videoId, VideoGoodsVideoCommentPageData data) {
        if (videoGoodsAllCommentListWidget == null || TextUtils.isEmpty(videoId) ||
                !videoId.equalsIgnoreCase(getCurrentItemVideoId())) {
            return;
        }
        videoGoodsAllCommentListWidget.appendVideoAllCommentsDataList(loadResult, videoId, loadDataListener, data);
    }

    /**
     * Like results skip the video id check. They need only the widget and both arguments to be
     * present, and the recommend variant below works the same way.
     */
    private void updateCommentItemLikeStatus(DataRequestResult loadResult, VideoGoodsCommentLikeButtonStatus likeButtonStatus) {
        if (videoGoodsAllCommentListWidget == null || loadResult == null || likeButtonStatus == null) {
            return;
        }
        videoGoodsAllCommentListWidget.updateCommentItemLikeStatus(loadResult, likeButtonStatus);
    }

    private void updateMoreRecommendItemLikeStatus(DataRequestResult loadResult, VideoGoodsMoreRecommendItemLikeButtonStatus likeButtonStatus) {
        if (videoGoodsMoreRecommendListWidget == null || loadResult == null || likeButtonStatus == null) {
            return;
        }
        videoGoodsMoreRecommendListWidget.updateMoreRecommendItemLikeStatus(loadResult, likeButtonStatus);
    }

    private void appendMoreRecommendDataList(DataRequestResult loadResult, String videoId, VideoGoodsMoreRecommendPageData data) {
        if (videoGoodsMoreRecommendListWidget == null || TextUtils.isEmpty(videoId) ||
                !videoId.equalsIgnoreCase(getCurrentItemVideoId())) {
            return;
        }
        videoGoodsMoreRecommendListWidget.appendRecommendGoodsDataList(loadResult, videoId, loadDataListener, data);
    }

    /**
     * A first-page result is applied only while the widget's isShown flag is set, and results
     * arriving otherwise are dropped. The comment and recommend variants follow the same rule.
     */
    private void initAllGoodsListWidgetData(DataRequestResult loadResult, String videoId, VideoGoodsAllGoodsPageData data) {
        if (videoGoodsAllGoodsListWidget == null || !videoGoodsAllGoodsListWidget.isShown) {
            return;
        }
        videoGoodsAllGoodsListWidget.updateWholeViewData(loadResult, videoId, data, loadDataListener);
    }

    /**
     * Opens a new goods list only for the on-screen page and replaces any earlier widget in the
     * field, so later results reach the new one. The comment and recommend versions below work the
     * same way.
     */
    private void showAllGoodsListWidget(String videoId) {
        if (TextUtils.isEmpty(videoId) || !videoId.equalsIgnoreCase(getCurrentItemVideoId())) {
            return;
        }
        videoGoodsAllGoodsListWidget = new VideoGoodsAllGoodsListWidget(getContext());
        videoGoodsAllGoodsListWidget.initView(videoId, loadDataListener, videoGoodsWidgetOperationButtonClickListener);
        videoGoodsAllGoodsListWidget.setCanceledOnTouchOutside(true);
        videoGoodsAllGoodsListWidget.show();

    }

    private void initAllCommentListWidgetData(DataRequestResult loadResult, String videoId, VideoGoodsVideoCommentPageData data) {
        if (videoGoodsAllCommentListWidget == null || !videoGoodsAllCommentListWidget.isShown) {
            return;
        }
        videoGoodsAllCommentListWidget.updateWholeViewData(loadResult, videoId, data, loadDataListener);
    }

    private void showAllCommentListWidget(String videoId) {
        if (TextUtils.isEmpty(videoId) || !videoId.equalsIgnoreCase(getCurrentItemVideoId())) {
            return;
        }
        videoGoodsAllCommentListWidget = new VideoGoodsAllCommentListWidget(getContext());
        videoGoodsAllCommentListWidget.initView(videoId, loadDataListener, videoGoodsWidgetOperationButtonClickListener);
        videoGoodsAllCommentListWidget.show();

    }

    private void initMoreRecommendListWidgetData(DataRequestResult loadResult, String videoId, VideoGoodsMoreRecommendPageData data) {
        if (videoGoodsMoreRecommendListWidget == null || !videoGoodsMoreRecommendListWidget.isShown) {
            return;
        }
        videoGoodsMoreRecommendListWidget.updateWholeViewData(loadResult, videoId, data, loadDataListener);
    }

    private void showMoreRecommendListWidget(String videoId) {
        if (TextUtils.isEmpty(videoId) || !videoId.equalsIgnoreCase(getCurrentItemVideoId())) {
            return;
        }
        videoGoodsMoreRecommendListWidget = new VideoGoodsMoreRecommendListWidget(getContext());
        videoGoodsMoreRecommendListWidget.initView(getCurrentItemVideoId(), loadDataListener, videoGoodsWidgetOperationButtonClickListener);
        videoGoodsMoreRecommendListWidget.setCanceledOnTouchOutside(true);
        videoGoodsMoreRecommendListWidget.show();

    }

    /**
     * Returns null when no page is laid out. Callers compare with videoId.equalsIgnoreCase, which
     * is false for null, so results are dropped then.
     */
    private String getCurrentItemVideoId() {
        CTVideoGoodsView currentVideoGoodsView = getCurrentVideoGoodsView();
        if (currentVideoGoodsView != null) {
            return currentVideoGoodsView.getCurrentVideoId();
        }
        return null;
    }

    /**
     * Returns null before initData has run, because layoutManager is created there. Returns null
     * when the page at currentPosition is not laid out.
     */
    private CTVideoGoodsView getCurrentVideoGoodsView() {
        if (layoutManager == null) {
            return null;
        }
        // The CTVideoGoodsView is looked up by id inside the page's item view, so an item view
        // without that id also yields null.
        View view = layoutManager.findViewByPosition(currentPosition);

        if (view != null) {
            return view.findViewById(R.id.ct_video_goods_view);
        }
        return null;
    }

    /**
     * Hands CTVideoPreloadManager up to four neighbours of the current page, never the page
     * itself, with the nearest in the scroll direction first. Example: at position 5 moving
     * BACKWARD the order is 6, 7, 4, 8, and moving FORWARD it is 4, 3, 6, 2. At position 0 moving
     * FORWARD, only position 1 is sent.
     */
    private void preloadVideoResource() {
        //当前位置超出预加载列表时，按最新数据重新生成预加载列表
        if (currentPosition >= allPreloadResourcesList.size()) {
            // Appended pages rebuild this list; should the position still reach past its end, the
            // list is rebuilt from the current data.
            allPreloadResourcesList = getAllPreloadResourceFromVideoGoodsViewDataList();
        }
        if (allPreloadResourcesList != null && currentPosition < allPreloadResourcesList.size()) {
            ArrayList<CTVideoPreloadResources> list = new ArrayList<>();

            if (widgetScrollDirection == VideoGoodsWidgetScrollDirection.VIDEO_GOODS_WIDGET_SCROLL_DIRECTION_BACKWARD) {
                addPreloadResourceWithIndexCheck(list, allPreloadResourcesList, currentPosition + 1);
                addPreloadResourceWithIndexCheck(list, allPreloadResourcesList, currentPosition + 2);
                addPreloadResourceWithIndexCheck(list, allPreloadResourcesList, currentPosition - 1);
                addPreloadResourceWithIndexCheck(list, allPreloadResourcesList, currentPosition + 3);
            } else {
                addPreloadResourceWithIndexCheck(list, allPreloadResourcesList, currentPosition - 1);
                addPreloadResourceWithIndexCheck(list, allPreloadResourcesList, currentPosition - 2);
                addPreloadResourceWithIndexCheck(list, allPreloadResourcesList, currentPosition + 1);
                addPreloadResourceWithIndexCheck(list, allPreloadResourcesList, currentPosition - 3);
            }
            CTVideoPreloadManager.getInstance().startPreload(list);
        }
    }

    //增加索引越界检查
    private void addPreloadResourceWithIndexCheck(List<CTVideoPreloadResources> targetList, List<CTVideoPreloadResources> contentList, int index) {
        // Null or empty lists add nothing rather than failing, and an index outside 0 to size-1 is
        // dropped the same way.
        if (targetList == null || contentList == null || contentList.isEmpty()) {
            return;
        }
        if (index >= 0 && index < contentList.size()) {
            targetList.add(contentList.get(index));
        }
    }

    /**
     * Returns null rather than an empty list when there are no pages. Each call builds a fresh
     * list, copying only the video URL and cover image URL of each page.
     */
    private List<CTVideoPreloadResources> getAllPreloadResourceFromVideoGoodsViewDataList() {
        if (this.videoGoodsViewListData == null || this.videoGoodsViewListData.getVideoGoodsViewDataList() == null
                || this.videoGoodsViewListData.getVideoGoodsViewDataList().isEmpty()) {
            return null;
        }
        List<VideoGoodsViewData> videoDataList = this.videoGoodsViewListData.getVideoGoodsViewDataList();
        List<CTVideoPreloadResources> preloadResourceList = new ArrayList<>();
        for (VideoGoodsViewData data : videoDataList) {
            CTVideoPreloadResources resource = new CTVideoPreloadResources();
            resource.videoUrl = data.getVideoUrl();
            resource.coverImageUrl = data.getCoverImgUrl();
            preloadResourceList.add(resource);
        }
        return preloadResourceList;
    }

    /**
     * Receives the on-screen page's video id, the kind of data to load and the page index. The
     * loaded result is applied when it is passed to loadDataToView.
     */
    public interface ILoadDataListener {
        void startLoad(String videoId, LoadDataType loadDataType, int pageIndex);
    }

    /**
     * Given to the adapter and to each list widget. This widget itself never calls onClick.
     */
    public interface IVideoGoodsWidgetOperationButtonClickListener {
        <T> void onClick(String videoId, VideoGoodsViewOperationType operationButton, T data);
    }

    /**
     * Implemented inside initData to open the goods, comment or recommend list for a video id, and
     * other types are ignored.
     */
    public interface IVideoGoodsListWidgetShowListener {
        void show(String videoId, ListWidgetType listWidgetType);
    }
}
