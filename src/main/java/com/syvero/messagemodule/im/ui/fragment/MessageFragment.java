package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import certification.CertificationConfig;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.view.WechatBannerView;
import com.syvero.messagemodule.im.model.CustomerInputSuggestion;
import com.syvero.messagemodule.im.model.HaveWaysHouse;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.ImPanelData;
import com.syvero.messagemodule.im.model.PluginPanel;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.model.TextLinkVo;
import com.syvero.messagemodule.im.net.resp.GetChatHouseListResp;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.ui.adapter.CustommerInputSuggestionAdapter;
import com.syvero.messagemodule.im.ui.adapter.EmojiAdapter;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.adapter.QuickReplyAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.CustomPopWindow;
import com.syvero.messagemodule.im.ui.widget.FavorableDialog;
import com.syvero.messagemodule.im.ui.widget.QuestionTagDialog;
import com.syvero.messagemodule.im.ui.widget.TagLayout;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.novasdk.model.http.response.UploadResponse;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.ListUtils;
import gallery.GalleryListener;
import app.fenvatra.ImTracker;
import app.fenvatra.UiUtils;
import app.message.MessageWrapper;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Chat screen fragment: holds the message list, input bar, extension panels (emoji, quick reply,
 * plugins) and house card, and routes plugin, gallery and intelligent-reply close callbacks.
 */
public class MessageFragment extends Fragment implements PluginPanelAdapter.PluginItemClickListener,
    PluginPanelAdapter.PluginPanelCallback, CloseIntelligentReplyDialog.CloseListener, GalleryListener {

    public interface TouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    public class AuthBroadcastReceiver extends BroadcastReceiver {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5257678318861759090L;

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a FlashChange patch is installed, the call is handed to it and the body below
            // is skipped; the same guard opens every method in this file.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", this, context,
                        intent);
                return;
            }
            // Only the INTENT_ACTION broadcast is handled; a null intent or any other action is
            // ignored.
            if (intent != null && TextUtils.equals(intent.getAction(), INTENT_ACTION)) {
                Bundle bundle = intent.getExtras();
                // A broadcast without extras carries no result, so nothing changes.
                if (bundle == null) {
                    return;
                }
                // The cast unboxes the extra, so a missing "authenticate_result" key fails with a
                // NullPointerException rather than being skipped.
                int result = (int) (bundle.get("authenticate_result"));
                // Only result 0 marks the user as certificated; every other value leaves the
                // current state as it is.
                switch (result) {
                    case 0:
                        // The flag is set before onAuthenticated runs, so that callback already
                        // sees the certificated state.
                        isCertificated = true;
                        onAuthenticated(MessageFragment.this);
                        break;
                }
            }
        }
    }

    public interface UnitIdResolvedListener {

        void onUnitIDResolved(long unitID);

        void onShowTitleDidver(boolean isShow);
    }

    public interface MessageActionListener {

        void sendText(String text);

        void playAudio(String tag, AudioPlayListener listener, boolean needCache, long mesTime, boolean cacheLater);

        void onTextMessageAction(String unitID, MessageWrapper message);

        void onLinkClick(String unitID, String url);

        void onMessageClick(MessageWrapper message);

        void onUserInfoClick(MessageWrapper wrapper, IMUserInfo info);

        void onPhotoClick(MessageWrapper message, Info info);

        void onMessageStatusChanged(boolean b, String desc, MessageWrapper message);

        void onMessageLongPress(MessageWrapper message);

        void onMessageCopy(MessageWrapper message);

        void copyToClipboard(String text);

        void onMessageDelete(MessageWrapper message);

        void onMessageForward(MessageWrapper message);

        void onMessageForward2(MessageWrapper message);

        void onMessageMark(MessageWrapper message);

        void onMessageRead(MessageWrapper message);

        void onMessageTranslate(MessageWrapper message);

        void onMessageViewClick(MessageWrapper message, View view);

        void onRouterAction(RouterModel route, MessageWrapper message);

        void onHouseWaySelected(HouseWay houseWay, String sendTo);
    }

    public interface AudioPlayListener {
        void onComplete();
        void onError();
        void onPlay();
        void onStop();
    }

    public interface QuickReplyListener {
        void onQuickReplyClick(QuickReply reply);
        void onQuickReplyLongClick(QuickReply reply);
    }

    private interface AttachmentParser {
        IntelligentReplyAttachment parse(String content);
    }

    public static transient volatile FlashChange $flashChange;
    /**
     * Source of the message list: SYVERO_IM_REMOTE means loaded from the server, SYVERO_IM_LOCAL
     * means loaded from local storage.
     */
    private static final int SYVERO_IM_REMOTE = 2;  //后台返回
    private static final int SYVERO_IM_LOCAL = 3;  //本地数据

    /**
     * Page size used when loading more history.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;
    public static final String INTENT_ACTION = "com.syvero.im.authentication";
    private static final String SHOULD_SHOW_TIPS = "im_show_tips";

    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    public static final int TWO_MINUTES_IN_MS = 2 * 60 * 1000;
    public final static int REQEUST_CODE_FOR_170 = 1000;
    private MessageAdapter mAdapter;
    private Activity mContext;
    //如果在前台
    public static volatile boolean isInForeground = false;

    /**
     * A single static Timer shared by all instances; tasks scheduled on it are not tied to one
     * fragment's lifecycle.
     */
    private static Timer timer = new Timer();
    private static Intent mIntent;

    private long mUnitID;

    private long mHotelID;

    private String mAccount;
    private long mLastUnitID;

    private WechatBannerView wechatBanner;
    private String backgroundMsgId = "";
    public static final long serialVersionUID = 408297290661859880L;

    /**
     * -1 means no sequence id has been recorded yet.
     */
    private long lastMsgSequenceId = -1;  //最后的聊天记录的Id

    private List<MessageWrapper> mList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    /**
     * Orders wrappers by ascending time. The difference is reduced to its sign instead of being
     * cast to int, because a long gap would overflow int and flip the order.
     */
    private static Comparator<MessageWrapper> comp = new Comparator() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4951683433546155416L;

        @Override
        public int compare(Object o1, Object o2) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", this, o1, o2))
                        .intValue();
            }
            return compareByTime((MessageWrapper) o1, (MessageWrapper) o2);
        }

        public int compareByTime(MessageWrapper o1, MessageWrapper o2) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.(Lgi/a;Lgi/a;)I", this, o1, o2)).intValue();
            }
            // Equal times return 0, so a stable sort keeps the original order of messages that
            // share a timestamp.
            long l = o1.getTime() - o2.getTime();
            if (l == 0) {
                return 0;
            } else if (l < 0) {
                return -1;
            } else {
                return 1;
            }
        }
    };
    /**
     * Same ascending-time order as comp, applied to IMMessage in the NIM list.
     */
    private static Comparator<IMMessage> comp2 = new Comparator() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 915160849816301618L;

        @Override
        public int compare(Object o1, Object o2) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", this, o1, o2))
                        .intValue();
            }
            return compareByTime((IMMessage) o1, (IMMessage) o2);
        }

        public int compareByTime(IMMessage o1, IMMessage o2) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.(Lcom/syvero/messagemodule/im/syvero/IMMessage;Lcom/syvero/messagemodule/im/syvero/IMMessage;)I",
                        this, o1, o2)).intValue();
            }
            long l = o1.getTime() - o2.getTime();
            if (l == 0) {
                return 0;
            } else if (l < 0) {
                return -1;
            } else {
                return 1;
            }
        }
    };
    private boolean showShortCutBnt = false;
    private boolean showRevoke = false;

    private View mLoading;

    private View mTips4Customer;

    private View mTips4Certification;

    private View mNoCautionBtn;
    private View mToCertificationBtn;

    private ImageView mEmoji;
    private ImageView mQuickReply;
    private View mContentPanel;
    private GridView mEmojiPanel;
    private EmojiAdapter mEmojiAdapter;
    private RecyclerView mQuickReplyRecyclerView;
    private RecyclerView mPluginPanelRecycleView;
    private LinearLayout mQuickReplyArea;
    private EditText mMessageContentInput;
    private View suggestListPanel;
    private ImageView mMessageSendButton;
    private QuickReplyAdapter mQuickReplyAdapter;
    private PluginPanelAdapter mPluginPanelAdapter;
    private TextView mTipsContent4Customer;
    private TextView mTipsContent4Certification;
    private ImageView img;
    /**
     * Full message list for the NIM path. mNewAnchor4NIM and mOldAnchor4NIM mark the newest and
     * oldest loaded entries.
     */
    private List<IMMessage> mFullList4NIM = new ArrayList<>();

    private IMMessage mNewAnchor4NIM;
    private IMMessage mOldAnchor4NIM;
    private boolean mIsInitialized = false;
    /**
     * Request codes passed to startActivityForResult. The values must stay distinct; 0x07 and 0x08
     * are not used here.
     */
    private static final int REQUEST_CODE_MANAGER_QUICK_REPLY = 0x01;
    private static final int REQUEST_CODE_RECOMMEND = 0x02;
    private static final int REQUEST_CODE_HOUSE_WAY = 0x03;
    private static final int REQUEST_CODE_HOUSE_POSITION = 0x04;
    private static final int REQUEST_CODE_BOOKING_NOTICE = 0x05;
    private static final int REQUEST_CODE_RED_PACK = 0x06;  //分享红包
    private static final int REQUEST_CODE_HOUSE_GUIDE = 0x09;  //房屋入住指南
    private static final int REQUEST_CODE_MY_LOCATION = 0x0A;//获取我的位置

    /**
     * MSG_HIDE_WECHAR_BAR and MSG_CHECK_SUGGEST go to mHandler. MSG_IMAGE_UPLOAD_SUCCESS and
     * MSG_IMAGE_UPLOAD_FAIL go to mImageUploadHandler. MSG_HIDE_WECHAR_BAR and
     * MSG_IMAGE_UPLOAD_FAIL share the value 1, so each must be posted only to its own handler.
     */
    public static final int MSG_HIDE_WECHAR_BAR = 1;
    public static final int MSG_IMAGE_UPLOAD_SUCCESS = 0;
    public static final int MSG_IMAGE_UPLOAD_FAIL = 1;
    private TextView noQuickReplay;
    private int columns;
    private int mUserType;

    private AuthBroadcastReceiver mAuthBroadcastReceiver;
    private boolean isCertificated;
    private TextView mTvMerchantSuggestTip;
    private MediaPlayer mMediaPlayer;
    private AudioPlayListener lastPlayCallBack;
    private UnitIdResolvedListener mOnUnitIDResolvedListener;
    public static final int MSG_CHECK_SUGGEST = 2;
    private CustomPopWindow mCustomPopWindow;
    private ViewGroup mExtensionPanel;
    private RecyclerView mCustomerSuggestionRecyclerView;
    private List<CustomerInputSuggestion> customerInputSuggestions = new ArrayList<>();
    private CustommerInputSuggestionAdapter custommerInputSuggestionAdapter;
    private int lastLoadCustomerSuggestionContentLength;
    private View imTagsPanel;
    private LinearLayout imTagsContainer;
    private long lastLoadCustomerSuggestionTime = 0;
    private View pluginLoadePanel;
    private View pluginPanelLoading;
    private View houseCard;
    private TextView houseNotActive;
    private GetChatHouseListResp.HouseInfo houseInfo;
    private TextView unitName;
    private TextView unitInfo;
    private TextView unitNotice;
    private TextView quickReplyManager;
    private IMPanelConfigVo pluginPanelData;
    private TextView pluginRetryText;
    /**
     * -1 means no guide type has been set.
     */
    private int guildType = -1;  //订房指引topView类型
    private boolean mIsMerchantInputClicked = false;
    private String checkIn, checkOut;
    private boolean isHouseCardLoading = false;
    private TextView unitCardImageTag;
    private ImageView unitCardImage;
    private TextView unitCardName;
    private TextView unitCardPriceTip;
    private TextView unitCardPrice;
    private TextView unitCardStatus;
    private TextView unitCardDate;
    private TextView unitCardButton;
    private TextView unitCardSummery;
    private LinearLayout unitTagsContainer;
    private View houseInfoExpandLayout;
    private View bottomHouseCard;
    private boolean isShowCalendar = false; //是否展示了配置的日期的Calendar选择器，默认是没有
    private View unitPricePanel;  //房屋型号和价格
    private View unitNoticePanel;
    private View inputTopLine;
    private View topOrderManage;  //订单管理

    private long conversationId;
    private GalleryListFragment galleryListFragment;
    private List<HaveWaysHouse> haveWaysHouses;
    private String mInputSessionId;
    private IMUserInfo mSaleChannelUserInfo;
    private TouchListener onTouchListener;
    private ImPanelData panelData;
    private String realNameErrorContent;
    private String realNameIdentifyContent;
    private long typingTime = 0L;
    private List<QuickReply> mQuickReplyList = new ArrayList<>();
    private int mFetchMessageFrom = SYVERO_IM_LOCAL;
    private boolean isCommentDlgShow = false;
    private boolean isObtainOrderCard = false;
    private boolean isGetImgTokenRunning = false;
    /**
     * Messages whose images are still uploading, keyed by a String id.
     */
    private Map<String, MessageWrapper> uploadingMsgs = new HashMap<>();

    /**
     * Triggered when the list is scrolled to its end. The adapter shows a loading state only when
     * more history can be fetched, and the load runs with true as its flag.
     */
    private MessageAdapter.OnLoadMoreListener mOnLoadMoreListener = new MessageAdapter.OnLoadMoreListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5900636759371817111L;

        @Override
        public void onLoadMore() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            if (MessageFragment.canLoadMore(MessageFragment.this)) {
                MessageFragment.getAdapter(MessageFragment.this).setLoadingRunning(true);
                MessageFragment.loadMessages(MessageFragment.this, true);
            }
        }
    };

    /**
     * Runs on the main thread: hides the WeChat banner, and checks input suggestions when asked
     * to.
     */
    private Handler mHandler = new Handler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4152611605056838451L;

        @Override
        public void handleMessage(@NonNull Message message) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, message);
                return;
            }
            super.handleMessage(message);
            if (message.what == MSG_HIDE_WECHAR_BAR) {
                // Once the banner is gone, the listener is told to show the title divider in its
                // place.
                MessageFragment.getWechatBanner(MessageFragment.this).setVisibility(View.GONE);
                if (MessageFragment.getOnUnitIdResolvedListener(MessageFragment.this) != null) {
                    MessageFragment.getOnUnitIdResolvedListener(MessageFragment.this).onShowTitleDidver(true);
                }
            } else if (message.what == MSG_CHECK_SUGGEST) {
                MessageFragment.checkSuggest(MessageFragment.this);
            }
        }

        // Exposes the superclass handleMessage so a FlashChange patch can call it.
        public void super$handleMessage(Message message) {
            super.handleMessage(message);
        }
    };

    private TagLayout.OnTagClickListener onTags4BClickListener = new TagLayout.OnTagClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8057627505739336858L;

        @Override
        public void onTagClick(View view, TextLinkVo vo) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Landroid/view/View;Lcom/syvero/messagemodule/im/model/TextLinkVo;)V", this,
                        view, vo);
                return;
            }
            // Records the tag click before acting on it.
            ImTracker.track(view, "c_bb_message_M4_app", String.valueOf(MessageFragment.getHotelId(MessageFragment.this)),
                    MessageFragment.getAccount(MessageFragment.this), "M1", 0, 0,
                    MessageFragment.getUnitId(MessageFragment.this), "", true, "\u5feb\u6377\u529f\u80fd", vo.text,
                    "");
            // A non-zero quickType carries a PluginPanel in vo.object and is handled as a plugin
            // item. Zero opens the quick reply panel.
            if (vo.quickType != 0) {
                MessageFragment.this.onPluginPanelItemClick((PluginPanel) vo.object,
                        MessageFragment.getSaleChannelUserInfo(MessageFragment.this), view, false);
            } else {
                // a non-null tag keeps the quick reply click from being tracked as an entry click
                MessageFragment.getQuickReply(MessageFragment.this).setTag(Integer.valueOf(1));
                // Reuses the quick reply button's click path so certification checks and panel
                // toggling behave the same as a direct tap.
                MessageFragment.getQuickReply(MessageFragment.this).performClick();
            }
        }
    };

    private TagLayout.OnTagClickListener onTagClickListener = new TagLayout.OnTagClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5645565391472014290L;

        @Override
        public void onTagClick(View view, TextLinkVo vo) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Landroid/view/View;Lcom/syvero/messagemodule/im/model/TextLinkVo;)V", this,
                        view, vo);
                return;
            }
            // Null tags are ignored before tracking, because vo.text is read there.
            if (vo == null) {
                return;
            }
            ImTracker.track(view, "c_bnb_inn_IM_ops_app", String.valueOf(MessageFragment.getHotelId(MessageFragment.this)),
                    MessageFragment.getAccount(MessageFragment.this), "", 0, 0,
                    MessageFragment.getUnitId(MessageFragment.this), vo.text, true, "\u63a8\u8350\u95ee\u9898",
                    "\u6211\u60f3\u6807\u7b7e", "");
            // 1 navigates, 2 shows promotion tags, 3 shows a question dialog, 4 checks comment
            // availability, 5 opens a red packet. Any other value navigates when a URL is present.
            switch (vo.quickType) {
                case 1:
                    if (!TextUtils.isEmpty(vo.navigateUrl)) {
                        UrlRouter.navigate(MessageFragment.getActivity(MessageFragment.this), vo.navigateUrl);
                    }
                    break;
                case 2:
                    // The dialog opens only when the panel data holds at least one promotion tag.
                    if (MessageFragment.getPanelData(MessageFragment.this) != null
                            && MessageFragment.getPanelData(MessageFragment.this).quickOperation != null
                            && ListUtils.isNotEmpty(MessageFragment.getPanelData(MessageFragment.this).quickOperation.promotionTags)) {
                        FavorableDialog dialog = new FavorableDialog();
                        dialog.setPromotionLinksEntities(MessageFragment.getPanelData(MessageFragment.this).quickOperation.promotionTags);
                        // The dialog was just created, so this check always passes here.
                        if (!dialog.isAdded()) {
                            dialog.show(MessageFragment.this.getFragmentManager(), "imfavorabledialog");
                        }
                    }
                    break;
                case 3: {
                    QuestionTagDialog dialog = new QuestionTagDialog();
                    dialog.setContent(vo.text, vo.content);
                    if (!dialog.isAdded()) {
                        dialog.show(MessageFragment.this.getFragmentManager(), "imquestiondialog");
                    }
                    break;
                }
                case 4:
                    MessageFragment.this.getCommentAvailable();
                    break;
                case 5:
                    // With no URL the red packet data is fetched by condition; otherwise the URL
                    // wins.
                    if (TextUtils.isEmpty(vo.navigateUrl)) {
                        MessageFragment.this.getRedPacketData(vo.condition);
                        break;
                    }
                    UrlRouter.navigate(MessageFragment.getActivity(MessageFragment.this), vo.navigateUrl);
                    break;
                default:
                    if (!TextUtils.isEmpty(vo.navigateUrl)) {
                        UrlRouter.navigate(MessageFragment.getActivity(MessageFragment.this), vo.navigateUrl);
                    }
                    break;
            }
        }
    };

    /**
     * Receives upload results. On success obj is an UploadResponse; on failure obj is a String.
     */
    private Handler mImageUploadHandler = new Handler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2415928097524586655L;

        @Override
        public void handleMessage(Message message) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, message);
                return;
            }
            if (message.what == MSG_IMAGE_UPLOAD_SUCCESS) {
                UploadResponse response = (UploadResponse) message.obj;
                MessageFragment.onImageUploaded(MessageFragment.this, response);
            } else if (message.what == MSG_IMAGE_UPLOAD_FAIL) {
                MessageFragment.onImageUploadFailed(MessageFragment.this, (String) message.obj);
            }
        }
    };

    private View.OnClickListener mQuickReplyClickListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -101816009020207788L;

        @Override
        public void onClick(View view) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, view,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Without certification, when certification is required, only the tips are shown and
            // the panel stays unchanged.
            if (!MessageFragment.isCertificated(MessageFragment.this)
                    && CertificationConfig.getInstance().isCertificationRequired()) {
                MessageFragment.showCertificationTips(MessageFragment.this);
                return;
            }
            // A null tag means a real tap on the entry point, which is tracked. A tag set by a
            // programmatic click skips tracking.
            if (view.getTag() == null) {
                ImTracker.track(MessageFragment.getQuickReply(MessageFragment.this), "c_bb_message_M4_app",
                        String.valueOf(MessageFragment.getHotelId(MessageFragment.this)),
                        MessageFragment.getAccount(MessageFragment.this), "", 0, 0, 0L, "", true,
                        "\u5feb\u901f\u56de\u590d", "\u5165\u53e3", "");
            }
            // The tag is cleared so the next real tap is tracked again.
            view.setTag(null);
            // Three states: quick replies open closes the panel; another panel open switches to
            // quick replies; panel closed opens it on quick replies.
            if (MessageFragment.getExtensionPanel(MessageFragment.this).getVisibility() == View.VISIBLE) {
                if (MessageFragment.getQuickReplyArea(MessageFragment.this).getVisibility() == View.VISIBLE) {
                    // quick replies already shown: close the panel
                    MessageFragment.getExtensionPanel(MessageFragment.this).setVisibility(View.GONE);
                    MessageFragment.getQuickReply(MessageFragment.this).setImageResource(R.drawable.im_quick_reply);
                    // Any pending hide is cancelled before a new one is posted 200 ms later, so
                    // repeated taps leave only one pending hide.
                    MessageFragment.getHandler(MessageFragment.this)
                            .removeCallbacks(MessageFragment.getHideQuickReplyRunnable(MessageFragment.this));
                    MessageFragment.getHandler(MessageFragment.this)
                            .postDelayed(MessageFragment.getHideQuickReplyRunnable(MessageFragment.this), 200L);
                } else {
                    // All children are hidden first, so that setQuickReplyPanelMode alone decides
                    // which section shows.
                    int childCount = MessageFragment.getExtensionPanel(MessageFragment.this).getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        MessageFragment.getExtensionPanel(MessageFragment.this).getChildAt(i).setVisibility(View.GONE);
                    }
                    MessageFragment.setQuickReplyPanelMode(MessageFragment.this, 0);
                    MessageFragment.getQuickReply(MessageFragment.this).setImageResource(R.drawable.im_keyboard);
                }
            } else {
                MessageFragment.getExtensionPanel(MessageFragment.this).setVisibility(View.VISIBLE);
                int childCount = MessageFragment.getExtensionPanel(MessageFragment.this).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    MessageFragment.getExtensionPanel(MessageFragment.this).getChildAt(i).setVisibility(View.GONE);
                }
                MessageFragment.setQuickReplyPanelMode(MessageFragment.this, 0);
                MessageFragment.getQuickReply(MessageFragment.this).setImageResource(R.drawable.im_keyboard);
            }
            // The keyboard is hidden every time, and the emoji icon goes back to its default since
            // the emoji panel is no longer shown.
            UiUtils.hideSoftInput(MessageFragment.getActivity(MessageFragment.this));
            MessageFragment.getEmoji(MessageFragment.this).setImageResource(R.drawable.im_emoji);
        }
    };

}
