/*
 * Binds one voice message to a chat list row: it shows an optional timestamp, the avatar, the
 * alignment and send status, sizes the voice panel by clip length, and marks the clip as heard
 * when tapped. The constructor looks up the views and attaches the click listeners. update stores
 * the current MessageWrapper in mData, which every listener reads, so update must run before any
 * click is handled. A tap hands playback to the action listener, passing this holder as the
 * callback and passing isPlaying, which the onPlay, onComplete, onStop and onError callbacks keep
 * current.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.SyveroVoiceAttachment;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.ochatsdk.ui.widget.MessageStatusView;

import im.account.UserInfoLoader;

import app.fenvatra.MessageStatusHelper;
import unnamed.DensityUtils2;
import app.fenvatra.DateUtils2;

import app.message.MessageWrapper;

import java.util.Set;

public class VoiceVH extends IMBaseVH implements MessageFragment.AudioPlayListener {

    public static final long serialVersionUID = 1068732418877282659L;
    private View voicePanel;
    private View unReadIcon;
    private ImageView playIcon;
    private TextView tvDuration;
    private MessageStatusHelper messageStatusViewController;
    private MessageWrapper mData;
    private MessageFragment.MessageActionListener mOnItemHandleListener;
    private boolean isPlaying;
    private MessageAdapter mMessageAdapter;
    private MessageStatusView mMessageStatusView;

    public VoiceVH(MessageAdapter adapter, MessageFragment.MessageActionListener listener, View itemView) {
        super(adapter, itemView);
        mOnItemHandleListener = listener;
        mMessageAdapter = adapter;
        initPortrail(itemView);
        mMessageContainer = (LinearLayout)itemView.findViewById(R.id.messageContainer);
        playIcon = (ImageView)itemView.findViewById(R.id.im_voice_icon);
        voicePanel = itemView.findViewById(R.id.im_voice_panel);
        unReadIcon = itemView.findViewById(R.id.im_voice_unread);
        tvDuration = (TextView) itemView.findViewById(R.id.im_voice_duration);

        voicePanel.setOnClickListener(mOnVoiceClickListener);
        mPortraitLeft.setOnClickListener(mPortraitClickListener);
        mPortraitRight.setOnClickListener(mPortraitClickListener);

        mMessageStatusView = (MessageStatusView) itemView.findViewById(R.id.messageStatus);
        // The status helper wraps the status view and also receives the adapter's sale-channel
        // flag.
        messageStatusViewController = new MessageStatusHelper(mMessageAdapter.isSaleChannelUser(), mMessageStatusView);
    }

    public void update(int position, MessageWrapper data, Set<MessageWrapper> uuidSet) {
        update(position);
        mData = data;

        // The timestamp appears only for messages that are in the caller's set; every other row
        // hides it, so a recycled row never keeps a stale time.
        if (uuidSet.contains(data)) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils2.formatRelativeTime(data.getTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        messageStatusViewController.hide();
        // The avatar goes on the left while UserInfoLoader is not ready.
        boolean showAvatarOnLeft = !UserInfoLoader.getInstance().isReady();
        String account = data.getFromAccount();
        boolean isMineMessage = data.isTargetRole();
        displayAvatar(data, showAvatarOnLeft,account);

        // When isTargetRole is true the row aligns left and the status stays hidden. Otherwise the
        // status is shown, set from the message status, and the row aligns right.
        if (isMineMessage) {
            mMessageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            messageStatusViewController.show();
            if (!data.isTargetRole()) {
                switch (data.getStatus()) {
                    case sending:
                        messageStatusViewController.markSending();
                        break;
                    case fail:
                        messageStatusViewController.markSendFailed(mSendFailedClickListener);
                        break;
                    // unread falls through to success, so both call markUnread. Statuses not
                    // listed here get no mark call after show().
                    case unread:

                    case success:
                        messageStatusViewController.markUnread();
                        break;
                    case read:
                        messageStatusViewController.markRead();
                        break;
                }
            }
            mMessageContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }


        MsgAttachment msgAttachment = data.getMessage().getAttachment();
        if(msgAttachment!=null&&msgAttachment instanceof SyveroVoiceAttachment){
            SyveroVoiceAttachment attachment = (SyveroVoiceAttachment)data.getMessage().getAttachment();
            int duration = attachment.getDuration();
            // A zero or negative duration is shown and sized as 1, which is also the 74 dp minimum
            // width.
            duration = duration <= 0 ? 1 : duration;
            tvDuration.setText(duration+"′′");
            unReadIcon.setVisibility(attachment.isPlay() ? View.GONE : View.VISIBLE);
            // panel width grows linearly from 74 to 175 for durations of 1 to 60
            int ve = 74;
            // Integer math, for example duration 30 gives 29*101 = 2929, then 2929/59 = 49, so the
            // width is 123 dp. Duration 60 gives 101, so 175 dp. Durations above 60 skip this
            // branch and stay at 74.
            if (duration > 1 && duration <= 60) {
                int max = (duration - 1) * 101;
                int offset = max / (60 - 1);
                ve += offset;
            }
            LinearLayout.LayoutParams voicePanelLayoutParams1 = (LinearLayout.LayoutParams) voicePanel.getLayoutParams();
            // The width is computed in dp and converted to pixels before it is applied.
            voicePanelLayoutParams1.width=DensityUtils2.dp2px(ve);
            voicePanel.setLayoutParams(voicePanelLayoutParams1);
        }
    }


    /**
     * Both portraits share this listener, which passes the row's current message to
     * onMessageForward.
     */
    private OnClickListener mPortraitClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnItemHandleListener.onMessageForward(mData);
        }
    };

    /**
     * Attached only through markSendFailed for failed messages, and passes the current message to
     * onMessageForward2.
     */
    private OnClickListener mSendFailedClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnItemHandleListener.onMessageForward2(mData);

        }
    };


    private OnClickListener mOnVoiceClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A non-voice attachment makes this cast throw. The catch below then only hides
                // the unread dot.
                SyveroVoiceAttachment attachment = (SyveroVoiceAttachment)mData.getMessage().getAttachment();
                if(attachment!=null) {
                    // The played state is read before it is set, so playAudio learns whether this
                    // is the first listen.
                    boolean wasOld=attachment.isPlay();
                    if(!wasOld){
                        attachment.setPlay(true);//标记为已读
                        // The flagged attachment is set back on the message so the message itself
                        // records that it was played.
                        mData.getMessage().setAttachment(attachment);
                        unReadIcon.setVisibility(View.GONE);
                    }
                    // The unread dot is cleared even when there is no URL, but playback is only
                    // asked for with a non-empty URL.
                    if(!TextUtils.isEmpty(attachment.getVoiceUrl())){
                        mOnItemHandleListener.playAudio(attachment.getVoiceUrl(), VoiceVH.this, isPlaying, mData.getUuid(),wasOld);
                    }

                }
            } catch (Exception e) {
                unReadIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The cast depends on im_voice_playing being an animation drawable. The animation starts only
     * after it is set as the background.
     */
    @Override
    public void onPlay() {
        isPlaying = true;
        playIcon.setBackgroundResource(R.drawable.im_voice_playing);
        AnimationDrawable drawable = (AnimationDrawable) playIcon.getBackground();
        drawable.start();
    }


    /**
     * Completion, stop and error all restore the static icon and clear isPlaying, so the next tap
     * reports the clip as not playing.
     */
    @Override
    public void onComplete() {
        playIcon.setBackgroundResource(R.drawable.im_voice_play);
        isPlaying = false;
    }

    @Override
    public void onStop() {
        playIcon.setBackgroundResource(R.drawable.im_voice_play);
        isPlaying = false;
    }

    @Override
    public void onError() {
        playIcon.setBackgroundResource(R.drawable.im_voice_play);
        isPlaying = false;
    }


}
