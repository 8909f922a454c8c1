/*
 * Shows a paged list of promotion notices, loading pages on demand and letting the user open or
 * delete one. onCreate wires the views through init, reads the stored start time and posts the
 * first page request. Replies come back to onNetSuccess or onNetError, which append items or roll
 * back the page. Both callbacks work on mList, which the adapter shares. A long press opens a
 * small delete popup that sends a delete request, and a touch listener coordinates that popup with
 * normal item clicks.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.DateUtils2;
import unnamed.ListUtil;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.StatisticsReporter;

import com.google.common.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.adapter.PromotionNotificationAdapter;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.DeleteNoticeParams;
import com.syvero.hotel.business.profile.model.request.PromotionNotificationReq;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.business.profile.model.response.PromotionNotificationResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.PromotionNotification;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnreadPromoteActivity extends BaseActivity implements NetCallback, LoadMoreAdapter2.LoadMoreListener {

	/**
	 * When a replacement implementation is held in this static field, each method below forwards
	 * its call to it and skips its own body; the same pattern repeats in every nested class.
	 */
	public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4947512254992854257L;


    /**
     * The adapter is built on this same list object, so adding or removing here changes the rows
     * shown once notifyDataSetChanged is called.
     */
    private List<PromotionNotification> mList = new ArrayList<>();
    private PromotionNotificationAdapter mAdapter;
    private ListView mListView;
    /**
     * Both the requested page size and the threshold in onNetSuccess that decides whether more
     * pages exist.
     */
    private int pageSize = 20;
    private int pageIndex;
    private long beginTime;
    private View errorMessage;
    private View loadingPanel;
    private PopupWindow mPopupWindow;
    /**
     * Position of the most recently long-pressed row; it stays -1 until the first long press and
     * is used to clear that row's highlight on later touches.
     */
    private int mLongClickPos = -1;
    private TextView mTvEmptyMessage;
    /**
     * Long press highlights the row and shows a popup offering to delete that notice; returning
     * true consumes the press so no ordinary click follows it.
     */
    private AdapterView.OnItemLongClickListener onLongClickListener = new AdapterView.OnItemLongClickListener() {

    	public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4391077706708148416L;


        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onItemLongClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z", this, parent, view, position, id);
            }
            TASMDispatcher.dispatchVirtualMethod(this, parent,  view,  position,  id,"android.widget.AdapterView$OnItemLongClickListener|onItemLongClick|[android.widget.AdapterView, android.view.View, int, long]|boolean|1");
            mLongClickPos = position;
            View v = view;
            v.findViewById(R.id.lly_content).setBackgroundResource(R.drawable.list_item_selector);//选中之后更换背景
            TextView contentView = new TextView(getContext());
            contentView.setText("删除该消息");
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            contentView.setTextColor(Color.parseColor("#333333"));
            contentView.setGravity(Gravity.CENTER);
            // The popup is 120 by 45 dp, and NO_GRAVITY makes the offsets below window
            // coordinates: for example, it sits 153 dp left of the row's right edge and 68 dp
            // below its bottom.
            mPopupWindow = new PopupWindow(contentView, ScreenUtils.dpToPx(getContext(), 120), ScreenUtils.dpToPx(getContext(), 45));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_delete_long_click_background));
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, v.getRight() - ScreenUtils.dpToPx(getContext(), 153), v.getBottom() + ScreenUtils.dpToPx(getContext(), 68));
            // Tapping the popup text dismisses it and sends a delete request for just this one
            // notice id.
            contentView.setOnClickListener(new View.OnClickListener() {

            	public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -1532560794538225452L;


                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    mPopupWindow.dismiss();
                    ArrayList<Integer> noticeIdList = new ArrayList<>();
                    // The item is looked up by the position captured at long-press time and kept
                    // in a final local, so the success callback removes this exact object.
                    final PromotionNotification deletedItem = mList.get(position);
                    noticeIdList.add(deletedItem.id);
                    // An anonymous TypeToken subclass captures the response class as a Type for
                    // the request builder.
                    Type reponseType = new TypeToken<NoDataResponse>() {

                    	public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1469800105836251202L;


                    }.getType();
                    DeleteNoticeParams parameter = new DeleteNoticeParams();
                    parameter.messageType = 1;
                    parameter.noticeIdList = noticeIdList;
                    ParamRequest params = RequestParams.getRequestParams(parameter);
                    new RequestConfig.Builder<>().setParams(params).setResponseType(reponseType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.DeleteNotice)).create(UnreadPromoteActivity.this, new NetCallback() {

                    	public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -9073781728500947560L;


                        @Override
                        public void onNetSuccess(Object data, Object extra) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, extra);
                                return;
                            }
                            // This removes the item that was sent for deletion, so later changes
                            // to the list while the request was in flight do not shift the target.
                            mList.remove(deletedItem);
                            mAdapter.notifyDataSetChanged();
                            // Clearing the field after a successful delete stops the touch
                            // listener from treating this finished popup as one that was just
                            // closed.
                            mPopupWindow = null;
                        }

                        @Override
                        public void onNetError(TJError error, Object extra) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, extra);
                                return;
                            }
                        }
                    });
                }
            });
            return true;
        }
    };
    /**
     * A tap opens the notice's own link if it has one, otherwise the built-in detail screen;
     * either way a click statistic is reported afterwards.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

    	public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3686531642827050588L;


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, position, id);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, parent,  view,  position,  id,"android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            PromotionNotification item = mList.get(position);
            String clickContent = "";
            String clickLinkType = "";
            // Both the link object and its URL must be present; a link with a null URL falls
            // through to the detail screen.
            if (item.link != null && item.link.navigateUrl != null) {
                UrlRouter.openUrl(UnreadPromoteActivity.this, item.link.navigateUrl);
                clickLinkType = item.link.text;
                clickContent = item.link.navigateUrl;
            } else {
                Intent intent = new Intent(UnreadPromoteActivity.this, PromoteDetailActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
                // The detail path reports a fixed "view details" label and leaves clickContent
                // empty, since there is no URL to record.
                clickLinkType = "查看详情";
            }
            StatisticsReporter.reportStatistic(parent.getRootView(), "c_bnb_message_sale_app", "A1", 102, item.title, item.content, clickLinkType, clickContent, item.createTime, true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // init runs before requestData because the network callbacks use the loading panel, the
        // empty-message views and the adapter that init looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unread_promote);
        init();
        // 读取本地保存的首次启动时间
        beginTime = PrefUtils.getLong2("first_start_time", "first_start_time_key", 0L);

        requestData();
    }

    /**
     * Builds one page request from the current pageIndex, pageSize and the stored start time, and
     * posts it with this activity as the callback.
     */
    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        PromotionNotificationReq req = new PromotionNotificationReq();
        req.parameter.pageIndex = pageIndex;
        req.parameter.pageSize = pageSize;
        // beginTime defaults to 0L when nothing was saved, so the request then carries the date at
        // epoch 0, formatted in the device's time zone.
        req.parameter.beginTime = DateUtils2.formatDate(new Date(beginTime), "yyyy-MM-dd HH:mm:ss");
        NetAgent.post(this, 0, ApiHelper.getFunctionUrl(req.getEnumType()), req, new com.google.gson.reflect.TypeToken<PromotionNotificationResponse>() {

        	public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7021920878630472372L;


        }.getType(), UnreadPromoteActivity.this);
    }

    @Override
    public void onLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLoadMore.()V", this);
            return;
        }
        // pageIndex starts at 0 and is advanced before each further request. A failed page rolls
        // it back, so the next load requests that page again.
        pageIndex++;
        requestData();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
        if (mAdapter != null && mList != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetError(TJError error, Object extra) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, extra);
            return;
        }
        // The loading panel is hidden on every failure, including failures of later pages.
        loadingPanel.setVisibility(View.GONE);
        // Errors are shown in the empty view only for the first page and only when they carry a
        // message. A failed later page hides the loading panel and steps pageIndex back so the
        // same page is requested on the next load.
        if (pageIndex == 0 && !TextUtils.isEmpty(error.errorMessage)) {
            mTvEmptyMessage.setText(error.errorMessage);
            errorMessage.setVisibility(View.VISIBLE);
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    /**
     * Looks up the header, list and status views, attaches the adapter to the shared list, and
     * installs the click, long-click and touch listeners.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader v = findViewById(R.id.headerBar);
        v.setButtons(com.syvero.tav.R.drawable.arrow_back, new View.OnClickListener() {

        	public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4028601442863511456L;


            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, "优惠促销");
        mListView = findViewById(R.id.listView);
        mAdapter = new PromotionNotificationAdapter(this, mList);
        mAdapter.setLoadMoreListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        mListView.setOnItemLongClickListener(onLongClickListener);

        errorMessage = findViewById(R.id.error_message);
        mTvEmptyMessage = findViewById(R.id.tv_empty_title);
        loadingPanel = findViewById(R.id.loadingPanel);

        // On finger-up, a popup that still exists but is no longer showing was closed by an
        // outside touch; for that tap the item click listener is removed so the same touch does
        // not open a notice, and the highlight and popup reference are cleared.
        mListView.setOnTouchListener(new View.OnTouchListener() {

        	public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1670369152249921054L;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (null != mPopupWindow && !mPopupWindow.isShowing()) {
                        mListView.setOnItemClickListener(null);
                        mAdapter.clearItemBackground(mListView, mLongClickPos);
                        mPopupWindow = null;
                    } else {
                        mListView.setOnItemClickListener(onItemClickListener);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Each new touch clears the long-press highlight on the last long-pressed row.
                    mAdapter.clearItemBackground(mListView, mLongClickPos);
                }
                // Returning false lets the ListView go on handling the event, so scrolling and
                // item clicks still work.
                return false;
            }
        });
    }

    @Override
    public void onNetSuccess(Object data, Object extra) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, extra);
            return;
        }
        loadingPanel.setVisibility(View.GONE);
        // The callback's data is cast to the content type; the null check below covers a missing
        // body.
        PromotionNotificationResponse.PromotionNotificationContent dataContent = (PromotionNotificationResponse.PromotionNotificationContent) data;
        if (dataContent != null && ListUtil.isNotEmpty(dataContent.items)) {
            mList.addAll(dataContent.items);
            mAdapter.setNoMore(dataContent.items.size() >= pageSize ? false : true);
        } else {
            mAdapter.setNoMore(true);
        }
        // The empty message appears only when nothing at all has loaded, so an empty later page
        // leaves the earlier rows in place.
        if (mList.size() > 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mTvEmptyMessage.setText(R.string.noPromotionData);
            errorMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Unregisters this activity from NetAgent, which received it as the callback target in
        // every page request posted by requestData.
        NetAgent.unregist(this);
    }
}
