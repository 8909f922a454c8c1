/*
 * Binds one row of the landlord-side recent conversation list. update looks up the contact in the
 * user info cache; on a miss it starts a load whose callback asks the adapter to refresh. It then
 * fills the message preview, the relative time, the order status, the house info, and either the
 * unread bubble or the selection overlay. A click or long click passes the wrapper bound most
 * recently to the fragment's item handler, and a click also sends a statistics event.
 * mRecentContact is replaced on every update, so the handlers always act on the contact the row
 * currently shows.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.model.ChatItemVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.observer.UnreadCountManager;
import com.syvero.messagemodule.im.ui.adapter.RecentContactsAdapterNew;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.messagemodule.im.ui.widget.MessageBubble;
import com.syvero.project.modle.AppInsntance;
import unnamed.StringUtils2;
import com.syvero.tav.uelog.TAVOpenApi;

import im.account.UserInfoCallback;
import im.account.UserInfoLoader;

import app.fenvatra.RecentContactPreview;
import app.fenvatra.DateUtils2;

import app.message.RecentContactWrapper;

import org.json.JSONObject;

/**
 * 房东端recentContent的展示
 */
public class RecentContactsVH4B extends RecentContactsVHBase {


    private RecentContactsFragment.ItemHandleListener mOnItemHandlerListener;
    private ImageView mPortrait;
    private ImageView mPortraitBlack;
    private TextView mName;
    private TextView mMessage;
    private TextView mTime;
    private MessageBubble mUnread;
    private MessageBubble mUnreadMax;
    private TextView orderStatus;
    private TextView houseInfo;
    private TextView orderStatusDot;

    /**
     * 永远引用最新的RecentContact
     */
    private RecentContactWrapper mRecentContact;

    /**
     * RecentContacts 适配器
     */
    private RecentContactsAdapterNew mAdapter;


    private ImageView mPullBlack;


    /**
     * 构造方法
     */
    public RecentContactsVH4B(View itemView, RecentContactsFragment.ItemHandleListener listener, RecentContactsAdapterNew adapter) {
        super(itemView);
        mOnItemHandlerListener = listener;
        mPortrait = itemView.findViewById(R.id.portrait);
        mPortraitBlack = itemView.findViewById(R.id.portrait_black);
        mName = itemView.findViewById(R.id.name);
        mMessage = itemView.findViewById(R.id.message);
        mTime = itemView.findViewById(R.id.time);
        mUnread = itemView.findViewById(R.id.unreadCount);
        mUnreadMax = itemView.findViewById(R.id.unreadCountMax);
        orderStatus = itemView.findViewById(R.id.order_status);
        houseInfo = itemView.findViewById(R.id.house_info);
        orderStatusDot = itemView.findViewById(R.id.order_status_dot);
        mAdapter = adapter;
        mPullBlack = itemView.findViewById(R.id.iv_pull_black);
        itemView.setOnClickListener(mClickListener);
        itemView.setOnLongClickListener(mLongClickListener);
    }

    /**
     * 更新界面
     */
    public void update(RecentContactWrapper recentContact) {
        mRecentContact = recentContact;
        mName.setText(recentContact.getContactId());
        String senderId = recentContact.getContactId();
        IMUserInfo IMUserInfo = UserInfoCache.getInstance().getUserInfo(senderId, recentContact.getConversationId());
        if (IMUserInfo != null) {
            //加载头像
            ImageEngine.loadInto(IMUserInfo.Avatar, mPortrait, R.drawable.im_default_protrait_merchant);
            mName.setText(IMUserInfo.NickName);
        } else {
            mPortrait.setImageResource(R.drawable.im_default_protrait_merchant);
            mName.setText("");
            // On a cache miss the row shows the default portrait and a blank name. When the load
            // succeeds, mCallback schedules an adapter refresh, and the rebind finds the info in
            // the cache. A failed load leaves the defaults in place.
            UserInfoCache.getInstance().loadUserInfo(senderId, mCallback, recentContact.getConversationId());
        }
        RecentContactPreview.setPreviewText(mMessage, recentContact.getContact());
        // A time of zero means there is no time, so the text is cleared rather than formatted.
        if (recentContact.getTime() == 0)
            mTime.setText(null);
        else
            mTime.setText(DateUtils2.formatRelativeDate(recentContact.getTime()));

        //房源信息兼容
        ChatItemVo.OrderInfo orderInfo = recentContact.getOrderInfo();

        if (orderInfo != null) {
            // The status is shown only when both the description and the color have text;
            // otherwise the text is cleared and the dot is hidden.
            if (StringUtils2.hasText(orderInfo.orderStatusDesc) &&
                    StringUtils2.hasText(orderInfo.orderStatusColor)) {

                orderStatus.setText(orderInfo.orderStatusDesc);
                //颜色值解析失败时使用默认颜色
                try {
                    // Color.parseColor throws IllegalArgumentException on a string it cannot read,
                    // and the catch then uses a fixed fallback color so a bad value does not break
                    // binding.
                    orderStatus.setTextColor(Color.parseColor(orderInfo.orderStatusColor));
                } catch (Exception ext) {
                    orderStatus.setTextColor(Color.parseColor("#00B87A"));
                }
                orderStatusDot.setVisibility(View.VISIBLE);
            } else {
                orderStatus.setText("");
                orderStatusDot.setVisibility(View.GONE);
            }

            String unitName = orderInfo.unitName;
            // When both dates are present and parse, house info shows the date range followed by
            // the unit name. If either date is missing, or if parsing or formatting throws, only
            // the unit name is shown.
            if (StringUtils2.hasText(orderInfo.checkinDate) &&
                    StringUtils2.hasText(orderInfo.checkoutDate)) {
                try {
                    String datestr = DateUtils2.formatDateRange(DateUtils2.parseDefaultDate(orderInfo.checkinDate),
                            DateUtils2.parseDefaultDate(orderInfo.checkoutDate));

                    if (StringUtils2.hasText(unitName)) {
                        houseInfo.setText(datestr + "" + unitName);
                    } else {
                        houseInfo.setText(datestr);
                    }

                } catch (Exception e) {
                    houseInfo.setText(unitName);
                }
            } else {
                houseInfo.setText(unitName);
            }

        } else {
            // Without order info, all three order views are reset so that a recycled row does not
            // show the previous contact's order.
            orderStatusDot.setVisibility(View.GONE);
            orderStatus.setText("");
            houseInfo.setText("");
        }
        // Counts above 99 use the separate max bubble: a count of 120 selects mUnreadMax, and a
        // count of 5 selects mUnread.
        int unreadCount = UnreadCountManager.getInstance().getUnreadCount2(recentContact.getConversationId(), false);
        MessageBubble unread = unreadCount > 99 ? mUnreadMax : mUnread;
        // Both bubbles are hidden first, so at most one of them can become visible below.
        mUnreadMax.setVisibility(View.GONE);
        mUnread.setVisibility(View.GONE);
        // A selected row shows the pull-black marker and the portrait overlay and hides the unread
        // count. mPullBlack is null-checked here, unlike the other views.
        if (recentContact.selected) {
            if (mPullBlack != null) {
                mPullBlack.setVisibility(View.VISIBLE);
            }
            unread.setVisibility(View.GONE);
            mPortraitBlack.setVisibility(View.VISIBLE);
        } else {
            if (mPullBlack != null) {
                mPullBlack.setVisibility(View.GONE);
            }
            mPortraitBlack.setVisibility(View.GONE);
            if (unreadCount > 0) {
                unread.setVisibility(View.VISIBLE);
                // setProgress receives the raw count, so the max bubble also gets the full number,
                // such as 120.
                unread.setProgress(unreadCount);
            } else {
                unread.setVisibility(View.GONE);
            }
        }


    }


    /**
     * 列表单击
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnItemHandlerListener != null) {
                mOnItemHandlerListener.onItemClick(mRecentContact);
                // The statistics event is sent only when a handler is set, and only after the
                // click has been handled.
                contactClickStats(view, mRecentContact);
            }
        }
    };
    /**
     * 列表长按
     */
    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (mOnItemHandlerListener != null) {
                mOnItemHandlerListener.onItemLongClick(mRecentContact);
            }
            // Returns true even without a handler, so a long press is always consumed and never
            // also counts as a click.
            return true;
        }
    };

    /**
     * 用户加载的回调
     */
    private UserInfoCallback mCallback = new UserInfoCallback() {
        @Override
        public void onUserLoaded(IMUserInfo IMUserInfo) {
            // The loaded info is ignored here; the adapter refresh rebinds rows, and update reads
            // the info from the cache. This avoids writing into a holder that may already show
            // another contact.
            mAdapter.scheduleRefresh();
        }

        @Override
        public void onFailure() {

        }
    };

    private void contactClickStats(View view, RecentContactWrapper recentContact) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("key", "c_bb_message_app");
            jo.put("event_name", "");
            jo.put("module_name", "");
            jo.put("conversation_id", String.valueOf(recentContact.getConversationId()));
            // Which id goes into user_id and which into landlord_id depends on UserInfoLoader
            // being ready. When it is ready, the current user is user_id and the contact is
            // landlord_id; otherwise the two are swapped.
            if (UserInfoLoader.getInstance().isReady()) {
                jo.put("user_id", AppInsntance.getInstance().getUserId());
                jo.put("landlord_id", recentContact.getContactId());
            } else {
                jo.put("landlord_id", AppInsntance.getInstance().getUserId());
                jo.put("user_id", recentContact.getContactId());
            }
            TAVOpenApi.manualStatistics(view, "click", jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
