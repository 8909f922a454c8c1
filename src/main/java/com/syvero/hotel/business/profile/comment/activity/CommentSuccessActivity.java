/*
 * Shows the screen that follows a submitted comment: a list header with the score text, an
 * optional image and a finish button, above a paged list of the user's orders that are still
 * waiting for a comment. Launch data comes either from typed extras set by startMe or from string
 * extras passed by a router, and getIntentData merges the two. onCreate reads that data, builds
 * the views, then starts the first order query. Results arrive through the NetCallback methods,
 * which append pages to orderList. The scroll listener asks for the next page while isNoMoreData
 * is false.
 */
package com.syvero.hotel.business.profile.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.order.adapter.OrderListAdapter;
import app.tracking.ActionTracker;
import unnamed.EventBusHelper;
import app.util.ListUtils;
import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.order.model.SearchOrderNewResponseContent;
import com.syvero.hotel.business.profile.newComment.model.SaveCommentTextResponse;
import unnamed.GsonProvider;
import com.syvero.hotel.common.net.request.SearchOrderNewRequestParams;
import com.syvero.hotel.common.net.response.SearchOrderNewResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumCustomerOrderStatus;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.ScoreImageModel;
import com.syvero.hotel.model.searchOrderCondition;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.merchantcenter.main.view.RatioImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentSuccessActivity extends BaseLoginRequiredActivity implements NetCallback {
    /**
     * When this static field is non-null, every method and listener in the class hands its
     * arguments to it and returns at once, so none of the body below the check runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8796250131988205427L;
    private static final int PAGE_SIZE = 20;
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_COMMENT_POINT = "comment_point";
    private static final String KEY_SCORE_IMAGE = "score_image";
    private static final String KEY_SCORE_CONTENT = "score_content";

    /**
     * String extras used when the screen is opened through a router rather than startMe; the order
     * id arrives here as text, not as a long.
     */
    private static final String KEY_ORDER_ID_FROM_ROUTER = "orderId";
    private static final String KEY_CONTENT_FROM_ROUTER = "content";
    /**
     * Zero means no typed order id was supplied, which getIntentData uses to decide whether to
     * fall back to the router's string id.
     */
    private long orderId;
    private int pointSum;
    private ScoreImageModel scoreImage;
    private String scoreContent;

    private TextView tvCommentScoreDesc;
    private RatioImageView imgMemberScore;
    private TextView tvFinish;
    private TextView tvGoCommentHint;
    private TJCommonHeader commonHeader;
    private View headerView;
    private ListView lvUnComment;
    /**
     * Index of the next page to request; it starts at 0 and rises by one after each non-empty
     * page, and onNetSuccess clears the list only while it is still 0.
     */
    private int pageIndex = 0;
    /**
     * Set once a page comes back shorter than PAGE_SIZE, or empty after the first page; the scroll
     * listener stops requesting while it is true.
     */
    private boolean isNoMoreData = false;
    private OrderListAdapter adapter;
    /**
     * The same list instance is given to the adapter in init; onNetSuccess changes it and then
     * calls notifyDataSetChanged.
     */
    private List<NewOrderModel> orderList = new ArrayList<>();

    /**
     * Packs the four values under the typed keys that getIntentData reads back; scoreImage travels
     * as a Serializable extra.
     */
    public static void startMe(Context context, long orderId, int pointSum, ScoreImageModel scoreImage, String scoreContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;JILcom/syvero/hotel/model/ScoreImageModel;Ljava/lang/String;)V", context, new Long(orderId), new Integer(pointSum), scoreImage, scoreContent);
            return;
        }
        Intent intent = new Intent(context, CommentSuccessActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_COMMENT_POINT, pointSum);
        intent.putExtra(KEY_SCORE_IMAGE, scoreImage);
        intent.putExtra(KEY_SCORE_CONTENT, scoreContent);
        context.startActivity(intent);
    }

    /**
     * Reads the typed extras first, then lets the router extras fill in or replace them, so it
     * must run before init, which reads scoreContent and scoreImage.
     */
    private void getIntentData() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }

        Intent aintent = getIntent();
        orderId = aintent.getLongExtra(KEY_ORDER_ID, 0);
        pointSum = aintent.getIntExtra(KEY_COMMENT_POINT, 0);
        scoreImage = (ScoreImageModel) aintent.getSerializableExtra(KEY_SCORE_IMAGE);
        scoreContent = aintent.getStringExtra(KEY_SCORE_CONTENT);

        //兼容路由传过来的
        String otherContent = aintent.getStringExtra(KEY_CONTENT_FROM_ROUTER);
        String orderIdStr = aintent.getStringExtra(KEY_ORDER_ID_FROM_ROUTER);
        // The router id is used only when no typed id came in; a string that is not a valid long
        // makes Long.parseLong throw NumberFormatException.
        if (orderId == 0 && !TextUtils.isEmpty(orderIdStr)) {
            orderId = Long.parseLong(orderIdStr);
        }
        // Router content replaces the typed score text and image entirely: it is parsed as JSON
        // into the comment model and its fields overwrite scoreContent and scoreImage.
        if (!TextUtils.isEmpty(otherContent)) {
            SaveCommentTextResponse.SaveCommentTextModel commentModel = GsonProvider.getGson().fromJson(otherContent, SaveCommentTextResponse.SaveCommentTextModel.class);
            pointSum = 1;
            scoreContent = commentModel.scoreContent;
            scoreImage = commentModel.scoreImage;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Order matters: init creates the adapter and the hint view that onNetSuccess uses, so it
        // must finish before requestData, and headerView exists only after init.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_success_layout);
        getIntentData();
        init();
        requestData();

        tavLog4OrderListExposure(headerView, orderId);
    }

    /**
     * 曝光日志回传
     *
     * @param view    需要打log的view
     * @param orderId 订单id
     */
    public void tavLog4OrderListExposure(View view, long orderId) {


        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("tavLog4OrderListExposure.(Landroid/view/View;J)V", this, view, new Long(orderId));
            return;
        }
        // The tracking key and the order id are sent as JSON fields, with the id written as a
        // string; any exception from building or sending is printed and otherwise ignored.
        JSONObject trackParams = new JSONObject();
        try {
            trackParams.put("key", "o_bnb_inn_comment_finish_app");
            trackParams.put("orderid", String.valueOf(orderId));
            TAVOpenApi.manualStatistics(view, "exposure", trackParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        // The header is inflated with no parent and added to the list, so the list's item count
        // includes it, which the scroll check relies on.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_comment_success_list, null);
        tvCommentScoreDesc = (TextView) headerView.findViewById(R.id.tv_comment_score_desc);
        tvFinish = (TextView) headerView.findViewById(R.id.tv_finish);
        imgMemberScore = (RatioImageView) headerView.findViewById(R.id.img_member_score);
        tvGoCommentHint = (TextView) headerView.findViewById(R.id.tv_go_comment_hint);

        lvUnComment = (ListView) findViewById(R.id.comments_list_my);
        lvUnComment.addHeaderView(headerView);
        commonHeader = ((TJCommonHeader) this.findViewById(R.id.top_header));
        // The right-hand header button opens the comment detail page, passing the current orderId
        // in the route query.
        commonHeader.setButtonsWithRightTitle(0, null, "", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1947858381598085287L;

            @Override
            public void onClick(View v) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                ActionTracker.SourceTracker.trackActivityClick(CommentSuccessActivity.this, "", "");
                UrlRouter.open(CommentSuccessActivity.this, "syvero://crn?page=CommentDetailPage&module=rn_booking&orderId=" + orderId);
            }
        }, "");
        // The adapter starts with an empty list; orders appear only after the first successful
        // response.
        adapter = new OrderListAdapter(this, orderList);
        lvUnComment.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvUnComment.setOnScrollListener(onScrollListener);

        // The score text view is shown only when there is text; otherwise it is removed from
        // layout with GONE.
        if (!StringUtils2.isEmpty(scoreContent)) {
            tvCommentScoreDesc.setVisibility(View.VISIBLE);
            tvCommentScoreDesc.setText(scoreContent);
        } else {
            tvCommentScoreDesc.setVisibility(View.GONE);
        }

        tvFinish.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7350550408468047211L;

            @Override
            public void onClick(View v) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                ActionTracker.SourceTracker.trackActivityClick(CommentSuccessActivity.this, "", "");
                finish();
            }
        });

        // With no score image the image view gets no picture and no click listener.
        if (scoreImage != null) {
            ImageEngine.load(scoreImage.url).centerCrop().into(imgMemberScore);
            imgMemberScore.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3413954564245470635L;

                @Override
                public void onClick(View v) {

                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    BrowserOpener.createBuilder(getContext()).setUrl(scoreImage.navigateUrl);
                }
            });
        }
        //发送事件通知
        EventBusHelper.postMessage(50);
    }

    /**
     * Each call asks for orders in the waiting-for-comment status, using the current pageIndex and
     * a page size of 20; the page number advances only in onNetSuccess.
     */
    private void requestData() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        SearchOrderNewRequestParams requestParams = new SearchOrderNewRequestParams();
        requestParams.parameter.pageIndex = pageIndex;
        requestParams.parameter.pageSize = PAGE_SIZE;
        requestParams.parameter.searchOrderCondition = new searchOrderCondition();
        requestParams.parameter.searchOrderCondition.enumCustomerOrderStatus = EnumCustomerOrderStatus.WaitComment.GetValue();
        // An anonymous TypeToken subclass keeps the generic response type at runtime so the
        // response can be parsed into that type.
        Type type = new TypeToken<SearchOrderNewResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7473844554568798028L;
        }.getType();
        // This activity is passed both as the context and as the callback, so the outcome comes
        // back through onNetSuccess or onNetError.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setParams(requestParams)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.searchordernew))
                .create(this, this);
    }

    /**
     * Loading is triggered only on scroll state changes, and onScroll does nothing beyond the
     * forwarding check.
     */
    public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8539056246116486527L;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, view, new Integer(scrollState));
                return;
            }
            // The count includes the header row; with the header plus 20 orders the count is 21,
            // so a new page is asked for once the last visible position reaches 19 or more.
            if (view.getLastVisiblePosition() > view.getCount() - 3 && !isNoMoreData) {
                requestData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount));
                return;
            }
        }
    };


    @Override
    public void onNetSuccess(Object result, Object tag) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
            return;
        }
        // Nothing happens unless the response is non-null and its tnsSkin flag is true.
        SearchOrderNewResponseContent response = (SearchOrderNewResponseContent) result;
        if (response != null) {
            if (response.tnsSkin) {
                if (ListUtils.isNotEmpty(response.orders)) {
                    List<NewOrderModel> orderList = response.orders;
                    // A first-page result replaces any earlier rows instead of adding to them.
                    if (pageIndex == 0) {
                        this.orderList.clear();
                    }
                    if (ListUtils.isNotEmpty(orderList)) {
                        pageIndex++;
                        this.orderList.addAll(orderList);
                        // A full page of 20 keeps paging on; a page of, say, 7 orders sets
                        // isNoMoreData and ends further requests.
                        isNoMoreData = orderList.size() < PAGE_SIZE;
                        tvGoCommentHint.setVisibility(View.VISIBLE);

                    } else {
                        if (pageIndex == 0) {
                            isNoMoreData = true;
                            tvGoCommentHint.setVisibility(View.INVISIBLE);

                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty list after the first page ends paging, while an empty first page
                    // leaves the flags and the hint as they were.
                    if (pageIndex > 0) {
                        isNoMoreData = true;
                    }
                }
            }

        }

    }


    @Override
    public void onNetError(TJError error, Object tag) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }
        // The hint is hidden only when no orders have been loaded, so a failed later page keeps
        // the rows and hint already shown.
        if (orderList.size() == 0) {
            tvGoCommentHint.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


}
