/*
 * Row holder for GIF emoji messages. The constructor finds the views, sets the portrait click
 * listeners and builds a `MessageStatusHelper` bound to the status view. `update` applies the base
 * padding and shows the time only for messages in the given set. It then loads the avatar through
 * `displayAvatar`, aligns the bubble by side, marks the send status on own messages, and loads the
 * GIF with Glide from the attachment's emotion URL. The click listeners pass the last bound
 * `mData` to the fragment's listener, so clicks act on whatever `update` bound most recently.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.SyveroGifAttachment;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;

import im.account.UserInfoLoader;

import app.fenvatra.MessageStatusHelper;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.util.Set;

import com.bumptech.glide.load.resource.gif.GifOptions;

public class ImageGifVH extends IMBaseVH {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 6537486323052794064L;
    private ImageView imageView;

    private MessageWrapper mData;
    private MessageStatusHelper messageStatusViewControler;
    private MessageStatusView mMessageStatusView;

    /**
     * This refers to the same adapter as the base `mAdapter`.
     */
    private MessageAdapter mMessageAdapter;
    private Context context;


    public ImageGifVH(Context context, MessageAdapter adapter,
                      MessageFragment.MessageActionListener listener, View itemView) {
        super(adapter, itemView);
        mOnItemHandleListener = listener;
        mMessageAdapter = adapter;
        this.context = context;
        // `initPortrail` must run before the portrait click listeners are attached, because it
        // assigns `mPortraitLeft` and `mPortraitRight`.
        initPortrail(itemView);
        // Assigned here, so the base `displayAvatar` can change this container's top margin for
        // merchants.
        mMessageContainer = (LinearLayout) itemView
                .findViewById(R.id.messageContainer);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);

        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);

        mMessageStatusView = (MessageStatusView) itemView
                .findViewById(R.id.messageStatus);

        // The helper is built once per holder, with `isSaleChannelUser()` as read at construction
        // time.
        messageStatusViewControler = new MessageStatusHelper(
                mMessageAdapter.isSaleChannelUser(), mMessageStatusView);
    }

    public void update(int position, final MessageWrapper data, Set<MessageWrapper> visibilityTimeSet) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", this, new Integer(position), data,
                    visibilityTimeSet);
            return;
        }
        update(position);
        // Stored for the click listeners, which act on the last bound message.
        mData = data;
        if (visibilityTimeSet.contains(data)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(data.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }
        // The status view is hidden first and shown again only on the right side, so a recycled
        // row that now shows a received message does not keep a status mark.
        messageStatusViewControler.hide();

        String account = data.getFromAccount();

        // Merchant mode is used whenever `UserInfoLoader` is not ready.
        boolean isMerchant = !UserInfoLoader.getInstance().isReady();
        boolean isLeft = data.isTargetRole();

        displayAvatar(data, isMerchant, account);

        if (isLeft) {

            mMessageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            messageStatusViewControler.show();

            if (!data.isTargetRole()) {
                // Both `success` and `unread` show as unread. `fail` attaches the retry listener.
                // Any other status leaves the status view shown but unmarked.
                switch (data.getStatus()) {

                    case sending:
                        messageStatusViewControler.markSending();
                        break;
                    case success:
                        messageStatusViewControler.markUnread();
                        break;
                    case read:
                        messageStatusViewControler.markRead();
                        break;
                    case unread:
                        messageStatusViewControler.markUnread();

                        break;
                    case fail:
                        messageStatusViewControler.markSendFailed(mSendFailedClickListener);

                        break;
                    default:
                        break;
                }
            }

            mMessageContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        MsgAttachment attachment = data.getMessage().getAttachment();
        // The GIF is loaded only for a `SyveroGifAttachment`.
        if (attachment != null && attachment instanceof SyveroGifAttachment) {
            String emotionUrl = ((SyveroGifAttachment) data.getMessage().getAttachment()).getEmotionUrl();
            if (!TextUtils.isEmpty(emotionUrl)) {

                // The GIF is decoded as ARGB_8888 and shows `default_unit_small` while it loads.
                Glide.with(context)
                        .setDefaultRequestOptions(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.default_unit_small))
                        .asGif()
                        .load(Uri.parse(emotionUrl))
                        .into(imageView);

            } else {
                // An empty emotion URL shows the placeholder drawable instead.
                imageView.setImageResource(R.drawable.default_unit_small);
            }
        }
    }

    /**
     * Tapping the failed-send mark reports the click to `TASMDispatcher`, then passes the current
     * `mData` to `onMessageForward2`.
     */
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6756706795677701515L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageForward2(mData);
        }
    };


    /**
     * Tapping either portrait reports the click to `TASMDispatcher`, then passes the current
     * `mData` to `onMessageForward`.
     */
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3197296943336833458L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageForward(mData);
        }
    };

    /**
     * Set in the constructor. Both click listeners read it only when clicked.
     */
    private MessageFragment.MessageActionListener mOnItemHandleListener;

}
