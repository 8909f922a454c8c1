/*
 * Binds one chat row that shows an image message. update picks one of three views: a revoke
 * notice, a link card with a title, or a plain image thumbnail. It then sets the time, avatar,
 * side alignment and send status. The constructor looks up the child views once and attaches the
 * listeners; every listener reads mData at click time and forwards to the MessageActionListener,
 * so it acts on the message bound by the latest update. Thumbnails come from a remote URL through
 * ImageEngine, a local file through BitmapFactory, or a Uri string through ImageEngine.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;
import com.syvero.messagemodule.im.ui.widget.photo.PhotoView;

import im.account.UserInfoLoader;

import app.fenvatra.DateUtils2;
import unnamed.DensityUtils2;
import app.fenvatra.ImTracker;
import app.fenvatra.MessageStatusHelper;

import app.message.MessageWrapper;

import java.util.Set;

public class ImageVH extends IMBaseVH {

    /**
     * Static hook shared by all instances; when it is non-null, update, the listeners and both
     * showSyveroIMImage overloads pass their arguments to it and return without running their own
     * code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -659967950546531461L;
    private MessageStatusView mMessageStatusView;
    private PhotoView imageView;

    private View landlordCard;
    private ImageView landlordImage;
    private TextView landlordTitle;
    private View revokeView;
    private TextView mRevokeText;
    /**
     * Message bound by the last update; every listener reads it at click time, so the listeners
     * rely on update having run first.
     */
    private MessageWrapper mData;
    /**
     * Drives mMessageStatusView; built once per holder with the adapter's sale-channel flag.
     */
    private MessageStatusHelper messageStatusViewControler;

    private MessageFragment.MessageActionListener mOnItemHandleListener;
    private MessageAdapter mMessageAdapter;

    /**
     * Field initializers, including the four listeners, run after super(...) returns and before
     * this body, so the listeners are already non-null when they are attached here.
     */
    public ImageVH(Context context, MessageAdapter messageAdapter, MessageFragment.MessageActionListener listener, long gid, View convertView) {
        super(messageAdapter, convertView);
        this.mOnItemHandleListener = listener;
        mMessageAdapter = messageAdapter;
        initPortrail(convertView);
        mMessageContainer = (LinearLayout) convertView.findViewById(R.id.messageContainer);
        mMessageContainer.setOnLongClickListener(mMessageLongClickListener);
        mMessageContainer.setOnClickListener(mOnImageClickListener);
        imageView = (PhotoView) convertView.findViewById(R.id.imageView);
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);

        imageView.setEnabled(false);

        landlordCard = convertView.findViewById(R.id.landlord_card);
        landlordImage = (ImageView) convertView.findViewById(R.id.landlord_image);
        landlordTitle = (TextView) convertView.findViewById(R.id.landlord_title);

        revokeView = convertView.findViewById(R.id.im_view_revoke);
        mRevokeText = (TextView) convertView.findViewById(R.id.im_revoke_text);

        mMessageStatusView = (MessageStatusView) convertView.findViewById(R.id.messageStatus);
        messageStatusViewControler = new MessageStatusHelper(mMessageAdapter.isSaleChannelUser(), mMessageStatusView);
    }

    @Override
    public void update(int position, MessageWrapper data, Set<MessageWrapper> needShowTimeItem) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(ILgi/a;Ljava/util/Set;)V", this, position, data, needShowTimeItem);
            return;
        }
        // The base-class overload runs first, with the position only.
        update(position);

        mData = data;

        // A revoked message hides the bubble, both portraits, the time and the name, and shows a
        // notice whose wording depends on whether the other side or the user revoked it; nothing
        // below runs.
        if(mData.getMessage().isRevoked()){
            mMessageContainer.setVisibility(View.GONE);
            mPortraitLeft.setVisibility(View.GONE);
            mPortraitRight.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            portraitRightName.setVisibility(View.GONE);
            revokeView.setVisibility(View.VISIBLE);
            mRevokeText.setText(mData.isTargetRole() ? "对方撤回了一条消息 " : "你撤回了一条消息 ");
            return;
        }
        else{
            // Every part hidden by the revoked branch is shown again, because the same views may
            // have held a revoked message at an earlier bind.
            mMessageContainer.setVisibility(View.VISIBLE);
            mPortraitLeft.setVisibility(View.VISIBLE);
            mPortraitRight.setVisibility(View.VISIBLE);
            mTime.setVisibility(View.VISIBLE);
            portraitRightName.setVisibility(View.VISIBLE);
            revokeView.setVisibility(View.GONE);
        }

        // time
        if (needShowTimeItem.contains(mData)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(mData.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // The status view is hidden first and shown again below only for the user's own messages.
        messageStatusViewControler.hide();

        // Holds the negation of isReady(), so it is true while the loader reports not ready. It
        // goes to displayAvatar and later gates the article-card tracking call, which runs only
        // when isReady() is true.
        boolean isLoaderReady = !UserInfoLoader.getInstance().isReady();
        String fromAccount = mData.getFromAccount();
        boolean target = mData.isTargetRole();

        displayAvatar(data, isLoaderReady, fromAccount);
        // Incoming messages align left with no status; own messages show the status view and align
        // right.
        if (target) {
            mMessageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            messageStatusViewControler.show();
            if (!mData.isTargetRole()) {
                // Maps the status to the indicator: sending, failed with mSendFailedClickListener
                // attached, success and unread both shown as unread, and read as read; any other
                // value leaves the indicator as it is.
                switch (mData.getStatus()) {
                    case sending:
                        messageStatusViewControler.markSending();
                        break;
                    case fail:
                        messageStatusViewControler.markSendFailed(mSendFailedClickListener);
                        break;
                    case success:
                    case unread:
                        messageStatusViewControler.markUnread();
                        break;
                    case read:
                        messageStatusViewControler.markRead();
                        break;
                    default:
                        break;
                }
            }
            mMessageContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        // With no attachment, or one of another type, the method stops here; avatar, time and
        // status are already set, and the image views are not touched.
        MsgAttachment attachment = mData.getMessage().getAttachment();

        if (attachment == null)
            return;

        if (!(attachment instanceof SyveroImageAttachment))
            return;

        // Long-press is removed for failed sends and restored otherwise; it is set on every bind
        // so a reused row does not carry over the previous message's choice.
        if (mData.getStatus() == MsgStatusEnum.fail) {
            mMessageContainer.setOnLongClickListener(null);
        } else {
            mMessageContainer.setOnLongClickListener(mMessageLongClickListener);
        }

        SyveroImageAttachment syveroImageAttachment = (SyveroImageAttachment) mData.getMessage().getAttachment();
        String content = syveroImageAttachment.getImageUrl();

        // Type 1 is drawn as a card with a sized image and a title instead of the thumbnail;
        // long-press is removed for it too, overriding the choice made just above.
        if (syveroImageAttachment.getType() == 1) {
            landlordCard.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            mMessageContainer.setOnLongClickListener(null);
            // The existing params object is changed in place, with the attachment's width and
            // height passed through DensityUtils2.dpToPx. It is then set back on the view after
            // the load starts, so the new size is applied.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) landlordImage.getLayoutParams();
            layoutParams.width = DensityUtils2.dpToPx(syveroImageAttachment.getWidth());
            layoutParams.height = DensityUtils2.dpToPx(syveroImageAttachment.getHeight());
            ImageEngine.load(content).defaultOptions().placeholder(R.drawable.default_unit_big).into(landlordImage);
            landlordImage.setLayoutParams(layoutParams);
            landlordTitle.setText(syveroImageAttachment.getTitle());

            // Tapping the card uses the same handler as a tap on the bubble.
            landlordCard.setOnClickListener(mOnImageClickListener);
            if (!isLoaderReady) {
                ImTracker.trackArticleCard(mMessageContainer, false, mData.getConversationId().toString(), mData.getMessage().getSessionId(), syveroImageAttachment.getJumpUrl2());
            }
        } else {
            landlordCard.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // A non-empty image URL wins; the Uri string is tried only when the URL is null or
            // empty. Parse errors are caught and printed, leaving the thumbnail unset.
            if (!TextUtils.isEmpty(content)) {
                showSyveroIMImage(content);
            } else if (syveroImageAttachment.getImageUri() != null) {
                try {
                    Uri uri = Uri.parse(syveroImageAttachment.getImageUri());
                    if (uri != null) {
                        showSyveroIMImage(uri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reports the plain image message with the attachment's card type; for non-card images
            // this runs regardless of the loader flag.
            ImTracker.trackCardEvent(mMessageContainer, "o_bb_message_M4_app", "L7", mData.getConversationId().toString(), mData.getMessage().getSessionId(), false, "图片消息", "", syveroImageAttachment.getCardType(), "", "");
        }
    }


    /**
     * Passes the bound message and the bubble view to onMessageViewClick. It returns true so the
     * press is consumed and no click follows.
     */
    private View.OnLongClickListener mMessageLongClickListener = new View.OnLongClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6624334344603084563L;

        public boolean onLongClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, v);
            }
            // Passes the listener, the view and a signature string to TASMDispatcher before the
            // listener's own action runs.
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnLongClickListener|onLongClick|[android.view.View]|boolean|1");

            mOnItemHandleListener.onMessageViewClick(mData, mMessageContainer);
            return true;
        }
    };

    /**
     * A tap on the avatar on either side calls onMessageForward with the bound message.
     */
    private View.OnClickListener mPortraitClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -379814889858863184L;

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
     * Attached only through markSendFailed; calls onMessageForward2 with the failed message.
     */
    private View.OnClickListener mSendFailedClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6413129187970076022L;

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
     * Used for taps on both the bubble and the card; passes the message and the PhotoView's info
     * to onPhotoClick.
     */
    private View.OnClickListener mOnImageClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1640324558413554748L;

        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

            mOnItemHandleListener.onPhotoClick(mData, imageView.getInfo());
        }
    };

    /**
     * Shows a path as a fixed 120 by 120 dp center-cropped thumbnail. A value starting with http,
     * such as an https address, is loaded by ImageEngine with a placeholder; anything else, such
     * as /sdcard/a.jpg, is decoded as a local file.
     */
    private void showSyveroIMImage(final String path) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSyveroIMImage.(Ljava/lang/String;)V", this, path);
            return;
        }
        int width = DensityUtils2.dpToPx(120.0f);
        int height = DensityUtils2.dpToPx(120.0f);

        // New RelativeLayout params replace whatever params the view had, so the view's parent is
        // expected to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setLayoutParams(layoutParams);

        if (path.startsWith("http")) {
            ImageEngine.load(path).defaultOptions().placeholder(R.drawable.default_unit_big).into(imageView);
        } else {
            // With inJustDecodeBounds false, the whole bitmap is decoded at full size on the
            // calling thread. A null result, for example from a missing or undecodable file, falls
            // back to the placeholder drawable.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.default_unit_big);
            }
        }
    }

    /**
     * Uses the same sizing as the String overload, but the Uri always goes to ImageEngine with the
     * placeholder and is never decoded locally.
     */
    private void showSyveroIMImage(final Uri path) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSyveroIMImage.(Landroid/net/Uri;)V", this, path);
            return;
        }

        int width = DensityUtils2.dpToPx(120.0f);
        int height = DensityUtils2.dpToPx(120.0f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setLayoutParams(layoutParams);

        ImageEngine.load(path).defaultOptions().placeholder(R.drawable.default_unit_big).into(imageView);
    }

}
