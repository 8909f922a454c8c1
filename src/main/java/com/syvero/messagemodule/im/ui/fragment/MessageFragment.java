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
import com.syvero.hotel.model.TextLinkVo;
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
import com.syvero.ochatsdk.model.http.response.UploadResponse;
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

import im.account.UserInfoLoader;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import com.syvero.messagemodule.im.model.ConversationInfoVo;
import com.syvero.messagemodule.im.model.RevokeMsg;
import com.syvero.messagemodule.im.nimmessage.ExtendMessageCode;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.MessageConverter;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;
import com.syvero.novasdk.net.IMObserver;
import com.syvero.novasdk.net.ReadedListener;
import unnamed.StringUtils2;
import app.fenvatra.ImHelper;
import java.util.Date;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.Toast;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.libs.view.component.photo.v.activity.GalleryBrowserActivity;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.config.PanelConfigStore;
import com.syvero.messagemodule.im.model.RealTimeServiceHotlinePattern;
import com.syvero.messagemodule.im.nimmessage.BookingNoticeAttachment;
import com.syvero.messagemodule.im.nimmessage.CheckInGuideAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseCardAttachment;
import com.syvero.messagemodule.im.nimmessage.HouseTipAttachment;
import com.syvero.messagemodule.im.nimmessage.PositionAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.nimmessage.SyveroImageAttachment;
import com.syvero.messagemodule.im.nimmessage.UnconnectedPhoneAttachment;
import com.syvero.messagemodule.im.syvero.IMMessageFactory;
import com.syvero.messagemodule.im.syvero.MsgAttachment;
import com.syvero.messagemodule.im.ui.activity.CallCustomerActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import unnamed.DensityUtils2;
import app.nav.ChatSession;
import app.state.StoreCache;
import unnamed.ToastUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimerTask;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.content.IntentFilter;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.content.res.Resources;
import android.text.Html;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.syvero.messagemodule.business.ui.activity.IMReplayActivity;
import com.syvero.messagemodule.im.config.PluginPanels;
import com.syvero.messagemodule.im.nimmessage.CustomerInputSuggestionTextAttachment;
import com.syvero.ochatsdk.ui.adapter.PluginPanelItemDecoration;
import com.syvero.messagemodule.im.ui.widget.Decoration4CustomerInputSuggestion;
import com.syvero.messagemodule.im.ui.widget.Decoration4QuickReply;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.business.ui.model.WechatInfo;
import com.syvero.messagemodule.im.net.req.IMPanelParam;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import unnamed.EventBusHelper;
import app.fenvatra.DateUtils2;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import com.syvero.base.util.ScreenUtils;
import com.syvero.messagemodule.im.cache.ImCacheStore;
import com.syvero.messagemodule.im.model.Badge;
import com.syvero.hotel.business.product.home.model.FocusTextVo;
import com.syvero.messagemodule.im.net.req.MerchantIMPanelParam;
import com.syvero.project.network.NetAgent;
import app.calendar.AppConfigManager;
import java.text.SimpleDateFormat;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.CollectionUtils;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.messagemodule.im.model.RedPackets;
import com.syvero.messagemodule.im.net.resp.ConfirmOrderResponse;
import com.syvero.messagemodule.im.ui.widget.RedpacketDialog;
import com.syvero.messagemodule.im.ui.widget.TextLinkTagView;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import app.fenvatra.ChatHouseLoader;
import java.lang.reflect.Type;
import com.syvero.base.net.RequestConfig;
import com.syvero.messagemodule.im.model.CommentAvailableVo;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.net.req.CommentAvailableParams;
import com.syvero.messagemodule.im.net.req.CustomerInputSuggestionParams;
import com.syvero.messagemodule.im.net.req.GetChatQuickReplyParams;
import com.syvero.messagemodule.im.net.req.GetImWayHousesParams;
import com.syvero.messagemodule.im.net.req.GetUnitListParams;
import com.syvero.messagemodule.im.net.resp.CustomerInputSuggestionResp;
import com.syvero.messagemodule.im.net.resp.GetChatQuickReplyResp;
import com.syvero.messagemodule.im.net.resp.GetImWayHousesResp;
import com.syvero.messagemodule.im.net.resp.GetUnitListResp;
import com.syvero.messagemodule.im.net.resp.InputSuggestionRespModel;
import com.syvero.messagemodule.im.ui.activity.ChoiceHousePositionActivity;
import com.syvero.messagemodule.im.ui.activity.SendHousePositionActivity;
import com.syvero.messagemodule.im.ui.widget.CommentDialog;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import java.util.Iterator;
import android.util.Base64;
import com.syvero.messagemodule.im.model.ChoiceHouseWay;
import com.syvero.messagemodule.im.nimmessage.HouseRouteAttachment;
import com.syvero.ochatsdk.model.http.ImageTokenVo;
import com.syvero.novasdk.model.send.SendMsg;
import com.syvero.novasdk.net.SendCallback;
import com.syvero.novasdk.service.IMService;
import com.syvero.libs.base.config.HostConfig;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.UUID;
import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.util.JsonUtils2;
import unnamed.LogUtil2;
import com.syvero.messagemodule.im.model.ChanelConfigVo;
import com.syvero.messagemodule.im.observer.UnreadCountManager;
import com.syvero.novasdk.model.send.SendTying;
import com.syvero.novasdk.net.IMHandler2;
import com.syvero.project.AppIDEnum;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.modle.response.AuthResp;
import com.syvero.project.utils.PreferenceUtils;
import app.nav.MessageCenter;
import im.account.UserInfoCallback;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.fenvatra.ImageUtils;
import com.syvero.messagemodule.im.model.HistoryVo;
import com.syvero.messagemodule.im.model.RiskUserVo;
import com.syvero.messagemodule.im.nimmessage.CommentAttachment;
import com.syvero.messagemodule.im.nimmessage.MutilSideAttachment;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeOneWayAttachment;
import com.syvero.novasdk.model.EnumUserType;
import com.syvero.novasdk.net.DataCallback;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.project.utils.UriFileUtil;
import java.util.Collections;
import com.syvero.messagemodule.im.nimmessage.SystemNoticeAttachment;
import com.syvero.messagemodule.im.syvero.MsgDirectionEnum;
import com.syvero.novasdk.model.send.SendMsgRead;
import com.syvero.project.utils.ImageSaver;
import app.imageload.DownloadListener2;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.Manifest;
import android.location.LocationManager;
import android.util.Log;
import channel.ChannelInfo;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.util.DateUtils;
import com.syvero.hy.browser.plugin.common.VideoDownloadPlugin;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.messagemodule.im.model.VirtualNumberVo;
import com.syvero.messagemodule.im.ui.activity.ChoiceHouseActivity;
import com.syvero.messagemodule.im.ui.activity.HouseGuideActivity;
import com.syvero.messagemodule.im.ui.activity.RecommendActivity;
import com.syvero.messagemodule.im.ui.activity.SendMyPositionActivity;
import com.syvero.messagemodule.im.ui.widget.PhonePickerDialog;
import com.syvero.project.utils.StorageUtils;
import app.fenvatra.AudioDownloader;
import app.fenvatra.SmartReplyHelper;
import app.utils.AndroidUtils2;
import app.fenvatra.MessageTargetResolver;

/**
 * Chat screen fragment: holds the message list, input bar, extension panels (emoji, quick reply,
 * plugins) and house card, and routes plugin, gallery and intelligent-reply close callbacks.
 */
public class MessageFragment extends Fragment implements PluginPanelAdapter.PluginItemClickListener,
    PluginPanelAdapter.PluginPanelCallback, CloseIntelligentReplyDialog.CloseListener, GalleryListener {

    /**
     * An optional extra touch hook on the message list. It is called after the built-in dismiss
     * handling, and its result does not affect event consumption.
     */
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

    /**
     * Notifies the host once the unit ID is resolved, and when the title divider should be shown
     * or hidden.
     */
    public interface UnitIdResolvedListener {
        void onUnitIDResolved(long unitID);

        void onShowTitleDidver(boolean isShow);
    }

    /**
     * Callbacks from message rows back to the hosting screen; the interface lists every row action
     * the host must handle.
     */
    public interface MessageActionListener {
        void onHouseWaySelected(HouseWay houseWay, String displayText);

        void onRouterAction(RouterModel router, MessageWrapper msg);

        void onMessageClick(MessageWrapper msg);

        void onMessageViewClick(MessageWrapper msg, View view);

        void onUserInfoClick(MessageWrapper msg, IMUserInfo userInfo);

        void onPhotoClick(MessageWrapper msg, Info info);

        void sendText(String content);

        void playAudio(String url, AudioPlayListener listener, boolean isStop, long messageId, boolean isRead);

        void onTextMessageAction(String url, MessageWrapper msg);

        void onLinkClick(String url, String displayText);

        void onMessageStatusChanged(boolean buttonEnabled, String url, MessageWrapper msg);

        void onMessageLongPressWithMenu(MessageWrapper msg);

        /** The same long press, under the name the house-tip row calls. */
        default void onMessageLongPress(MessageWrapper msg) {
            onMessageLongPressWithMenu(msg);
        }

        void onTextLongPress(String url);

        void onMessageCopy(MessageWrapper msg);

        void onMessageDelete(MessageWrapper msg);

        void onMessageForward(MessageWrapper msg);

        void onMessageForward2(MessageWrapper msg);

        void onMessageMark(MessageWrapper msg);

        void onMessageRead(MessageWrapper msg);

        void onCheckInGuideClick(MessageWrapper msg);
    }

    /**
     * Playback callbacks for a single audio request made through MessageActionListener.playAudio.
     */
    public interface AudioPlayListener {
        void onPlay();

        void onStop();

        void onComplete();

        void onError();
    }

    /**
     * 快捷回复
     */
    public interface QuickReplyListener {
        void onQuickReplySelected(QuickReply quickReply);

        void onQuickReplyEdit(QuickReply quickReply);
    }

    private interface AttachmentParser {
        IntelligentReplyAttachment parse(String content);
    }

    // Hot-fix hook: when set, calls are dispatched to the installed patch instead.
    /**
     * When this field is non-null, every method hands its call and arguments to _access$dispatch
     * and skips its own body. The nested callbacks follow the same rule through their own fields.
     */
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

    /**
     * Used as a Context while building views, so it must be assigned before onCreateView.
     */
    private Activity mContext;
    //如果在前台
    public static volatile boolean isInForeground = false;

    /**
     * A single static Timer shared by all instances; tasks scheduled on it are not tied to one
     * fragment's lifecycle.
     */
    private static Timer timer = new Timer();
    /**
     * Static, so one value is shared by every instance, and each newInstance call replaces it for
     * all of them.
     */
    private static Intent mIntent;

    // 会话的房屋ID
    private long mUnitID;

    private long mHotelID;

    // 记录所属的联系人信息
    private String mAccount;
    private long mLastUnitID;

    private WechatBannerView wechatBanner;
    private String backgroundMsgId = "";
    public static final long serialVersionUID = 408297290661859880L;

    /**
     * -1 means no sequence id has been recorded yet.
     */
    private long lastMsgSequenceId = -1;  //最后的聊天记录的Id

    // 消息收发模块
    private List<MessageWrapper> mList = new ArrayList<>(); // 消息列表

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

    /**
     * 快捷回复列表
     */
    private RecyclerView mQuickReplyRecyclerView;
    private RecyclerView mPluginPanelRecycleView;

    /**
     * 快捷回复区域
     */
    private LinearLayout mQuickReplyArea;
    private EditText mMessageContentInput;
    private View suggestListPanel;

    // 输入模块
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

    /**
     * 无快捷回复提示
     */
    private TextView noQuickReplay;
    private int columns;
    private int mUserType;

    private AuthBroadcastReceiver mAuthBroadcastReceiver;
    private boolean isCertificated;
    private TextView mTvMerchantSuggestTip;
    private MediaPlayer mMediaPlayer;
    /**
     * 记录处于播放状态的语音消息
     */
    private AudioPlayListener lastPlayCallBack;
    private UnitIdResolvedListener mOnUnitIDResolvedListener;
    public static final int MSG_CHECK_SUGGEST = 2;
    private CustomPopWindow mCustomPopWindow;
    private ViewGroup mExtensionPanel;
    private RecyclerView mCustomerSuggestionRecyclerView;
    /**
     * Starts as an empty list rather than null, so access$2800 returns a usable list unless a
     * patch is installed.
     */
    private List<CustomerInputSuggestion> customerInputSuggestions = new ArrayList<>();
    private CustommerInputSuggestionAdapter custommerInputSuggestionAdapter;
    private int lastLoadCustomerSuggestionContentLength;
    private View imTagsPanel;
    private LinearLayout imTagsContainer;
    /**
     * Starts at 0 until a suggestion load records its own time.
     */
    private long lastLoadCustomerSuggestionTime = 0L;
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
    //当前房屋卡片视图是否处于加载中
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
    /**
     * Both flags start false. They change only through the access$4702 and access$5802 setters
     * below.
     */
    private boolean isShowCalendar = false;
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


    // 自定义面板数据
    private ImPanelData panelData;
    private String realNameErrorContent;
    private String realNameIdentifyContent;
    private long typingTime = 0L;
    private List<QuickReply> mQuickReplyList = new ArrayList<>();

    /**
     * This starts at 3 but onCreate always sets it to 2, whether or not arguments are present.
     */
    private int mFetchMessageFrom = SYVERO_IM_LOCAL;
    private boolean isCommentDlgShow = false;
    private boolean isObtainOrderCard = false;
    private boolean isGetImgTokenRunning = false;
    /**
     * Maps a local image path to the message waiting for that upload. Entries are added elsewhere
     * and removed once the upload result arrives.
     */
    private Map<String, MessageWrapper> uploadingMsgs = new HashMap<>();
    /** Set while the report bubble shows; card refresh events are skipped meanwhile. */
    private boolean shouldShowReportBubble;
    /** Posted after the bottom panel closes, to bring the newest message back into view. */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scrollMessageListToEnd();
        }
    };

    /**
     * Triggered when the list is scrolled to its end. The adapter shows a loading state only when
     * more history can be fetched, and the load runs with true as its flag.
     */
    private MessageAdapter.OnLoadMoreListener mOnLoadMoreListener = new MessageAdapter.OnLoadMoreListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5900636759371817111L;

        @Override
        public void loadMore() {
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
            ImTracker.trackEvent(view, "c_bb_message_M4_app", String.valueOf(MessageFragment.getHotelId(MessageFragment.this)),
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
            ImTracker.trackEvent(view, "c_bnb_inn_IM_ops_app", String.valueOf(MessageFragment.getHotelId(MessageFragment.this)),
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
                ImTracker.trackEvent(MessageFragment.getQuickReply(MessageFragment.this), "c_bb_message_M4_app",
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
            UiUtils.hideKeyboard(MessageFragment.getActivity(MessageFragment.this));
            MessageFragment.getEmoji(MessageFragment.this).setImageResource(R.drawable.im_emoji);
        }
    };

    /**
     * Lets each caller build the IntelligentReplyAttachment subtype and fill its extra fields at
     * send time.
     */
    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String content);
    }

    //===================================== 消息工厂 ========================================
    /**
     * Lets each caller choose the TextAttachment subtype for a plain text send.
     */
    private interface TextAttachmentFactory {
        TextAttachment createTextAttachment(String content);
    }

    /**
     * 监听表情按钮点击事件
     */
    private View.OnClickListener mEmojiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The block applies only when the user is not certificated and the user loader is ready.
            // Otherwise the panel opens even if chatting is not allowed.
            if (!isCertificated && UserInfoLoader.getInstance().isReady()) {
                showNotCertificationDialog();
                return;
            }
            // Tapping while the emoji panel is open closes the whole bottom area and queues
            // runnable after 200 ms. Any other state hides every child of mExtensionPanel, then shows
            // only the emoji view.
            if (mExtensionPanel.getVisibility() == View.VISIBLE) {//开启或去掉表情
                if (mEmojiPanel.getVisibility() == View.VISIBLE) {
                    mExtensionPanel.setVisibility(View.GONE);

                    // The earlier queued runnable is removed before posting again, so repeated
                    // taps leave just one pending run.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 200);
                    mEmoji.setImageResource(R.drawable.im_emoji);//点击把表情布局去掉
                } else {
                    int visibleChildCount = mExtensionPanel.getChildCount();
                    for (int i = 0; i < visibleChildCount; ++i) {
                        mExtensionPanel.getChildAt(i).setVisibility(View.GONE);
                    }
                    mEmojiPanel.setVisibility(View.VISIBLE);
                    mEmojiPanel.setAdapter(mEmojiAdapter);

                    mEmoji.setImageResource(R.drawable.im_keyboard);//表情布局展开
                }
            } else {
                mExtensionPanel.setVisibility(View.VISIBLE);

                int visibleChildCount = mExtensionPanel.getChildCount();
                for (int i = 0; i < visibleChildCount; ++i) {
                    mExtensionPanel.getChildAt(i).setVisibility(View.GONE);
                }

                mEmojiPanel.setVisibility(View.VISIBLE);
                mEmojiPanel.setAdapter(mEmojiAdapter);

                mEmoji.setImageResource(R.drawable.im_keyboard);
            }
            // Opening either panel hides the keyboard and resets the quick-reply icon, so only one
            // input surface is active at a time.
            UiUtils.hideKeyboard(mContext);
            mQuickReply.setImageResource(R.drawable.im_quick_reply);
        }
    };

    private View.OnClickListener mOnCautionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("im_show_tips", Context.MODE_PRIVATE);
            // Stores today's formatted date under the conversation id, so tips can be suppressed
            // for each conversation. commit() writes synchronously on the click thread.
            sharedPreferences.edit().putString(String.valueOf(conversationId), getDateStr(new Date())).commit();
            mTips4Customer.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener mOnToCertificationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toCertification();
        }
    };

    private Runnable focusInputRunnable = new Runnable() {
        @Override
        public void run() {
            mMessageContentInput.requestFocus();
            UiUtils.showKeyboard(mMessageContentInput);
        }
    };


    private TextWatcher mMessageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshMessageSendButtonState();
            suggestListPanel.setVisibility(View.GONE);
            showMerchantSuggestTip(false);

            // Empty or null text returns only after the input callback runs and the suggestion bar
            // and notice are hidden. Clearing the box therefore still resets them.
            if (s == null || TextUtils.isEmpty(s.toString())) {
                return;
            }

            String inputText = s.toString();

            // 距上次请求超过300ms，或内容长度有变化时才请求建议
            boolean isRequestSuggestion = false;
            long thisTime = System.currentTimeMillis();
            // Less than 300 ms since the last suggestion request blocks it on time alone. A length
            // change can still allow it below.
            if (thisTime - lastLoadCustomerSuggestionTime < 300) {

            } else {
                isRequestSuggestion = true;
            }

            // When the time check has not already allowed a request, a length difference of
            // exactly 0 means no change. Any other difference counts as a change. For example,
            // going from 5 to 6 characters, or from 5 to 4, gives a difference of 1 or -1 and
            // allows a request.
            if (!isRequestSuggestion) {
                boolean changed = inputText.length() - lastLoadCustomerSuggestionContentLength < 1 && inputText.length() - lastLoadCustomerSuggestionContentLength > -1 ? false : true;
                isRequestSuggestion = changed;
            }

            boolean onlyLatinChars = true;
            if (isRequestSuggestion) {
                onlyLatinChars = !ImHelper.containsChinese(inputText);
            }

            // Text with no Chinese, or a blocked request, only schedules handler message 2 after
            // 500 ms. This skips the suggestion call.
            if (!isRequestSuggestion || onlyLatinChars) {
                mHandler.sendEmptyMessageDelayed(2, 500);
                return;
            }

            // The time and length are recorded only when a request is really made, so the next
            // keystroke is measured against the last request.
            lastLoadCustomerSuggestionTime = thisTime;
            lastLoadCustomerSuggestionContentLength = inputText.length();
            loadInputSuggestion(inputText);// 加载自动补全
            // A pending message 2 is cancelled once suggestions are requested, so that delayed
            // path does not also run.
            mHandler.removeMessages(2);
        }
    };

    /**
     * 发送消息事件
     */
    private View.OnClickListener mSendMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sending hides the certification action even when sending is blocked or the text is
            // empty.
            mToCertificationBtn.setVisibility(View.GONE);

            if (!isCertificated && UserInfoLoader.getInstance().isReady()) {
                showNotCertificationDialog();
                return;
            }

            // Input that is blank after trimming is not sent. mInputSessionId is cleared only
            // after a send.
            String newText = mMessageContentInput.getText().toString().trim();
            if (StringUtils2.isEmpty(newText)) {
                return;
            }
            doMessageSend(newText, new TextAttachmentFactory() {
                @Override
                public TextAttachment createTextAttachment(String originMsg) {
                    return new TextAttachment();
                }
            });
            mInputSessionId = "";

            // The tracking event key and label text depend on whether the user loader is ready.
            if(UserInfoLoader.getInstance().isReady()){
                ImTracker.trackEvent(
                        mRecyclerView,
                        "c_bnb_inn_IM_ops_app",
                        String.valueOf(conversationId),
                        mAccount,
                        "",
                        0,
                        0,
                        0L,
                        "",
                        true, "\u804a\u5929\u6846", "\u53d1\u9001\u6d88\u606f", ""
                );
            }else{
                ImTracker.trackEvent(
                        mRecyclerView,
                        "c_bb_message_M4_app",
                        String.valueOf(conversationId),
                        mAccount,
                        "",
                        0,
                        0,
                        0L,
                        "",
                        true, "\u804a\u5929\u6846", "\u6d88\u606f\u53d1\u9001", ""
                );
            }
        }
    };

    /**
     * 监听插件面板按钮
     */
    private View.OnClickListener mPluginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mToCertificationBtn.setVisibility(View.GONE);

            ImTracker.trackEvent(
                    mRecyclerView,
                    UserInfoLoader.getInstance().isReady() ? "c_bnb_inn_IM_ops_app" : "c_bb_message_M4_app",
                    String.valueOf(conversationId),
                    mAccount,
                    "",
                    0,
                    0,
                    0L,
                    "",
                    true, "\u9644\u52a0\u529f\u80fd", "\u5165\u53e3", ""
            );
            if (mExtensionPanel.getVisibility() == View.VISIBLE) {
                // A second tap while the plugin or certification view is shown closes the area.
                // When customization is null, the certification view is shown in place of the
                // plugin panel.
                if (pluginLoadePanel.getVisibility() == View.VISIBLE || pluginRetryText.getVisibility() == View.VISIBLE) {
                    mExtensionPanel.setVisibility(View.GONE);
                } else {
                    int visibleChildCount = mExtensionPanel.getChildCount();
                    for (int i = 0; i < visibleChildCount; ++i) {
                        mExtensionPanel.getChildAt(i).setVisibility(View.GONE);
                    }
                    if (pluginPanelData == null) {
                        pluginRetryText.setVisibility(View.VISIBLE);
                        pluginLoadePanel.setVisibility(View.GONE);
                    } else {
                        pluginRetryText.setVisibility(View.GONE);
                        pluginLoadePanel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mExtensionPanel.setVisibility(View.VISIBLE);
                int visibleChildCount = mExtensionPanel.getChildCount();
                for (int i = 0; i < visibleChildCount; ++i) {
                    mExtensionPanel.getChildAt(i).setVisibility(View.GONE);
                }
                if (pluginPanelData == null) {
                    pluginRetryText.setVisibility(View.VISIBLE);
                    pluginLoadePanel.setVisibility(View.GONE);
                } else {
                    pluginRetryText.setVisibility(View.GONE);
                    pluginLoadePanel.setVisibility(View.VISIBLE);
                }
            }


            UiUtils.hideKeyboard(mContext);
            mEmoji.setImageResource(R.drawable.im_emoji);
            mQuickReply.setImageResource(R.drawable.im_quick_reply);
        }
    };


    public ReadedListener msgReadListener = new ReadedListener() {
        @Override
        public void onMessageRead(String sessionId, final String messageID) {
            // Ignores receipts with an empty session id, or for any conversation other than this
            // one. The session id is compared, ignoring case, with the decimal text of
            // conversationId.
            if (!StringUtils2.isNotEmpty(sessionId) || !sessionId.equalsIgnoreCase(String.valueOf(conversationId))) {
                return;
            }

            if (!StringUtils2.isNotEmpty(messageID)) {
                return;
            }

            // The list scan runs on the UI handler after 100 ms, so it reads mList
            // and refreshes the adapter on the same thread as other UI changes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Walks the list in order and stops at the wrapper whose uuid matches
                    // messageID, which is marked read. Every earlier wrapper still in unread
                    // status is also marked read, so one receipt covers all older messages.
                    // Wrappers after the match are left as they are; if nothing matches, every
                    // unread wrapper is marked read.
                    for (int i = 0; i < mList.size(); ++i) {
                        MessageWrapper wrapper = mList.get(i);
                        if (String.valueOf(wrapper.getUuid()).equalsIgnoreCase(messageID)) {
                            wrapper.getMessage().setStatus(MsgStatusEnum.read);

                            break;
                        }

                        if (wrapper.getMessage().getStatus() == MsgStatusEnum.unread) {
                            wrapper.getMessage().setStatus(MsgStatusEnum.read);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    };

    public IMObserver<com.syvero.novasdk.model.IMMessage> msgSyveRoObserver = new IMObserver<com.syvero.novasdk.model.IMMessage>() {
        @Override
        public void onEvent(final com.syvero.novasdk.model.IMMessage syveRoIMMessage) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SyveRoIMMessage message = MessageConverter.toSyveRoIMMessage(syveRoIMMessage);
                    // The converted message is applied only when its conversationId matches this
                    // fragment's conversation. It is wrapped in a one-item list for
                    // onMessagesUpdate.
                    if (conversationId == message.conversationId) {
                        List<IMMessage> messages = new ArrayList<IMMessage>();
                        messages.add(message);
                        onReceiveNewMsg(messages);
                    }
                }
            }, 100);
        }
    };

    public IMObserver<com.syvero.novasdk.model.IMMessage> updateHouseCardObserver = new IMObserver<com.syvero.novasdk.model.IMMessage>() {
        @Override
        public void onEvent(com.syvero.novasdk.model.IMMessage nimMessage) {
            // The body is parsed into RevokeMsg for both the card-refresh and revoke actions. Its
            // actionTypeCode chooses the branch, and other codes are ignored.
            final RevokeMsg revokeMsg = JsonUtils2.fromJson(nimMessage.body, RevokeMsg.class);
            if (revokeMsg == null) {
                return;
            }
            if (revokeMsg.actionTypeCode == ExtendMessageCode.REFRESH_MSG_CENTER_CUSTOMER_SERVICE) {// 房卡
                // A card refresh is ignored when the report bubble is showing, when the house id
                // is not positive, or when the event belongs to another conversation.
                if (revokeMsg.conversationId > 0 && revokeMsg.conversationId == conversationId && revokeMsg.houseId > 0 && !shouldShowReportBubble) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Fetches conversation info again and passes the unit and dates on. A
                            // null result is dropped without notice.
                            ChatApi.fetchConversationInfo(MessageFragment.this.getContext(), new DataCallback<ConversationInfoVo>() {
                                @Override
                                public void onResult(int code, String message, ConversationInfoVo result) {
                                    if (result != null) {
                                        MessageFragment.this.onLastUnitIDResolved(result.unitId, result.checkinDate, result.checkoutDate);
                                    }
                                }
                            }, String.valueOf(conversationId));
                        }
                    }, 100);

                }
            } else if (revokeMsg.actionTypeCode == ExtendMessageCode.MESSAGE_REVOKE) {// 撤回消息
                // Only revocations for this conversation with a non-empty msgId are handled.
                if (revokeMsg.conversationId > 0 && revokeMsg.conversationId == conversationId && !TextUtils.isEmpty(revokeMsg.msgId)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < mList.size(); i++) {
                                IMMessage tempMessage = mList.get(i).getMessage();
                                // msgId is parsed as a long on each pass, so a non-numeric id
                                // throws inside the posted runnable. Only the first matching
                                // message that is not yet revoked is changed, and the adapter is
                                // refreshed once before returning.
                                if (tempMessage.getUuid() == Long.parseLong(revokeMsg.msgId) && !tempMessage.isRevoked()) {
                                    tempMessage.setRevoked(true);
                                    mAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }

                        }
                    }, 100);
                }
            }

        }
    };

    public interface FragmentEventListener {
        void onShowTitleDidver(boolean show);

        void onUnitIDResolved(long unitId);
    }

    private interface IntelligentReplyAttachmentFactory {
        IntelligentReplyAttachment createIntelligentReplyAttachment(String text);
    }

    public interface OnTouchEventListener {
        boolean onTouch(View view, MotionEvent event);
    }

    private MessageActionListener onMessageItemHandleListener = new MessageActionListener() {
        @Override
        public void sendText(final String text) {
            if (UserInfoLoader.getInstance().isReady()) {
                doMessageSend(text, new TextAttachmentFactory() {
                    @Override
                    public TextAttachment createTextAttachment(String text) {
                        return new TextAttachment();
                    }
                });
            }
        }

        @Override
        public void onTextMessageAction(String url, MessageWrapper msg) {
            if (StringUtils2.isNotEmpty(url)) {
                UrlRouter.openUrl(getHostActivity(), url);
                ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L14", String.valueOf(getConversationId()), getTargetUserId(), true, "智能回复", url, ((SyveroAttachment) msg.getMessage().getAttachment()).getCardType(), "", "");
            }
        }

        @Override
        public void onHouseWaySelected(HouseWay houseWay, String displayText) {
            RouterModel router = new RouterModel.RouterModelBuilder().setHost("mapcustom").addParam("wayId", houseWay.getWayId() + "").build();
            UrlRouter.openRouter(getHostActivity(), router);
            ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L10", String.valueOf(getConversationId()), getTargetUserId(), true, "房屋路线", router.toString(), displayText, "", "");
        }

        @Override
        public void playAudio(String url, final AudioPlayListener playListener, boolean toStop, final long msgId, boolean isRead) {
            try {
                if (toStop) {
                    ImTracker.logMessage(" audio click, stop last play, url=" + url);
                    playListener.onStop();
                    getMediaPlayer().stop();
                    getMediaPlayer().reset();
                    lastPlayCallBack = null;
                } else {
                    ImTracker.logMessage(" audio click, begin play, url=" + url);
                    //先check媒体播放状态
                    if (getMediaPlayer().isPlaying()) {
                        getMediaPlayer().stop();
                        getMediaPlayer().reset();
                        if (null != lastPlayCallBack) {
                            lastPlayCallBack.onStop();
                        }
                    }
                    //设置当前播放的录音音频监听器
                    lastPlayCallBack = playListener;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            playCheck(url);
                        }
                    }, 0L);

                    //标记已读状态
                    if (!isRead) {
                        ChatApi.markVoiceRead(getContext(), msgId);
                    }
                }
            } catch (Exception e) {
                ImTracker.logMessage("audio click,media-player operation exception e=" + e.getMessage());
                ToastMaker.makeText(getContext(), "语音加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLinkClick(String urlOrTel, String text) {
            if (StringUtils2.isNotEmpty(urlOrTel)) {
                if (urlOrTel.equalsIgnoreCase("tel:merchantNumber")) {//拨打电话
                    getVirtualNumber(true, text);
                } else {
                    UrlRouter.openUrl(getHostActivity(), urlOrTel);
                }
            }
        }

        @Override
        public void onMessageViewClick(MessageWrapper msg, View view) {
            try {
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_text_msg_pop_menu, null);
                int menuCount = addMenuItems(contentView, msg);
                int height = (view.getHeight() > 0 ? view.getHeight() : 38) + DensityUtils2.dip2px(55.0F);
                int x = msg.isTargetRole() ? 0 : view.getWidth() - DensityUtils2.dip2px(52.0F) * menuCount;
                setPopWindow(new CustomPopWindow.CustomPopWindowBuilder(getContext())
                        .setContentView(contentView).create()
                        .showAsDropDown(view, x, -height));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private int addMenuItems(View contentView, final MessageWrapper msg) {
            int menuCount = 2;
            View copy = contentView.findViewById(R.id.im_text_msg_menu_copy);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(msg.getDisplayText());
                    if (null != getPopWindow()) {
                        getPopWindow().dismiss();
                    }
                }
            });

            View report = contentView.findViewById(R.id.im_text_msg_menu_report);
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getPopWindow()) {
                        getPopWindow().dismiss();
                    }
                    reportMessage(msg);
                }
            });

            View download = contentView.findViewById(R.id.im_text_msg_menu_download);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getPopWindow()) {
                        getPopWindow().dismiss();
                    }
                    SyveroImageAttachment msgAttach = (SyveroImageAttachment) msg.getMessage().getAttachment();
                    downloadPicture(msgAttach.getImageUrl());
                }
            });

            View revoke = contentView.findViewById(R.id.im_text_msg_menu_revoke);
            revoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != getPopWindow()) {
                        getPopWindow().dismiss();
                    }
                    ChatApi.retractMessage(getContext(), msg.getUuid(), getConversationId(), new NetCallback() {
                        @Override
                        public void onNetSuccess(Object result, Object o1) {
                            msg.getMessage().setRevoked(true);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNetError(TJError tjError, Object o) {
                            if (null != tjError && !TextUtils.isEmpty(tjError.errorMessage)) {
                                ToastMaker.makeText(getContext(), tjError.errorMessage, Toast.LENGTH_LONG).show();
                            } else {
                                ToastMaker.makeText(getContext(), "消息撤回失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
            SyveroAttachment msgAttach = (SyveroAttachment) msg.getMessage().getAttachment();

            if (!msg.isTargetRole()) {
                long sendTime = msg.getTime();
                boolean revokeEnable = (System.currentTimeMillis() - sendTime) <= 120 * 1000
                        && msg.getStatus() != MsgStatusEnum.fail
                        && showRevoke
                        && msgAttach.getMessageType() != 14;
                //消息文本内容
                if (msgAttach.getMessageType() == 0 || msgAttach.getMessageType() == 14) {
                    report.setVisibility(View.GONE);
                    download.setVisibility(View.GONE);
                } else { //非文本内容
                    report.setVisibility(View.GONE);
                    download.setVisibility(View.VISIBLE);
                    copy.setVisibility(View.GONE);
                }
                revoke.setVisibility(revokeEnable ? View.VISIBLE : View.GONE);
                if (!revokeEnable) {
                    menuCount--;
                }
                contentView.findViewById(R.id.im_text_msg_menu_arrow_left).setVisibility(View.GONE);
                contentView.findViewById(R.id.im_text_msg_menu_arrow_right).setVisibility(View.VISIBLE);
            } else {
                if (msgAttach.getMessageType() == 0) {
                    report.setVisibility(View.VISIBLE);
                    download.setVisibility(View.GONE);
                    revoke.setVisibility(View.GONE);
                } else if (msgAttach.getMessageType() == 14) {
                    report.setVisibility(View.GONE);
                    download.setVisibility(View.GONE);
                    revoke.setVisibility(View.GONE);
                    menuCount--;
                } else if (msgAttach.getMessageType() == 7) {
                    report.setVisibility(View.GONE);
                    download.setVisibility(View.VISIBLE);
                    revoke.setVisibility(View.GONE);
                    copy.setVisibility(View.GONE);
                    menuCount--;
                } else {
                    menuCount = 0;
                }
                contentView.findViewById(R.id.im_text_msg_menu_arrow_left).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.im_text_msg_menu_arrow_right).setVisibility(View.GONE);
            }
            return menuCount;
        }

        @Override
        public void onMessageClick(MessageWrapper msg) {
            mMessageContentInput.setText(msg.getDisplayText());
        }

        @Override
        public void onMessageForward2(final MessageWrapper msg) {
            int errorCode = msg.getMessage().getErrorCode();
            if (!TextUtils.isEmpty(msg.getMessage().getErrorMsg()) && (errorCode == 3001 || errorCode == 3003 || errorCode == 3005
                    || errorCode == 3006)) {
                ToastUtils.showToast(MessageFragment.this.getContext(), msg.getMessage().getErrorMsg(), Toast.LENGTH_LONG);
            } else {
                final AlertDialog dialog = new TAVAlertDialogBuilder(getHostActivity()).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setContentView(R.layout.dialog_resend_message);
                dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isCertificated && UserInfoLoader.getInstance().isReady()) {
                            showNotCertificationDialog();
                            return;
                        }
                        deleteMessage(msg);
                        doMessageSend(msg, true);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void onMessageMark(MessageWrapper msg) {
            PositionAttachment markMsgAttachment = (PositionAttachment) msg.getMessage().getAttachment();
            double lat = markMsgAttachment.getLatitude();
            double lon = markMsgAttachment.getLongitude();
            String address = markMsgAttachment.getTitle();
            final String markUnitName = markMsgAttachment.getSubTitle();
            RouterModel routerModel = new RouterModel.RouterModelBuilder()
                    .setHost("unitmap").addParam("lat", String.valueOf(lat))
                    .addParam("lng", String.valueOf(lon))
                    .addParam("address", address)
                    .addParam("fromAbrod", String.valueOf(false))
                    .addParam("unitName", TextUtils.isEmpty(markUnitName) ? "" : markUnitName).build();
            UrlRouter.openRouter(getContext(), routerModel);
            ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L8", msg.getConversationId().toString(), getTargetUserId(), true, "房屋位置", routerModel.toString(), markMsgAttachment.getCardType(), "", "");
        }

        @Override
        public void onMessageLongPressWithMenu(MessageWrapper msg) {
            if (!isCertificated && UserInfoLoader.getInstance().isReady()) {
                showNotCertificationDialog();
                return;
            }
            HouseTipAttachment houseTipAttachment = (HouseTipAttachment) msg.getMessage().getAttachment();
            HouseCardAttachment attachment = new HouseCardAttachment();
            attachment.setTargetType(getTargetType());
            attachment.setTitle(houseTipAttachment.getTitle());
            attachment.setDescribe(houseTipAttachment.getDescribe());
            attachment.setUnitUrl(houseTipAttachment.getUnitUrl());
            attachment.setImageUrl(houseTipAttachment.getImageUrl());
            if (UserInfoLoader.getInstance().isReady()) {
                IMUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(ChatSession.getInstance().getChatKey(), getConversationId());
                if (userInfo != null && StringUtils2.isNotEmpty(userInfo.SaleChannel)) {
                    attachment.setSaleChannel(userInfo.SaleChannel);
                }
            }
            IMMessage attachMessage = IMMessageFactory.createAttachmentMessage(attachment, getConversationId(),
                    getCheckIn(), getCheckOut(), getCachedHotelId(), getCurrentUnitId());
            MessageWrapper wrapper = MessageWrapper.wrap(attachMessage);
            doMessageSend(wrapper, false);
        }

        @Override
        public void onMessageCopy(MessageWrapper msg) {
            IMMessage message = msg.getMessage();
            if (message != null) {
                HouseCardAttachment msgAttachment = (HouseCardAttachment) message.getAttachment();
                String unitUrl = msgAttachment.getUnitUrl();
                String[] dateRange = getDate();
                String ds = dateRange[0];
                String de = dateRange[1];
                if (StringUtils2.isNotEmpty(unitUrl)) {
                    StringBuilder sbuilder = new StringBuilder(unitUrl);
                    if (unitUrl.contains("?")) {
                        int idx = unitUrl.lastIndexOf("?");
                        if (idx != unitUrl.length() - 1) {
                            sbuilder.append("&");
                        }
                    } else {
                        sbuilder.append("?");
                    }
                    sbuilder.append("ds=").append(ds).append("&de=").append(de)
                            .append("&start=").append(ds).append("&end=").append(de);
                    String url = sbuilder.toString();
                    openWebUrl(url);
                    ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L1", msg.getConversationId().toString(), getTargetUserId(), true, "房屋卡片", unitUrl, msgAttachment.getCardType(), "", "");
                } else {
                    long unitId = -1;
                    if (msgAttachment.getRecommendUnitId() > 0) {
                        unitId = msgAttachment.getRecommendUnitId();
                    } else if (getCurrentUnitId() > 0) {
                        unitId = getCurrentUnitId();
                    }
                    if (unitId > 0L) {
                        RouterModel router = new RouterModel.RouterModelBuilder().setHost("unitdetail").addParam("id", unitId).addParam("start", ds).addParam("end", de).build();
                        UrlRouter.openRouter(getHostActivity(), router);
                        ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L1", msg.getConversationId().toString(), getTargetUserId(), true, "房屋卡片", router.toString(), msgAttachment.getCardType(), "", "");
                    }
                }
            }
        }

        private void openWebUrl(String url) {
            if (url != null) {
                RouterModel router = new RouterModel.RouterModelBuilder().setHost("web").addParam("url", url).build();
                UrlRouter.openRouter(getHostActivity(), router);
            }
        }

        @Override
        public void onMessageDelete(final MessageWrapper msg) {
            String bookingSiteUrl = HostConfig2.getHost("BOOKING");
            HouseCardAttachment houseCardAttachment = (HouseCardAttachment) msg.getMessage().getAttachment();
            String unitUrl = houseCardAttachment.getUnitUrl();
            if (unitUrl != null && unitUrl.startsWith(bookingSiteUrl)) {
                return;
            }
            if (houseCardAttachment.getRecommendUnitId() <= 0) {
                return;
            }
            final AlertDialog dialog1 = new TAVAlertDialogBuilder(getHostActivity()).create();
            dialog1.setCanceledOnTouchOutside(true);
            dialog1.show();
            dialog1.setContentView(R.layout.im_dialog_house_card);
            dialog1.findViewById(R.id.send)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HouseCardAttachment attachment = (HouseCardAttachment) msg.getMessage().getAttachment();
                            if (UserInfoLoader.getInstance().isReady()) {
                                IMUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(ChatSession.getInstance().getChatKey(), getConversationId());
                                if (userInfo != null && StringUtils2.isNotEmpty(userInfo.SaleChannel)) {
                                    attachment.setSaleChannel(userInfo.SaleChannel);
                                }
                            }
                            attachment.setTargetType(getTargetType());
                            IMMessage attachMessage = IMMessageFactory.createAttachmentMessage(attachment, getConversationId(),
                                    getCheckIn(), getCheckOut(), getCachedHotelId(), getCurrentUnitId());
                            MessageWrapper wrapper = MessageWrapper.wrap(attachMessage);
                            doMessageSend(wrapper, false);
                            dialog1.dismiss();
                        }
                    });
        }

        @Override
        public void onMessageForward(MessageWrapper msg) {
            if (!UserInfoLoader.getInstance().isReady()) {
                if (msg.isTargetRole()) {
                    //点击头像打开PMS网页
                    ImTracker.trackEvent(getRootView(),
                            "c_bb_message_M4_app",
                            String.valueOf(getConversationId()),
                            getTargetUserId(),
                            "",
                            0,
                            0,
                            0L,
                            null,
                            true,
                            "聊天框",
                            "房客头像",
                            ""
                    );
                    ChatSession chatSession = ChatSession.getInstance();
                    String pmsUrl = HostConfig2.getHost("PWA")
                            + "/h5/appw/rommerInfo/index?navbar=0&customerLoginID=" + chatSession.getChatType() + "&userToken=" + chatSession.getChatId()
                            + "&storeGuid=" + (StoreCache.getStore() == null ? "" : StoreCache.getStore().storeName) + "&isbcclient=true&conversationId=" + getConversationId() +
                            "&appVersion=" + AppInsntance.getInstance().getVersionName() + "&isSaleChannelUser=" + (mSaleChannelUserInfo == null || TextUtils.isEmpty(mSaleChannelUserInfo.SaleChannel) ? false : true);
                    RouterModel router = new RouterModel.RouterModelBuilder().setHost("pmsweb").addParam("title", "").addParam("url", pmsUrl).build();
                    UrlRouter.openRouter(getHostActivity(), router);
                } else {
                    if (msg.getMessage().getAttachment() instanceof IntelligentReplyAttachment) {
                        ConfigContent configContent = AppConfig.getConfigContent();
                        if (configContent != null && configContent.smartReplyRobot != null && StringUtils2.isNotEmpty(configContent.smartReplyRobot.navigateUrl)) {
                            UrlRouter.openUrl(getHostActivity(), configContent.smartReplyRobot.navigateUrl);
                        }
                    }
                }
            } else {
                if (msg.isTargetRole() && !TextUtils.isEmpty(msg.getFromAccount())) {
                    long hotelId = getCachedHotelId() > 0 ? getCachedHotelId() : 0;
                    if (hotelId <= 0) {
                        hotelId = getHotelID();
                    }
                    ImTracker.trackEvent(getRootView(),
                            "c_bnb_inn_IM_ops_app",
                            String.valueOf(getConversationId()),
                            getTargetUserId(),
                            "",
                            0,
                            0,
                            0L,
                            null,
                            true,
                            "聊天框",
                            "房东头像",
                            "");
                    Routers.open(getHostActivity(), Uri.parse("syvero://landlordDetail?conversationId=" + getConversationId() + "&EXTRA_HOTEL_ID=" + hotelId + "&unitid=" + getUnitID()));
                }
            }
        }

        @Override
        public void onUserInfoClick(MessageWrapper msg, IMUserInfo userInfo) {
            MsgAttachment attachment = msg.getMessage().getAttachment();
            if (!(attachment instanceof UnconnectedPhoneAttachment)) {
                return;
            }
            UnconnectedPhoneAttachment unattachment = (UnconnectedPhoneAttachment) attachment;
            if (!UserInfoLoader.getInstance().isReady()) {
                String landlordId = getTargetUserId();
                if (TextUtils.isEmpty(unattachment.getSaleChannel())) {
                    if (!TextUtils.isEmpty(landlordId)) {
                        CallCustomerActivity.startMe(getHostActivity(), landlordId, getUnitID() + "", getConversationId());
                    }
                } else {
                    String phoneNum = unattachment.getPhoneNumber();
                    if (TextUtils.isEmpty(phoneNum)) {
                        if (userInfo == null) {
                            return;
                        }
                        if (userInfo.PhoneType == 0) {
                            ToastMaker.makeText(getHostActivity(), R.string.im_call_unknown_prompt, Toast.LENGTH_LONG).show();
                            return;
                        } else if (userInfo.PhoneType == 2) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.PhoneNum)));
                            return;
                        } else if (userInfo.PhoneType == 1) {
                            phoneNum = userInfo.PhoneNum;
                        } else {
                            ToastMaker.makeText(getHostActivity(), R.string.im_call_unsupport_prompt, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastMaker.makeText(getHostActivity(), R.string.im_call_empty_prompt, Toast.LENGTH_LONG).show();
                    } else if (!TextUtils.isEmpty(landlordId)) {
                        CallCustomerActivity.startMeForSaleChannel(getHostActivity(), landlordId, getUnitID() + "", phoneNum, getConversationId());
                    }
                }
            } else {
                RealTimeServiceHotlinePattern realTimeServiceHotlinePattern = new RealTimeServiceHotlinePattern();
                realTimeServiceHotlinePattern.setHotelType(1);
                realTimeServiceHotlinePattern.setIdentifier(getHotelID());
                realTimeServiceHotlinePattern.setNewHotel(unattachment.isNewHotel());
                realTimeServiceHotlinePattern.setUnitId(getUnitID());
                Routers.openForResult(getHostActivity(), Uri.parse("syvero://ant170?realTimeServiceHotlinePattern=" + new Gson().toJson(realTimeServiceHotlinePattern)), 1000, null);
            }
            ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L9", msg.getConversationId().toString(), getTargetUserId(), true, "未接电话", "", unattachment.getCardType(), "", "");
        }

        @Override
        public void onPhotoClick(MessageWrapper msg, Info info) {
            MsgAttachment attachment = msg.getMessage().getAttachment();
            if (attachment == null) {
                return;
            }
            if (!(attachment instanceof SyveroImageAttachment)) {
                return;
            }
            SyveroImageAttachment messageAttachment = (SyveroImageAttachment) attachment;
            String url = messageAttachment.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (messageAttachment.getType() == 1) {
                String jmpUrl = isCustomer() ? messageAttachment.getJumpUrl() : messageAttachment.getJumpUrl2();
                UrlRouter.openUrl(getContext(), jmpUrl);
                if (isCustomer()) {
                    ImTracker.trackArticleCard(getMessageList(), true, msg.getConversationId().toString(), msg.getMessage().getSessionId(), messageAttachment.getJumpUrl2());
                }
            } else {
                ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L7", msg.getConversationId().toString(), getTargetUserId(), true, "图片消息", "", messageAttachment.getCardType(), "", "");
                ArrayList<String> imageUrlList = new ArrayList<String>();
                int imagePageSelection = 0;
                for (int i = 0; i < getMessages().size(); i++) {
                    if (((SyveroAttachment) getMessages().get(i).getMessage().getAttachment()).getMessageType() == 7 && !getMessages().get(i).getMessage().isRevoked()) {
                        SyveroImageAttachment ta = (SyveroImageAttachment) getMessages().get(i).getMessage().getAttachment();
                        if (ta.getType() == 1) {
                            continue;
                        }
                        String imageUrl = ta.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageUrlList.add(imageUrl);
                            if (imageUrl.equalsIgnoreCase(url)) {
                                imagePageSelection = imageUrlList.size() - 1;
                            }
                        }
                    }
                }
                GalleryBrowserActivity.startMe(getActivity(), imageUrlList, imagePageSelection);
            }
        }

        @Override
        public void onMessageRead(MessageWrapper msg) {
            MsgAttachment attachment = msg.getMessage().getAttachment();
            if (attachment == null) {
                return;
            }
            if (!(attachment instanceof BookingNoticeAttachment)) {
                return;
            }
            BookingNoticeAttachment notice = (BookingNoticeAttachment) attachment;
            String detailUrl = notice.getDetailUrl();
            RouterModel routerModel = new RouterModel
                    .RouterModelBuilder()
                    .setHost("pmsweb")
                    .addParam("title", "")
                    .addParam("url", detailUrl)
                    .build();
            UrlRouter.openRouter(getHostActivity(), routerModel);
            ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L12", msg.getConversationId().toString(), getTargetUserId(), true, "预定须知", routerModel.toString(), notice.getCardType(), "", "");
        }

        @Override
        public void onRouterAction(RouterModel router, MessageWrapper msg) {
            if (router != null) {
                UrlRouter.openUri(getContext(), Uri.parse(router.toString()));
                ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L15", String.valueOf(getConversationId()), getTargetUserId(), true, "房东红包", router.toString(), ((SyveroAttachment) msg.getMessage().getAttachment()).getCardType(), "", "");
            }
        }

        @Override
        public void onCheckInGuideClick(MessageWrapper msg) {
            MsgAttachment attachment = msg.getMessage().getAttachment();
            if (attachment == null) {
                return;
            }
            if (!(attachment instanceof CheckInGuideAttachment)) {
                return;
            }
            CheckInGuideAttachment guideAttachment = (CheckInGuideAttachment) attachment;
            boolean isBSide = !UserInfoLoader.getInstance().isReady();
            boolean disabledBJumpUrl = false;
            boolean disabledCJumpUrl = false;
            if (guideAttachment.getExtendedObject() != null) {
                disabledBJumpUrl = guideAttachment.getExtendedObject().isDisabledBJumpUrl();
                disabledCJumpUrl = guideAttachment.getExtendedObject().isDisabledCJumpUrl();
            }
            //B端与C端分别判断是否禁用跳转
            if (isBSide) {
                if (disabledBJumpUrl) {
                    return;
                }
            } else if (disabledCJumpUrl) {
                return;
            }
            String jumpUrl = guideAttachment.getJumpUrl();
            String title = guideAttachment.getTitle();
            RouterModel routerModel = new RouterModel
                    .RouterModelBuilder()
                    .setHost("pmsweb")
                    .addParam("title", "")
                    .addParam("url", jumpUrl)
                    .build();
            UrlRouter.openRouter(getHostActivity(), routerModel);
            ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L18", msg.getConversationId().toString(), getTargetUserId(), true, "图文跳转消息", jumpUrl, guideAttachment.getCardType(), title, guideAttachment.getText());
        }

        @Override
        public void onMessageStatusChanged(boolean buttonEnabled, String url, MessageWrapper msg) {
            if (unnamed.StringUtils2.isEmpty(url)) {
                return;
            }
            url = url + "&clientType=" + (buttonEnabled ? "1" : "2");
            RouterModel routerModel = new RouterModel
                    .RouterModelBuilder()
                    .setHost("pmsweb")
                    .addParam("title", "")
                    .addParam("url", url)
                    .build();
            UrlRouter.openRouter(getActivity(), routerModel);
            ImTracker.trackCardEvent(getMessageList(), "c_bb_message_M4_app", "L15", String.valueOf(getConversationId()), getTargetUserId(), true, "房东红包", routerModel.toString(), ((SyveroAttachment) msg.getMessage().getAttachment()).getCardType(), "", "");
        }

        public void copyToClipboard(String text) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getHostActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (null != clipboardManager) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
                }
            } catch (Exception e) {
            }
            if (UserInfoLoader.getInstance().isReady()) {
                ImTracker.trackEventValue(getMessageList(), "c_bnb_inn_IM_ops_app", String.valueOf(getConversationId()), getTargetUserId(), true,
                        "长按消息", "复制消息", "");
            } else {
                ImTracker.trackEventValue(getMessageList(), "c_bb_message_M4_app", String.valueOf(getConversationId()), getTargetUserId(), true,
                        "长按消息", "复制消息", "");
            }
        }

        @Override
        public void onTextLongPress(String text) {
            if (StringUtils2.isNotEmpty(text)) {
                UrlRouter.openUrl(getHostActivity(), text);
            }
        }

        public void reportMessage(MessageWrapper msg) {
            if (UserInfoLoader.getInstance().isReady()) {
                ImTracker.trackEventValue(getMessageList(), "c_bnb_inn_IM_ops_app", String.valueOf(getConversationId()), getTargetUserId(), true,
                        "长按消息", "举报", msg.getDisplayText());
            } else {
                ImTracker.trackEventValue(getMessageList(), "c_bb_message_M4_app", String.valueOf(getConversationId()), getTargetUserId(), true,
                        "长按消息", "举报", msg.getDisplayText());
            }
            IMPanelConfigVo config = PanelConfigStore.loadConfig();
            if (config != null) {
                String userReport;
                if (UserInfoLoader.getInstance().isReady()) {
                    userReport = config.customerReportUrl;
                } else {
                    userReport = config.landlordReportUrl;
                }
                if (!TextUtils.isEmpty(userReport)) {
                    try {
                        StringBuilder builder = new StringBuilder(userReport);
                        builder.append(userReport.contains("?") ? "&" : "?")
                                .append("conversationId=").append(getConversationId()).append("&targetUserId=").append(URLEncoder.encode(URLEncoder.encode(getTargetUserId(), "UTF-8"), "UTF-8"))
                                .append("&targetUserType=").append(getTargetType()).append("&messageId=").append(msg.getMessage().getUuid())
                                .append("&userType=").append(UserInfoLoader.getInstance().isReady() ? "102" : "2");
                        UrlRouter.openUrl(getHostActivity(), builder.toString());
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    };

    private QuickReplyListener mOnQuickReplyItemHandleListener = new QuickReplyListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8675417989431431128L;

        @Override
        public void onQuickReplySelected(QuickReply quickReply) {
            // When a FlashChange is installed, the call is handed to it with a method descriptor
            // and the local body is skipped; this guard opens every listener method here.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/QuickReply;)V", this, quickReply);
                return;
            }
            // The chosen reply replaces the whole input rather than being inserted at the cursor.
            mMessageContentInput.setText(quickReply.content);
            UiUtils.showKeyboard(mMessageContentInput);
            // The cursor is moved to the end after the keyboard is shown, so further typing
            // continues after the inserted reply.
            mMessageContentInput.setSelection(mMessageContentInput.getText().length());
            // The tracking call runs after the input is filled and reads two fragment values
            // through the access$ bridges of the outer class.
            ImTracker.trackEvent(mQuickReplyRecyclerView, "c_bb_message_M4_app", String.valueOf(MessageFragment.access$2200(MessageFragment.this)), MessageFragment.access$2300(MessageFragment.this), "", 0, 0, 0L, quickReply.content,
                    true, "快速回复", "文案", "");
        }

        @Override
        public void onQuickReplyEdit(QuickReply quickReply) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.(Lcom/syvero/messagemodule/im/model/QuickReply;)V", this, quickReply);
                return;
            }
        }
    };


    private AdapterView.OnItemClickListener mEmojiItemClickListener = new AdapterView.OnItemClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7038018391441570953L;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
                return;
            }
            // The dispatcher is told about the click before the grid logic runs, and the call
            // returns to that logic whatever it does.
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id, "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // the last cell of the emoji grid acts as the delete key
            if (columns - 1 == position) {
                // Sending a KEYCODE_DEL down event lets the EditText delete the character before
                // the cursor, or the selection, as the soft keyboard would, instead of editing the
                // Editable by hand.
                mMessageContentInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                Editable editable = mMessageContentInput.getText();
                int start = mMessageContentInput.getSelectionStart();
                int end = mMessageContentInput.getSelectionEnd();
                // A negative selection start (no cursor) is clamped to 0 so replace() gets a valid
                // offset; the end is not clamped, so the replacement spans start to the unclamped
                // selection end.
                if (start < 0) {
                    start = 0;
                }
                // Every non-delete cell is cast to TextView, so the emoji grid must inflate
                // TextView cells; the cell's text replaces the current selection, or is inserted
                // at the cursor when the selection is empty.
                editable.replace(start, start < 0 ? 0 : end, ((TextView) view).getText());
            }
        }
    };

    /**
     * Every accessor follows the same pattern. If a patch is installed, the call goes to it, keyed
     * by the descriptor string, and the local code is skipped. The string must match the method's
     * name and signature exactly. Renaming the method or changing its parameters or return type
     * means updating the string too, or the patch will not match.
     */
    public static TextView access$2100(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The patch returns an Object, so the result is cast back to the declared type. A
            // wrong type from the patch throws ClassCastException here.
            return (TextView) change._access$dispatch("access$2100.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/widget/TextView;",
                    fragment);
        }
        return fragment.quickReplyManager;
    }

    public static long access$2200(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive results come back boxed. They are unboxed through Number, so a null result
            // from the patch throws NullPointerException.
            return ((Number) change._access$dispatch("access$2200.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)J",
                    fragment)).longValue();
        }
        return fragment.conversationId;
    }

    public static String access$2300(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$2300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.mAccount;
    }

    public static void access$2400(MessageFragment fragment, String text, TextAttachmentFactory factory) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Void accessors return right after dispatching, so doMessageSend never runs twice.
            change._access$dispatch("access$2400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/lang/String;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$g;)V",
                    fragment, text, factory);
            return;
        }
        fragment.doMessageSend(text, factory);
    }

    public static View access$2500(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$2500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.houseCard;
    }

    public static void access$2600(MessageFragment fragment, String text, IntelligentReplyFactory factory) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$2600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/lang/String;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$a;)V",
                    fragment, text, factory);
            return;
        }
        fragment.doMessageSend(text, factory);
    }

    /**
     * Accessors ending in 02 are setters. They return the value they were given, so a caller can
     * use the assignment as an expression.
     */
    public static String access$2702(MessageFragment fragment, String mInputSessionId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // When patched, the field is not written here. Storing mInputSessionId is then up to
            // the patch.
            return (String) change._access$dispatch("access$2702.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/lang/String;)Ljava/lang/String;",
                    fragment, mInputSessionId);
        }
        // The fragment is not checked for null. A null fragment throws NullPointerException here,
        // as it does in every other accessor.
        fragment.mInputSessionId = mInputSessionId;
        return mInputSessionId;
    }

    public static List access$2800(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("access$2800.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Ljava/util/List;",
                    fragment);
        }
        // This returns the fragment's own list, not a copy. Changes made by the caller show up in
        // the fragment and in the suggestion adapter built over it.
        return fragment.customerInputSuggestions;
    }

    public static CustommerInputSuggestionAdapter access$2900(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CustommerInputSuggestionAdapter) change._access$dispatch("access$2900.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/ui/adapter/CustommerInputSuggestionAdapter;",
                    fragment);
        }
        return fragment.custommerInputSuggestionAdapter;
    }

    public static WechatBannerView access$300(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (WechatBannerView) change._access$dispatch("access$300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/business/ui/view/WechatBannerView;",
                    fragment);
        }
        return fragment.wechatBanner;
    }

    public static View access$3000(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$3000.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.suggestListPanel;
    }

    public static void access$3100(MessageFragment fragment, boolean show) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Primitive arguments are boxed because the dispatch takes only objects.
            change._access$dispatch("access$3100.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Z)V",
                    fragment, new Boolean(show));
            return;
        }
        fragment.showMerchantSuggestTip(show);
    }

    public static void access$3200(MessageFragment fragment, boolean refresh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$3200.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Z)V",
                    fragment, new Boolean(refresh));
            return;
        }
        // The refresh flag goes to loadPluginPanelDate as is. What it changes is decided there.
        fragment.loadPluginPanelDate(refresh);
    }

    public static AudioPlayListener access$3300(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AudioPlayListener) change._access$dispatch("access$3300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$b;",
                    fragment);
        }
        return fragment.lastPlayCallBack;
    }

    /**
     * Replaces the stored playback callback without notifying the previous one. A caller that
     * needs onStop on the old callback must call it first.
     */
    public static AudioPlayListener access$3302(MessageFragment fragment, AudioPlayListener lastPlayCallBack) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (AudioPlayListener) change._access$dispatch("access$3302.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$b;)Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$b;",
                    fragment, lastPlayCallBack);
        }
        // Null is accepted, which leaves no callback stored.
        fragment.lastPlayCallBack = lastPlayCallBack;
        return lastPlayCallBack;
    }

    public static MediaPlayer access$3400(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MediaPlayer) change._access$dispatch("access$3400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/media/MediaPlayer;",
                    fragment);
        }
        // Returns the shared player, which may still be null if playback has not been set up.
        return fragment.mMediaPlayer;
    }

    public static IMPanelConfigVo access$3500(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMPanelConfigVo) change._access$dispatch("access$3500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;",
                    fragment);
        }
        return fragment.pluginPanelData;
    }

    public static IMPanelConfigVo access$3502(MessageFragment fragment, IMPanelConfigVo pluginPanelData) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMPanelConfigVo) change._access$dispatch("access$3502.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;)Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;",
                    fragment, pluginPanelData);
        }
        // Null is stored as given. Readers through access$3500 must handle a missing panel config.
        fragment.pluginPanelData = pluginPanelData;
        return pluginPanelData;
    }

    public static PluginPanelAdapter access$3600(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PluginPanelAdapter) change._access$dispatch("access$3600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/ui/adapter/PluginPanelAdapter;",
                    fragment);
        }
        return fragment.mPluginPanelAdapter;
    }

    public static View access$3700(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$3700.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.pluginLoadePanel;
    }

    public static RecyclerView access$3800(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView) change._access$dispatch("access$3800.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroidx/recyclerview/widget/RecyclerView;",
                    fragment);
        }
        return fragment.mPluginPanelRecycleView;
    }

    public static View access$3900(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$3900.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.pluginPanelLoading;
    }

    public static UnitIdResolvedListener access$400(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (UnitIdResolvedListener) change._access$dispatch("access$400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$f;",
                    fragment);
        }
        return fragment.mOnUnitIDResolvedListener;
    }

    public static TextView access$4000(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("access$4000.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/widget/TextView;",
                    fragment);
        }
        return fragment.pluginRetryText;
    }

    public static GetChatHouseListResp.HouseInfo access$4100(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GetChatHouseListResp.HouseInfo) change._access$dispatch("access$4100.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/net/resp/GetChatHouseListResp$HouseInfo;",
                    fragment);
        }
        return fragment.houseInfo;
    }

    public static View access$4200(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$4200.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.houseInfoExpandLayout;
    }

    public static long access$4300(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$4300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)J",
                    fragment)).longValue();
        }
        return fragment.mUnitID;
    }

    public static View access$4400(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("access$4400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Landroid/view/View;",
                    fragment);
        }
        return fragment.topOrderManage;
    }

    public static void access$4500(MessageFragment fragment, ImPanelData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$4500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/model/ImPanelData;)V",
                    fragment, data);
            return;
        }
        fragment.updateHouseCard(data);
    }

    public static void access$4600(MessageFragment fragment, ImPanelData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$4600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/model/ImPanelData;)V",
                    fragment, data);
            return;
        }
        fragment.updateBottomHouseCard(data);
    }

    public static boolean access$4702(MessageFragment fragment, boolean isShowCalendar) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The patch's result is unboxed to boolean. A null result throws NullPointerException.
            return (Boolean) change._access$dispatch("access$4702.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Z)Z",
                    fragment, new Boolean(isShowCalendar));
        }
        // Assigned only when no patch is installed. With a patch, the patch must set
        // isShowCalendar itself.
        fragment.isShowCalendar = isShowCalendar;
        return isShowCalendar;
    }

    /**
     * The raw HashMap is passed to confirmOrder as is, with no copy and no check of its contents.
     */
    public static void access$4800(MessageFragment fragment, HashMap map) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$4800.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/util/HashMap;)V",
                    fragment, map);
            return;
        }
        fragment.confirmOrder(map);
    }

    public static int access$4900(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$4900.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)I",
                    fragment)).intValue();
        }
        // Computed by getTargetType on each call, not read from a field.
        return fragment.getTargetType();
    }

    public static void access$500(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)V", fragment);
            return;
        }
        fragment.checkSuggest();
    }

    public static long access$5000(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$5000.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)J",
                    fragment)).longValue();
        }
        return fragment.mHotelID;
    }

    public static String access$5100(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$5100.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.checkIn;
    }

    public static String access$5200(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$5200.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Ljava/lang/String;",
                    fragment);
        }
        return fragment.checkOut;
    }

    public static void access$5300(MessageFragment fragment, MessageWrapper message, boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor is kept exactly as written. It is matched as an opaque key and must
            // not be edited to look like the Java parameter types.
            change._access$dispatch("access$5300.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lgi/a;Z)V",
                    fragment, message, new Boolean(flag));
            return;
        }
        // This overload is chosen by the MessageWrapper argument. The other doMessageSend calls
        // take a text and a factory instead.
        fragment.doMessageSend(message, flag);
    }

    public static void access$5400(MessageFragment fragment, GetChatHouseListResp.HouseInfo info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$5400.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/net/resp/GetChatHouseListResp$HouseInfo;)V",
                    fragment, info);
            return;
        }
        fragment.updateHouseInfo(info);
    }

    public static void access$5500(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$5500.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)V", fragment);
            return;
        }
        fragment.getMerchantImPanelInfo();
    }

    public static IMUserInfo access$5600(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMUserInfo) change._access$dispatch("access$5600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/model/IMUserInfo;",
                    fragment);
        }
        return fragment.mSaleChannelUserInfo;
    }

    public static IMUserInfo access$5602(MessageFragment fragment, IMUserInfo mSaleChannelUserInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMUserInfo) change._access$dispatch("access$5602.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Lcom/syvero/messagemodule/im/model/IMUserInfo;)Lcom/syvero/messagemodule/im/model/IMUserInfo;",
                    fragment, mSaleChannelUserInfo);
        }
        fragment.mSaleChannelUserInfo = mSaleChannelUserInfo;
        return mSaleChannelUserInfo;
    }

    public static ImPanelData access$5700(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImPanelData) change._access$dispatch("access$5700.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)Lcom/syvero/messagemodule/im/model/ImPanelData;",
                    fragment);
        }
        return fragment.panelData;
    }

    public static boolean access$5802(MessageFragment fragment, boolean isCommentDlgShow) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$5802.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Z)Z",
                    fragment, new Boolean(isCommentDlgShow));
        }
        fragment.isCommentDlgShow = isCommentDlgShow;
        return isCommentDlgShow;
    }

    /**
     * Takes a raw List, so nothing checks at compile time that its elements are HaveWaysHouse. The
     * wrong element type fails only when an element is read.
     */
    public static List access$5902(MessageFragment fragment, List haveWaysHouses) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("access$5902.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;Ljava/util/List;)Ljava/util/List;",
                    fragment, haveWaysHouses);
        }
        // The reference is stored, not copied. Later changes by the caller show up in the
        // fragment.
        fragment.haveWaysHouses = haveWaysHouses;
        return haveWaysHouses;
    }

    public static void access$600(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$600.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)V", fragment);
            return;
        }
        // Runs on the calling thread. Callers touching views should already be on the main thread.
        fragment.scrollMessageListToEnd();
    }

    public static long access$6000(MessageFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$6000.(Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment;)J",
                    fragment)).longValue();
        }
        // Returns 0 if no load time has been recorded since the fragment was created.
        return fragment.lastLoadCustomerSuggestionTime;
    }


    /**
     * Builds a fragment whose arguments are the intent's extras. The intent must not be null,
     * because getExtras is called on it.
     */
    public static MessageFragment newInstance(Intent intent, UnitIdResolvedListener onUnitIDResolvedListener, TouchListener onTouchListener) {
        // Stored before the fragment exists, so the most recent intent passed to newInstance is
        // what mIntent holds.
        mIntent = intent;
        MessageFragment fragment = new MessageFragment();
        fragment.mOnUnitIDResolvedListener = onUnitIDResolvedListener;
        fragment.setOnTouchListener(onTouchListener);
        // getExtras returns null when the intent has no extras, and then the fragment has no
        // arguments.
        fragment.setArguments(mIntent.getExtras());
        return fragment;
    }



    public void setOnTouchListener(TouchListener listener) {
        this.onTouchListener = listener;
    }

    public interface PlayCallback {
        void onComplete();

        void onError();

        void onPlay();

        void onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        // mContext is taken from getActivity at creation, so registerReceiver relies on the
        // fragment being attached before it runs.
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            mAccount = bundle.getString("EXTRA_ACCOUNT");
            mUnitID = bundle.getLong("EXTRA_UNIT_ID");
            mLastUnitID = bundle.getLong("EXTRA_LAST_UNIT_ID");
            // The hotel ID is read with getInt although the field is a long, so a value stored
            // with putLong reads back as 0 here.
            mHotelID = bundle.getInt("EXTRA_HOTEL_ID");
            conversationId = bundle.getLong("EXTRA_CONVERSATION_ID");
            // If the key is absent, getLong returns 0 and overwrites the -1 default set on the
            // field.
            lastMsgSequenceId = bundle.getLong("EXTRA_MAX_SEQUENCE_ID");
            mUserType = bundle.getInt("EXTRA_USER_TYPE");
            showShortCutBnt = bundle.getBoolean("EXTRA_SHOW_SHOT_CUT_BTN");
            checkIn = bundle.getString("extra_check_in_date");
            checkOut = bundle.getString("extra_check_out_date");
            // HouseInfo is only taken from the arguments when UserInfoLoader reports ready;
            // otherwise houseInfo stays null.
            if (UserInfoLoader.getInstance().isReady()) {
                houseInfo = (GetChatHouseListResp.HouseInfo) bundle.getSerializable("HouseInfo");
            }
            // If the key is absent, getInt returns 0 and overwrites the -1 default set on the
            // field.
            guildType = bundle.getInt("extra_house_guide_type");
        }

        //本地拉取im消息
        mFetchMessageFrom = 2;
    }


    private void registerReceiver() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("registerReceiver.()V", this);
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syvero.im.authentication");
        mAuthBroadcastReceiver = new AuthBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= 33){
            // On API 33 and above the flag 4 is passed straight to Context.registerReceiver, where
            // it matches RECEIVER_NOT_EXPORTED, so both branches keep the receiver private to this
            // app.
            mContext.registerReceiver(mAuthBroadcastReceiver, intentFilter,4);
        } else {
            // Below API 33 there is no such flag; the app's own signature permission (declared in
            // the manifest) keeps other apps from sending to the receiver.
            mContext.registerReceiver(mAuthBroadcastReceiver, intentFilter, mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_message_fragment, container, false);
        suggestListPanel = view.findViewById(R.id.im_suggest_panel);
        mContentPanel = view.findViewById(R.id.contentPanel);

        mTips4Customer = view.findViewById(R.id.tips4Customer);
        mTipsContent4Customer = (TextView) view.findViewById(R.id.tipsContent4Customer);
        mNoCautionBtn = view.findViewById(R.id.noCautionBtn);
        mNoCautionBtn.setOnClickListener(mOnCautionClickListener);

        mTips4Certification = view.findViewById(R.id.tips4Certification);
        mTipsContent4Certification = (TextView) view.findViewById(R.id.tipsContent4Certification);
        mToCertificationBtn = view.findViewById(R.id.toCertificationBtn);
        mToCertificationBtn.setOnClickListener(mOnToCertificationClickListener);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // 第一：默认初始化
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // mHotelID, conversationId and mAccount are read here as plain values. They must be set
        // before onCreateView runs, because later changes do not reach the adapters built here.
        mAdapter = new MessageAdapter(mList, onMessageItemHandleListener, mHotelID);
        mAdapter.setOnLoadMoreListener(mOnLoadMoreListener);
        mAdapter.setEnableAutoLoad(false);
        mRecyclerView.setAdapter(mAdapter);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int oldHeight = oldBottom - oldTop;
                int height = bottom - top;
                // A layout pass that shrinks the root, usually because the soft keyboard opened,
                // triggers a delayed scroll to the newest message. The oldHeight > 0 check skips
                // the very first layout, when there is no previous height to compare against.
                if (oldHeight > 0 && height < oldHeight) {
                    // The 200 ms delay lets the new, smaller layout settle before scrolling;
                    // scrolling straight away would use the old list height.
                    getHandler(MessageFragment.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom(MessageFragment.this);
                            // 扩展面板底部未到屏幕底部时收起
                            if (getExtensionPanel(MessageFragment.this).getVisibility() == View.VISIBLE) {
                                int[] location = new int[2];
                                getExtensionPanel(MessageFragment.this).getLocationOnScreen(location);
                                // Collapses the extension panel only when its bottom edge is above
                                // the screen bottom, meaning the shrinking layout pushed it up.
                                // The emoji and quick-reply icons are reset together with it so
                                // they match the closed state.
                                if (location[1] + getExtensionPanel(MessageFragment.this).getMeasuredHeight() < DensityUtils2.screenHeight) {
                                    getExtensionPanel(MessageFragment.this).setVisibility(View.GONE);
                                    getEmojiButton(MessageFragment.this).setImageResource(R.drawable.im_emoji);
                                    getQuickReplyButton(MessageFragment.this).setImageResource(R.drawable.im_quick_reply);
                                }
                            }
                        }
                    }, 200);
                }
            }
        });
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int oldHeight = oldBottom - oldTop;
                int height = bottom - top;
                // The list gets its own shrink listener because its height can change even when
                // the root view's does not. The same first-layout guard and 200 ms delay apply.
                if (oldHeight > 0 && height < oldHeight) {
                    getHandler(MessageFragment.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom(MessageFragment.this);
                        }
                    }, 200);
                }
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UiUtils.hideKeyboard(getActivityContext(MessageFragment.this));
                getExtensionPanel(MessageFragment.this).setVisibility(View.GONE);
                getEmojiButton(MessageFragment.this).setImageResource(R.drawable.im_emoji);
                getQuickReplyButton(MessageFragment.this).setImageResource(R.drawable.im_quick_reply);
                getSuggestListPanel(MessageFragment.this).setVisibility(View.GONE);
                if (getTouchListener(MessageFragment.this) != null) {
                    getTouchListener(MessageFragment.this).onTouch(v, event);
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // flings after the keyboard and panels are dismissed. An external TouchListener's
                // return value is ignored for the same reason.
                return false;
            }
        });

        mQuickReply = (ImageView) view.findViewById(R.id.quickReply);
        mQuickReply.setOnClickListener(mQuickReplyClickListener);

        boolean isIMR = false;
        if (AppConfig.getConfig() != null) {
            isIMR = AppConfig.getConfig().quickReply;
        }

        boolean isCHD = false;
        if (AppInsntance.getInstance().isRBA() && !isIMR) {
            isCHD = true;
        }
        // The quick-reply button is shown, and replies fetched, only when the loader is not ready
        // and isCHD is false. isCHD is true only when isRBA() holds and the quickReply config flag
        // is off; a missing config counts as off.
        if (!UserInfoLoader.getInstance().isReady() && !isCHD) {
            mQuickReply.setVisibility(View.VISIBLE);
            getQuickReply();
        } else {
            mQuickReply.setVisibility(View.GONE);
        }

        mMessageContentInput = (EditText) view.findViewById(R.id.messageContentInput);
        mMessageContentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The CLEAR key empties the input and consumes the event; all other keys pass
                // through.
                if (keyCode == KeyEvent.KEYCODE_CLEAR) {
                    getMessageContentInput(MessageFragment.this).setText(null);
                    return true;
                }
                return false;
            }
        });
        mMessageContentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user info loader is ready and input is not enabled, the keyboard is
                // forced closed and typing is not allowed. Every other case makes the field
                // focusable and opens the keyboard.
                if (UserInfoLoader.getInstance().isReady() && !isInputEnabled(MessageFragment.this)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getMessageContentInput(MessageFragment.this).getWindowToken(), 0);
                    onInputClicked(MessageFragment.this);
                } else {
                    getMessageContentInput(MessageFragment.this).setFocusable(true);
                    getMessageContentInput(MessageFragment.this).setFocusableInTouchMode(true);
                    getMessageContentInput(MessageFragment.this).requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getMessageContentInput(MessageFragment.this).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(getMessageContentInput(MessageFragment.this), 0);
                }

                // Prefills the input from the last message only when it is an intelligent reply
                // carrying an IntelligentReplyAttachment, no send is in progress, and a unit ID is
                // known (> 0).
                if (!UserInfoLoader.getInstance().isReady() && !isSendInProgress(MessageFragment.this) && getUnitID() > 0) {
                    IMMessage imMessage = null;
                    // The last element of the list may be null, so it is checked before
                    // getMessage(). On an empty list imMessage stays null, and
                    // isIntelligentReplyMessage receives null.
                    if (ListUtils.isNotEmpty(getMList(MessageFragment.this)) && getMList(MessageFragment.this).get(getMList(MessageFragment.this).size() - 1) != null) {
                        imMessage = getMList(MessageFragment.this).get(getMList(MessageFragment.this).size() - 1).getMessage();
                    }
                    if (isIntelligentReplyMessage(MessageFragment.this, imMessage) && imMessage.getAttachment() instanceof IntelligentReplyAttachment) {
                        IntelligentReplyAttachment attachment = (IntelligentReplyAttachment) imMessage.getAttachment();
                        fillInput(MessageFragment.this, attachment.getText());
                    }
                }
                setInputFocused(MessageFragment.this, true);
            }
        });
        // The input starts out not focusable, so the first tap goes to the click listener instead
        // of opening the keyboard directly. The click handler then either makes it focusable and
        // shows the keyboard, or hides the keyboard and hands off to onInputClicked.
        mMessageContentInput.setFocusable(false);

        mMessageContentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change, gained or lost, hides the suggestion list.
                getSuggestListPanel(MessageFragment.this).setVisibility(View.GONE);
            }
        });

        mMessageContentInput.addTextChangedListener(mMessageTextWatcher);
        // Caps message input at 500 characters. Text inserted by fillInput or the emoji panel
        // passes through the same filter.
        mMessageContentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        mEmoji = (ImageView) view.findViewById(R.id.emoji);
        mEmoji.setOnClickListener(mEmojiClickListener);

        mMessageSendButton = (ImageView) view.findViewById(R.id.messageSendButton);

        mExtensionPanel = (ViewGroup) view.findViewById(R.id.extensionPanel);
        mExtensionPanel.setVisibility(View.GONE);

        mQuickReplyRecyclerView = (RecyclerView) view.findViewById(R.id.quickReplyRecyclerView);
        mQuickReplyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mQuickReplyRecyclerView.addItemDecoration(new Decoration4QuickReply(mContext));
        mQuickReplyAdapter = new QuickReplyAdapter(mQuickReplyList, mOnQuickReplyItemHandleListener);
        mQuickReplyRecyclerView.setAdapter(mQuickReplyAdapter);
        quickReplyManager = (TextView) view.findViewById(R.id.quickReplyManager);
        mQuickReplyArea = (LinearLayout) view.findViewById(R.id.quickReplyArea);
        quickReplyManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMReplayActivity.startMe(getActivityContext(MessageFragment.this), "quick");
                ImTracker.trackEvent(getRootView(MessageFragment.this), "c_bb_message_M4_app", String.valueOf(getConversationId(MessageFragment.this)), getAccount(MessageFragment.this), "", 0, 0, 0L, "", true, "快速回复", "快速回复管理", "");
            }
        });

        mTvMerchantSuggestTip = (TextView) view.findViewById(R.id.tv_merchant_suggestion_tip);
        mCustomerSuggestionRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_customer_suggestion);
        mCustomerSuggestionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mCustomerSuggestionRecyclerView.addItemDecoration(new Decoration4CustomerInputSuggestion(mContext));
        custommerInputSuggestionAdapter = new CustommerInputSuggestionAdapter(customerInputSuggestions, new CustommerInputSuggestionAdapter.OnSuggestionClickListener() {
            @Override
            public void onSuggestionClick(CustomerInputSuggestion suggestion, long timestamp) {

                // A suggestion with questionId -1111, or with empty content, sends nothing. The
                // suggestion keyword, list, timestamp and panel are still cleared below either
                // way.
                if (suggestion.questionId != -1111 && !TextUtils.isEmpty(suggestion.content)) {
                    // The branch on the loader state decides the send path. Not ready sends a
                    // plain TextAttachment. Ready records a tracking event and sends an
                    // intelligent reply that carries the account, question ID, click timestamp and
                    // unit ID.
                    if (!UserInfoLoader.getInstance().isReady()) {
                        doMessageSend(suggestion.content, new TextAttachmentFactory() {
                            @Override
                            public TextAttachment createTextAttachment(String content) {
                                return new TextAttachment();
                            }
                        });
                    } else {
                        ImTracker.trackEvent(getSuggestionTrackView(MessageFragment.this), "c_bnb_inn_IM_ops_app", String.valueOf(getConversationId(MessageFragment.this)), getAccount(MessageFragment.this), "", 0, 0, 0L, suggestion.content, true, "推荐问题", "联想词", "");
                        doMessageSend(suggestion.content, new IntelligentReplyFactory() {
                            @Override
                            public IntelligentReplyAttachment buildIntelligentReply(String content) {
                                CustomerInputSuggestionTextAttachment customerInputSuggestionTextAttachment = new CustomerInputSuggestionTextAttachment();
                                customerInputSuggestionTextAttachment.setHotelChatUserID(getAccount(MessageFragment.this));
                                customerInputSuggestionTextAttachment.setQuestionID(suggestion.questionId);
                                customerInputSuggestionTextAttachment.setTimestamp(timestamp);
                                customerInputSuggestionTextAttachment.setUnitID(getUnitID());
                                return customerInputSuggestionTextAttachment;
                            }
                        });
                    }
                }

                // Reset steps run after any click. The adapter timestamp goes back to 0 and the
                // list is emptied before notifying, so no stale suggestion stays tappable.
                setSuggestionKeyword(MessageFragment.this, "");
                getCustomerInputSuggestions(MessageFragment.this).clear();
                getCustommerInputSuggestionAdapter(MessageFragment.this).setTimestamp(0L);
                getCustommerInputSuggestionAdapter(MessageFragment.this).notifyDataSetChanged();
                getSuggestionPanel(MessageFragment.this).setVisibility(View.GONE);
                setSuggestVisible(MessageFragment.this, false);
            }
        });
        mCustomerSuggestionRecyclerView.setAdapter(custommerInputSuggestionAdapter);

        mEmojiPanel = (GridView) view.findViewById(R.id.emojiPanel);
        Resources res = mContext.getResources();
        // The column count is the screen width divided by one emoji cell width, truncated toward
        // zero. For example, 1080 px / 120 px gives 9, and 1080 px / 130 px (8.3) gives 8. The
        // same count goes to the adapter so its paging matches the grid.
        this.columns = (int) (res.getDisplayMetrics().widthPixels / res.getDimension(R.dimen.im_emoji_item_width));
        mEmojiPanel.setNumColumns(this.columns);
        mEmojiAdapter = new EmojiAdapter(mMessageContentInput.getPaint(), this.columns);
        mEmojiPanel.setAdapter(mEmojiAdapter);
        mEmojiPanel.setOnItemClickListener(mEmojiItemClickListener);

        mPluginPanelRecycleView = (RecyclerView) view.findViewById(R.id.pluginPanelRecycleView);
        // The plugin panel is a fixed 4-column grid with 16 dp item spacing.
        mPluginPanelRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mPluginPanelRecycleView.addItemDecoration(new PluginPanelItemDecoration(DensityUtils2.dp2px(16f)));
        // The plugin adapter receives conversationId as a String snapshot. With the default field
        // value this is "0".
        mPluginPanelAdapter = new PluginPanelAdapter(this, String.valueOf(conversationId), mAccount);
        // The initial plugin list depends on the loader state at view creation. It is not rebuilt
        // here if that state changes later.
        mPluginPanelAdapter.appendToList(PluginPanels.getPanels(UserInfoLoader.getInstance().isReady()));
        mPluginPanelRecycleView.setAdapter(mPluginPanelAdapter);
        pluginLoadePanel = view.findViewById(R.id.plugin_panel_load);
        pluginRetryText = (TextView) view.findViewById(R.id.plugin_panel_retry);
        // The retry text is HTML so that only "重试" is colored. Tapping anywhere on the view
        // retries loadPluginPanel with false.
        pluginRetryText.setText(Html.fromHtml("加载失败，请<font  color='#FF6E16'>重试</font>"));
        pluginRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPluginPanel(MessageFragment.this, false);
            }
        });
        pluginPanelLoading = view.findViewById(R.id.plugin_panel_loading);

        // Sets the typing baseline time at view creation, before the first text change can compare
        // against it.
        typingTime = System.currentTimeMillis();

        // Sets the send button state once before any text is entered; afterwards the text watcher
        // keeps it in sync.
        refreshMessageSendButtonState();

        mLoading = view.findViewById(R.id.loading);

        if (!UserInfoLoader.getInstance().isReady()) {

            // With guildType 1, the stored static mIntent is replayed through onHouseGuideBack
            // with request code -1 each time the view is created. guildType defaults to -1, so
            // this runs only after it has been set.
            if (guildType == 1) {
                onHouseGuideBack(-1, mIntent);
            }


            // Exposure is tracked under a different event name for each loader state, so each
            // state is counted separately.
            ImTracker.trackExposure(view, "o_bb_message_M4_app", String.valueOf(conversationId), mAccount, 0L, "进入");
        }

        // This is the loader-ready path: it registers the receiver, fetches authentication status,
        // hides the merchant suggestion tip and starts with an empty panel config. The other path
        // only refreshes the top tips.
        if (UserInfoLoader.getInstance().isReady()) {
            registerReceiver();
            //获取认证信息
            getAuthStatus();
            mTvMerchantSuggestTip.setVisibility(View.GONE);
            pluginPanelData = new IMPanelConfigVo();
            ImTracker.trackExposure(view, "o_bnb_inn_IM_app", String.valueOf(conversationId), mAccount, 0L, "进入");
        } else {
            updateTopTips();
        }

        wechatBanner = (WechatBannerView) view.findViewById(R.id.wechat_banner);
        /**
         * 房卡逻辑置于底部
         */
        initHouseCardPanel(view);
        noQuickReplay = (TextView) view.findViewById(R.id.no_quick_replay);
        initMediaPlayer();
        return view;
    }

    /**
     * Builds the single shared player for voice messages; every clip reuses it, and
     * lastPlayCallBack holds the listener of whichever clip was started last.
     */
    private void initMediaPlayer() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initMediaPlayer.()V", this);
            return;
        }
        this.mMediaPlayer = new MediaPlayer();
        // Stream type 3 is AudioManager.STREAM_MUSIC, so voice clips follow the media volume
        // rather than the ringer or call volume.
        this.mMediaPlayer.setAudioStreamType(3);
        this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -6742843147633331560L;

            @Override // android.media.MediaPlayer.OnPreparedListener
            public void onPrepared(MediaPlayer mp) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", this, mp);
                    return;
                }
                ImTracker.logMessage(" audio prepared, play duration=" + mp.getDuration());
                // Playback starts only from this callback, so the data source must be prepared
                // asynchronously for audio to start at all.
                mp.start();
                // The listener is told about playback only after start, so onPlay means audio is
                // actually running, not just queued.
                if (lastPlayCallBack != null) {
                    lastPlayCallBack.onPlay();
                }
            }
        });
        this.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 7692029712676569282L;

            @Override // android.media.MediaPlayer.OnErrorListener
            public boolean onError(MediaPlayer mp, int what, int extra) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", this, mp, new Integer(what), new Integer(extra))).booleanValue();
                }
                ImTracker.logMessage(" audio play error what=" + what + ", extra=" + extra);
                // The error path notifies and then drops the current listener, so one failed clip
                // reports onError once and never also reports onComplete.
                if (lastPlayCallBack != null) {
                    lastPlayCallBack.onError();
                    lastPlayCallBack = null;
                }
                ToastMaker.makeText(MessageFragment.this.getContext(), (CharSequence) "语音加载失败，请检查网络后重试", 0).show();
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call the completion listener as well; that listener then finds the callback
                // already cleared.
                return false;
            }
        });
        this.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 1599497183753973298L;

            @Override // android.media.MediaPlayer.OnCompletionListener
            public void onCompletion(MediaPlayer mp) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", this, mp);
                    return;
                }
                ImTracker.logMessage(" audio play complete");
                // Reset returns the player to the idle state so the next clip can be set as a data
                // source; without it a second setDataSource on the finished player would fail.
                mMediaPlayer.reset();
                // The callback is cleared after completion so a later error or prepare cannot
                // notify a listener whose clip has already ended.
                if (lastPlayCallBack != null) {
                    lastPlayCallBack.onComplete();
                    lastPlayCallBack = null;
                }
            }
        });
        // This keeps the screen awake while a clip plays; it only takes effect if a display
        // surface is attached to the player.
        this.mMediaPlayer.setScreenOnWhilePlaying(true);
    }

    public void wechatBannerRefesh() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("wechatBannerRefesh.()V", this);
        } else {
            this.wechatBanner.updateInfo(getContext(), new WechatBannerView.WechatBannerCallback() {
                public static transient volatile FlashChange $flashChange = null;
                public static final long serialVersionUID = -392166869919981497L;

                @Override // com.syvero.messagemodule.business.ui.view.WechatBannerView.WechatBannerCallback
                public void onWechatInfo(WechatInfo wechatInfo) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/model/WechatInfo;)V", this, wechatInfo);
                        return;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE; the banner is shown only once info
                    // arrives and removed when the service hides it.
                    wechatBanner.setVisibility(0);
                    wechatBanner.showTopOrBottom(0, 0);
                    wechatBanner.setButtonViewHeight(DensityUtils2.dp2px(4.0f));
                    wechatBanner.setTopViewHeight(DensityUtils2.dp2px(4.0f));
                    wechatBanner.update(wechatInfo);
                    wechatBanner.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange = null;
                        public static final long serialVersionUID = 686946461260293558L;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            FlashChange flashChange3 = $flashChange;
                            if (flashChange3 != null) {
                                flashChange3._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            wechatBanner.log(wechatBanner, "c_bnb_inn_IM_ops_app", "聊天框", null, "公众号悬浮栏", conversationId, true);
                        }
                    });
                    wechatBanner.log(wechatBanner, "o_bnb_inn_IM_module_app", "公众号悬浮栏", "M4", null, conversationId, false);
                    // Message 1 is posted to the handler after three seconds, every time the
                    // banner info arrives.
                    mHandler.sendEmptyMessageDelayed(1, 3000L);
                    if (mOnUnitIDResolvedListener != null) {
                        // While the banner is shown, the title divider is asked to hide.
                        mOnUnitIDResolvedListener.onShowTitleDidver(false);
                    }
                }

                @Override // com.syvero.messagemodule.business.ui.view.WechatBannerView.WechatBannerCallback
                public void onWechatHidden() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.()V", this);
                    } else {
                        wechatBanner.setVisibility(8);
                    }
                }
            }, "chat");
        }
    }

    private void loadPluginPanelDate(final boolean refresh) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("loadPluginPanelDate.(Z)V", this, new Boolean(refresh));
            return;
        }
        // A refresh updates the data silently; only the first load shows the loading and retry
        // states.
        if (!refresh) {
            this.pluginPanelLoading.setVisibility(0);
            this.pluginRetryText.setVisibility(8);
        }
        ChatApi.fetchPanelConfig(this.mContext, new DataCallback<IMPanelConfigVo>() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -8210219942666058436L;

            @Override // com.syvero.novasdk.net.DataCallback
            public void onResult(int i, String str, IMPanelConfigVo pLImPanelConfig) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;)V", this, new Integer(i), str, pLImPanelConfig);
                } else if (pLImPanelConfig != null) {
                    pluginPanelData = pLImPanelConfig;
                    mPluginPanelAdapter.getChannelOperations(pluginPanelData, MessageFragment.this);
                    if (!refresh) {
                        pluginPanelLoading.setVisibility(8);
                        mPluginPanelRecycleView.setVisibility(0);
                    }
                } else if (!refresh) {
                    // On a failed first load the panel content is hidden and retry text is shown;
                    // the loading view is left as it was.
                    mPluginPanelRecycleView.setVisibility(8);
                    pluginRetryText.setVisibility(0);
                }
            }
        }, this.mAccount, getHotelID());
    }

    private void initHouseCardPanel(View v) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initHouseCardPanel.(Landroid/view/View;)V", this, v);
            return;
        }
        this.houseCard = v.findViewById(R.id.im_top_house_card);
        this.bottomHouseCard = v.findViewById(R.id.im_bottom_house_card);
        this.unitCardImage = (ImageView) v.findViewById(R.id.im_house_card_image);
        this.unitCardImage.setVisibility(0);
        this.unitCardImageTag = (TextView) v.findViewById(R.id.im_house_card_image_tag);
        this.unitCardStatus = (TextView) v.findViewById(R.id.im_house_card_order_status);
        this.unitCardName = (TextView) v.findViewById(R.id.im_house_card_house_name);
        this.unitCardSummery = (TextView) v.findViewById(R.id.im_house_card_house_summery);
        this.unitCardDate = (TextView) v.findViewById(R.id.im_house_card_date);
        this.unitCardButton = (TextView) v.findViewById(R.id.im_house_card_button);
        this.unitCardPrice = (TextView) v.findViewById(R.id.im_house_card_price);
        this.unitCardPriceTip = (TextView) v.findViewById(R.id.im_house_card_price_tip);
        this.inputTopLine = v.findViewById(R.id.im_input_top_line);
        this.unitNoticePanel = v.findViewById(R.id.im_house_card_notice_panel);
        this.unitNotice = (TextView) v.findViewById(R.id.im_house_card_notice);
        this.unitPricePanel = v.findViewById(R.id.im_house_price_panel);
        this.unitTagsContainer = (LinearLayout) v.findViewById(R.id.unit_tags_container);
        this.imTagsPanel = v.findViewById(R.id.im_tags_panel);
        this.imTagsContainer = (LinearLayout) v.findViewById(R.id.im_tags_container);
        boolean isUserReady = UserInfoLoader.getInstance().isReady();
        // The top card needs both a positive unit id and a ready user; the bottom card is fetched
        // only when a positive previous unit differs from the current one.
        if (this.mUnitID > 0 && isUserReady) {
            getHouseCard();
            long lastUnitID = this.mLastUnitID;
            if (lastUnitID != this.mUnitID && lastUnitID > 0) {
                getBottomHouseCard();
            }
        }
        if (isUserReady) {
            wechatBannerRefesh();
        }
        this.topOrderManage = v.findViewById(R.id.topOrderManage);
        this.houseInfoExpandLayout = v.findViewById(R.id.im_housecard_4b);
        this.houseInfoExpandLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 2183650921942035307L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Navigation needs house info with a positive unit id; without one the click does
                // nothing and nothing is tracked.
                if (MessageFragment.this.houseInfo != null && MessageFragment.this.houseInfo.unitID > 0) {
                    RouterModel model = new RouterModel.RouterModelBuilder().host("unitdetail").param("id", Long.valueOf(MessageFragment.this.houseInfo.unitID)).build();
                    UrlRouter.openModelUri(MessageFragment.this.mContext, model);
                    ImTracker.trackEvent(MessageFragment.this.houseInfoExpandLayout, "c_bb_message_M4_app", String.valueOf(MessageFragment.this.conversationId), MessageFragment.this.mAccount, "", 0, 0, 0L, "", true, "吸顶卡片", "房源详情", "");
                }
            }
        });
        this.img = (ImageView) this.houseInfoExpandLayout.findViewById(R.id.img);
        this.unitInfo = (TextView) this.houseInfoExpandLayout.findViewById(R.id.unitInfo);
        this.unitName = (TextView) this.houseInfoExpandLayout.findViewById(R.id.unitName);
        this.houseNotActive = (TextView) this.houseInfoExpandLayout.findViewById(R.id.houseNotActive);
        // Registering with the event bus here ties it to panel setup; it must be matched by an
        // unregister when the fragment's views go away.
        EventBusHelper.register(this);
    }

    private void updateHouseInfo(GetChatHouseListResp.HouseInfo houseInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("updateHouseInfo.(Lcom/syvero/messagemodule/im/net/resp/GetChatHouseListResp$HouseInfo;)V", this, houseInfo);
            return;
        }
        // Once an order card has been obtained, the house card no longer changes, so later house
        // info is ignored.
        if (this.isObtainOrderCard) {
            return;
        }
        this.houseInfo = houseInfo;
        // The expanded house card is filled only while the user loader is not ready and house info
        // exists; every other case hides it.
        if (!UserInfoLoader.getInstance().isReady() && houseInfo != null) {
            // The exposure event is logged only when the card goes from hidden to shown, so
            // refreshing a visible card does not count it twice.
            if (this.houseInfoExpandLayout.getVisibility() != 0) {
                ImTracker.trackEvent(this.houseInfoExpandLayout, "o_bb_message_M4_module_app", String.valueOf(this.conversationId), this.mAccount, "", 0, 0, 0L, "", false, "吸顶卡片", "房源详情", "");
            }
            this.houseInfoExpandLayout.setVisibility(0);
            this.unitName.setText(houseInfo.unitName);
            if (!TextUtils.isEmpty(this.checkIn) && !TextUtils.isEmpty(this.checkOut)) {
                // Date parsing can throw on a malformed check-in or check-out string; the catch
                // falls back to the unit summary so the line is never left blank.
                try {
                    // Example: a check-in the day before check-out gives the formatted range, two
                    // spaces, then "1晚".
                    this.unitInfo.setText(DateUtils2.formatDateRange(DateUtils2.parseDefaultDate(this.checkIn), DateUtils2.parseDefaultDate(this.checkOut)) + "  " + DateUtils2.daysBetween(DateUtils2.parseDefaultDate(this.checkIn), DateUtils2.parseDefaultDate(this.checkOut)) + "晚");
                } catch (Exception e) {
                    e.printStackTrace();
                    this.unitInfo.setText(houseInfo.unitBreif);
                }
            } else {
                this.unitInfo.setText(houseInfo.unitBreif);
            }
            ImageEngine.loadInto(houseInfo.unitPicture, this.img, R.drawable.default_unit_big);
            if (houseInfo.active) {
                this.houseNotActive.setVisibility(8);
            } else {
                this.houseNotActive.setVisibility(0);
            }
            final IMUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(this.mAccount, this.conversationId);
            // The order shortcut appears only for a cached user with an empty sale channel; a
            // missing user or any channel value hides it.
            if (userInfo != null && TextUtils.isEmpty(userInfo.SaleChannel)) {
                this.topOrderManage.setVisibility(0);
                this.topOrderManage.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange = null;
                    public static final long serialVersionUID = -5068079301582420808L;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        FlashChange flashChange2 = $flashChange;
                        if (flashChange2 != null) {
                            flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // userInfo is final and captured here, so the link uses the chat user id
                        // that was cached when the card was bound, not one looked up at click
                        // time.
                        Routers.open(MessageFragment.this.mContext, "syvero://ordermanage?unitID=" + MessageFragment.this.mUnitID + "&chatID=" + userInfo.ChatUserId);
                        ImTracker.trackEvent(MessageFragment.this.topOrderManage, "c_bb_message_M4_app", String.valueOf(MessageFragment.this.conversationId), MessageFragment.this.mAccount, "", 0, 0, 0L, "", true, "吸顶卡片", "此房订单", "");
                    }
                });
            } else {
                this.topOrderManage.setVisibility(8);
                this.topOrderManage.setOnClickListener(null);
            }
        } else {
            // In this branch the shortcut is INVISIBLE, keeping its layout space, while the branch
            // above uses GONE; the listener is cleared either way so a hidden view cannot open the
            // order page.
            this.topOrderManage.setVisibility(4);
            this.topOrderManage.setOnClickListener(null);
            this.houseInfoExpandLayout.setVisibility(8);
        }
    }

    /**
     * Requests the top panel card for the current unit; it returns early until the user loader is
     * ready.
     */
    private void getHouseCard() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getHouseCard.()V", this);
            return;
        }
        if (!UserInfoLoader.getInstance().isReady()) {
            return;
        }
        long unitID = getUnitID();
        // The isHouseCardLoading flag blocks a second request while one is in flight; a unit id of
        // zero or below skips the request.
        if (unitID > 0 && !this.isHouseCardLoading) {
            // Dates come from the chat session only when no check-in is set yet, so dates that are
            // already set are not overwritten; checkOut is filled only together with checkIn.
            if (TextUtils.isEmpty(this.checkIn)) {
                this.checkIn = getDateStr(ChatSession.getInstance().getStartTime());
                this.checkOut = getDateStr(ChatSession.getInstance().getEndTime());
            }
            IMPanelParam param = new IMPanelParam();
            param.cardType = 0;
            param.checkInDate = this.checkIn;
            param.checkOutDate = this.checkOut;
            param.userChangeDate = false;
            param.houseId = unitID;
            // The flag is set before the call so a re-entrant call during the request is blocked.
            this.isHouseCardLoading = true;
            ChatApi.fetchImPanel(this.mContext, new ResultCallback<ImPanelData>() {
                public static transient volatile FlashChange $flashChange = null;
                public static final long serialVersionUID = -6386261598258830395L;

                @Override // com.syvero.messagemodule.im.syvero.ResultCallback
                public void onResult(int code, ImPanelData data, Throwable error) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.(ILcom/syvero/messagemodule/im/model/ImPanelData;Ljava/lang/Throwable;)V", this, new Integer(code), data, error);
                        return;
                    }
                    updateHouseCard(data);
                }
            }, param);
        }
        // This runs on every path, including after a request was sent, so the tags are first
        // rendered empty and then filled again by the callback.
        initIMTags(null);
    }

    public interface MessageItemListener {
        void onHouseWayClick(HouseWay houseWay, String text);

        void onRouterClick(RouterModel routerModel, MessageWrapper message);

        void onMessageClick(MessageWrapper message);

        void onMessageLongClick(MessageWrapper message, View view);

        void onAvatarClick(MessageWrapper message, IMUserInfo userInfo);

        void onImageClick(MessageWrapper message, Info info);

        void onTextClick(String text);

        void onPlayAudio(String url, AudioPlayListener listener, boolean isSelf, long duration, boolean autoPlay);

        void onLinkClick(String url, MessageWrapper message);

        void onAction(String action, String value);

        void onIntelligentReplyFeedback(boolean useful, String replyId, MessageWrapper message);

        void onResendMessage(MessageWrapper message);

        void onPhoneClick(String phone);

        void onCopyMessage(MessageWrapper message);

        void onDeleteMessage(MessageWrapper message);

        void onRevokeMessage(MessageWrapper message);

        void onForwardMessage(MessageWrapper message);

        void onOrderCardClick(MessageWrapper message);

        void onHouseCardClick(MessageWrapper message);

        void onCouponClick(MessageWrapper message);

        void onMessageShown(MessageWrapper message);
    }

    private interface IntelligentReplyParser {
        IntelligentReplyAttachment parse(String content);
    }

    // 按默认入住/离店日期请求底部房屋卡片
    private void getBottomHouseCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getBottomHouseCard.()V", this);
            return;
        }
        if (!UserInfoLoader.getInstance().isReady()) {
            return;
        }
        if (mUnitID > 0L) {
            if (TextUtils.isEmpty(checkIn)) {
                checkIn = getDateStr(AppConfigManager.getInstance().getCheckInDate());
                checkOut = getDateStr(AppConfigManager.getInstance().getCheckOutDate());
            }
            IMPanelParam param = new IMPanelParam();
            param.cardType = 2;
            param.checkInDate = checkIn;
            param.checkOutDate = checkOut;
            param.userChangeDate = false;
            param.houseId = mUnitID;
            // Fires only with a unit id above zero and a ready user; with an empty check-in, both
            // dates come from the shared search date cache before the request is built.
            ChatApi.fetchImPanel(mContext, new ResultCallback<ImPanelData>() {
                public static final long serialVersionUID = -5107755336629038011L;

                @Override
                public void onResult(int code, ImPanelData data, Throwable error) {
                    // The result is passed on unchecked, so a failed request reaches
                    // updateBottomHouseCard with whatever data the callback supplies, possibly
                    // null.
                    updateBottomHouseCard(data);
                }
            }, param);
        }
    }

    private void getMerchantImPanelInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getMerchantImPanelInfo.()V", this);
            return;
        }
        MerchantIMPanelParam param = new MerchantIMPanelParam();
        param.cardType = 1;
        param.conversationId = conversationId;
        ChatApi.fetchMerchantImPanel(mContext, new ResultCallback<ImPanelData>() {
            public static final long serialVersionUID = 7214999770236712584L;

            @Override
            public void onResult(int code, ImPanelData data, Throwable error) {
                updateHouseCard(data);
            }
        }, param);
    }

    private String getDateStr(Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDateStr.(Ljava/util/Date;)Ljava/lang/String;", this, date);
        }
        try {
            // A new formatter is built per call; any failure, such as a null date, yields an empty
            // string, which leaves checkIn empty and makes the next bottom card request read the
            // cache again.
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private Drawable getDrawableBg(int startColor, int endColor, float radius) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Drawable) change._access$dispatch("getDrawableBg.(IIF)Landroid/graphics/drawable/Drawable;", this,
                    new Integer(startColor), new Integer(endColor), new Float(radius));
        }
        int[] colors = {startColor, endColor};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // Eight values because each of the four corners takes an x and a y radius; all equal gives
        // uniform rounded corners.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setGradientType(0);
        drawable.setShape(0);
        return drawable;
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
        NetAgent.unregist(getContext());
        EventBusHelper.unregister(this);
        // 停止正在播放的语音
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            // The listener of the message last played is told to stop so its item can leave the
            // playing state.
            if (lastPlayCallBack != null) {
                lastPlayCallBack.onStop();
            }
        }
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lgs/a$a;)V", this, event);
            return;
        }
        // 日期选择后按新日期刷新房屋卡片
        if (event.getType() == 104 && UserInfoLoader.getInstance().isReady()) {
            String start = event.getData().getString("start");
            String end = event.getData().getString("end");
            IMPanelParam param = new IMPanelParam();
            param.houseId = getUnitID();
            param.cardType = 2;
            param.checkInDate = start;
            param.checkOutDate = end;
            // The date change flag is set when either the picked start or end differs from the
            // dates the last card returned, ignoring case; start and end must not be null here or
            // this line throws.
            param.userChangeDate = !start.equalsIgnoreCase(checkIn) || !end.equalsIgnoreCase(checkOut);
            // Set before the request; only updateHouseCard clears it, so the card counts as
            // loading until the callback arrives.
            isHouseCardLoading = true;
            ChatApi.fetchImPanel(mContext, new ResultCallback<ImPanelData>() {
                public static final long serialVersionUID = -617548399045265844L;

                @Override
                public void onResult(int code, ImPanelData data, Throwable error) {
                    updateHouseCard(data);
                    // Cleared after the card refresh so the next calendar open from the card
                    // button is tracked afresh.
                    isShowCalendar = false;
                }
            }, param);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V",
                    this, view, savedInstanceState);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // 首屏加载完成后尝试将缓存的草稿加入到输入框中
        String msg = ImCacheStore.getInstance().getDraft(this.mAccount, UserInfoLoader.getInstance().isReady());
        if (StringUtils2.isNotEmpty(msg)) {
            // Appended rather than set, so text already in the input is kept ahead of the draft.
            mMessageContentInput.getEditableText().append(msg);
            mMessageContentInput.requestFocus();
        }
    }

    /**
     * 房屋卡片信息更新
     */
    private void updateHouseCard(ImPanelData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "updateHouseCard.(Lcom/syvero/messagemodule/im/model/ImPanelData;)V",
                    this, data);
            return;
        }
        // Loading ends on every result, including a null or card-less one, so a failed request
        // does not leave the card stuck as loading.
        isHouseCardLoading = false;
        this.panelData = data;
        if (data != null && data.card != null) {
            houseCard.setVisibility(View.VISIBLE);
            // The dates the server returns replace the local ones, so later date events compare
            // against what the card actually shows.
            this.checkIn = data.checkInDate;
            this.checkOut = data.checkOutDate;


            // 获取当前登录态
            boolean isLogin = UserInfoLoader.getInstance().isReady();
            // 卡片曝光埋点
            if (isLogin) {
                ImTracker.trackEvent(houseCard, "o_bnb_inn_IM_module_app", String.valueOf(conversationId), mAccount, "", 0, 0, mUnitID, data.card != null && data.card.button != null ? data.card.button.text : "", false, "吸顶", "", data.card != null ? data.card.cardNavigationUrl : "");
            } else {
                ImTracker.trackEvent(houseCard, "o_bb_message_M4_module_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0l, "", false, "吸顶卡片", "订单详情", "");
            }

            //未登录状态隐藏房屋信息展开布局
            if (!UserInfoLoader.getInstance().isReady()) {
                houseInfoExpandLayout.setVisibility(View.GONE);
                isObtainOrderCard = true;
            }

            ImageEngine.load(data.card.picture).placeholder(0).placeholder(R.drawable.default_unit_big).centerCrop().into(unitCardImage);


            if (!TextUtils.isEmpty(data.card.pictureTip)) {
                unitCardImageTag.setVisibility(View.VISIBLE);
                unitCardImageTag.setText(data.card.pictureTip);
            } else {
                unitCardImageTag.setVisibility(View.GONE);
            }
            unitCardName.setText(data.card.title);
            houseCard.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = 6537460483721407547L;

                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Clicks without a navigation URL do nothing, not even tracking.
                    if (!TextUtils.isEmpty(data.card.cardNavigationUrl)) {
                        if (UserInfoLoader.getInstance().isReady()) {
                            ImTracker.trackEvent(houseCard, "c_bnb_inn_IM_ops_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0l, data.card != null && data.card.button != null ? data.card.button.text : "", true, "吸顶", "卡片点击", data.card != null ? data.card.cardNavigationUrl : "");
                        } else {
                            ImTracker.trackEvent(houseCard, "c_bb_message_M4_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0l, "", true, "吸顶卡片", "订单详情", "");
                        }
                        UrlRouter.openUrl(mContext, data.card.cardNavigationUrl);
                    }
                }
            });

            if (data.card.button != null) {
                unitCardButton.setVisibility(View.VISIBLE);
                unitCardButton.setText(data.card.button.text);
                unitCardButton.setEnabled(data.card.button.enabled);
                unitCardButton.setOnClickListener(new View.OnClickListener() {
                    public static final long serialVersionUID = 4636797912108408910L;

                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        boolean isReady = UserInfoLoader.getInstance().isReady();
                        if (TextUtils.isEmpty(data.card.button.navigateUrl)) {
                            return;
                        }
                        // 按钮点击埋点
                        ImTracker.trackEvent(houseCard, "c_bnb_inn_IM_ops_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0L, data.card != null && data.card.button != null ? data.card.button.text : "", true, "吸顶", "按钮", "");
                        if (isReady) {
                            //主态
                            boolean isLogined = data.card.button.navigateUrl.contains("impayment");
                            if (isLogined) {
                                String temp = data.card.button.navigateUrl;
                                temp = temp.replace("http://app.stayapp.example/go", "stayapp://");
                                Routers.open(mContext, temp);
                            } else {
                                // A calendar URL sets isShowCalendar so the date event that
                                // follows can be told apart; the flag is cleared once that refresh
                                // returns.
                                if (data.card.button.navigateUrl.contains("calendar")) {
                                    isShowCalendar = true;
                                }
                                UrlRouter.openUrl(mContext, data.card.button.navigateUrl);
                            }
                        } else {
                            //访客态
                            if (data.card.button.type == 1 && data.card.button.navigateUrl.contains("orderNumber")) {
                                Uri uri = Uri.parse(data.card.button.navigateUrl);
                                String orderNumber = uri.getQueryParameter("orderNumber");
                                HashMap<String, Object> data = new HashMap<>(2);
                                data.put("isAccept", true);
                                data.put("orderNo", orderNumber);
                                confirmOrder(data);
                            } else {
                                UrlRouter.openUrl(mContext, data.card.button.navigateUrl);
                            }
                        }
                    }
                });
            } else {
                unitCardButton.setVisibility(View.GONE);
            }
            String noticeText = "";
            if (ListUtils.isNotEmpty(data.card.intros)) {
                // One intro fills only the summary; two or more show the second in the date line,
                // and its focus text, when present, is cut out of that line and moved to the
                // notice panel.
                if (data.card.intros.size() == 1) {
                    unitCardSummery.setVisibility(View.VISIBLE);
                    unitCardDate.setVisibility(View.GONE);
                    unitCardSummery.setText(data.card.intros.get(0).text);
                } else {
                    unitCardSummery.setVisibility(View.VISIBLE);
                    unitCardDate.setVisibility(View.VISIBLE);
                    unitCardSummery.setText(data.card.intros.get(0).text);
                    FocusTextVo vo = data.card.intros.get(1);
                    if (TextUtils.isEmpty(vo.focusText)) {
                        unitCardDate.setText(vo.text);
                    } else {
                        noticeText = vo.focusText;
                        // Every occurrence of the focus text is removed here, unlike the price tip
                        // below, which removes only the first.
                        unitCardDate.setText(vo.text.replace(vo.focusText, ""));
                    }
                }
            } else {
                unitCardSummery.setVisibility(View.GONE);
                unitCardDate.setVisibility(View.GONE);
            }

            if (data.card.bottomIntro != null) {
                if (!TextUtils.isEmpty(data.card.bottomIntro.focusText)) {
                    unitCardPrice.setVisibility(View.VISIBLE);
                    // The currency sign is stripped, so the layout is expected to supply its own.
                    unitCardPrice.setText(data.card.bottomIntro.focusText.replace("￥", ""));
                } else {
                    unitCardPrice.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.card.bottomIntro.text)) {
                    unitCardPriceTip.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(data.card.bottomIntro.focusText)) {
                        unitCardPriceTip.setText(data.card.bottomIntro.text);
                    } else {
                        // replaceFirst treats the focus text as a regular expression, so
                        // characters such as a dollar sign or dot inside it match as patterns, not
                        // literally.
                        unitCardPriceTip.setText(data.card.bottomIntro.text.replaceFirst(data.card.bottomIntro.focusText, ""));
                    }
                } else {
                    unitCardPriceTip.setVisibility(View.GONE);
                }
            } else {
                unitPricePanel.setVisibility(View.GONE);
                unitCardPriceTip.setVisibility(View.GONE);
                unitCardPrice.setVisibility(View.GONE);
            }
            // Image height in dp: 80 by default, 100 when the notice panel shows; for visitors 80
            // with tags and 60 without, overriding the notice case.
            int cardHeight = 80;
            if (!TextUtils.isEmpty(noticeText)) {
                unitNoticePanel.setVisibility(View.VISIBLE);
                unitNotice.setText(noticeText);
                cardHeight = 100;
            } else {
                unitNoticePanel.setVisibility(View.GONE);
                unitNotice.setText("");
                cardHeight = 80;
            }
            //访客态
            if (!UserInfoLoader.getInstance().isReady()) {
                if (ListUtils.isNotEmpty(data.card.tags)) {
                    cardHeight = 80;
                } else {
                    cardHeight = 60;
                }
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) unitCardImage.getLayoutParams();
            layoutParams.height = DensityUtils2.dp2px(cardHeight);
            // Width follows height so the picture stays square, e.g. 100 dp by 100 dp with a
            // notice.
            layoutParams.width = layoutParams.height;
            unitCardImage.setLayoutParams(layoutParams);

            if (data.card.tag != null) {
                unitCardStatus.setVisibility(View.VISIBLE);
                unitCardStatus.setText(data.card.tag.text);
                if (!TextUtils.isEmpty(data.card.tag.color)) {
                    // The same color is used at both ends, so the gradient is a solid fill with 2
                    // dp corners; Color.parseColor throws on a malformed color string.
                    Drawable bg = getDrawableBg(Color.parseColor(data.card.tag.color), Color.parseColor(data.card.tag.color), ScreenUtils.dip2px(2.0F));
                    unitCardStatus.setBackgroundDrawable(bg);
                }
            } else {
                unitCardStatus.setVisibility(View.GONE);
            }

            // Old tags are cleared first so repeated updates do not stack badges.
            unitTagsContainer.removeAllViews();
            if (ListUtils.isNotEmpty(data.card.tags)) {
                // Tags are built only while a context is attached, since each badge needs one to
                // create its view.
                if (getContext() != null) {
                    unitTagsContainer.setVisibility(View.VISIBLE);
                    int px = DensityUtils2.dp2px(1.0F);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // One params object is shared by all badges, each with a 5 dp right margin.
                    layoutParams1.rightMargin = 5 * px;
                    for (Badge badge : data.card.tags) {
                        TextView tv = new TextView(getContext());
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setCornerRadius(2 * px);
                        if (badge.background != null && !TextUtils.isEmpty(badge.background.color)) {
                            drawable.setColor(Color.parseColor(badge.background.color));
                        } else {
                            drawable.setColor(Color.WHITE);
                        }
                        if (badge.border != null && !TextUtils.isEmpty(badge.border.color)) {
                            // The stroke width is 2 raw pixels, not dp, so it looks thinner on
                            // dense screens; badges without colors get a white fill with orange
                            // border and text.
                            drawable.setStroke(2, Color.parseColor(badge.border.color));
                        } else {
                            drawable.setStroke(2, Color.parseColor("#FF6E16"));
                        }
                        tv.setPadding(4 * px, 2 * px, 4 * px, 2 * px);
                        tv.setTextSize(10);
                        if (!TextUtils.isEmpty(badge.color)) {
                            tv.setTextColor(Color.parseColor(badge.color));
                        } else {
                            tv.setTextColor(Color.parseColor("#FF6E16"));
                        }
                        tv.setText(badge.text);
                        tv.setBackground(drawable);
                        unitTagsContainer.addView(tv, layoutParams1);
                    }
                }
            }
        } else {
            // Without a card the view is hidden; visitors then fall back to the conversation's
            // default house info.
            houseCard.setVisibility(View.GONE);
            // 未登录状态展示该会话房屋默认信息
            if (!UserInfoLoader.getInstance().isReady()) {
                updateHouseInfo(houseInfo);
            }
        }
        // Tags are refreshed on every result, including null data.
        initIMTags(data);
    }

	/**
	 * Fills the bottom house card from imPanelData.card and hides the card when the data or the
	 * card is null. Every optional sub-view is set to VISIBLE or GONE here, so a refill never
	 * leaves fields from an earlier card.
	 */
	private void updateBottomHouseCard(final ImPanelData imPanelData) {
		if (imPanelData != null && imPanelData.card != null) {
			bottomHouseCard.setVisibility(View.VISIBLE);
			ImageView image = ((ImageView) bottomHouseCard.findViewById(R.id.im_house_card_image));
			image.setVisibility(View.VISIBLE);
			TextView imageTag = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_image_tag);
			TextView orderStatus = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_order_status);
			TextView houseName = (TextView) bottomHouseCard.findViewById(R.id.im_bottom_house_card_house_name);
			houseName.setVisibility(View.VISIBLE);
			(bottomHouseCard.findViewById(R.id.im_house_card_house_name)).setVisibility(View.GONE);
			TextView houseDesc = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_house_summery);
			TextView houseDesc1 = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_date);
			TextView send = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_button);
			TextView price = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_price);
			TextView priceTip = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_price_tip);
			View houseCardNoticePanel = bottomHouseCard.findViewById(R.id.im_house_card_notice_panel);
			TextView houseCardNotice = (TextView) bottomHouseCard.findViewById(R.id.im_house_card_notice);
			View pricePanel = bottomHouseCard.findViewById(R.id.im_house_price_panel);
			ImageView close = (ImageView) bottomHouseCard.findViewById(R.id.im_house_card_close);
			close.setVisibility(View.VISIBLE);
			// A no-op listener keeps the card clickable, so taps on it are consumed and not passed
			// to the views beneath.
			bottomHouseCard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Swallows taps on the card itself.
				}
			});
			ImageEngine.load(imPanelData.card.picture).placeholder(0).placeholder(R.drawable.default_unit_big).centerCrop().into(image);
			if (!TextUtils.isEmpty(imPanelData.card.pictureTip)) {
				imageTag.setVisibility(View.VISIBLE);
				imageTag.setText(imPanelData.card.pictureTip);
			} else {
				imageTag.setVisibility(View.GONE);
			}
			houseName.setText(imPanelData.card.title);
			send.setVisibility(View.VISIBLE);
			send.setText("发送房屋");
			send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomHouseCard.setVisibility(View.GONE);
					HouseCardAttachment houseItem = new HouseCardAttachment();
					houseItem.setTargetType(getTargetType());
					houseItem.setTitle(imPanelData.card.title);
					if (ListUtils.isNotEmpty(imPanelData.card.intros)) {
						houseItem.setDescribe(imPanelData.card.intros.get(0).text);
					}
					houseItem.setCheckinDate(imPanelData.checkInDate);
					houseItem.setCheckoutDate(imPanelData.checkOutDate);
					houseItem.setUnitUrl(imPanelData.card.cardNavigationUrl);
					houseItem.setImageUrl(imPanelData.card.picture);
					houseItem.setRecommendUnitId(mUnitID);
					houseItem.setHotelId(mHotelID);
					houseItem.setRecommendUnitId(mUnitID);
					// The sale channel comes from the cached user info for this chat key and
					// conversation, and is set only when that entry exists and has a non-empty
					// SaleChannel.
					if (UserInfoLoader.getInstance().isReady()) {
						IMUserInfo imUserInfo = UserInfoCache.getInstance().getUserInfo(ChatSession.getInstance().getChatKey(), conversationId);
						if (imUserInfo != null) {
							if (StringUtils2.isNotEmpty(imUserInfo.SaleChannel)) {
								houseItem.setSaleChannel(imUserInfo.SaleChannel);
							}
						}
					}
					IMMessage imMessage = IMMessageFactory.createAttachmentMessage(houseItem, conversationId, checkIn, checkOut, mHotelID, mUnitID);
					doMessageSend(MessageWrapper.wrap(imMessage), false);
				}
			});
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomHouseCard.setVisibility(View.GONE);
				}
			});
			// One intro fills only the first line. Two or more fill both lines, with any focusText
			// cut out of the second line's text, for example text "3 nights 600" with focusText
			// "600" shows "3 nights ".
			if (ListUtils.isNotEmpty(imPanelData.card.intros)) {
				if (imPanelData.card.intros.size() == 1) {
					houseDesc.setVisibility(View.VISIBLE);
					houseDesc1.setVisibility(View.GONE);
					houseDesc.setText(imPanelData.card.intros.get(0).text);
				} else {
					houseDesc.setVisibility(View.VISIBLE);
					houseDesc1.setVisibility(View.VISIBLE);
					houseDesc.setText(imPanelData.card.intros.get(0).text);
					FocusTextVo intro1 = imPanelData.card.intros.get(1);
					if (TextUtils.isEmpty(intro1.focusText)) {
						houseDesc1.setText(intro1.text);
					} else {
						String temp = intro1.focusText;
						houseDesc1.setText(intro1.text.replace(intro1.focusText, ""));
					}
				}
			} else {
				houseDesc.setVisibility(View.GONE);
				houseDesc1.setVisibility(View.GONE);
			}
			// With no bottomIntro the whole price panel is hidden. Otherwise the focusText is
			// shown as the price without "￥", and the tip shows the text with its first focusText
			// match removed.
			if (imPanelData.card.bottomIntro != null) {
				if (!TextUtils.isEmpty(imPanelData.card.bottomIntro.focusText)) {
					price.setVisibility(View.VISIBLE);
					price.setText(imPanelData.card.bottomIntro.focusText.replace("￥", ""));
				} else {
					price.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(imPanelData.card.bottomIntro.text)) {
					priceTip.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(imPanelData.card.bottomIntro.focusText)) {
						priceTip.setText(imPanelData.card.bottomIntro.text);
					} else {
						// replaceFirst reads focusText as a regular expression, so regex
						// metacharacters in it change what gets matched.
						priceTip.setText(imPanelData.card.bottomIntro.text.replaceFirst(imPanelData.card.bottomIntro.focusText, ""));
					}
				} else {
					priceTip.setVisibility(View.GONE);
				}
			} else {
				pricePanel.setVisibility(View.GONE);
				priceTip.setVisibility(View.GONE);
				price.setVisibility(View.GONE);
			}
			houseCardNoticePanel.setVisibility(View.GONE);
			houseCardNotice.setText("");
			// In this state the image is forced to a square of 80dp by 80dp.
			if (UserInfoLoader.getInstance().isReady()) {
				FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) image.getLayoutParams();
				imageParams.height = DensityUtils2.dip2px(80);
				imageParams.width = imageParams.height;
				image.setLayoutParams(imageParams);
			}
			if (null != imPanelData.card.tag) {
				orderStatus.setVisibility(View.VISIBLE);
				orderStatus.setText(imPanelData.card.tag.text);
				// Color.parseColor throws IllegalArgumentException when the tag color is not a
				// parsable color string.
				if (!TextUtils.isEmpty(imPanelData.card.tag.color)) {
					orderStatus.setBackgroundDrawable(getDrawableBg(Color.parseColor(imPanelData.card.tag.color),
							Color.parseColor(imPanelData.card.tag.color), ScreenUtils.dp2px(2.0F)));
				}
			} else {
				orderStatus.setVisibility(View.GONE);
			}
		} else {
			bottomHouseCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Ignored once an order card has been obtained, or when UserInfoLoader reports ready; only the
	 * other state shows a house card from the last unit. A unitId of zero or below clears the
	 * house info.
	 */
	public void onLastUnitIDResolved(final long unitId, final String checkIn, final String checkOut) {
		if (isObtainOrderCard) {
			return;
		}
		if (UserInfoLoader.getInstance().isReady()) {
			return;
		}
		if (unitId <= 0) {
			updateHouseInfo(null);
			return;
		}
		this.checkIn = checkIn;
		this.checkOut = checkOut;
		// Reuses the house already held when it is for the same unit, so repeated calls for one
		// unit make no request.
		if (houseInfo != null && houseInfo.unitID == unitId) {
			if (null != houseInfo) {
				updateHouseInfo(houseInfo);
			}
			return;
		}
		// ChatHouseLoader.houseInfoCache is keyed by unitID; a hit skips the network load.
		if (ChatHouseLoader.houseInfoCache.containsKey(unitId)) {
			updateHouseInfo(ChatHouseLoader.houseInfoCache.get(unitId));
			return;
		}
		// Requests a single unit, so only the first entry of the result list is used.
		List<Long> list = new ArrayList<>(1);
		list.add(unitId);
		ChatHouseLoader.loadHouseInfos(getContext(), list, new ChatHouseLoader.ChatHouseCallback() {
			@Override
			public void onPrepare(Object param) {

			}

			@Override
			public void onCacheHit() {
			}

			@Override
			public void onResult(boolean success, Object data, TJError error) {
				// Failure and an empty list both clear the house info, so a stale card from an
				// earlier unit is not left showing.
				if (success) {
					GetChatHouseListResp.GetChatHouseListContent content = (GetChatHouseListResp.GetChatHouseListContent) data;
					if (content.list != null && !content.list.isEmpty()) {
						GetChatHouseListResp.HouseInfo house = content.list.get(0);
						// Caches under the unitID the response returns, not the requested unitId;
						// if they differ, the next call for unitId misses the cache.
						ChatHouseLoader.houseInfoCache.put(house.unitID, house);
						updateHouseInfo(house);
					} else {
						updateHouseInfo(null);
					}
				} else {
					updateHouseInfo(null);
				}
			}
		});
	}

	/**
	 * On success it hands off to onConfirmOrderSuccess. On failure the server message is shown as
	 * a toast, and nothing is shown when the error or its message is empty.
	 */
	private void confirmOrder(HashMap<String, Object> params) {
		Type respType = new TypeToken<SimpleResponse<ConfirmOrderResponse>>() {
		}.getType();

		NetAgentBuilder.init().setParams(params).
				setHostName(HostConfig2.getHost("PMS")).
				setApiEnum(EnumIMRequestType.confirmorder).
				setResponseType(respType).setCallBack(new NetCallback() {
					@Override
					public void onNetSuccess(Object response, Object tag) {
						getHouseCard();
					}

					@Override
					public void onNetError(TJError error, Object tag) {

						if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
							ToastMaker.makeText(mContext, error.errorMessage, 1).show();
						}
					}

				}).setContext(getContext()).sendW();
	}

	/**
	 * Runs only in the UserInfoLoader-ready state with showShortCutBnt set. It rebuilds the tag
	 * row from the server quick-operation buttons and always puts a fixed "评价房东" tag (quickType 4)
	 * in front.
	 */
	private void initIMTags(ImPanelData data) {
		if (UserInfoLoader.getInstance().isReady()) {
			if (showShortCutBnt) {
				imTagsPanel.setVisibility(View.VISIBLE);
				imTagsContainer.removeAllViews();
				inputTopLine.setVisibility(View.GONE);
				ArrayList<TextLinkVo> list = new ArrayList<>();
				List<String> labels = new ArrayList<>();
				if (data != null && data.quickOperation != null) {
					if (CollectionUtils.isNotEmpty(data.quickOperation.buttons)) {
						list.addAll(data.quickOperation.buttons);
					}
				}
				TextLinkVo vo = new TextLinkVo();
				vo.text = "评价房东";
				vo.quickType = 4;
				list.add(0, vo);
				for (int i = 0; i < list.size(); i++) {
					TextLinkVo textLinkVo = list.get(i);
					// Only the first tag, the fixed one, gets the leading flag.
					TextLinkTagView tagView = new TextLinkTagView(mContext, textLinkVo, onTagClickListener, i == 0);
					final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(25.0F));
					params.rightMargin = ScreenUtils.dp2px(8.0F);
					imTagsContainer.addView(tagView.getView(), params);
					labels.add(textLinkVo.text);
				}
				// Reports the labels shown, in display order, as one list string.
				ImTracker.trackEvent(imTagsContainer, "o_bnb_inn_IM_module_app", String.valueOf(conversationId), mAccount, "M2", 0, 1, mUnitID, labels.toString(), false, "推荐问题", "", "");
			}
		}
	}

	/**
	 * The counterpart of initIMTags: it returns at once in the ready state and otherwise builds
	 * tags from the plugin panels.
	 */
	@Override
	public void updateTags(List<PluginPanel> panels) {
		if (UserInfoLoader.getInstance().isReady()) {
			return;
		}
		imTagsPanel.setVisibility(View.VISIBLE);
		imTagsContainer.removeAllViews();
		inputTopLine.setVisibility(View.GONE);
		ArrayList<TextLinkVo> list = new ArrayList<>();

		// Panels of other types are dropped. A "快捷回复" tag with quickType 0 is always first, so the
		// row shows at least one tag even when panels is null or empty.
		if (panels != null && ListUtils.isNotEmpty(panels)) {
			for (int i = 0; i < panels.size(); i++) {
				PluginPanel item = panels.get(i);
				// Only these plugin types are shown as quick tags
				if (item.getPluginPabelEnum() == 9
						|| item.getPluginPabelEnum() == 12
						|| item.getPluginPabelEnum() == 15
						|| item.getPluginPabelEnum() == 16) {
					TextLinkVo vo = new TextLinkVo();
					vo.text = item.getLabelName();
					vo.navigateUrl = item.getJumpUrl();
					vo.quickType = item.getPluginPabelEnum();
					vo.object = item;
					list.add(vo);
				}
			}
		}
		TextLinkVo vo = new TextLinkVo();
		vo.text = "快捷回复";
		vo.quickType = 0;
		list.add(0, vo);
		for (int i = 0; i < list.size(); i++) {
			TextLinkVo textLinkVo = list.get(i);
			TextLinkTagView tagView = new TextLinkTagView(mContext, textLinkVo, onTags4BClickListener, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(25.0F));
			params.rightMargin = ScreenUtils.dp2px(8.0F);
			imTagsContainer.addView(tagView.getView(), params);
		}
	}

	/**
	 * A non-zero code shows a failure toast. With code 0, the dialog appears only when there are
	 * packets and the fragment is still attached to an activity; the stay dates come from the last
	 * onLastUnitIDResolved call.
	 */
	public void getRedPacketData(String chatKey) {
		ChatApi.fetchRedPackets(getContext(), new DataCallback<RedPackets>() {
			@Override
			public void onResult(int code, String msg, RedPackets redPackets) {
				if (code == 0) {
					if (redPackets != null) {
						if (CollectionUtils.isNotEmpty(redPackets.list) && getActivity() != null) {
							RedpacketDialog dialog = new RedpacketDialog();
							dialog.setData(redPackets);
							if (!dialog.isAdded()) {
								dialog.show(getFragmentManager(), "imredpacketdialog");
							}
						}
					}
				} else {
					ToastUtils.showToast(getContext(), "获取红包失败，请稍后再试", 1);
				}
			}
		}, checkIn, checkOut, chatKey);
	}

    public void getCommentAvailable() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getCommentAvailable.()V", this);
            return;
        }
        // This flag stops a second comment check while one is in flight or its dialog is open.
        // Every path that ends the check must set it back to false: the prompt toast, the dialog
        // dismiss, and a null result or a detached fragment.
        if (this.isCommentDlgShow) {
            return;
        }
        this.isCommentDlgShow = true;
        CommentAvailableParams params = new CommentAvailableParams();
        params.conversationId = this.conversationId;
        ChatApi.checkCommentAvailable(this.mContext, new com.syvero.messagemodule.im.syvero.ResultCallback<CommentAvailableVo>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5810650165687681698L;

            @Override
            public void onResult(int code, CommentAvailableVo data, Throwable throwable) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(ILcom/syvero/messagemodule/im/model/CommentAvailableVo;Ljava/lang/Throwable;)V", this, new Integer(code), data, throwable);
                    return;
                }
                // A reply that arrives after the fragment has left its activity is dropped, and
                // the flag is cleared so a later call can try again.
                if (data != null && MessageFragment.this.getActivity() != null) {
                    if (!data.available && !TextUtils.isEmpty(data.promptText)) {
                        ToastUtils.show(MessageFragment.this.mContext, data.promptText, 0);
                        MessageFragment.this.isCommentDlgShow = false;
                        return;
                    }
                    // Only an available result opens the dialog. The flag is cleared when the
                    // dialog is dismissed, not here.
                    if (data.available) {
                        CommentDialog comment = new CommentDialog();
                        comment.setQuestions(data.negativeReasons, MessageFragment.this.conversationId, new CommentDialog.DismissListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -5041139847657454348L;

                            @Override
                            public void onDismissed() {
                                FlashChange flashChange2 = $flashChange;
                                if (flashChange2 != null) {
                                    flashChange2._access$dispatch("a.()V", this);
                                    return;
                                }
                                MessageFragment.this.isCommentDlgShow = false;
                            }
                        });
                        // This keeps one dialog instance from being shown twice under the same
                        // tag.
                        if (!comment.isAdded()) {
                            comment.show(MessageFragment.this.getFragmentManager(), "imcommentdialog");
                        }
                    }
                } else {
                    MessageFragment.this.isCommentDlgShow = false;
                }
            }
        }, params);
    }

    private void initImWayHouses() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initImWayHouses.()V", this);
            return;
        }
        // When the user info loader is ready, plugin item 5 is removed at once and no house list
        // is requested.
        if (UserInfoLoader.getInstance().isReady()) {
            this.mPluginPanelAdapter.remove(5);
            return;
        }
        GetImWayHousesParams params = new GetImWayHousesParams();
        NetAgentBuilder.init().setParams(new Object()).setHostName(HostConfig2.getHost("PMS")).setControlerName(params.controllerName).setApiEnum(params.requestType).setResponseType(new TypeToken<GetImWayHousesResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6604480738893004649L;
        }.getType()).setContext(this.mContext).setTag(params).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7234710323478506799L;

            @Override
            public void onNetSuccess(Object value, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, netParam);
                    return;
                }
                // A null reply, a null list or an empty list removes plugin item 5, the same as a
                // network error does. Only a non-empty list is kept.
                if (value == null || ((GetImWayHousesResp.GetImWayHousesContent) value).list == null || ((GetImWayHousesResp.GetImWayHousesContent) value).list.size() <= 0) {
                    MessageFragment.this.mPluginPanelAdapter.remove(5);
                } else {
                    MessageFragment.this.haveWaysHouses = ((GetImWayHousesResp.GetImWayHousesContent) value).list;
                }
            }

            @Override
            public void onNetError(TJError error, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParam);
                    return;
                }
                MessageFragment.this.mPluginPanelAdapter.remove(5);
            }
        }).sendW();
    }

    /**
     * Blank input clears the suggestions, resets the adapter timestamp and the load counters,
     * hides the tip, and sends no request. Any other input goes to getSuggest.
     */
    private void loadInputSuggestion(String content) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("loadInputSuggestion.(Ljava/lang/String;)V", this, content);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            this.customerInputSuggestions.clear();
            this.custommerInputSuggestionAdapter.setTimestamp(0);
            this.custommerInputSuggestionAdapter.notifyDataSetChanged();
            this.lastLoadCustomerSuggestionTime = 0;
            this.lastLoadCustomerSuggestionContentLength = 0;
            showMerchantSuggestTip(false);
            return;
        }
        getSuggest(content);
    }

    private void getSuggest(String content) {
        String url;
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getSuggest.(Ljava/lang/String;)V", this, content);
            return;
        }
        // Without a positive unit id no suggestion request is made. The list on screen is left as
        // it is.
        if (getUnitID() <= 0) {
            return;
        }
        // Pending suggestion requests are cancelled by tag, so only the newest keystroke's reply
        // can update the list. The tag must match the one set on the request below.
        RequestConfig.cancelAll("CustomerInputSuggestionParams");
        String url2 = HostConfig2.getHost("CLIENT") + "/bingo/app/question/getsuggest";
        // The merchant side asks the PMS host instead of the client host.
        if (!UserInfoLoader.getInstance().isReady()) {
            url2 = HostConfig2.getHost("PMS") + "/bingo/b/app/question/getsuggestforb";
        }
        url = url2;
        CustomerInputSuggestionParams params = new CustomerInputSuggestionParams();
        params.chatId = getChatId();
        params.content = content;
        // The input session id is reused for as long as it is set. On the first call it becomes
        // the current time in milliseconds written as decimal digits, and it is stored back for
        // later calls.
        if (StringUtils2.isNotEmpty(this.mInputSessionId)) {
            params.inputSessionId = this.mInputSessionId;
        } else {
            params.inputSessionId = "" + System.currentTimeMillis();
        }
        this.mInputSessionId = params.inputSessionId;
        params.houseId = getUnitID();
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        Type responseType = new TypeToken<CustomerInputSuggestionResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2137250313140299987L;
        }.getType();
        new RequestConfig.Builder().setParams(paramRequest).setResponseType(responseType).setUrl(url).setTag("CustomerInputSuggestionParams").create(getContext(), new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7653922976340756009L;

            @Override
            public void onNetSuccess(Object value, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, netParam);
                    return;
                }
                InputSuggestionRespModel resp = (InputSuggestionRespModel) value;
                // The list is cleared before the reply is checked. A reply with no items therefore
                // leaves it empty, not stale.
                MessageFragment.this.customerInputSuggestions.clear();
                if (resp != null && ListUtils.isNotEmpty(resp.suggestionItems)) {
                    MessageFragment.this.showMerchantSuggestTip(true);
                    MessageFragment.this.custommerInputSuggestionAdapter.setTimestamp(resp.timestamp);
                    MessageFragment.this.customerInputSuggestions.addAll(resp.suggestionItems);
                    // 0 is View.VISIBLE and 8 is View.GONE. A hidden container takes no layout
                    // space.
                    MessageFragment.this.mCustomerSuggestionRecyclerView.setVisibility(0);
                    ImTracker.trackEvent(MessageFragment.this.mRecyclerView, "o_bnb_inn_IM_module_app", String.valueOf(MessageFragment.this.conversationId), MessageFragment.this.mAccount, "", 0, 0, MessageFragment.this.mUnitID, "", false, "\u63a8\u8350\u95ee\u9898", "\u81ea\u52a9\u95ee\u9898", "");
                } else {
                    MessageFragment.this.mCustomerSuggestionRecyclerView.setVisibility(8);
                    MessageFragment.this.showMerchantSuggestTip(false);
                }
                MessageFragment.this.custommerInputSuggestionAdapter.notifyDataSetChanged();
                // The load counters go back to 0 after every reply, on success here and on error
                // below.
                MessageFragment.this.lastLoadCustomerSuggestionTime = 0;
                MessageFragment.this.lastLoadCustomerSuggestionContentLength = 0;
            }

            @Override
            public void onNetError(TJError error, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParam);
                    return;
                }
                MessageFragment.this.mCustomerSuggestionRecyclerView.setVisibility(8);
                MessageFragment.this.showMerchantSuggestTip(false);
                MessageFragment.this.lastLoadCustomerSuggestionTime = 0;
                MessageFragment.this.lastLoadCustomerSuggestionContentLength = 0;
            }
        });
    }

    private void getQuickReply() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getQuickReply.()V", this);
            return;
        }
        // The quick reply list is refreshed only when the reply carries a non-null list. Errors
        // leave the current list unchanged.
        GetChatQuickReplyParams params = new GetChatQuickReplyParams();
        NetAgentBuilder.init().setParams(new Object()).setHostName(HostConfig2.getHost("PMS")).setControlerName(params.controllerName).setApiEnum(params.requestType).setResponseType(new TypeToken<GetChatQuickReplyResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7096427628910282943L;
        }.getType()).setContext(this.mContext).setTag(params).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6812041084677979142L;

            @Override
            public void onNetSuccess(Object value, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, netParam);
                    return;
                }
                GetChatQuickReplyResp.GetChatQuickReplyContent content = (GetChatQuickReplyResp.GetChatQuickReplyContent) value;
                if (content != null && content.list != null) {
                    MessageFragment.this.mQuickReplyList.clear();
                    MessageFragment.this.mQuickReplyList.addAll(content.list);
                    // Entries are filtered after copying and before notifying, so the adapter
                    // never shows null replies or replies with id 0.
                    MessageFragment.sink(MessageFragment.this.mQuickReplyList);
                    MessageFragment.this.mQuickReplyAdapter.notifyDataSetChanged();
                    // The add prompt uses 0 (VISIBLE) when there are no replies. Otherwise it uses
                    // 4 (INVISIBLE), which hides it but keeps its space in the layout.
                    if (ListUtils.isEmpty(MessageFragment.this.mQuickReplyList)) {
                        MessageFragment.this.noQuickReplay.setVisibility(0);
                    } else {
                        MessageFragment.this.noQuickReplay.setVisibility(4);
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParam);
                    return;
                }
            }
        }).sendW();
    }

    private void getUnitList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getUnitList.()V", this);
            return;
        }
        // The loading view is shown here and hidden as the first step of both the success and the
        // error callback.
        this.mLoading.setVisibility(0);
        GetUnitListParams params = new GetUnitListParams(0L, 0L);
        NetAgentBuilder.init().setParams(params.parameter).setHostName(HostConfig2.getHost("PMS")).setControlerName(params.controllerName).setApiEnum(params.requestType).setResponseType(new TypeToken<GetUnitListResp>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3508364440767823422L;
        }.getType()).setContext(this.mContext).setTag(params).setCallBack(new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4697549900317692744L;

            @Override
            public void onNetSuccess(Object value, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, netParam);
                    return;
                }
                MessageFragment.this.mLoading.setVisibility(8);
                GetUnitListResp.GetUnitListContent content = (GetUnitListResp.GetUnitListContent) value;
                List<Unit> list = content.list;
                // With more than one unit the user picks a unit in ChoiceHousePositionActivity.
                // With exactly one unit that unit goes straight to SendHousePositionActivity. A
                // null or empty list falls back to the chooser. Every path uses request code 4,
                // which onActivityResult routes to onHousePositionBack.
                if (list != null && list.size() > 1) {
                    ChoiceHousePositionActivity.startMe(MessageFragment.this, 4, MessageFragment.this.getUnitID());
                } else if (list != null && list.size() == 1) {
                    SendHousePositionActivity.startMe(MessageFragment.this, 4, list.get(0));
                } else {
                    ArrayList arrayList = new ArrayList();
                    ChoiceHousePositionActivity.startMe(MessageFragment.this, 4, MessageFragment.this.getUnitID());
                }
            }

            @Override
            public void onNetError(TJError error, Object netParam) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParam);
                    return;
                }
                MessageFragment.this.mLoading.setVisibility(8);
                // A network error also opens the chooser, so the user can still pick a position.
                ChoiceHousePositionActivity.startMe(MessageFragment.this, 4, MessageFragment.this.getUnitID());
            }
        }).sendW();
    }

    // Removes null replies and replies without an id.
    private static void sink(List<QuickReply> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("sink.(Ljava/util/List;)V", list);
            return;
        }
        if (list != null && !list.isEmpty()) {
            Iterator<QuickReply> i = list.iterator();
            while (i.hasNext()) {
                QuickReply item = i.next();
                // An id of 0 counts as missing. A null list or an empty list is left untouched.
                if (item == null || item.id == 0) {
                    i.remove();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 4 and 10 share one handler. Codes 7, 8 and any unknown code are ignored.
        switch (requestCode) {
            case 1:
                onAddQuickReplyBack(resultCode, data);
                return;
            case 2:
                onRecommendBack(resultCode, data);
                return;
            case 3:
                onHouseWayBack(resultCode, data);
                return;
            case 4:
            case 10:
                onHousePositionBack(resultCode, data);
                return;
            case 5:
                onBookingNoticeBack(resultCode, data);
                return;
            case 6:
                onRedPackBack(resultCode, data);
                return;
            case 9:
                onHouseGuideBack(resultCode, data);
                return;
            default:
                return;
        }
    }

    private void onAddQuickReplyBack(int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAddQuickReplyBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }
        // -1 is Activity.RESULT_OK. Any other result, including a cancel, leaves the quick replies
        // as they are.
        if (resultCode != -1) {
            return;
        }
        List<QuickReply> list = (List) data.getSerializableExtra("KEY_QUICK_REPLY_LIST");
        // The list is cleared even when the extra is null or empty. An OK result with no list
        // therefore empties the quick replies.
        this.mQuickReplyList.clear();
        if (list != null && !list.isEmpty()) {
            this.mQuickReplyList.addAll(list);
        }
        this.mQuickReplyAdapter.notifyDataSetChanged();
    }

    private void onRecommendBack(int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRecommendBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }
        if (resultCode != -1) {
            return;
        }
        // The recommended unit is read from the intent only after an OK result.
        Unit recommendUnit = (Unit) data.getSerializableExtra("EXTRA_RECOMMEND");
        // The description joins the room summary and the recommendation text with two spaces when
        // both are present. For example, "3 rooms" and "Sea view" give "3 rooms  Sea view". If
        // only one is present, it is used alone. If neither is present, the description is empty.
        StringBuilder sb = new StringBuilder();
        if (StringUtils2.isNotEmpty(recommendUnit.roomCountSummary)) {
            sb.append(recommendUnit.roomCountSummary);
        }
        if (StringUtils2.isNotEmpty(recommendUnit.unitRecommendDes)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(recommendUnit.unitRecommendDes);
        }
        HouseCardAttachment attachment = new HouseCardAttachment();
        attachment.setTargetType(getTargetType());
        attachment.setTitle(recommendUnit.unitName);
        attachment.setRecommendUnitId(recommendUnit.unitId);
        attachment.setDescribe(sb.toString());
        attachment.setUnitUrl(recommendUnit.unitUrl);
        attachment.setImageUrl(recommendUnit.unitPictureURL);
        // The card is sent with this conversation's check-in, check-out, hotel and unit ids.
        doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment, this.conversationId, this.checkIn, this.checkOut, this.mHotelID, this.mUnitID)), false);
    }

    /**
     * Result handlers like this one act only on RESULT_OK (-1). Any other result code leaves the
     * conversation unchanged.
     */
    private void onHouseWayBack(int resultCode, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseWayBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), intent);
        } else if (resultCode == -1) {
            // Only the first chosen item is cast here, but the whole list is converted and sent as
            // the route's house ways. A missing or empty list sends nothing.
            List list = (List) intent.getSerializableExtra("EXTRA_HOUSEWAY");
            if (list != null && list.size() != 0) {
                ChoiceHouseWay choiceHouseWay = (ChoiceHouseWay) list.get(0);
                HouseRouteAttachment houseRouteAttachment = new HouseRouteAttachment();
                houseRouteAttachment.setTargetType(getTargetType());
                // The house route takes its sale channel from the app-wide channel code, not from
                // mSaleChannelUserInfo like the other attachments.
                houseRouteAttachment.setSaleChannel(AppInsntance.getInstance().getChannelCode());
                houseRouteAttachment.setHouseWays(ChoiceHouseWay.toHouseWay(list));
                doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(houseRouteAttachment, this.conversationId,
                        this.checkIn, this.checkOut, this.mHotelID, this.mUnitID)), false);
            }
        }
    }

    private void uploadImage(String imagePath) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("uploadImage.(Ljava/lang/String;)V", this, imagePath);
        } else {
            // The upload runs on its own thread because IMService.doPost blocks on the network.
            // Every outcome is handed back through the send handler: what 0 carries the
            // UploadResponse and what 1 carries the local path.
            new Thread() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6452803289601061202L;

                @Override
                public void run() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("run.()V", this);
                    } else if (ChatSession.getInstance().getImageToken() == null || TextUtils.isEmpty(ChatSession.getInstance().getImageToken().picUploadToken)) {
                        ImTracker.logMessage("Upload picture fail, token invalid, path=" + imagePath);
                        MessageFragment.handleUploadFailure(MessageFragment.this);
                        Message message = new Message();
                        message.obj = imagePath;
                        message.what = 1;
                        // The send handler can be null, for example once the fragment is gone, so
                        // each result is posted only when a handler exists. If it is null, the
                        // result is dropped.
                        if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                            MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message);
                        }
                    } else {
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The query string is the Base64 form of "true&", the current upload token
                        // and "&v1.0", so the token check above must pass before this line runs.
                        String encodeToString = Base64.encodeToString(("true&" + ChatSession.getInstance().getImageToken().picUploadToken + "&v1.0").getBytes(), 0);
                        String uploadUrl = HostConfig.getHost("UPLOAD") + "/client/upload?" + encodeToString;
                        try {
                            URL url = new URL(uploadUrl);
                            // Rebuilding through the multi-argument URI constructor quotes any
                            // characters in the path or query that are not legal in a URI, which a
                            // plain URL-to-URI conversion would reject.
                            URI uri = new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath(), url.getQuery(), null);
                            ImTracker.logMessage("Begin upload picture, path=" + imagePath);
                            String doPost = IMService.doPost(uri, hashMap, new File(imagePath));
                            if (StringUtils2.isNotEmpty(doPost)) {
                                UploadResponse uploadResponse = JsonUtils2.fromJson(doPost, UploadResponse.class);
                                if (uploadResponse.errcode == 0) {
                                    // The local path is stored on the response so sendImageMsg can
                                    // find the pending message, because uploadingMsgs is keyed by
                                    // that path.
                                    uploadResponse.localUrl = imagePath;
                                    Message message2 = new Message();
                                    message2.obj = uploadResponse;
                                    message2.what = 0;
                                    ImTracker.logMessage("Upload picture success, url=" + uploadResponse.getData().url + ", path=" + imagePath);
                                    if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                                        MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message2);
                                    }
                                } else {
                                    ImTracker.logMessage("Upload picture fail, errorCode=" + uploadResponse.errcode + ", errorMsg=" + uploadResponse.errorMessage + ", path=" + imagePath);
                                    // Only the listed error codes go through the upload-failure
                                    // handler, and only 202 and 203 show a toast about the image
                                    // size. Every error code, listed or not, still falls through
                                    // to the what 1 message below.
                                    switch (uploadResponse.errcode) {
                                        case 103:
                                        case 104:
                                        case 107:
                                        case 108:
                                        case 109:
                                            MessageFragment.handleUploadFailure(MessageFragment.this);
                                            break;
                                        case 202:
                                        case 203:
                                            ToastMaker.makeText(MessageFragment.this.getContext(), "图片过大! " + uploadResponse.errorMessage, 1).show();
                                            break;
                                    }
                                    Message message3 = new Message();
                                    message3.obj = imagePath;
                                    message3.what = 1;
                                    if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                                        MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message3);
                                    }
                                }
                            } else {
                                ImTracker.logMessage("Upload picture fail, backPath=null, path=" + imagePath);
                                Message message4 = new Message();
                                message4.obj = imagePath;
                                message4.what = 1;
                                if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                                    MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message4);
                                }
                            }
                        } catch (Exception e) {
                            ImTracker.logMessage("Upload picture exception, msg=" + e.getMessage() + ", path=" + imagePath);
                            Message message5 = new Message();
                            message5.obj = imagePath;
                            message5.what = 1;
                            if (MessageFragment.getSendHandler(MessageFragment.this) != null) {
                                MessageFragment.getSendHandler(MessageFragment.this).sendMessage(message5);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    private void sendImageMsg(final UploadResponse uploadResponse) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("sendImageMsg.(Lcom/syvero/novasdk/model/http/response/UploadResponse;)V", this, uploadResponse);
        } else if (this.uploadingMsgs.get(uploadResponse.localUrl) != null) {
            final MessageWrapper messageWrapper = this.uploadingMsgs.get(uploadResponse.localUrl);
            // The entry is removed before sending, so a second result for the same path cannot
            // send the message twice.
            this.uploadingMsgs.remove(uploadResponse.localUrl);
            MsgAttachment attachment = messageWrapper.getMessage().getAttachment();
            // Any attachment that is not a SyveroImageAttachment is cast to PositionAttachment, so
            // only those two types may be registered in uploadingMsgs.
            if (attachment instanceof SyveroImageAttachment) {
                SyveroImageAttachment syveroImageAttachment = (SyveroImageAttachment) attachment;
                // The stored image URL is the PIC host prefix followed by the relative url
                // returned by the upload. The image attachment also keeps the local path next to
                // it.
                syveroImageAttachment.setImageUrl(HostConfig.getHost("PIC") + uploadResponse.getData().url, uploadResponse.localUrl);
                syveroImageAttachment.setWidth(uploadResponse.getData().width);
                syveroImageAttachment.setHeight(uploadResponse.getData().height);
                syveroImageAttachment.setExt("jpg");
                // The extension is always set to "jpg" and the size to 0, whatever the uploaded
                // file was.
                syveroImageAttachment.setSize(0);
            } else {
                PositionAttachment positionAttachment = (PositionAttachment) attachment;
                positionAttachment.setImageUrl(HostConfig.getHost("PIC") + uploadResponse.getData().url);
                positionAttachment.setWidth(uploadResponse.getData().width);
                positionAttachment.setHeight(uploadResponse.getData().height);
                positionAttachment.setExt("jpg");
                positionAttachment.setSize(0);
            }
            messageWrapper.getMessage().setAttachment(attachment);
            final SyveRoIMMessage syveRoIMMessage = (SyveRoIMMessage) messageWrapper.getMessage();
            SendMsg sendMsg = new SendMsg();
            sendMsg.content = syveRoIMMessage.content;
            sendMsg.content_type = syveRoIMMessage.contentType;
            sendMsg.conversation_id = String.valueOf(syveRoIMMessage.conversationId);
            // A fresh random requestId is built for each send and passed again to buildIMMessage,
            // so both carry the same id.
            sendMsg.requestId = UUID.randomUUID().toString();
            ImTracker.trackMessageEvent(this.mMessageSendButton, String.valueOf(this.conversationId), isCustomer() ? "C_IM_MESSAGE_SEND" : "B_IM_MESSAGE_SEND", syveRoIMMessage.content, "", 0L);
            IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(sendMsg, 30001, sendMsg.requestId, MessageConverter.getCustomerUserType()), new SendCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8690061156678856949L;

                @Override
                public void onFail(final int code, final String reason) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onFail.(ILjava/lang/String;)V", this, new Integer(code), reason);
                    } else {
                        // All three send callbacks post back to the main handler after 100 ms,
                        // because they change message state and notify the adapter, which must
                        // happen on the UI thread.
                        MessageFragment.getMainHandler(MessageFragment.this).postDelayed(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 4949885625693300722L;

                            @Override
                            public void run() {
                                FlashChange flashChange3 = $flashChange;
                                if (flashChange3 != null) {
                                    flashChange3._access$dispatch("run.()V", this);
                                } else {
                                    MessageFragment.handleSendFailure(MessageFragment.this, messageWrapper, reason, code);
                                }
                            }
                        }, 100L);
                    }
                }

                @Override
                public void onSuccess(final Long l, final Long l2) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onSuccess.(Ljava/lang/Long;Ljava/lang/Long;)V", this, l, l2);
                    } else {
                        MessageFragment.getMainHandler(MessageFragment.this).postDelayed(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -1639407164471946659L;

                            @Override
                            public void run() {
                                FlashChange flashChange3 = $flashChange;
                                if (flashChange3 != null) {
                                    flashChange3._access$dispatch("run.()V", this);
                                    return;
                                }
                                SyveRoIMMessage sentMessage = (SyveRoIMMessage) messageWrapper.getMessage();
                                // The server-assigned message id and sequence id are copied onto
                                // the message before the success handler runs, so the handler sees
                                // the final ids.
                                sentMessage.msgId = l;
                                sentMessage.sequenceId = l2;
                                MessageFragment.this.sendMsgSuccess(messageWrapper);
                            }
                        }, 100L);
                    }
                }

                @Override
                public void onException() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onException.()V", this);
                    } else {
                        MessageFragment.getMainHandler(MessageFragment.this).postDelayed(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -4368831119771997633L;

                            @Override
                            public void run() {
                                FlashChange flashChange3 = $flashChange;
                                if (flashChange3 != null) {
                                    flashChange3._access$dispatch("run.()V", this);
                                    return;
                                }
                                // An exception is tracked as a send failure and the message is
                                // marked failed directly here. Unlike onFail, it does not go
                                // through the shared failure handler.
                                ImTracker.trackMessageEvent(MessageFragment.getMessageSendButton(MessageFragment.this), String.valueOf(MessageFragment.getConversationId(MessageFragment.this)), MessageFragment.isCustomerMode(MessageFragment.this) ? "C_IM_MESSAGE_SENDFAIL" : "B_IM_MESSAGE_SENDFAIL", messageWrapper.getMessage().getContent(), "非敏感词", 0L);
                                messageWrapper.getMessage().setStatus(MsgStatusEnum.fail);
                                MessageFragment.updateMessageStatusOf(MessageFragment.this, messageWrapper.getMessage());
                                MessageFragment.getMessageAdapter(MessageFragment.this).notifyDataSetChanged();
                            }
                        }, 100L);
                    }
                }
            });
        }
    }

    /**
     * This is the what 1 counterpart of sendImageMsg. It marks the pending message for the path as
     * failed and drops the entry. An unknown path does nothing.
     */
    private void uploadImageFail(String imagePath) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("uploadImageFail.(Ljava/lang/String;)V", this, imagePath);
            return;
        }
        MessageWrapper messageWrapper = this.uploadingMsgs.get(imagePath);
        if (messageWrapper != null) {
            this.uploadingMsgs.remove(imagePath);
            messageWrapper.getMessage().setStatus(MsgStatusEnum.fail);
            updateMessageStatus(messageWrapper.getMessage());
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches a new upload token and stores it in ChatSession for uploadImage to read. Nothing is
     * fetched while no user is logged in.
     */
    private void getImageUploadToken() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getImageUploadToken.()V", this);
        } else if (AppInsntance.getInstance().getUser() == null) {
        } else {
            // The flag allows only one fetch at a time, and both callbacks clear it. Since the
            // callbacks run on the network library's callback thread, this guard relies on being
            // called from one thread.
            if (this.isGetImgTokenRunning) {
                return;
            }
            this.isGetImgTokenRunning = true;
            ChatApi.fetchImageToken(getContext(), new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6242971939308378969L;

                @Override
                public void onNetError(TJError error, Object tag) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                        return;
                    }
                    ImTracker.logMessage("getImageToken失败 " + error.getMessage());
                    MessageFragment.this.isGetImgTokenRunning = false;
                }

                @Override
                public void onNetSuccess(Object result, Object tag) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                        return;
                    }
                    ImageTokenVo imageTokenVo = (ImageTokenVo) result;
                    // The token is stored without any check, so a null result replaces the stored
                    // token with null. uploadImage then treats it as invalid.
                    ChatSession.getInstance().setImageToken(imageTokenVo);
                    ImTracker.logMessage("getImageUploadToken token received");
                    MessageFragment.this.isGetImgTokenRunning = false;
                }
            }, AppInsntance.getInstance().getUser().userToken);
        }
    }

    private void onHousePositionBack(int resultCode, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHousePositionBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), intent);
        } else if (resultCode == -1 && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            double latitude = extras.getDouble("EXTRA_HOUSEPOSITION_LATITUDE");
            double longitude = extras.getDouble("EXTRA_HOUSEPOSITION_LONGITUDE");
            String addressDetail = extras.getString("EXTRA_HOUSEPOSITION_ADDRESSDETAIL");
            String houseName = extras.getString("EXTRA_HOUSEPOSITION_NAME");
            String picUrl = extras.getString("EXTRA_HOUSEPOSITION_PIC");
            // The position type defaults to 2 when the extra is absent. Missing latitude or
            // longitude read as 0.0 from Bundle.getDouble.
            int positionType = extras.getInt("EXTRA_HOUSEPOSITION_TYPE", 2);
            IMUserInfo iMUserInfo = this.mSaleChannelUserInfo;
            // A missing user info or an empty SaleChannel falls back to "", so the attachment
            // never gets a null sale channel. The booking and guide handlers below use the same
            // rule.
            String saleChannel = iMUserInfo != null && StringUtils2.isNotEmpty(iMUserInfo.SaleChannel)
                    ? this.mSaleChannelUserInfo.SaleChannel : "";
            PositionAttachment positionAttachment2 = new PositionAttachment();
            positionAttachment2.setTargetType(getTargetType());
            positionAttachment2.setSaleChannel(saleChannel);
            positionAttachment2.setLatitude(latitude);
            positionAttachment2.setLongitude(longitude);
            // The address detail becomes the title and the name becomes the subtitle.
            positionAttachment2.setTitle(addressDetail);
            positionAttachment2.setSubTitle(houseName);
            positionAttachment2.setFromUserId(ChatSession.getInstance().getChatKey());
            // The message type is fixed at 8 for position messages sent from here.
            positionAttachment2.setMessageType(8);
            positionAttachment2.setImageUrl(picUrl);
            positionAttachment2.setPositionType(positionType);
            doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(positionAttachment2, this.conversationId, this.checkIn, this.checkOut,
                    this.mHotelID, this.mUnitID)), false);
        }
    }

    private void onBookingNoticeBack(int resultCode, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBookingNoticeBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), intent);
        } else if (resultCode == -1 && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String title = extras.getString("EXTRA_RESERVE_BOOK_TITLE");
            String text = extras.getString("EXTRA_RESERVE_BOOK_TEXT");
            String imageUrl = extras.getString("EXTRA_RESERVE_BOOK_IMAGEURL");
            String detailUrl = extras.getString("EXTRA_RESERVE_BOOK_DETAILURL");
            IMUserInfo iMUserInfo = this.mSaleChannelUserInfo;
            String saleChannel = iMUserInfo != null && StringUtils2.isNotEmpty(iMUserInfo.SaleChannel)
                    ? this.mSaleChannelUserInfo.SaleChannel : "";
            BookingNoticeAttachment bookingNoticeAttachment = new BookingNoticeAttachment();
            bookingNoticeAttachment.setTitle(title);
            bookingNoticeAttachment.setText(text);
            bookingNoticeAttachment.setImageUrl(imageUrl);
            bookingNoticeAttachment.setDetailUrl(detailUrl);
            bookingNoticeAttachment.setSaleChannel(saleChannel);
            doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(bookingNoticeAttachment, this.conversationId,
                    this.checkIn, this.checkOut, this.mHotelID, this.mUnitID)), false);
        }
    }

    private void onRedPackBack(int resultCode, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRedPackBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), intent);
        } else if (resultCode == -1) {
            // A red pack is sent by the other screen, so here the list is only scrolled to the end
            // and the unit-ID follow-up is run with false.
            scrollMessageListToEnd();
            onUnitIDResolved(false);
        }
    }

    private void onHouseGuideBack(int resultCode, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseGuideBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), intent);
        } else if (resultCode == -1 && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String title = extras.getString("extra_house_guide_title");
            String text = extras.getString("extra_house_guide_text");
            String imageUrl = extras.getString("extra_house_guide_image_url");
            String jumpUrl = extras.getString("extra_house_guide_jump_url");
            String webUrl = extras.getString("extra_house_guide_web_url");
            IMUserInfo iMUserInfo = this.mSaleChannelUserInfo;
            String saleChannel = iMUserInfo != null && StringUtils2.isNotEmpty(iMUserInfo.SaleChannel)
                    ? this.mSaleChannelUserInfo.SaleChannel : "";
            CheckInGuideAttachment checkInGuideAttachment = new CheckInGuideAttachment();
            checkInGuideAttachment.setTitle(title);
            checkInGuideAttachment.setText(text);
            checkInGuideAttachment.setImageUrl(imageUrl);
            checkInGuideAttachment.setJumpUrl(jumpUrl);
            checkInGuideAttachment.setWebUrl(webUrl);
            checkInGuideAttachment.setSaleChannel(saleChannel);
            // The card type is the fixed label "入住指引" for every guide sent from this screen.
            checkInGuideAttachment.setCardType("入住指引");
            doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(checkInGuideAttachment, this.conversationId,
                    this.checkIn, this.checkOut, this.mHotelID, this.mUnitID)), false);
        }
    }

    private int getTargetType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getTargetType.()I", this)).intValue();
        }
        // The target type is 1 when UserInfoLoader reports ready, otherwise 0. It is computed at
        // every call, so it follows the loader's current state.
        return UserInfoLoader.getInstance().isReady() ? 1 : 0;
    }

    private void showQuickReply(int visibility) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showQuickReply.(I)V", this, new Integer(visibility));
        } else if (visibility == 0 || visibility == 8 || visibility == 4) {
            this.mQuickReplyRecyclerView.setVisibility(visibility);
            this.mQuickReplyArea.setVisibility(visibility);
            this.quickReplyManager.setVisibility(visibility);
        }
    }

    private void refreshTips() {
        if (UserInfoLoader.getInstance().isReady() && !isCertificated) {
            mTips4Certification.setVisibility(View.VISIBLE);
            mTips4Customer.setVisibility(View.GONE);
            mTipsContent4Certification.setText(getRealNameIdentifyContent());
            return;
        }
        mTips4Certification.setVisibility(View.GONE);
        updateTopTips();
    }

    private String getRealNameIdentifyContent() {
        if (TextUtils.isEmpty(realNameIdentifyContent)) {
            return isAdded() ? getString(R.string.im_tips_4_not_certification) : "您的账号未实名认证，无法发送聊天消息";
        }
        return realNameIdentifyContent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        registerObservers(false);
        if (mMessageContentInput != null) {
            String temp = mMessageContentInput.getText().toString().trim();
            if (!StringUtils2.isEmpty(temp)) {
                ImCacheStore.getInstance().saveDraft(mAccount, UserInfoLoader.getInstance().isReady(), temp);
            }
        }
        if (mAuthBroadcastReceiver != null) {
            mContext.unregisterReceiver(mAuthBroadcastReceiver);
        }
        EventBusHelper.unregister(this);
    }

    private void checkSuggest() {
        String contentInput = mMessageContentInput.getText().toString();
        if (!TextUtils.isEmpty(contentInput) && contentInput.length() != lastLoadCustomerSuggestionContentLength) {
            lastLoadCustomerSuggestionTime = System.currentTimeMillis();
            lastLoadCustomerSuggestionContentLength = contentInput.length();
            loadInputSuggestion(contentInput);
            mHandler.removeMessages(2);
        }
    }


    private void refreshMessageSendButtonState() {
        String inputContent = mMessageContentInput.getText()
                .toString();
        if (UserInfoLoader.getInstance().isReady()) {
            if (inputContent.length() > 0) {
                mMessageSendButton.setImageResource(R.drawable.im_send);
                mMessageSendButton
                        .setOnClickListener(mSendMessageClickListener);
                mMessageSendButton.setEnabled(inputContent.length() > 0);
            } else {
                mMessageSendButton.setImageResource(R.drawable.im_plugin);
                mMessageSendButton.setOnClickListener(mPluginClickListener);
                mMessageSendButton.setEnabled(true);
            }
        } else {
            if (inputContent.length() > 0) {
                mMessageSendButton.setImageResource(R.drawable.im_send);
                mMessageSendButton
                        .setOnClickListener(mSendMessageClickListener);
                mMessageSendButton.setEnabled(inputContent.length() > 0);
            } else {
                IMPanelConfigVo channelConfig = PanelConfigStore.loadConfig();
                if (this.pluginPanelData != null) {
                    channelConfig = this.pluginPanelData;
                }
                if (ListUtils.isEmpty(mPluginPanelAdapter.getPanels())) {
                    mMessageSendButton.setImageResource(R.drawable.im_send);
                    mMessageSendButton
                            .setOnClickListener(mSendMessageClickListener);
                    mMessageSendButton.setEnabled(true);
                } else if (mSaleChannelUserInfo == null || channelConfig == null || hasTheSaleChannel(mSaleChannelUserInfo.SaleChannel, channelConfig.channelConfigForB)) {
                    mMessageSendButton.setImageResource(R.drawable.im_plugin);
                    mMessageSendButton.setOnClickListener(mPluginClickListener);
                    mMessageSendButton.setEnabled(true);
                    if (channelConfig == null) {
                        return;
                    }
                } else {
                    mMessageSendButton.setImageResource(R.drawable.im_send);
                    mMessageSendButton
                            .setOnClickListener(mSendMessageClickListener);
                    mMessageSendButton.setEnabled(true);
                }
            }
        }
        // Tell the other side that this user is typing, at most once every 3 seconds
        if (System.currentTimeMillis() - typingTime > 3000) {
            typingTime = System.currentTimeMillis();
            SendTying tying = new SendTying();
            tying.conversation_id = String.valueOf(conversationId);
            com.syvero.novasdk.model.IMMessage msg = com.syvero.novasdk.model.IMMessage.buildIMMessage(tying, 30006,
                    MessageConverter.getCustomerUserType());
            IMHandler2.getInstance().sendMessageWithCallback(msg, null);
        }
    }

    public static boolean hasTheSaleChannel(String currentSaleChannel, List<ChanelConfigVo> salechannels) {
        if (ListUtils.isNotEmpty(salechannels) && !TextUtils.isEmpty(currentSaleChannel)) {
            for (ChanelConfigVo saleLannel : salechannels) {
                if (currentSaleChannel.equalsIgnoreCase(saleLannel.channelName)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
        refresh4SaleChannel();
        initImWayHouses();
    }

    private void showNotCertificationDialog() {
        AlertDialogHelper.createDialog(mContext, getRealNameErrorContent(), "", null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCertification();
            }
        }).show();
    }

    private String getRealNameErrorContent() {
        if (TextUtils.isEmpty(realNameErrorContent)) {
            return isAdded() ? getString(R.string.im_tips_4_not_certification) : "您的账号未实名认证，无法发送聊天消息";
        }
        return realNameErrorContent;
    }

    private void toCertification() {
        RouterModel model = new RouterModel.RouterModelBuilder().setPath("real_name_certification").addParam("realNameCheckFrom", 3).build();
        UrlRouter.openModelUri(mContext, model);
    }

    private void refresh4SaleChannel() {
        if (UserInfoLoader.getInstance().isReady()) {
            mPluginPanelAdapter.setSyveroChannelUser(AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO ? "" : "mayi");
            UserInfoCache.getInstance().getUserInfo(ChatSession.getInstance().getChatKey(), new UserInfoCallback() {
                @Override
                public void onUserLoaded(IMUserInfo user) {
                    if (user != null && StringUtils2.isNotEmpty(user.SaleChannel)) {
                        mSaleChannelUserInfo = user;
                        mAdapter.setIMUserInfo(mSaleChannelUserInfo);
                    }
                }

                @Override
                public void onFailure() {

                }
            }, conversationId);
        } else {
            if (!TextUtils.isEmpty(mAccount)) {
                UserInfoCache.getInstance().getUserInfo(mAccount, new UserInfoCallback() {
                    @Override
                    public void onUserLoaded(IMUserInfo user) {
                        if (user != null) {
                            if (user.IsOversea) {
                                mPluginPanelAdapter.remove(4);
                            }
                            if (StringUtils2.isNotEmpty(user.SaleChannel)) {
                                mSaleChannelUserInfo = user;
                                mAdapter.setIMUserInfo(mSaleChannelUserInfo);
                                mPluginPanelAdapter.setSaleChannelUser(mSaleChannelUserInfo);
                            } else {
                                mPluginPanelAdapter.setSyveroChannelUser("");
                            }
                            refreshMessageSendButtonState();
                            getBottomHouseCard();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                }, conversationId);
            }
        }
    }

    private void refresh() {
        mContentPanel.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        registerObservers(true);
        fetchMessages(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mAccount)) {
            UnreadCountManager.getInstance().clearUnread(String.valueOf(conversationId), UserInfoLoader.getInstance().isReady());
        }
        if (MessageCenter.isEnabled()) {
            ChatSession.getInstance().setDraftText(String.valueOf(conversationId));
        }
        mAdapter.notifyDataSetChanged();
        isInForeground = true;
        if (ChatSession.getInstance().getImageToken() == null) {
            getImageUploadToken();
        }
        IMHandler2.getInstance().connect();
        boolean isCustomer = UserInfoLoader.getInstance().isReady();
        if (!isShowCalendar && isCustomer) {
            getHouseCard();
        }
        if (!isCustomer) {
            getMerchantImPanelInfo();
            getQuickReply();
        }
        isShowCalendar = false;

        sendMsgReceipt(backgroundMsgId);
        backgroundMsgId = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MessageCenter.isEnabled()) {
            ChatSession.getInstance().setDraftText(null);
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            if (lastPlayCallBack != null) {
                lastPlayCallBack.onStop();
            }
            lastPlayCallBack = null;
        }
        isInForeground = false;
    }

    private void getAuthStatus() {
        String url = HostConfig2.getHost("CLIENT") + "/bingo/app/member/imconfig";
        LogUtil2.log("jdoe", "getAuthStatus url : " + url);
        new RequestConfig.Builder<>()
                .setParams(RequestParams.getRequestParams(null))
                .setUrl(url)
                .setResponseType(new TypeToken<AuthResp>() {
                }.getType())
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object o1) {
                        LogUtil2.log("jdoe", "onNetSuccess o : " + JsonUtils2.toJson(o) + "" + JsonUtils2.toJson(o1));
                        if (o instanceof AuthResp.ContentResp) {
                            AuthResp.ContentResp authResp = (AuthResp.ContentResp) o;
                            if (authResp.realNameSwitch) {
                                realNameIdentifyContent = authResp.realNameIdentifyContent;
                                realNameErrorContent = authResp.realNameErrorContent;
                                checkUserAuth();
                            } else {
                                isCertificated = true;
                                refreshTips();
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        LogUtil2.log("jdoe", "onNetError o : " + JsonUtils2.toJson(o) + "\n error : " + JsonUtils2.toJson(tjError));
                        isCertificated = true;
                    }
                });
    }

    private void checkUserAuth() {
        UserInfo info = (UserInfo) PreferenceUtils.getObject("user_data", "info", new TypeToken<UserInfo>() {
        }.getType());
        if (info != null && info.identifyVo != null) {
            isCertificated = info.identifyVo.isUserIdentify();
        }
        refreshTips();
    }

    private void registerObservers(boolean register) {
        FlashChange change = $flashChange;
        if (change != null) {
            // While a FlashChange is installed, every method hands the call to it and returns
            // without running its own body. The same guard opens each method and callback in this
            // class.
            change._access$dispatch("registerObservers.(Z)V", this, register);
            return;
        }

        // When MessageCenter is disabled, nothing is registered or unregistered. A later call with
        // register=false is then a no-op too.
        if (!MessageCenter.isEnabled()) {
            return;
        }

        // The same register flag is passed to every observer, so one call both attaches and
        // detaches the whole set. It must be called with false as often as with true, or the
        // listeners stay attached.
        IMHandler.getInstance().registerReadedListener(String.valueOf(conversationId), new ReadedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7948550612892866819L;

            @Override
            public void onMessageRead(String account, String fromAccount) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, account, fromAccount);
                    return;
                }

                // The receipt is handled 100 ms after the read callback, on mHandler, instead of
                // straight inside the callback.
                mHandler.postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7226927319958429125L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        receiveReceipt();
                    }
                }, 100);
            }
        }, register);
        IMHandler.getInstance().registerMessageObserver(msgSyveRoObserver, register);
        IMHandler.getInstance().registerReadedListener(String.valueOf(conversationId), msgReadListener, register);
        IMHandler.getInstance().registerOperationObserver(updateHouseCardObserver, register);
    }

    private void onReceiveNewMsg(List<IMMessage> messages) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReceiveNewMsg.(Ljava/util/List;)V", this, messages);
            return;
        }

        if (messages == null || messages.isEmpty()) {
            return;
        }

        // Keep only messages not yet in the full list
        List<IMMessage> incomes = new ArrayList<>();
        // This is a linear scan per incoming message, so a batch costs O(incoming x history).
        // mFullList4NIM grows with every fetch and every receipt.
        for (IMMessage message : messages) {
            boolean duplicate = false;
            for (int i = 0; i < mFullList4NIM.size(); i++) {
                if (message.getUuid() == mFullList4NIM.get(i).getUuid()) {
                    duplicate = true;
                    break;
                }
            }

            if (!duplicate) {
                // A message is recorded in mFullList4NIM even if a filter below keeps it out of
                // mList. A hidden message is therefore never offered again on a later delivery.
                mFullList4NIM.add(message);
                incomes.add(message);
            }
        }

        if (incomes.isEmpty()) {
            return;
        }

        // The bottom check must come before new items are added to mList. Otherwise the list would
        // no longer be at the bottom, and a user who was following the chat would not be scrolled
        // to the new messages.
        boolean isArrivedLatest = isRecyclerViewReachedBottom(mRecyclerView);
        boolean added = false;
        for (IMMessage message : incomes) {
            if (message.getAttachment() instanceof SystemNoticeOneWayAttachment) {
                SystemNoticeOneWayAttachment attach = (SystemNoticeOneWayAttachment) message.getAttachment();
                // Type 16 notices are directed at one side. Each notice is dropped for the side
                // whose UserInfoLoader readiness does not match its target type, so each side sees
                // only its own notices.
                if (attach.getMessageType() == 16) {
                    if (attach.getTargetType() == 1 && UserInfoLoader.getInstance().isReady()) {
                        continue;
                    } else if (attach.getTargetType() == 0 && !UserInfoLoader.getInstance().isReady()) {
                        continue;
                    }
                }
            }

            if (message.getAttachment() instanceof CommentAttachment) {
                CommentAttachment commentAttachment = (CommentAttachment) message.getAttachment();
                // Type 19 comments with target type 0 are dropped only when UserInfoLoader is not
                // ready. All other comments pass through.
                if (commentAttachment.getMessageType() == 19) {
                    if (commentAttachment.getTargetType() == 0 && !UserInfoLoader.getInstance().isReady()) {
                        continue;
                    }
                }
            }


            if (message.getAttachment() instanceof MutilSideAttachment) {
                MutilSideAttachment atta = (MutilSideAttachment) message.getAttachment();
                // Multi-side attachments that ImHelper reports as belonging to the current side
                // are skipped and never shown here.
                if (ImHelper.isAttachmentForCurrentSide(atta)) {
                    continue;
                }
            }

            mList.add(MessageWrapper.wrap(message));
            added = true;
        }

        // The refresh, unit resolution and read receipt run only when at least one message became
        // visible. A batch that was entirely filtered out changes nothing on screen.
        if (added) {
            if (isArrivedLatest) {
                scrollMessageListToEnd();
            }
            mAdapter.updateMessageTimes();
            mAdapter.notifyDataSetChanged();
            onUnitIDResolved(false);
            sendMsgReceipt();
        }
    }

    private void fetchMessages(boolean loadMore) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fetchMessages.(Z)V", this, loadMore);
            return;
        }

        // The anchor is the oldest message held, or a new system message when nothing has been
        // loaded yet. Its sequenceId tells the server where the older page starts.
        mNewAnchor4NIM = anchor4NIM();
        // Only source 2 loads anything. mFetchMessageFrom starts at 3, which falls through to
        // default and fetches nothing.
        switch (mFetchMessageFrom) {
            case 2:
                ChatApi.loadHistory(getContext(), new ResultCallback<HistoryVo>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 6198270780666164248L;

                    @Override
                    public void onResult(int code, HistoryVo history, Throwable exception) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("a.(ILcom/syvero/messagemodule/im/model/HistoryVo;Ljava/lang/Throwable;)V", this, code, history, exception);
                            return;
                        }
                        if (history != null) {
                            mAdapter.showRead = history.showRead;
                            showRevoke = history.showRetract;
                            LoadHistoryCallback callback = new LoadHistoryCallback(loadMore);
                            if (CollectionUtils.isNotEmpty(history.msgs)) {
                                // The history arrives in the opposite order from the one
                                // LoadHistoryCallback expects, so it is reversed in place before
                                // being handed on.
                                Collections.reverse(history.msgs);
                            }
                            // A null history with an error only shows a toast, and
                            // LoadHistoryCallback is not invoked. A null history with no error
                            // message does nothing at all.
                            callback.onResult(code, (List) history.msgs, null);
                        } else if (code != 0 && exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                            ToastMaker.makeText(mContext, exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, ((SyveRoIMMessage) mNewAnchor4NIM).sequenceId, 20, conversationId);
                break;
            default:
                break;
        }
    }

    private IMMessage anchor4NIM() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (IMMessage) change._access$dispatch("anchor4NIM.()Lcom/syvero/messagemodule/im/syvero/IMMessage;", this);
        }
        // mFullList4NIM is expected to hold the oldest message at index 0.
        return mFullList4NIM.size() == 0 ? IMMessageFactory.createSystemMessage(conversationId) : mFullList4NIM.get(0);
    }

    private void updateTopTips() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateTopTips.()V", this);
            return;
        }
        // A tip is checked at most once per conversation per day. The stored value is the date
        // string of the last day a tip was dismissed or shown, keyed by conversationId.
        if (mUserType > 0 && mTips4Certification.getVisibility() != View.VISIBLE) {
            String prompt = mContext.getSharedPreferences("im_show_tips", Context.MODE_PRIVATE).getString(String.valueOf(conversationId), "");
            if (!TextUtils.isEmpty(prompt) && prompt.equalsIgnoreCase(getDateStr(new Date()))) {
                return;
            }
            String account = mAccount;
            // Readiness is captured once, so the callback picks the same prompt field that decided
            // which account was queried.
            final boolean customerTOC = UserInfoLoader.getInstance().isReady();
            if (customerTOC) {
                account = AppInsntance.getInstance().getUserId();
            }
            ChatApi.checkRiskUser(getContext(), new DataCallback<RiskUserVo>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5010174737380306957L;

                @Override
                public void onResult(int code, String message, RiskUserVo riskUserVo) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/model/RiskUserVo;)V", this, code, message, riskUserVo);
                        return;
                    }

                    // A tip is shown only for code 0 with a non-empty prompt for the current side.
                    // A failed call or an empty prompt hides the banner.
                    boolean hasNewTips = code == 0 && riskUserVo != null &&
                            !(customerTOC ? TextUtils.isEmpty(riskUserVo.promptToC) : TextUtils.isEmpty(riskUserVo.promptToB));

                    if (hasNewTips) {
                        mTips4Certification.setVisibility(View.VISIBLE);
                        mTipsContent4Certification.setText(customerTOC ? riskUserVo.promptToC : riskUserVo.promptToB);
                        mTips4Certification.setVisibility(View.VISIBLE);
                    } else {
                        mTips4Certification.setVisibility(View.GONE);
                    }
                }
            }, account, UserInfoLoader.getInstance().isReady() ? EnumUserType.SYVERO_CUSTOMER_TOC.getValue() : mUserType);
        }
    }

    private boolean insertHouseTipIfNeeded() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("insertHouseTipIfNeeded.()Z", this);
        }
        // This always returns false. Its only effect is to request the house card for a customer
        // when no unit is known and the card is hidden.
        if (mUnitID > 0 || houseCard.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (UserInfoLoader.getInstance().isReady()) {
            getHouseCard();
        }
        return false;
    }

    private void scrollMessageListToEnd() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollMessageListToEnd.()V", this);
            return;
        }
        // This guard avoids scrolling to -1 when the adapter is empty.
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private void scrollMessageListToPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollMessageListToPosition.(I)V", this, position);
            return;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            // With a linear layout, the list jumps only while the top item is in view. This keeps
            // the position steady if the user has already scrolled away from the top after loading
            // older history.
            int firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            if (firstVisibleItemPosition == 0) {
                mRecyclerView.scrollToPosition(position);
            }
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    private void doMessageSend(String text, TextAttachmentFactory attachmentFactory) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doMessageSend.(Ljava/lang/String;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$g;)V", this, text, attachmentFactory);
            return;
        }
        // The blocked link hosts depend on the sale channel. Channels that are set but not listed
        // here skip the check entirely, while a null channel info still checks the default host.
        if (mSaleChannelUserInfo != null) {
            if ("ctripbnb".equals(mSaleChannelUserInfo.SaleChannel)) {
                if (checkLegalURLContent(text, "homestay.example", "ctrip.com")) {
                    ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
                    return;
                }
            } else if ("qunarbnb".equals(mSaleChannelUserInfo.SaleChannel)) {
                if (checkLegalURLContent(text, "homestay.example", "vallalia.com")) {
                    ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else if (checkLegalURLContent(text, "homestay.example")) {
            ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
            return;
        }
        // The factory builds the attachment type, and target type and text are then set on it
        // here, so factories need not set them.
        TextAttachment attachment = attachmentFactory.createTextAttachment(text);
        attachment.setTargetType(getTargetType());
        attachment.setText(text);
        doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment,
                conversationId, checkIn, checkOut, mHotelID, mUnitID)), false);
    }

    /**
     * This does the same as the TextAttachmentFactory overload, but for intelligent-reply
     * attachments. The two guard blocks must be kept in step.
     */
    private void doMessageSend(String text, IntelligentReplyFactory attachmentFactory) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doMessageSend.(Ljava/lang/String;Lcom/syvero/messagemodule/im/ui/fragment/MessageFragment$a;)V", this, text, attachmentFactory);
            return;
        }
        if (mSaleChannelUserInfo != null) {
            if ("ctripbnb".equals(mSaleChannelUserInfo.SaleChannel)) {
                if (checkLegalURLContent(text, "homestay.example", "ctrip.com")) {
                    ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
                    return;
                }
            } else if ("qunarbnb".equals(mSaleChannelUserInfo.SaleChannel)) {
                if (checkLegalURLContent(text, "homestay.example", "vallalia.com")) {
                    ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else if (checkLegalURLContent(text, "homestay.example")) {
            ToastMaker.makeText(mContext, R.string.im_sensitive_keys_prompt, Toast.LENGTH_LONG).show();
            return;
        }
        IntelligentReplyAttachment attachment = attachmentFactory.buildIntelligentReply(text);
        attachment.setTargetType(getTargetType());
        attachment.setText(text);
        doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment,
                conversationId, checkIn, checkOut, mHotelID, mUnitID)), false);
    }

    private void processImage(final MessageWrapper messageWrapper, final Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("processImage.(Lgi/a;Landroid/net/Uri;)V", this, messageWrapper, uri);
            return;
        }

        // Decoding and saving the bitmap run on a separate thread so large images don't block the
        // UI. Everything after this point happens off the main thread.
        new Thread() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5037102509354752260L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }

                String filePath = null;
                String url;

                try {
                    filePath = UriFileUtil.getFilePathFromUri(getContext(), uri);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    float height = options.outHeight;
                    float width = options.outWidth;
                    // Downsample so that the longer side ends up at about 960px or less
                    int scale = 1;
                    // The longer side picks the factor: a 3000x2000 (height x width) image gives
                    // ceil(3000/960) = 4, so it decodes at about 750x500. An image whose longer
                    // side is 960 or less keeps scale 1 and decodes at full size.
                    if (height > width && height > 960) {
                        scale = (int) Math.ceil(height / 960f);
                    } else if (height <= width && width > 960) {
                        scale = (int) Math.ceil(width / 960f);
                    }
                    options.inJustDecodeBounds = false;
                    // BitmapFactory treats inSampleSize as a power of two when decoding, so a
                    // factor of 3 acts like 2 and the result can be somewhat larger than 960px.
                    options.inSampleSize = scale;
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    Bitmap bitmap2 = ImageUtils.rotateBitmapByExif(filePath, bitmap);
                    url = ImageUtils.saveBitmapToCache(mContext, bitmap2);

                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        bitmap2.recycle();
                    }
                } catch (Exception e) {
                    uploadingMsgs.put(uri.toString(), messageWrapper);
                    Message msg = new Message();
                    msg.obj = uri.toString();
                    msg.what = 1;
                    mImageUploadHandler.sendMessage(msg);
                    return;
                }

                // This code needs the attachment to be the SyveroImageAttachment created in
                // sendImageMessage, so the cached file url can replace the local uri before
                // upload.
                SyveroImageAttachment imageAttachment = (SyveroImageAttachment) messageWrapper.getMessage().getAttachment();
                imageAttachment.setImageUrl(url);
                // The map key is the cached image url, which lets the upload result be matched
                // back to the pending message.
                uploadingMsgs.put(imageAttachment.getImageUrl(), messageWrapper);
                uploadImage(imageAttachment.getImageUrl());
            }
        }.start();
    }

    private void sendImageMessage(Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendImageMessage.(Landroid/net/Uri;)V", this, uri);
            return;
        }
        SyveroImageAttachment attachment = new SyveroImageAttachment();
        attachment.setTargetType(getTargetType());
        attachment.setFromUserId(ChatSession.getInstance().getChatKey());
        attachment.setMessageType(7);
        attachment.setImageUri(uri.toString());
        MessageWrapper messageWrapper = MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment, conversationId, checkIn, checkOut, mHotelID, mUnitID));
        // The input is cleared and the message shown as sending before any image work starts, so
        // the bubble appears at once while processImage runs.
        mMessageContentInput.setText(null);
        messageWrapper.getMessage().setStatus(MsgStatusEnum.sending);

        updateMessageStatus(messageWrapper.getMessage());

        mList.add(messageWrapper);
        mAdapter.updateMessageTimes();
        mAdapter.notifyDataSetChanged();
        scrollMessageListToEnd();
        onUnitIDResolved(false);
        processImage(messageWrapper, uri);
    }

    /** The activity this chat screen runs in. */
    private Activity getHostActivity() {
        return mContext;
    }

    private long getConversationId() {
        return conversationId;
    }

    public static long getConversationId(MessageFragment fragment) {
        return fragment.conversationId;
    }

    /** The account of the other side of the chat. */
    private String getTargetUserId() {
        return mAccount;
    }

    /** The message list view, the anchor view of the tracking events. */
    private RecyclerView getMessageList() {
        return mRecyclerView;
    }

    /** The panel under the input that holds the emoji, plugin and certification panels. */
    public static ViewGroup getExtensionPanel(MessageFragment fragment) {
        return fragment.mExtensionPanel;
    }

    private CustomPopWindow getPopWindow() {
        return mCustomPopWindow;
    }

    private void setPopWindow(CustomPopWindow popWindow) {
        mCustomPopWindow = popWindow;
    }

    public static EditText getMessageContentInput(MessageFragment fragment) {
        return fragment.mMessageContentInput;
    }

    public static String getAccount(MessageFragment fragment) {
        return fragment.mAccount;
    }

    /** The adapter of the message list. */
    public static MessageAdapter access$100(MessageFragment fragment) {
        return fragment.mAdapter;
    }

    public static List<MessageWrapper> getMList(MessageFragment fragment) {
        return fragment.mList;
    }

    private List<MessageWrapper> getMessages() {
        return mList;
    }

    public static ImPanelData getPanelData(MessageFragment fragment) {
        return fragment.panelData;
    }

    public static Handler getHandler(MessageFragment fragment) {
        return fragment.mHandler;
    }

    private long getCachedHotelId() {
        return mHotelID;
    }

    private long getCurrentUnitId() {
        return getUnitID();
    }

    /** The handler the image upload posts its results to. */
    public static Handler getSendHandler(MessageFragment fragment) {
        return fragment.mImageUploadHandler;
    }

    public static long getHotelId(MessageFragment fragment) {
        return fragment.mHotelID;
    }

    /** The handler of the main thread, for posting back from callbacks. */
    public static Handler getMainHandler(MessageFragment fragment) {
        return fragment.mHandler;
    }

    private MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /** The quick-reply button of the input bar. */
    public static ImageView getQuickReply(MessageFragment fragment) {
        return fragment.mQuickReply;
    }

    public static Activity getActivity(MessageFragment fragment) {
        return fragment.mContext;
    }

    public static void checkSuggest(MessageFragment fragment) {
        fragment.checkSuggest();
    }

    // Accessors the inner classes of the joined pieces call.

    public static void onAuthenticated(MessageFragment fragment) {
        fragment.refreshTips();
    }

    /** A further page is asked for only while none is loading. */
    public static boolean canLoadMore(MessageFragment fragment) {
        return !fragment.mAdapter.isLoading();
    }

    public static MessageAdapter getAdapter(MessageFragment fragment) {
        return fragment.mAdapter;
    }

    public static MessageAdapter getMessageAdapter(MessageFragment fragment) {
        return fragment.mAdapter;
    }

    public static void loadMessages(MessageFragment fragment, boolean loadMore) {
        fragment.fetchMessages(loadMore);
    }

    public static WechatBannerView getWechatBanner(MessageFragment fragment) {
        return fragment.wechatBanner;
    }

    public static UnitIdResolvedListener getOnUnitIdResolvedListener(MessageFragment fragment) {
        return fragment.mOnUnitIDResolvedListener;
    }

    public static long getUnitId(MessageFragment fragment) {
        return fragment.getUnitID();
    }

    public static IMUserInfo getSaleChannelUserInfo(MessageFragment fragment) {
        return fragment.mSaleChannelUserInfo;
    }

    public static void onImageUploaded(MessageFragment fragment, UploadResponse response) {
        fragment.sendImageMsg(response);
    }

    public static void onImageUploadFailed(MessageFragment fragment, String path) {
        fragment.uploadImageFail(path);
    }

    /** A rejected upload token is fetched again for the next upload. */
    public static void handleUploadFailure(MessageFragment fragment) {
        fragment.getImageUploadToken();
    }

    public static void handleSendFailure(MessageFragment fragment, MessageWrapper wrapper, String reason, int code) {
        fragment.syveroIMSendFail(wrapper, reason, code);
    }

    public static boolean isCertificated(MessageFragment fragment) {
        return fragment.isCertificated;
    }

    public static void showCertificationTips(MessageFragment fragment) {
        fragment.showNotCertificationDialog();
    }

    public static LinearLayout getQuickReplyArea(MessageFragment fragment) {
        return fragment.mQuickReplyArea;
    }

    public static Runnable getHideQuickReplyRunnable(MessageFragment fragment) {
        return fragment.runnable;
    }

    public static void setQuickReplyPanelMode(MessageFragment fragment, int visibility) {
        fragment.showQuickReply(visibility);
    }

    public static ImageView getEmoji(MessageFragment fragment) {
        return fragment.mEmoji;
    }

    public static ImageView getEmojiButton(MessageFragment fragment) {
        return fragment.mEmoji;
    }

    public static ImageView getQuickReplyButton(MessageFragment fragment) {
        return fragment.mQuickReply;
    }

    public static ImageView getMessageSendButton(MessageFragment fragment) {
        return fragment.mMessageSendButton;
    }

    public static void scrollToBottom(MessageFragment fragment) {
        fragment.scrollMessageListToEnd();
    }

    public static Activity getActivityContext(MessageFragment fragment) {
        return fragment.mContext;
    }

    public static View getSuggestListPanel(MessageFragment fragment) {
        return fragment.suggestListPanel;
    }

    public static View getSuggestionPanel(MessageFragment fragment) {
        return fragment.suggestListPanel;
    }

    public static TouchListener getTouchListener(MessageFragment fragment) {
        return fragment.onTouchListener;
    }

    /** A customer may type only once certificated. */
    public static boolean isInputEnabled(MessageFragment fragment) {
        return fragment.isCertificated;
    }

    public static void onInputClicked(MessageFragment fragment) {
        fragment.showNotCertificationDialog();
    }

    /** Whether the merchant has tapped the input already (the intelligent reply is prefilled once). */
    public static boolean isSendInProgress(MessageFragment fragment) {
        return fragment.mIsMerchantInputClicked;
    }

    public static void setInputFocused(MessageFragment fragment, boolean clicked) {
        fragment.mIsMerchantInputClicked = clicked;
    }

    public static boolean isIntelligentReplyMessage(MessageFragment fragment, IMMessage message) {
        return message != null && message.getAttachment() instanceof IntelligentReplyAttachment;
    }

    public static void fillInput(MessageFragment fragment, String text) {
        fragment.mMessageContentInput.setText(text);
        fragment.mMessageContentInput.setSelection(fragment.mMessageContentInput.getText().length());
    }

    public static View getRootView(MessageFragment fragment) {
        return fragment.getView();
    }

    private View getRootView() {
        return getView();
    }

    public static RecyclerView getSuggestionTrackView(MessageFragment fragment) {
        return fragment.mCustomerSuggestionRecyclerView;
    }

    public static void setSuggestionKeyword(MessageFragment fragment, String inputSessionId) {
        fragment.mInputSessionId = inputSessionId;
    }

    public static List<CustomerInputSuggestion> getCustomerInputSuggestions(MessageFragment fragment) {
        return fragment.customerInputSuggestions;
    }

    public static CustommerInputSuggestionAdapter getCustommerInputSuggestionAdapter(MessageFragment fragment) {
        return fragment.custommerInputSuggestionAdapter;
    }

    public static void setSuggestVisible(MessageFragment fragment, boolean show) {
        fragment.showMerchantSuggestTip(show);
    }

    public static void loadPluginPanel(MessageFragment fragment, boolean refresh) {
        fragment.loadPluginPanelDate(refresh);
    }

    public static boolean isCustomerMode(MessageFragment fragment) {
        return fragment.isCustomer();
    }

    public static void updateMessageStatusOf(MessageFragment fragment, IMMessage message) {
        fragment.updateMessageStatus(message);
    }

    // Accessors of the history callback (LoadHistoryCallback).

    public static int access$9400(MessageFragment fragment) {
        return fragment.mFetchMessageFrom;
    }

    public static int access$9402(MessageFragment fragment, int from) {
        return fragment.mFetchMessageFrom = from;
    }

    public static boolean access$9500(MessageFragment fragment) {
        return fragment.insertHouseTipIfNeeded();
    }

    public static IMMessage access$9600(MessageFragment fragment) {
        return fragment.mNewAnchor4NIM;
    }

    public static IMMessage access$9700(MessageFragment fragment) {
        return fragment.mOldAnchor4NIM;
    }

    public static IMMessage access$9702(MessageFragment fragment, IMMessage anchor) {
        return fragment.mOldAnchor4NIM = anchor;
    }

    public static int access$9800(MessageFragment fragment) {
        return fragment.mUserType;
    }

    public static int access$9802(MessageFragment fragment, int userType) {
        return fragment.mUserType = userType;
    }

    public static void access$9900(MessageFragment fragment) {
        fragment.updateTopTips();
    }

    public static List<IMMessage> access$10000(MessageFragment fragment) {
        return fragment.mFullList4NIM;
    }

    public static void access$200(MessageFragment fragment, boolean loadMore) {
        fragment.fetchMessages(loadMore);
    }

    public static List<MessageWrapper> access$1800(MessageFragment fragment) {
        return fragment.mList;
    }

    public static RecyclerView access$10100(MessageFragment fragment) {
        return fragment.mRecyclerView;
    }

    public static boolean access$000(MessageFragment fragment) {
        return fragment.mIsInitialized;
    }

    public static boolean access$002(MessageFragment fragment, boolean initialized) {
        return fragment.mIsInitialized = initialized;
    }

    public static void access$10300(MessageFragment fragment, int position) {
        fragment.scrollMessageListToPosition(position);
    }

    public static void access$10400(MessageFragment fragment, boolean showTitleDivider) {
        fragment.onUnitIDResolved(showTitleDivider);
    }

    private boolean isCustomer() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("isCustomer.()Z", this);
        }
        // Being a customer is defined as UserInfoLoader being ready, the same test used by the
        // filters and the tip logic above.
        return UserInfoLoader.getInstance().isReady();
    }



    private void doMessageSend(final MessageWrapper wrapper, boolean started) {
        // Image messages either upload the already-resolved URL or first process the local URI;
        // the upload key in uploadingMsgs is the image URL, so two pending messages with the same
        // URL share one entry and the later wrapper replaces the earlier.
        if (wrapper.getMessage().getAttachment() instanceof SyveroImageAttachment) {
            SyveroImageAttachment attachment = (SyveroImageAttachment) wrapper.getMessage().getAttachment();
            if (!TextUtils.isEmpty(attachment.getImageUrl())) {
                uploadingMsgs.put(attachment.getImageUrl(), wrapper);
                uploadImage(attachment.getImageUrl());
            } else {
                Uri uri = Uri.parse(attachment.getImageUri());
                processImage(wrapper, uri);
            }
        } else {
            if (wrapper.getMessage().getAttachment() instanceof PositionAttachment) {
                PositionAttachment attachment = (PositionAttachment) wrapper.getMessage().getAttachment();
                // Position messages are sent through the image upload path keyed by their map
                // image URL, the same as resolved image attachments.
                uploadingMsgs.put(attachment.getImageUrl(), wrapper);
                uploadImage(attachment.getImageUrl());
            } else {
                final SyveRoIMMessage message = (SyveRoIMMessage) wrapper.getMessage();
                SendMsg msg = new SendMsg();
                msg.content = message.content;
                msg.content_type = message.contentType;
                msg.conversation_id = String.valueOf(message.conversationId);
                // A fresh request id per send; it is passed both in the payload and to
                // buildIMMessage so the send callback is tied to this attempt, and a resend gets a
                // new id.
                msg.requestId = UUID.randomUUID().toString();
                ImTracker.trackMessageEvent(mMessageSendButton, String.valueOf(conversationId), isCustomer() ? "C_IM_MESSAGE_SEND" : "B_IM_MESSAGE_SEND", message.content, "", 0L);
                // The last argument is 102 when UserInfoLoader reports ready and 2 otherwise.
                IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(msg, 30001, msg.requestId,  UserInfoLoader.getInstance().isReady() ? 102 : 2), new SendCallback() {
                    @Override
                    public void onSuccess(final Long msgId, final Long sequenceId) {
                        // Every callback hops back through mHandler with a 100 ms delay, so status
                        // changes run after the optimistic "sending" state and list append at the
                        // end of this method have taken effect.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The server-assigned ids are written onto the message before
                                // sendMsgSuccess, so later read receipts built from msgId carry
                                // the real id.
                                message.msgId = msgId;
                                message.sequenceId = sequenceId;
                                sendMsgSuccess(wrapper);
                            }
                        }, 100);
                    }

                    @Override
                    public void onFail(final int code, final String reason) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                syveroIMSendFail(wrapper, reason, code);
                            }
                        }, 100);
                    }

                    @Override
                    public void onException() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wrapper.getMessage().setStatus(MsgStatusEnum.fail);
                                updateMessageStatus(wrapper.getMessage());
                                ImTracker.trackMessageEvent(mMessageSendButton, String.valueOf(conversationId), isCustomer() ? "C_IM_MESSAGE_SENDFAIL" : "B_IM_MESSAGE_SENDFAIL", wrapper.getMessage().getContent(), "\u975e\u654f\u611f\u8bcd", 0L);
                                mAdapter.notifyDataSetChanged();
                            }
                        }, 100);
                    }
                });
            }
        }
        // These steps run for every branch, after the upload or network call has only been
        // started: the input is cleared, the message is shown as sending and appended to mList
        // right away, and results arrive later through the callbacks.
        mMessageContentInput.setText(null);
        wrapper.getMessage().setStatus(MsgStatusEnum.sending);
        updateMessageStatus(wrapper.getMessage());
        mList.add(wrapper);
        mAdapter.updateMessageTimes();
        mAdapter.notifyDataSetChanged();
        scrollMessageListToEnd();
        onUnitIDResolved(false);
    }

    private void syveroIMSendFail(final MessageWrapper wrapper, final String reason, int code) {
        // The tracked label is prefixed with the failure reason; the onException path tracks a
        // different fixed label instead.
        ImTracker.trackMessageEvent(mMessageSendButton, String.valueOf(conversationId), isCustomer() ? "C_IM_MESSAGE_SENDFAIL" : "B_IM_MESSAGE_SENDFAIL", wrapper.getMessage().getContent(), "\u654f\u611f\u8bcd:" + reason, 0L);
        wrapper.getMessage().setStatus(MsgStatusEnum.fail);
        wrapper.getMessage().setErrorCode(code);
        wrapper.getMessage().setErrorMsg(reason);
        updateMessageStatus(wrapper.getMessage());
        // When the reason counts as sensitive, only the bubble's fail state is refreshed;
        // otherwise the reason is appended to the list as a system notice with type 13, marked
        // success so it does not show as pending.
        if (StringUtils2.isSensitive(reason)) {
            mAdapter.notifyDataSetChanged();
        } else {
            SystemNoticeAttachment attachment = new SystemNoticeAttachment(13);
            attachment.setText(reason);
            attachment.setTargetType(13);
            IMMessage message = IMMessageFactory.createAttachmentMessage(attachment, conversationId, checkIn, checkOut, mHotelID, mUnitID);
            message.setStatus(MsgStatusEnum.success);
            mList.add(MessageWrapper.wrap(message));
            mAdapter.notifyDataSetChanged();
            // The 200 ms delay lets the adapter lay out the new notice before scrolling, so the
            // scroll reaches it.
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollMessageListToEnd();
                }
            }, 200L);
        }
    }

    private void sendMsgSuccess(MessageWrapper wrapper) {
        ImTracker.trackMessageEvent(mMessageSendButton, String.valueOf(conversationId), isCustomer() ? "C_IM_MESSAGE_SENDSUCCESS" : "B_IM_MESSAGE_SENDSUCCESS", "", "", wrapper.getUuid());
        // A successful send moves the message to unread, not success; it becomes read only through
        // receipts.
        wrapper.getMessage().setStatus(MsgStatusEnum.unread);
        updateMessageStatus(wrapper.getMessage());
        mAdapter.notifyDataSetChanged();
    }


    private void deleteMessage(MessageWrapper message) {
        mAdapter.delete(message);
        mFullList4NIM.remove(message.getMessage());
        // Deleting may remove the latest outgoing message, so the read-time marker is recomputed
        // from what remains.
        updateReceipt(true);
    }


    // 消息接收模块start ########

    /**
     * 发送已读回执
     */
    private void sendMsgReceipt() {
        // Skipped until an account is set; then the newest message passing the receipt filter is
        // chosen.
        if (mAccount == null) {
            return;
        }

        IMMessage lastMessage = getLastReceivedMessage();
        if (!sendReceiptCheck(lastMessage)) {
            return;
        }

        if (lastMessage == null || !(lastMessage instanceof SyveRoIMMessage)) { // 没有最后一条消息，不查询
            return;
        }

        SendMsgRead sendMsgRead = new SendMsgRead();
        sendMsgRead.msg_id = String.valueOf(((SyveRoIMMessage) lastMessage).msgId);
        sendMsgRead.conversation_id = String.valueOf(conversationId);
        // In the background the id is only stored in backgroundMsgId, overwriting any earlier one,
        // so at most the latest id is held to be sent later through the String overload.
        if (isInForeground) {
            IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(sendMsgRead, 30003, MessageConverter.getCustomerUserType()), null);
        } else {
            backgroundMsgId = sendMsgRead.msg_id;
        }
    }

    private void sendMsgReceipt(IMMessage message) {
        if (mAccount == null) {
            return;
        }
        // Unlike the no-argument overload, nothing is remembered when in the background; the
        // receipt for this message is simply dropped.
        if (!isInForeground) {
            return;
        }
        if (!sendReceiptCheck(message)) {
            return;
        }

        if (message == null || !(message instanceof SyveRoIMMessage)) { // 没有最后一条消息，不查询
            return;
        }

        SendMsgRead sendMsgRead = new SendMsgRead();
        sendMsgRead.msg_id = String.valueOf(((SyveRoIMMessage) message).msgId);
        sendMsgRead.conversation_id = String.valueOf(conversationId);
        IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(sendMsgRead, 30003, MessageConverter.getCustomerUserType()), null);

    }

    private void sendMsgReceipt(String msgId) {
        // Empty or null ids are ignored, which covers backgroundMsgId's initial "" value.
        if (!TextUtils.isEmpty(msgId)) {
            SendMsgRead sendMsgRead = new SendMsgRead();
            sendMsgRead.msg_id = msgId;
            sendMsgRead.conversation_id = String.valueOf(conversationId);
            IMHandler2.getInstance().sendMessageWithCallback(com.syvero.novasdk.model.IMMessage.buildIMMessage(sendMsgRead, 30003, MessageConverter.getCustomerUserType()), null);
        }
    }

    private IMMessage getLastReceivedMessage() {
        IMMessage lastReceivedMessage = null;
        // Scans from the end, so the newest message that is not a house tip wins; returns null for
        // an empty list.
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (sendReceiptCheck(mList.get(i).getMessage())) {
                lastReceivedMessage = mList.get(i).getMessage();
                break;
            }
        }
        return lastReceivedMessage;
    }

    /**
     * 消息回执发送消息检查
     */
    private boolean sendReceiptCheck(IMMessage message) {
        return sendSyveRoReceiptCheck(message);
    }

    private boolean sendSyveRoReceiptCheck(IMMessage message) {
        // 消息过滤
        return message != null && (message.getAttachment() == null || !(message.getAttachment() instanceof HouseTipAttachment));
    }

    // 消息接收模块end ########
    // 收到消息时，更新当前会话的已读回执
    public void receiveReceipt() {
        updateReceipt(true);
    }

    public void updateReceipt(boolean isUpdate) {
        // The read time is taken from the newest outgoing message in mList; if there is none the
        // adapter's read time is left unchanged.
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (receiveReceiptCheck(mList.get(i).getMessage())) {
                long readTime = mList.get(i).getTime();
                mAdapter.setReadTime(readTime);
                break;
            }
        }
        // Pass false when the caller refreshes the adapter itself, to avoid a second full redraw.
        if (isUpdate) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新消息列表时，检查消息合法性
     */
    private boolean receiveReceiptCheck(IMMessage message) {
        // 判断im消息方向是否属于messageFragment
        return message != null && message.getDirect() == MsgDirectionEnum.Out;
    }
    // 已读回执end


    public long getUnitID() {
        return mUnitID;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public long getHotelID() {
        return mHotelID;
    }

    /**
     * Returns true as soon as one matched domain contains none of the dis strings. For example,
     * with dis = {"syvero"}, "see a.syvero.com" gives false and "see b.example.com" gives true. The
     * pattern is case-sensitive and only matches .com, .net and .cn endings; with no dis values
     * any match returns true.
     */
    private boolean checkLegalURLContent(String content, String... dis) {
        String regex = "(https?://)?([a-z0-9\\-]+\\.)+(com|net|cn)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            boolean result = false;
            for (String disParam : dis) {
                if (m.group().contains(disParam)) {
                    result = true;
                    break;
                }
            }
            if (!result) {
                return true;
            }
        }
        return false;
    }

    private static boolean isRecyclerViewReachedBottom(RecyclerView recyclerView) {
        // Only attached child views are checked, so an empty or not-yet-laid-out list counts as
        // not at the bottom.
        int count = recyclerView.getChildCount();
        if (count > 0) {
            View view = recyclerView.getChildAt(count - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            //Not The Last Item
            if (params.getViewAdapterPosition() != recyclerView.getAdapter().getItemCount() - 1) {
                return false;
            }
            //Partially Visible
            if (view.getBottom() != recyclerView.getHeight() - recyclerView.getPaddingBottom() - params.bottomMargin) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void saveBitmapToPhotos(Context context, Bitmap bitmap) {
        // The name is made unique by the current millisecond time; the toasts report the result of
        // the save.
        String fileName = "syvero-" + System.currentTimeMillis() + ".jpg";
        try {
            ImageSaver.saveBitmapToGallery(context, bitmap, fileName);
            ToastMaker.makeText(getContext(), "\u4fdd\u5b58\u6210\u529f", 1).show();
        } catch (Exception e) {
            ToastMaker.makeText(getContext(), "\u4fdd\u5b58\u5931\u8d25", 1).show();
        }
    }

    private void downloadPicture(final String imageUrl) {
        // requireNonNull throws if the fragment is no longer attached to an activity; loading is
        // started on the UI thread.
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageEngine.loadWithCallback(getContext(), imageUrl, new DownloadListener2() {
                    @Override
                    public void onDownloadStart(String url, long cookie) {

                    }

                    @Override
                    public void onDownloadFailure(String url, long cookie) {
                        ToastMaker.makeText(getContext(), "\u4e0b\u8f7d\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 0).show();
                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap, long cookie) {
                        // The downloaded bitmap is written straight to the gallery; failures only
                        // show a toast and nothing is retried.
                        saveBitmapToPhotos(getContext(), bitmap);
                    }
                });
            }
        });

    }

    /**
     * 进入位置页
     */
    private void gotoSendMyPositionActivity() {
        // Skips the whole flow when the host activity is gone or closing, because it starts an
        // activity and plays a transition on it.
        if (null == mContext || mContext.isFinishing()) return;
        AppInsntance.getInstance().getApplication();
        // Location sending needs both a granted location permission and the GPS provider enabled.
        // If either is missing, the user gets the settings dialog instead of the position page.
        boolean hasPermission = EasyPermissions.a(BaseApplication.getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        AppInsntance.getInstance().getApplication();
        LocationManager locationManager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(hasPermission && gpsEnabled){
            final Fragment fragment = MessageFragment.this;
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, SendMyPositionActivity.class);
            // The result comes back to this fragment under request code 10, not to the activity.
            fragment.startActivityForResult(intent, 10);
            activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
        }else {
            UiUtils.showLocationSettingsDialog(mContext, true);
        }
    }

    /**
     * 跳转到虚拟电话页面
     */
    private void jumpVirtualCallForCustomer() {
        // Hotel id and user id are concatenated into the query without encoding.
        String url = HostConfig2.getHost("PWA") + "/pwamobile/h5/appw/contactLandlordv2?hotelId=" + getHotelID() + "&userId=" + AppInsntance.getInstance().getUser().userID + "&userSource=0&fromPage=IM_C_TO_B&type=navibar-none&statusbarstyle=transparent&isHideNavBar=YES&navbar=0";
        UrlRouter.openUrl(mContext, url);
    }

    @Override
    public boolean onGalleryImageUnSelected() {
        // Dismissal is posted to the main thread so this callback can be invoked from any thread.
        AndroidUtils2.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (galleryListFragment != null) {
                    galleryListFragment.dismiss();
                }
            }
        });
        // Always returns false, whether or not a gallery fragment existed to dismiss.
        return false;
    }

    @Override
    public void onGalleryImageSelected(ArrayList<ImageAdapter> selectedImages) {
        // The gallery is closed before sending, so the chat is visible while the images go out.
        onGalleryImageUnSelected();
        if (CollectionUtils.isNotEmpty(selectedImages)) {
            for (ImageAdapter imageAdapter : selectedImages) {
                // Each image is sent in its own try block, so one bad URI does not stop the rest
                // of the selection from being sent.
                try {
                    sendImageMessage(Uri.parse(imageAdapter.getUri()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The gallery fragment is created once and reused. Its selection and limits are reset on every
     * call, so a reopen does not carry over the previous picks.
     */
    public void selectImageFromGallery(int maxNum) {
        if (null == galleryListFragment) {
            galleryListFragment = GalleryListFragment.newInstance(maxNum).setGalleryListener(this);
        }
        galleryListFragment.resetSelectImages();
        galleryListFragment.setImageMaxCount(maxNum);
        galleryListFragment.setImageLegalDisqualificationTip(0, 0);
        // Images larger than 10 MB are rejected by the gallery.
        galleryListFragment.setImageMaxMegabytes(10);
        galleryListFragment.show(getFragmentManager());
    }

    /**
     * 获取虚拟号码并拨打
     */
    private void getVirtualNumber(final boolean isTrackOrder, final String strType) {
        ChatApi.fetchVirtualNumber(mContext, new DataCallback<VirtualNumberVo>() {
            @Override
            public void onResult(int i, String s, VirtualNumberVo response) {
                // A response counts as usable only if it has a primary phone number. A null or
                // empty result shows the failure toast.
                if (response != null && !TextUtils.isEmpty(response.phone)) {
                    if (isTrackOrder) {
                        ImTracker.trackOrderEvent(mRecyclerView, UserInfoLoader.getInstance().isReady() ? "c_bnb_inn_IM_ops_app" : "c_bb_message_M4_app", String.valueOf(conversationId), mAccount, true, "聊天框", strType, response.orderStatus);
                    }
                    // The phone-click event is tracked only when the response is tied to a real
                    // order, meaning orderNo is greater than 0.
                    if (response.orderNo > 0) {
                        ImTracker.trackLandlordPhoneClick(mRecyclerView, getUnitID(), response.orderStatus, response.orderNo);
                    }
                    // When a second number is present, the user chooses between the two numbers in
                    // a dialog. Otherwise the dialer opens directly with the primary number.
                    if (!TextUtils.isEmpty(response.secondPhone)) {
                        PhonePickerDialog dialog = new PhonePickerDialog();
                        dialog.updateText(response.phone, response.secondPhone);
                        if (!dialog.isAdded()) {
                            dialog.show(getFragmentManager(), "imphonedialog");
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + response.phone));
                        // NEW_TASK lets the dialer be started even if the intent is later launched
                        // from a non-activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    ToastMaker.makeText(mContext, "获取房东电话号码失败!", 1).show();
                }
            }
        }, getHotelID(), AppInsntance.getInstance().getUserId());
    }

    /**
     * 检测打开智能回复开关
     */
    @Override
    public void onIntelligentReplyClosed(boolean openIntelligent, String smartReplyType) {
        // The list is redrawn only when the switch was turned back on, so the reply cells reflect
        // the new state.
        if (openIntelligent) {
            //重新刷新页面
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setIntelligentReplyConfig(final String smartReplyType) {

        SmartReplyHelper.closeSmartReplyTip(getActivity(), smartReplyType,
                true, new SmartReplyHelper.SmartReplyCallback() {
                    @Override
                    public void onPrepare(Object context) {
                        // The smart-reply view is shown while the request runs and hidden once a
                        // result arrives, whether it succeeded or failed.
                        mLoading.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResult(boolean success, Object context, TJError error) {
                        mLoading.setVisibility(View.GONE);
                        // The list is refreshed only on failure, reverting cells that were updated
                        // optimistically in onPrepare.
                        if (!success) {
                            mAdapter.notifyDataSetChanged();
                            if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                                ToastMaker.makeText(getActivity(), error.errorMessage, 1).show();
                            }
                        }

                    }
                });
    }

    private void onUnitIDResolved(boolean showTitleDidver) {
        // Both callbacks fire only when a listener is registered and the flag is true. Otherwise
        // nothing is reported.
        if (mOnUnitIDResolvedListener != null && showTitleDidver) {
            mOnUnitIDResolvedListener.onUnitIDResolved(getUnitID());
            onLastUnitIDResolved(getUnitID(), getCheckIn(), getCheckOut());
        }
    }

    @Override
    public void onPluginPanelItemClick(PluginPanel item, IMUserInfo querySmartReplyInfo, View itemView, boolean needTrack) {

        if (needTrack) {
            ImTracker.trackEvent(itemView, UserInfoLoader.getInstance().isReady() ? "c_bnb_inn_IM_ops_app" : "c_bb_message_M4_app", String.valueOf(conversationId), mAccount, "", 0, 0, 0, item.getLabelName(), true, "附加功能", "功能icon", "");
        }

        // Each branch is keyed by the plugin's numeric type. The default branch and types 10 and
        // 12 open the jump URL with conversationId appended. Type 17 opens the jump URL unchanged.
        switch (item.getPluginPabelEnum()) {
            case 1:
                RecommendActivity.startMe(this, 2, 0L, querySmartReplyInfo != null ? querySmartReplyInfo.SaleChannel : "");
                break;
            case 2:
                selectImageFromGallery(9);
                break;
            case 3:
                getUnitList();
                break;
            case 4:
                // Returning here leaves the whole click handler, so no call screen opens for an
                // empty account.
                if (TextUtils.isEmpty(mAccount)) {
                    return;
                }
                // With a sale channel present, PhoneType chooses the call path: 0 shows a
                // not-supported toast, 2 opens the system dialer, 1 uses virtual calling, and any
                // other value shows a generic unsupported toast. Without a sale channel it always
                // goes to the ordinary call page.
                if (querySmartReplyInfo != null && !TextUtils.isEmpty(querySmartReplyInfo.SaleChannel)) {
                    if (querySmartReplyInfo.PhoneType == 0/*不支持电话外呼*/) {
                        ToastMaker.makeText(mContext, R.string.im_call_unknown_prompt, 1).show();
                    } else if (querySmartReplyInfo.PhoneType == 2/*原生拔打*/) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + querySmartReplyInfo.PhoneNum));
                        startActivity(intent);
                    } else if (querySmartReplyInfo.PhoneType == 1/*虚拟外呼*/) {
                        CallCustomerActivity.startMeForSaleChannel(mContext, mAccount, "" + getUnitID(), querySmartReplyInfo.PhoneNum, conversationId);
                    } else {
                        ToastMaker.makeText(mContext, R.string.im_call_unsupport_prompt, 1).show();
                    }
                } else {
                    CallCustomerActivity.startMe(mContext, mAccount, "" + getUnitID(), conversationId);
                }
                break;
            case 5:
                ChoiceHouseActivity.startMe(this, 3, haveWaysHouses, getUnitID());
                break;
            case 7: {
                String url = HostConfig2.getHost("BOOKING") + "/diamond/Tran?cid=" + ChannelInfo.getInstance().getChannelId();
                HouseCardAttachment attachment = new HouseCardAttachment();
                attachment.setTargetType(getTargetType());
                attachment.setTitle(getString(R.string.im_diamond_title));
                attachment.setDescribe("");
                attachment.setUnitUrl(url);
                attachment.setImageUrl("http://images.example/upload/mobileconfig/day_160603/201606031206123031.png");
                doMessageSend(MessageWrapper.wrap(IMMessageFactory.createAttachmentMessage(attachment, conversationId, checkIn, checkOut, mHotelID, mUnitID)), false);
                break;
            }
            case 8:
                goToRedPacketActivity();
                break;
            case 9:    //抢单专用plugId为9
                // Type 9 prefers the server-supplied URL and falls back to the native guide page
                // only when that URL is empty.
                if (!TextUtils.isEmpty(item.getJumpUrl())) {
                    UrlRouter.openUrl(mContext, item.getJumpUrl());
                } else {
                    HouseGuideActivity.startMe(this, 9, mAccount, getHotelID());
                }
                break;
            case 10:
                if (TextUtils.isEmpty(item.getJumpUrl())) {
                    return;
                }
                try {
                    String url = appendParameter(item.getJumpUrl(), "conversationId", String.valueOf(conversationId));
                    // The customer id is URL-encoded twice here, and appendQueryParameter encodes
                    // it a third time. For example, "a b" becomes "a+b", then "a%2Bb", and the
                    // final URL carries "a%252Bb". The receiving page must decode to match.
                    url = appendParameter(url, "customerId", URLEncoder.encode(URLEncoder.encode(mAccount, "UTF-8"), "UTF-8"));
                    UrlRouter.openUrl(mContext, url);
                } catch (Exception e) {
                    // If encoding or URL building throws, the user is sent to the configured
                    // fallback page instead of seeing nothing.
                    UrlRouter.openUrl(mContext, AppConfig.getInstance().longRentH5);
                }
                break;
            case 11:
                gotoSendMyPositionActivity();
                break;
            case 12: {
                if (TextUtils.isEmpty(item.getJumpUrl())) {
                    return;
                }
                String url = appendParameter(item.getJumpUrl(), "conversationId", String.valueOf(conversationId));
                UrlRouter.openUrl(mContext, url);
                break;
            }
            case 13:
                jumpVirtualCallForCustomer();
                break;
            case 17:
                UrlRouter.openUrl(mContext, item.getJumpUrl());
                break;
            default: {
                if (TextUtils.isEmpty(item.getJumpUrl())) {
                    return;
                }
                String url = appendParameter(item.getJumpUrl(), "conversationId", String.valueOf(conversationId));
                UrlRouter.openUrl(mContext, url);
            }
        }
    }

    /**
     * Adds the key as an extra query parameter and encodes the value. It does not replace an
     * existing parameter with the same key, so a jump URL that already has conversationId ends up
     * with two.
     */
    private String appendParameter(String url, String key, String value) {
        Uri.Builder builder;
        Uri uri = Uri.parse(url);
        builder = uri.buildUpon();
        builder.appendQueryParameter(key, value);
        return builder.build().toString();
    }

    /**
     * 音频播放
     *
     * @param url 文件
     */

    private void play(String url) {
        final String filePath = StorageUtils.getDirectory(getContext(), "im_audio") + "/" + AudioDownloader.buildFileName(url);
        try {
            // setDataSource is only accepted on a player in the Idle state, so a clip that is
            // still playing is stopped and reset first; otherwise starting a second clip would
            // throw and land in the catch below.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(filePath);
            // Preparation is asynchronous, so this method returns before the clip can start;
            // failures during preparation are not caught by this try block.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            ImTracker.logMessage("play voice exception e=" + e.getMessage());
            ToastMaker.makeText(getContext(), "语音加载失败，请检查网络后重试", 0).show();
            // Deleting the cached file means a broken or partial download is not reused; the next
            // playCheck sees it as not downloaded and fetches it again.
            File file = new File(filePath);
            if (file.exists()) {
                ImTracker.logMessage("play voice exception, delete cache audio file:" + filePath);
                file.delete();
            }
            e.printStackTrace();
        }
    }

    private void playCheck(final String url) {
        // Plays straight from the local cache when the file is already present; otherwise it
        // downloads first and plays only on success. A failed download shows a toast and never
        // calls play.
        if (AudioDownloader.isDownloaded(url, getContext())) {
            play(url);
        } else {
            AudioDownloader.downloadAsync(getContext(), url, AudioDownloader.buildFileName(url), new VideoDownloadPlugin.OnDownloadListener() {
                @Override
                public void onDownloadStart() {
                    Log.e("jdoe", "onDownloadStart ");
                }

                @Override
                public void onDownloading(int i) {
                    Log.e("jdoe", "onDownloading ");
                }

                @Override
                public void onDownloadSuccess(String s) {
                    ImTracker.logMessage(" audio download success,  url=" + url);
                    play(url);
                }

                @Override
                public void onDownloadFailed(int i) {
                    ToastMaker.makeText(getContext(), "语音加载失败，请检查网络后重试", 0).show();
                    ImTracker.logMessage(" audio download failed,  url=" + url);
                }
            });
        }

    }

    private String[] getDate() {
        String inDateS;
        String outDateS;
        // Reads the check-in and check-out dates saved from the home search. Both are formatted as
        // yyyy-MM-dd and returned in that order, check-in first.
        Date inDate = (Date) PreferenceUtils.getObject("home_search_type", "home_search_in_date", Date.class);
        Date outDate = (Date) PreferenceUtils.getObject("home_search_type", "home_search_out_date", Date.class);
        inDateS = DateUtils.formatDate(inDate, "yyyy-MM-dd");
        outDateS = DateUtils.formatDate(outDate, "yyyy-MM-dd");
        return new String[]{inDateS, outDateS};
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

                // The first successful page turns on auto-load, guarded by the access$002 flag.
                if (!MessageFragment.access$000(MessageFragment.this)) {
                    MessageFragment.access$002(MessageFragment.this, true);
                    MessageFragment.access$100(MessageFragment.this).setEnableAutoLoad(true);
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
