package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.syvero.base.net.RequestConfig;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.nimmessage.CommentAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import app.fenvatra.ImHelper;
import app.fenvatra.MessageTargetResolver;
import app.message.MessageWrapper;
import im.account.UserInfoLoader;
import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements
        PluginPanelAdapter.OnPluginClickListener,
        PluginPanelAdapter.OnPluginItemListener, CloseIntelligentReplyDialog.CloseListener, gallery.GalleryListener {
    public static transient volatile FlashChange $flashChange;
    private long conversationId;
    private Activity mContext;
    private TextView mTvMerchantSuggestTip;

    public class AuthBroadcastReceiver extends BroadcastReceiver {
        public static final long serialVersionUID = -5257678318861759090L;
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context, intent);
                return;
            }
            // Only the authentication action with extras is handled; other intents are ignored.
            if (intent == null || !TextUtils.equals(intent.getAction(), "com.syvero.im.authentication")) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // The extra is unboxed directly, so a missing or non-integer authenticate_result
            // throws here.
            int authenticateResult = (int) bundle.get("authenticate_result");
            switch (authenticateResult) {
                // Only result 0 sets the flag through access$1502 and then runs access$9000; other
                // results change nothing.
                case 0:
                    MessageFragment.access$1502(MessageFragment.this, true);
                    MessageFragment.access$9000(MessageFragment.this);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Callback for a history page; loadOlder records the direction of the request and is passed on
     * to any follow-up load.
     */
    public final class LoadHistoryCallback extends ResultCallback<List<IMMessage>> {
        public static final long serialVersionUID = -6254202333894286356L;
        public static transient volatile FlashChange $flashChange;

        private boolean loadOlder;

        public LoadHistoryCallback(boolean loadOlder) {
            this.loadOlder = loadOlder;
        }

        @Override
        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(ILjava/util/List;Ljava/lang/Throwable;)V", this, new Integer(code), messages, exception);
                return;
            }
            LogUtil2.log("NIMDemo", "数据返回" + MessageFragment.access$9400(MessageFragment.this));
            boolean discarded = false;
            // A load that finishes while the adapter is still in its loading state counts as
            // discarded, so a full refresh is forced below even when nothing is inserted.
            if (MessageFragment.access$100(MessageFragment.this).isLoading()) {
                discarded = true;
                MessageFragment.access$100(MessageFragment.this).setLoadingRunning(false);
            }
            // Any code other than 200, or any exception, ends the load here; the list is only
            // refreshed, never changed.
            if (code != 200 || exception != null) {
                if (MessageFragment.access$9500(MessageFragment.this) || discarded) {
                    MessageFragment.access$100(MessageFragment.this).notifyDataSetChanged();
                }
                LogUtil2.log("NIMDemo", "获取失败" + code);
                return;
            }

            // Results are handled only when non-empty and when the anchor kept via access$9600
            // differs from the one already processed via access$9700, so the same page is not
            // prepended twice.
            if (!ListUtils.isEmpty(messages) && (MessageFragment.access$9600(MessageFragment.this) == null
                    || MessageFragment.access$9700(MessageFragment.this) != MessageFragment.access$9600(MessageFragment.this))) {
                //获取用户类型
                if (MessageFragment.access$9800(MessageFragment.this) <= 0 && messages.get(0) != null) {
                    MessageFragment.access$9802(MessageFragment.this, messages.get(0).getTargetUserType());
                    MessageFragment.access$9900(MessageFragment.this);
                }

                // Recording the current anchor as processed is what makes a repeat callback for
                // the same anchor fall through to the else branch.
                MessageFragment.access$9702(MessageFragment.this, MessageFragment.access$9600(MessageFragment.this));

                // Walking backwards while inserting at index 0 keeps the batch in its original
                // order at the head of the raw list.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    MessageFragment.access$10000(MessageFragment.this).add(0, messages.get(i));
                }

                // messages kept for display after filtering by target type
                List<IMMessage> attachedList = new ArrayList<>();

                boolean isAuthed = UserInfoLoader.getInstance().isReady();

                for (int i = 0; i < messages.size(); i++) {
                    IMMessage message = messages.get(i);
                    // A read value of 0 maps to unread; any other value maps to read.
                    message.setStatus(message.getRead() == 0
                            ? MsgStatusEnum.unread
                            : MsgStatusEnum.read);

                    // Messages with no resolvable target type (-1) are dropped from display but
                    // stay in the raw list filled above.
                    int targetType = MessageTargetResolver.getTargetTypeOrDefault(message, -1);
                    if (-1 == targetType) {
                        continue;
                    }

                    if (message.getAttachment() instanceof MutilSideAttachment) {
                        MutilSideAttachment mutilSideAttachment = (MutilSideAttachment) message.getAttachment();
                        // Multi-side attachments that ImHelper reports for the current side are
                        // skipped.
                        if (ImHelper.isAttachmentForCurrentSide(mutilSideAttachment)) {
                            continue;
                        }
                    }

                    // Target type 0 with an unready user hides type-16 one-way notices and type-19
                    // comments; type 1 with a ready user hides only type-16 notices. Other types
                    // are logged and not shown.
                    switch (targetType) {
                        case 0:
                            if (isAuthed) {
                                attachedList.add(message);
                            } else {
                                if (message.getAttachment() instanceof SystemNoticeOneWayAttachment
                                        && ((SystemNoticeOneWayAttachment) message.getAttachment()).getMessageType() == 16
                                        || message.getAttachment() instanceof CommentAttachment
                                        && ((CommentAttachment) message.getAttachment()).getMessageType() == 19) {
                                    //过滤
                                } else {
                                    attachedList.add(message);
                                }
                            }
                            break;
                        case 1:
                            if (isAuthed) {
                                if (message.getAttachment() instanceof SystemNoticeOneWayAttachment && ((SystemNoticeOneWayAttachment) message.getAttachment()).getMessageType() == 16) {
                                    //过滤
                                } else {
                                    attachedList.add(message);
                                }

                            } else {
                                attachedList.add(message);
                            }
                            break;
                        default:
                            LogUtil2.log("StayIM", "target type error.  targetType=" + targetType);
                            break;
                    }


                }

                // When every message was filtered out, the next page is requested at once with the
                // same direction so the user does not see an empty result.
                if (attachedList.size() == 0) {
                    if (MessageFragment.access$9500(MessageFragment.this) || discarded) {
                        MessageFragment.access$100(MessageFragment.this).notifyDataSetChanged();
                    }
                    LogUtil2.log("NIMDemo", "获取的消息全过滤掉了，继续加载");
                    MessageFragment.access$200(MessageFragment.this, loadOlder);
                    return;
                }

                final List<MessageWrapper> attached = MessageWrapper.wrapAll(attachedList);
                // Wrapped messages go to the front of the display list, matching
                // notifyItemRangeInserted(0, n) below; for example a 20-message page gives
                // inserted positions 0 to 19.
                MessageFragment.access$1800(MessageFragment.this).addAll(0, attached);
                MessageFragment.access$9500(MessageFragment.this);
                MessageFragment.access$100(MessageFragment.this).updateMessageTimes();
                MessageFragment.this.updateReceipt(false);

                // Notifying a RecyclerView while it computes layout throws, so the insert
                // notification is retried after 100 ms in that case.
                if (MessageFragment.access$10100(MessageFragment.this).isComputingLayout()) {
                    MessageFragment.access$10100(MessageFragment.this).postDelayed(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4973467610206592604L;

                        @Override
                        public void run() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("run.()V", this);
                                return;
                            }
                            MessageFragment.access$100(MessageFragment.this).notifyItemRangeInserted(0, attached.size());
                        }
                    }, 100);
                } else {
                    MessageFragment.access$100(MessageFragment.this).notifyItemRangeInserted(0, attached.size());
                }

                // The first successful page turns on auto-load and runs the one-time follow-up,
                // guarded by the access$002 flag.
                if (!MessageFragment.access$000(MessageFragment.this)) {
                    MessageFragment.access$002(MessageFragment.this, true);
                    MessageFragment.access$100(MessageFragment.this).setEnableAutoLoad(true);
                    MessageFragment.access$10200(MessageFragment.this);
                }

                // A newer load takes the access$600 path; an older load passes the inserted count
                // to access$10300.
                if (!loadOlder) {
                    MessageFragment.access$600(MessageFragment.this);
                } else {
                    MessageFragment.access$10300(MessageFragment.this, attached.size());
                }
                MessageFragment.access$10400(MessageFragment.this, true);
            } else {
                // Empty or repeated results are resolved by load state: 2 stops auto-load, 3
                // switches to state 2, clears the processed anchor and loads again.
                switch (MessageFragment.access$9400(MessageFragment.this)) {
                    case 2:
                        MessageFragment.access$100(MessageFragment.this).enableAutoLoad(false);
                        break;
                    case 3:// remote load完毕
                        LogUtil2.log("NIMDemo", "REMOTE加载完毕");
                        MessageFragment.access$9402(MessageFragment.this, 2);
                        MessageFragment.access$9702(MessageFragment.this, null);
                        MessageFragment.access$200(MessageFragment.this, loadOlder);
                        return;
                    default:
                        LogUtil2.log("NIMDemo", "发生了什么?" + MessageFragment.access$9400(MessageFragment.this));
                        break;
                }
                if (MessageFragment.access$9500(MessageFragment.this) || discarded) {
                    MessageFragment.access$100(MessageFragment.this).notifyDataSetChanged();
                }
            }
        }
    }

    public interface UnitIdResolvedListener {
        void onShowTitleDidver(boolean show);

        void onUnitIDResolved(long unitId);
    }

    public interface QuickReplyListener {

        void onQuickReplySelected(QuickReply reply);

        void onQuickReplyEdit(QuickReply reply);
    }

    public interface MessageActionListener {

        void onHouseWaySelected(HouseWay way, String houseWayId);

        void onRouterAction(RouterModel model, MessageWrapper message);

        void onMessageClick(MessageWrapper message);

        void onMessageViewClick(MessageWrapper message, View view);

        void playAudio(String filePath, AudioPlayListener playListener, boolean sendFromMe, long msgTime, boolean isTranslated);

        void sendText(String text);

        void onUserInfoClick(MessageWrapper message, IMUserInfo userInfo);

        void onPhotoClick(MessageWrapper message, Info info);

        void onTextMessageAction(String text, MessageWrapper messageWrapper);

        void onLinkClick(String url, String scheme);

        void onMessageStatusChanged(boolean sendFromMe, String messageUuid, MessageWrapper messageWrapper);

        void onMessageLongPress(MessageWrapper message);

        void onTextLongPress(String string);

        void onMessageCopy(MessageWrapper message);

        void onMessageDelete(MessageWrapper message);

        void onMessageForward(MessageWrapper message);

        void onMessageForward2(MessageWrapper message);

        void onMessageTranslate(MessageWrapper message);

        void onMessageRead(MessageWrapper message);

        void onMessageMark(MessageWrapper message);
    }

    public interface AudioPlayListener {

        /**
         * 播放
         */
        void onPlay();

        /**
         * 播放停止
         */
        void onStop();

        /**
         * 播放完成
         */
        void onComplete();

        /**
         * 播放错误
         */
        void onError();
    }

    public interface TouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    //===================================== 消息工厂 ========================================
    private interface TextAttachmentFactory {
        TextAttachment createTextAttachment(String msg);
    }

    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String text);
    }


    /**
     * Opens the red packet selection page for this conversation by passing conversationId as a
     * query parameter.
     */
    private void goToRedPacketActivity() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("goToRedPacketActivity.()V", this);
            return;
        }
        String url = "https://app.rental.example/go/tjflutter?container=flutter/im_select_red_packet&conversationId="
                + conversationId;
        UrlRouter.open(mContext, url);
    }

    /**
     * Cancels pending input-suggestion requests tagged "CustomerInputSuggestionParams" when
     * leaving the screen.
     */
    public void onBackPressed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressed.()V", this);

            return;
        }
        RequestConfig.cancelAll("CustomerInputSuggestionParams");
    }

    private String getChatId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getChatId.()Ljava/lang/String;", this);
        }
        // The chat id is the decimal text of conversationId.
        return "" + conversationId;
    }

    private void showMerchantSuggestTip(boolean show) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showMerchantSuggestTip.(Z)V", this, new Boolean(show));
            return;
        }
        // The merchant tip is shown only when requested and the user info loader is not ready; in
        // every other case it is hidden.
        if (show && !UserInfoLoader.getInstance().isReady()) {
            mTvMerchantSuggestTip.setVisibility(View.VISIBLE);
        } else {
            mTvMerchantSuggestTip.setVisibility(View.GONE);
        }
    }

    private void updateMessageStatus(IMMessage message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateMessageStatus.(Lcom/syvero/messagemodule/im/syvero/IMMessage;)V", this,
                    message);
            return;
        }
    }

    /**
     * The super$ methods expose the Fragment lifecycle base calls so a FlashChange dispatch can
     * still reach them.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

}
