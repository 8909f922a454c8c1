/*
 * Binds one recent-conversation entry to a list row and routes taps on that row to the fragment's
 * item handler. update fills the avatar, name, message preview, relative time and unread badge
 * from the entry, stores the entry, and sets selection styling. When the user info is not cached,
 * update shows a default portrait and a blank name and starts a load. The load callback only asks
 * the adapter to refresh, so the row is filled on a later bind. The click and long-click listeners
 * read the entry stored by the latest update; a click also sends a statistics event.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.observer.UnreadCountManager;
import com.syvero.messagemodule.im.ui.adapter.RecentContactsAdapterNew;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.messagemodule.im.ui.widget.MessageBubble;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVOpenApi;

import im.account.UserInfoCallback;
import im.account.UserInfoLoader;

import app.fenvatra.RecentContactPreview;
import app.fenvatra.DateUtils2;

import app.message.RecentContactWrapper;

import org.json.JSONObject;

public class RecentContactsVHNew extends RecentContactsVHBase {
    // Runtime patch hook: when set, calls are forwarded to it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9188608380867946780L;
    private ImageView mPortrait;
    /**
     * Dark overlay on the portrait, visible only while the entry is selected.
     */
    private ImageView mPortraitBlack;
    private TextView mName;
    private TextView mMessage;
    private TextView mTime;
    /**
     * Two badge views: mUnreadMax is used for counts above 99 and mUnread otherwise, and update
     * never leaves both visible.
     */
    private MessageBubble mUnread;
    private MessageBubble mUnreadMax;
    private RecentContactsAdapterNew mAdapter;

    /**
     * Null-checked in update because findViewById returns null when the layout has no view with
     * this id.
     */
    private ImageView mPullBlack;
    private RecentContactsFragment.ItemHandleListener mOnItemHandlerListener;

    private RecentContactWrapper mRecentContact;
    private String oldAccount;
    /**
     * Passed to the unread count lookup, so the same conversation can report a different count
     * depending on this flag.
     */
    private boolean mIsCustomerSide;

    public RecentContactsVHNew(boolean isCustomerSide, View view, RecentContactsFragment.ItemHandleListener listener, RecentContactsAdapterNew adapter) {
        super(view);
        mIsCustomerSide = isCustomerSide;
        this.mOnItemHandlerListener = listener;

        mPortrait = (ImageView) view.findViewById(R.id.portrait);
        mPortraitBlack = (ImageView) view.findViewById(R.id.portrait_black);
        mName = (TextView) view.findViewById(R.id.name);
        mMessage = (TextView) view.findViewById(R.id.message);
        mTime = (TextView) view.findViewById(R.id.time);
        mUnread = (MessageBubble) view.findViewById(R.id.unreadCount);
        mUnreadMax = (MessageBubble) view.findViewById(R.id.unreadCountMax);
        mAdapter = adapter;
        mPullBlack = (ImageView) view.findViewById(R.id.iv_pull_black);

        // The listeners are registered once here and read mRecentContact when tapped, so rebinding
        // a recycled row redirects them without registering again.
        view.setOnClickListener(mClickListener);
        view.setOnLongClickListener(mLongClickListener);

    }

    public void update(RecentContactWrapper recentContact) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(Lgi/b;)V", this, recentContact);
            return;
        }
        mRecentContact = recentContact;
        mName.setText(recentContact.getContactId());
        String account = recentContact.getContactId();
        this.oldAccount = account;
        boolean isCustomer = mIsCustomerSide;
        // The lookup is keyed by account and conversation id; null means the info is not cached
        // yet.
        IMUserInfo user = UserInfoCache.getInstance().getUserInfo(account, recentContact.getConversationId());
        if (user != null) {
            ImageEngine.loadInto(user.Avatar, mPortrait, R.drawable.im_default_protrait_merchant);
            mName.setText(user.NickName);
        } else {
            if (mPortrait != null) {
                mPortrait.setImageResource(R.drawable.im_default_protrait_merchant);
            }
            mName.setText("");
            // The conversation id is boxed to Long for the loader; mCallback does not fill this
            // row itself.
            UserInfoCache.getInstance().loadUserInfo(account, mCallback, Long.valueOf(recentContact.getConversationId()));
        }

        RecentContactPreview.setPreviewText(mMessage, recentContact.getContact());
        // A time of 0 clears the label instead of formatting it as a date.
        if (recentContact.getTime() == 0L) {
            mTime.setText(null);
        } else {
            mTime.setText(DateUtils2.formatRelativeDate(recentContact.getTime()));
        }
        int msgCount = UnreadCountManager.getInstance().getUnreadCount2(recentContact.getConversationId(), mIsCustomerSide);
        final MessageBubble view;
        // For example, 150 unread picks mUnreadMax and 42 picks mUnread; both are hidden first so
        // a recycled row never keeps the other badge showing.
        if (msgCount > 99) {
            view = mUnreadMax;
        } else {
            view = mUnread;
        }
        mUnreadMax.setVisibility(View.GONE);
        mUnread.setVisibility(View.GONE);
        // A selected entry shows the pull-black icon and the dark overlay and hides the badge
        // whatever the count.
        if (recentContact.selected) {
            if (mPullBlack != null) {
                mPullBlack.setVisibility(View.VISIBLE);
            }
            view.setVisibility(View.GONE);
            mPortraitBlack.setVisibility(View.VISIBLE);
        } else {
            if (mPullBlack != null) {
                mPullBlack.setVisibility(View.GONE);
            }
            mPortraitBlack.setVisibility(View.GONE);
            // A count of 0 or less keeps the badge hidden; otherwise the raw count goes to
            // setProgress.
            if (msgCount > 0) {
                view.setVisibility(View.VISIBLE);
                view.setProgress(msgCount);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards the bound entry to the item handler; no statistics event is sent when there is no
     * handler.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2641686894933270840L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            // Reports the call to TASMDispatcher with the interface method signature before the
            // item handler runs.
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (mOnItemHandlerListener != null) {
                mOnItemHandlerListener.onItemClick(mRecentContact);
                contactClickStats(v, mRecentContact);
            }
        }
    };
    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3240628247785655041L;

        @Override
        public boolean onLongClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, v);
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");
            if (mOnItemHandlerListener != null) {
                mOnItemHandlerListener.onItemLongClick(mRecentContact);
            }
            // Returning true consumes the long press, so Android fires no click for the same
            // touch.
            return true;
        }
    };


    /**
     * A failed load does nothing, so the row keeps the default portrait and blank name until it is
     * bound again.
     */
    private UserInfoCallback mCallback = new UserInfoCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2403749252662185076L;

        @Override
        public void onFailure() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
        }

        @Override
        public void onUserLoaded(IMUserInfo userInfo) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V", this, userInfo);
                return;
            }
            // Refreshing through the adapter rebinds whatever conversation this holder shows by
            // then from the cache, rather than writing into a row that may have been recycled.
            mAdapter.scheduleRefresh();
        }
    };

    /**
     * Builds the JSON payload for the click event and hands it to TAVOpenApi with the tapped view;
     * if building or sending throws, the stack trace is printed and the event is dropped.
     */
    private void contactClickStats(View view, RecentContactWrapper recentContact) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("contactClickStats.(Landroid/view/View;Lgi/b;)V", this, view, recentContact);
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("key", "c_bb_message_app");
            object.put("event_name", "会话");
            object.put("module_name", "会话");
            object.put("conversation_id", String.valueOf(recentContact.getConversationId()));
            // The two id fields swap with the loader state: when ready, the app user is user_id
            // and the contact is landlord_id; otherwise the app user is landlord_id and the
            // contact is user_id.
            if (UserInfoLoader.getInstance().isReady()) {
                object.put("user_id", AppInsntance.getInstance().getUserId());
                object.put("landlord_id", recentContact.getContactId());
            } else {
                object.put("landlord_id", AppInsntance.getInstance().getUserId());
                object.put("user_id", recentContact.getContactId());
            }
            TAVOpenApi.manualStatistics(view, "click", object);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
