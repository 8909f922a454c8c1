/*
 * Runs one instant-messaging chat screen. It reads chat parameters from either a plain launch
 * intent or a router URL, creates or looks up the conversation on the server, fetches its details,
 * and then hosts a MessageFragment that is built from this activity's intent. The intent works as
 * shared state: getIntentData and every network callback copy values into EXTRA_* keys, so those
 * writes must finish before showContent creates the fragment. The call path is onCreate or
 * onNewIntent, then getIntentData, init, loadData, optionally getConversationId, then both
 * processCreateConversationResult overloads, and finally showContent. UserInfoLoader.isReady()
 * chooses the header views, the create endpoint, the tracking keys and the report URL.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.cache.UserInfoCache;
import com.syvero.messagemodule.im.config.ImConfig;
import com.syvero.messagemodule.im.config.PanelConfigStore;
import com.syvero.messagemodule.im.model.BlackListParamVo;
import com.syvero.messagemodule.im.model.BlackListVo;
import com.syvero.messagemodule.im.model.ConversationInfoVo;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.net.req.BlackOrWhiteParam;
import com.syvero.messagemodule.im.net.resp.ChatResponse;
import com.syvero.messagemodule.im.syvero.ChatApi;
import com.syvero.messagemodule.im.syvero.ResultCallback;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;
import com.syvero.messagemodule.im.ui.widget.CustomPopWindow;
import com.syvero.novasdk.model.EnumUserType;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.novasdk.net.DataCallback;
import com.syvero.novasdk.net.WritingListener;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.StatusBarUtil;
import unnamed.StringUtils2;
import com.syvero.widget.emptyview.EmptyViewController;

import unnamed.ToastUtils;

import unnamed.EventBusHelper;

import im.account.UserInfoCallback;
import im.account.UserInfoLoader;

import unnamed.DensityUtils2;
import app.fenvatra.ImTracker;
import app.fenvatra.SoftKeyboardResizer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, MessageFragment.TouchListener, MessageFragment.UnitIdResolvedListener {

    /**
     * When this is non-null, every method of this class passes its name, descriptor and arguments
     * to _access$dispatch and returns without running its own body. Methods with a return value
     * return the dispatched result. Each anonymous inner class checks its own copy of this field.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2408833384253654223L;
    private String checkIn;
    private String checkOut;
    /**
     * Last number handed to tryDialPhone, kept only for the dial that follows.
     */
    private String dialogNum;
    private TextView backBtn;
    private TextView landlord;
    /**
     * Text the title falls back to after a typing indicator. It starts as the account id and
     * becomes the partner's nickname once usercallBack runs.
     */
    private String strTitle;
    private String mUnitName;
    private String mUnitPicUrl;
    private String mUnitLink;
    private String mUnitDesc;
    /**
     * Guide type and title come only from router launches and are copied into extra_house_guide_*
     * keys for the fragment.
     */
    private int mGuideType;
    private String mGuideTitle;
    private TextView menuBtn;
    private TextView mTitle;
    private View titleDidver;
    private String mAccount;
    /**
     * Stays 0 when absent. Router launches also try the "hotelId" key, and the ready-branch
     * conversation info overwrites it.
     */
    private int mHotelID;
    /**
     * Can change after launch through conversation info or onUnitIDResolved. The landlord click
     * tracking and route URL use whatever value is current.
     */
    private long mUnitID;
    /**
     * Target id sent to the create-conversation calls. init gives up when this is empty and no
     * conversationId is known.
     */
    private String syveroAccount;
    private IMUserInfo chatUserInfo;
    /**
     * 0 means no conversation yet, so loadData creates one. The typing listener and blacklist
     * check in onResume and onPause act only when this is above 0.
     */
    private long conversationId = 0;
    private EmptyViewController mEmptyView;

    /**
     * Handler message codes: one switches the title to the typing text, the other restores it.
     */
    private static final int RECIVE_TPEING = 1;
    private static final int CANCLE_TPEING = 2;

    private Activity mContext;

    private MessageFragment mMessageFragment;

    /**
     * Starts from the intent, and a successful create response replaces it with the server's
     * target user type. It is sent with blacklist, unblock and report requests.
     */
    private int mUserType;
    /**
     * Set to true by getChatBlackList and back to false only after a successful unblock.
     * handleLogic reads it to decide whether the unblock menu entry is shown.
     */
    private boolean isBalck = false;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Filled from conversation info only in the ready branch. It decides whether the right header
     * area is visible.
     */
    private boolean showShortCutBnt = false;
    private boolean isShowQuestionCard;
    private String url;
    private String activityCode;
    private String taskCode;
    private String sendCode;
    private IMUserInfo mSaleChannelUserInfo;
    /**
     * Time of onCreate in milliseconds, used by finishThis to report how long the page stayed
     * open.
     */
    private long enterTime;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted messages update mTitle on the UI thread. A typing event shows the typing text and
     * posts a restore 3000 ms later. For example, typing at t=0 restores strTitle at t=3 s.
     */
    private Handler mHandler = new Handler() {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 4942529659046400586L;

        @Override
        public void handleMessage(Message msg) {

            FlashChange flash = $flashChange;
            if (flash != null) {
                flash._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case RECIVE_TPEING:

                    mTitle.setText(getString(R.string.inputing));

                    mHandler.sendEmptyMessageDelayed(CANCLE_TPEING, 1000 * 3);

                    break;
                case CANCLE_TPEING:

                    mTitle.setText(strTitle);

                    break;
            }
        }
    };

    /**
     * Registered per conversation id string in onResume and showContent, and unregistered in
     * onPause. Each callback only posts a message, so the actual title change happens on the
     * handler's thread.
     */
    private WritingListener typeMsgListener = new WritingListener() {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -2351896800644713480L;

        @Override
        public void onTyping(String conversationId, String msg) {

            FlashChange flash = $flashChange;
            if (flash != null) {
                flash._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, conversationId, msg);
                return;
            }

            mHandler.sendEmptyMessage(RECIVE_TPEING);
        }
    };

    /**
     * The time is recorded before the login check. getIntentData must run before init, because
     * init reads mAccount, conversationId and syveroAccount.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        enterTime = System.currentTimeMillis();
        // Without a logged-in user the screen closes before any layout or bus registration.
        if (AppInsntance.getInstance().getUser() == null) {
            finish();
            return;
        }
        mContext = this;
        EventBusHelper.register(this);
        setContentView(R.layout.im_activity_message);

        getIntentData();
        init();
    }

    /**
     * Runs only when the ready branch loads a partner whose isV4Landlord is true. It restyles the
     * header with white text, a right-aligned title with a trailing drawable and a background
     * image, and attaches the soft keyboard resizer only on this path.
     */
    private void showCrown() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("showCrown.()V", this);
            return;
        }

        SoftKeyboardResizer.attach(this);
        View statusBar = findViewById(R.id.viewStub);

        StatusBarUtil.setStatusBarDarkFont(this, true);
        StatusBarUtil.setStatusBarLightMode(this, false);

        // The status bar spacer view is shown, and the header background set, only on API 19 and
        // above.
        if (Build.VERSION.SDK_INT < 19) {
            statusBar.setVisibility(View.GONE);
        } else {
            statusBar.setVisibility(View.VISIBLE);
            findViewById(R.id.linear_header).setBackgroundResource(R.drawable.im_message_title_bg);
        }

        backBtn.setTextColor(0xffffffff);
        menuBtn.setTextColor(0xffffffff);
        landlord.setTextColor(0xffffffff);
        mTitle.setTextColor(0xffffffff);
        mTitle.setGravity(Gravity.RIGHT);

        Drawable drawable = getResources().getDrawable(R.drawable.im_message_title_name);
        mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTitle.setIncludeFontPadding(false);
    }

    /**
     * Reloads the screen for a new intent in the running instance. If the incoming account matches
     * the current one, the "unitID" extra is overwritten with 0 first.
     */
    @Override
    public void onNewIntent(Intent intent) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }

        super.onNewIntent(intent);
        String account = "";
        if (!TextUtils.isEmpty(mAccount)) {
            account = mAccount;
        }
        String newAccount;
        // The account key depends on how the intent was launched: plain intents use EXTRA_ACCOUNT,
        // router intents use chatID.
        if (intent.getStringExtra(Routers.KEY_RAW_URL) == null) {
            newAccount = intent.getStringExtra("EXTRA_ACCOUNT");
        } else {
            newAccount = intent.getStringExtra("chatID");
        }
        // setIntent must come before getIntentData, which reads getIntent().
        setIntent(intent);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(newAccount) && account.equals(newAccount)) {
            // "unitID" is read only on the router branch. Writing an int here also means
            // getLongExtra finds a non-long value and falls back to its default of 0. So reopening
            // the same chat through a route clears the unit.
            intent.putExtra("unitID", 0);
        }

        // init runs again in full: it re-binds views and listeners, keeps the existing empty-view
        // controller and reloads data, which replaces the fragment.
        getIntentData();
        init();
    }

    @Override
    public void onResume() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onResume.()V", this);
            return;
        }

        super.onResume();
        // Before a conversation id exists there is nothing to listen to or check. showContent
        // registers the listener once the id arrives.
        if (conversationId > 0) {
            IMHandler.getInstance().registerWritingListener(conversationId + "", typeMsgListener, true);
            getChatBlackList();
        }
        // Paired with disableMessageActivityPage in onPause, so the flag is set only while this
        // page is in the foreground.
        ImConfig.getInstance().enableMessageActivityPage();
    }

    @Override
    public void onPause() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onPause.()V", this);
            return;
        }

        super.onPause();
        if (conversationId > 0)
            IMHandler.getInstance().registerWritingListener(conversationId + "", typeMsgListener, false);
        ImConfig.getInstance().disableMessageActivityPage();
    }

    /**
     * Reads launch parameters into fields. For router URLs it also normalises them into the same
     * EXTRA_* keys a plain launch would carry, so MessageFragment, which reads the intent, sees
     * one key set either way.
     */
    private void getIntentData() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("getIntentData.()V", this);
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(Routers.KEY_RAW_URL);
            // A null raw URL means a plain launch whose extras are already under EXTRA_* names.
            if (url == null) {
                mAccount = intent.getStringExtra("EXTRA_ACCOUNT");
                mHotelID = intent.getIntExtra("EXTRA_HOTEL_ID", 0);
                mUnitID = intent.getLongExtra("EXTRA_UNIT_ID", 0);
                syveroAccount = intent.getStringExtra("EXTRA_SYVERO_ACCOUNT");

                conversationId = intent.getLongExtra("EXTRA_CONVERSATION_ID", 0);
                isShowQuestionCard = intent.getBooleanExtra("EXTRA_IS_SHOW_QUESTION_CARD", false);
                activityCode = intent.getStringExtra("activityCode");
                taskCode = intent.getStringExtra("taskCode");
                sendCode = intent.getStringExtra("sendCode");
                checkIn = intent.getStringExtra("extra_check_in_date");
                checkOut = intent.getStringExtra("extra_check_out_date");
                mUserType = intent.getIntExtra("EXTRA_USER_TYPE", 0);
            } else {
                mAccount = intent.getStringExtra("account");
                // Router query values may arrive URL-encoded. For example, "a%40b" becomes "a@b".
                if (StringUtils2.isNotEmpty(mAccount)) {
                    mAccount = URLDecoder.decode(mAccount);
                }
                mHotelID = intent.getIntExtra("hotelID", 0);
                mUnitID = intent.getLongExtra("unitID", 0);
                mGuideType = intent.getIntExtra("type", 0);
                mGuideTitle = intent.getStringExtra("title");

                mUnitName = intent.getStringExtra("unitName");
                mUnitLink = intent.getStringExtra("unitLink");
                mUnitPicUrl = intent.getStringExtra("unitPicUrl");
                mUnitDesc = intent.getStringExtra("unitDesc");
                syveroAccount = intent.getStringExtra("syveroChatID");
                mUserType = intent.getIntExtra("userType", 0);

                activityCode = intent.getStringExtra("activityCode");
                taskCode = intent.getStringExtra("taskCode");
                sendCode = intent.getStringExtra("sendCode");
                // Route callers may use either syveroChatID or newChatId. The second is only a
                // fallback when the first is empty.
                if (TextUtils.isEmpty(syveroAccount)) {
                    syveroAccount = intent.getStringExtra("newChatId");
                }
                // A missing or non-positive hotelID falls back to the "hotelId" key.
                if (mHotelID <= 0) {
                    mHotelID = intent.getIntExtra("hotelId", 0);
                }
                conversationId = intent.getLongExtra("conversationId", 0);
                isShowQuestionCard = intent.getBooleanExtra("isShowQuestionCard", false);
                final Long maxSquenseId = intent.getLongExtra("sequenceId", 0);
                checkIn = intent.getStringExtra("start");
                checkOut = intent.getStringExtra("end");

                // Writes normalised values back into this intent. mUnitDesc, mUnitPicUrl and
                // mUnitLink are each stored under two names, one for unit fields and one for
                // house-guide fields.
                intent.putExtra("EXTRA_ACCOUNT", mAccount);
                intent.putExtra("EXTRA_HOTEL_ID", mHotelID);
                intent.putExtra("EXTRA_UNIT_ID", mUnitID);
                intent.putExtra("EXTRA_UNIT_NAME", mUnitName);
                intent.putExtra("EXTRA_UNIT_PIC", mUnitPicUrl);
                intent.putExtra("EXTRA_UNIT_DESC", mUnitDesc);
                intent.putExtra("EXTRA_UNIT_LINK", mUnitLink);
                intent.putExtra("EXTRA_IS_SHOW_QUESTION_CARD", isShowQuestionCard);
                intent.putExtra("extra_house_guide_title", mGuideTitle);
                intent.putExtra("extra_house_guide_type", mGuideType);
                intent.putExtra("extra_house_guide_text", mUnitDesc);
                intent.putExtra("extra_house_guide_image_url", mUnitPicUrl);
                intent.putExtra("extra_house_guide_jump_url", mUnitLink);

                intent.putExtra("EXTRA_CONVERSATION_ID", conversationId);
                // The route's sequenceId is passed on to the fragment as EXTRA_MAX_SEQUENCE_ID.
                intent.putExtra("EXTRA_MAX_SEQUENCE_ID", maxSquenseId);
                intent.putExtra("extra_check_in_date", checkIn);
                intent.putExtra("extra_check_out_date", checkOut);
                intent.putExtra("EXTRA_USER_TYPE", mUserType);
            }
        }
        // Compares case-insensitively with the logged-in user id. If the target is the user
        // themself, a toast is shown and the screen finishes. The check is skipped when either id
        // is missing.
        if (!TextUtils.isEmpty(mAccount)) {
            if (AppInsntance.getInstance().getUserId() != null) {
                boolean isSelfChat = mAccount.equalsIgnoreCase(AppInsntance.getInstance().getUserId());
                if (isSelfChat) {
                    ToastMaker.makeText(mContext, "不支持房东与自己聊天", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
        // Balances the register call in onCreate.
        EventBusHelper.unregister(this);
    }

    /**
     * Event bus callback: an event of type 58 closes the screen, and every other type is ignored.
     */
    public void onEvent(EventBusHelper.BusEvent msg) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onEvent.(Lgs/a$a;)V", this, msg);
            return;
        }

        if (msg.getType() == 58) {
            finish();
        }
    }

    private void init() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("init.()V", this);
            return;
        }

        // Every click listener here first passes the view and a method signature string to
        // TASMDispatcher, then does its own work.
        backBtn = findViewById(R.id.leftButton);
        backBtn.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -442101291692674953L;

            @Override
            public void onClick(View v) {

                FlashChange flash = $flashChange;
                if (flash != null) {
                    flash._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finishThis();
            }
        });

        landlord = findViewById(R.id.im_landlord_image);
        // Two header layouts exist. The ready branch uses the main title and menu icon. The other
        // branch hides rightContent and the main title and switches mTitle and menuBtn to the 4b
        // views, so later code must use these fields rather than fixed ids.
        if (UserInfoLoader.getInstance().isReady()) {
            findViewById(R.id.im_menu_icon_4b).setVisibility(View.GONE);
            menuBtn = findViewById(R.id.im_menu_icon);
            mTitle = findViewById(R.id.title);
        } else {
            findViewById(R.id.rightContent).setVisibility(View.GONE);
            findViewById(R.id.title).setVisibility(View.GONE);
            findViewById(R.id.im_menu_icon_4b).setVisibility(View.VISIBLE);
            menuBtn = findViewById(R.id.im_menu_icon_4b);
            mTitle = findViewById(R.id.title_4b);
            mTitle.setVisibility(View.VISIBLE);
        }

        landlord.setOnClickListener(this);
        menuBtn.setOnClickListener(this);

        titleDidver = findViewById(R.id.im_title_diver);
        // The account id is shown as a placeholder until usercallBack supplies a nickname.
        strTitle = mAccount;
        mTitle.setText(strTitle);
        // Built only once, so a second init from onNewIntent does not wrap content_view again.
        // Retry reruns loadData from its current fields.
        if (mEmptyView == null) {
            View emptyView = findViewById(R.id.im_empty_view_holder);
            mEmptyView = new EmptyViewController(emptyView);
            mEmptyView.getContainer().addContentView(findViewById(R.id.content_view));
            mEmptyView.setOnRetryListener(new View.OnClickListener() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = 9055979331452787799L;

                @Override
                public void onClick(View v) {

                    FlashChange flash = $flashChange;
                    if (flash != null) {
                        flash._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }

                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    loadData();
                }
            });
        }

        // Without a conversation id or a target id, neither fetching nor creating a conversation
        // is possible, so the screen closes with a connection-failure toast.
        if (conversationId <= 0 && TextUtils.isEmpty(syveroAccount)) {
            ToastMaker.makeText(this, "连接失败，请重试！", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        loadData();

    }

    /**
     * Shows the loading state, then either creates a conversation or, when an id is already known,
     * goes straight to fetching its details with mAccount as target and fromCreateConversation
     * false.
     */
    private void loadData() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("loadData.()V", this);
            return;
        }

        mEmptyView.showLoading();
        if (conversationId <= 0) {
            getConversationId();
        } else {
            processCreateConversationResult(conversationId, mAccount, false);
        }
    }

    /**
     * Asks the server to create or resolve a conversation for the current target. Both endpoints
     * report through the same int-result overload with fromCreateConversation true, and that
     * overload decides between error display and continuing.
     */
    private void getConversationId() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("getConversationId.()V", this);
            return;
        }

        if (UserInfoLoader.getInstance().isReady()) {

            // The ready branch sends the target id, activity, task and send codes, check-in and
            // check-out dates, unit id and raw URL.
            ChatApi.createC2BConversation(this, new DataCallback<ChatResponse.CreateConversationVo>() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = -2367257160763666956L;

                @Override
                public void onResult(int resultCode, String message, ChatResponse.CreateConversationVo data) {

                    FlashChange flash = $flashChange;
                    if (flash != null) {
                        flash._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/net/resp/ChatResponse$CreateConversationVo;)V", this, new Integer(resultCode), message, data);
                        return;
                    }

                    processCreateConversationResult(resultCode, message, data, true);
                }
            }, syveroAccount, activityCode, taskCode, checkIn, checkOut, mUnitID, sendCode, url);
        } else {
            // The other branch sends the target id, the hotel id as a string, the raw URL and the
            // send code.
            ChatApi.createB2CConversation(this, new DataCallback<ChatResponse.CreateConversationVo>() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = 8124622065104764485L;

                @Override
                public void onResult(int resultCode, String message, ChatResponse.CreateConversationVo data) {

                    FlashChange flash = $flashChange;
                    if (flash != null) {
                        flash._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/net/resp/ChatResponse$CreateConversationVo;)V", this, new Integer(resultCode), message, data);
                        return;
                    }

                    processCreateConversationResult(resultCode, message, data, true);
                }
            }, syveroAccount, String.valueOf(mHotelID), url, sendCode);
        }
    }

    /**
     * Handles the create-conversation response. Only resultCode 0 with non-null data continues.
     * Any other response stays on the error view, whose retry calls loadData again.
     */
    private void processCreateConversationResult(int resultCode, String message, ChatResponse.CreateConversationVo data, boolean fromCreateConversation) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("processCreateConversationResult.(ILjava/lang/String;Lcom/syvero/messagemodule/im/net/resp/ChatResponse$CreateConversationVo;Z)V", this, new Integer(resultCode), message, data, new Boolean(fromCreateConversation));
            return;
        }

        if (resultCode == 0 && data != null) {
            // The server's target user type and last unit id go into the intent before the
            // fragment is built from it.
            mUserType = data.getTargetUserType();
            getIntent().putExtra("EXTRA_USER_TYPE", mUserType);
            getIntent().putExtra("EXTRA_LAST_UNIT_ID", data.lastUnitId);
            processCreateConversationResult(data.conversationId, data.getTargetUserId(), fromCreateConversation);
        } else if (!StringUtils2.isEmpty(message)) {
            // A server message is shown with its code appended. For example, "busy" with code 5
            // shows "busy(5)".
            mEmptyView.showError(message + "(" + resultCode + ")");
        } else {
            mEmptyView.showError("连接失败，请重试！");
        }
    }

    /**
     * Fetches conversation details and merges them into the intent and fields before showContent
     * builds the fragment. Neither callback checks resultCode: when data is null, showContent
     * still runs with the values already present.
     */
    private void processCreateConversationResult(final Long conversationId, final String targetUserId, final boolean fromCreateConversation) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("processCreateConversationResult.(Ljava/lang/Long;Ljava/lang/String;Z)V", this, conversationId, targetUserId, new Boolean(fromCreateConversation));
            return;
        }

        if (!UserInfoLoader.getInstance().isReady()) {
            ChatApi.fetchConversationInfo(this, new DataCallback<ConversationInfoVo>() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = 8003708964102972155L;

                @Override
                public void onResult(int resultCode, String message, ConversationInfoVo data) {

                    FlashChange flash = $flashChange;
                    if (flash != null) {
                        flash._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/model/ConversationInfoVo;)V", this, new Integer(resultCode), message, data);
                        return;
                    }

                    if (data != null) {
                        // The non-ready branch also keeps dates and unit id in fields, which later
                        // tracking and the landlord route read.
                        getIntent().putExtra("EXTRA_UNIT_ID", data.unitId);
                        getIntent().putExtra("extra_check_in_date", data.checkinDate);
                        getIntent().putExtra("extra_check_out_date", data.checkoutDate);
                        getIntent().putExtra("EXTRA_HOTEL_ID", data.hotelId);
                        checkIn = data.checkinDate;
                        checkOut = data.checkoutDate;
                        mUnitID = data.unitId;
                    }
                    showContent(conversationId, targetUserId);
                }

            }, String.valueOf(conversationId));
        } else {
            ChatApi.fetchConversationInfo(this, new DataCallback<ConversationInfoVo>() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = 6217898343295202478L;

                @Override
                public void onResult(int resultCode, String message, ConversationInfoVo data) {

                    FlashChange flash = $flashChange;
                    if (flash != null) {
                        flash._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/messagemodule/im/model/ConversationInfoVo;)V", this, new Integer(resultCode), message, data);
                        return;
                    }

                    if (data != null) {
                        getIntent().putExtra("EXTRA_UNIT_ID", data.unitId);
                        // After a creation, EXTRA_LAST_UNIT_ID already holds the create response's
                        // lastUnitId. Only a direct load with an existing id takes it from the
                        // conversation info.
                        if (!fromCreateConversation) {
                            getIntent().putExtra("EXTRA_LAST_UNIT_ID", data.unitId);

                        }
                        getIntent().putExtra("extra_check_in_date", data.checkinDate);
                        getIntent().putExtra("extra_check_out_date", data.checkoutDate);
                        getIntent().putExtra("EXTRA_HOTEL_ID", data.hotelId);
                        getIntent().putExtra("EXTRA_SHOW_SHOT_CUT_BTN", data.showShortCutBnt);

                        mHotelID = data.hotelId;
                        showShortCutBnt = data.showShortCutBnt;
                    }

                    showContent(conversationId, targetUserId);

                }

            }, String.valueOf(conversationId));
        }
    }

    /**
     * Switches from loading to content and finalises the conversation. It stores the id and target
     * in the intent and fields, requests partner info, registers the typing listener and then
     * creates the fragment from the completed intent.
     */
    private void showContent(Long conversationId, String targetUserId) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("showContent.(Ljava/lang/Long;Ljava/lang/String;)V", this, conversationId, targetUserId);
            return;
        }

        ImTracker.setHotelId(mHotelID);

        mEmptyView.showContent();
        getIntent().putExtra("EXTRA_CONVERSATION_ID", conversationId);
        // An empty target id from the server keeps the existing mAccount.
        if (!TextUtils.isEmpty(targetUserId)) {
            getIntent().putExtra("EXTRA_ACCOUNT", targetUserId);
            mAccount = targetUserId;
        }

        this.conversationId = conversationId;
        requestChatUserInfo(mAccount);

        // From here on, onPause and onResume also manage this listener, because conversationId is
        // now positive.
        IMHandler.getInstance().registerWritingListener(this.conversationId + "", typeMsgListener, true);
        // Each call replaces the fragment in the container. A second init through onNewIntent runs
        // this path again.
        mMessageFragment = MessageFragment.newInstance(this.getIntent(), this, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, mMessageFragment).commit();

        // In the ready branch the shortcut area follows showShortCutBnt. When it is hidden, the
        // title panel gets a 44 dp right margin instead.
        if (UserInfoLoader.getInstance().isReady()) {
            findViewById(R.id.rightContent).setVisibility(showShortCutBnt ? View.VISIBLE : View.GONE);
            if (!showShortCutBnt) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.title_panel).getLayoutParams();
                layoutParams.rightMargin = DensityUtils2.dp2px(44.0F);
            }
        }
    }

    /**
     * Sends a one-item blacklist check for this conversation, target and user type. On HTTP-style
     * result 200 it sets isBalck if any returned item has this conversationId. A response without
     * a match leaves the flag as it was.
     */
    private void getChatBlackList() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("getChatBlackList.()V", this);
            return;
        }

        final List<BlackListParamVo> conversationListCheckRequest = new ArrayList<>();
        BlackListParamVo item = new BlackListParamVo();
        item.conversationId = conversationId;
        item.userId = mAccount;
        item.userType = mUserType;
        conversationListCheckRequest.add(item);
        if (CollectionUtils.isNotEmpty(conversationListCheckRequest)) {
            ChatApi.checkBlackList(getContext(), new ResultCallback<BlackListVo>() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = -6459080308930617419L;

                @Override
                public void onResult(int resultCode, BlackListVo data, Throwable error) {

                    FlashChange flash = $flashChange;
                    if (flash != null) {
                        flash._access$dispatch("a.(ILcom/syvero/messagemodule/im/model/BlackListVo;Ljava/lang/Throwable;)V", this, new Integer(resultCode), data, error);
                        return;
                    }

                    if (resultCode == 200 && data != null) {
                        if (CollectionUtils.isNotEmpty(data.conversationListCheckResponse)) {
                            for (BlackListVo.BlackListItem ele : data.conversationListCheckResponse) {
                                if (ele.conversationId.longValue() == conversationId) {
                                    isBalck = true;
                                }
                            }
                        }
                    }
                }
            }, conversationListCheckRequest);
        }
    }

    /**
     * Loads the partner profile through the shared cache, keyed by user id and the current
     * conversation id. An empty id stops here, so the title keeps showing the account.
     */
    private void requestChatUserInfo(String userId) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("requestChatUserInfo.(Ljava/lang/String;)V", this, userId);
            return;
        }

        if (TextUtils.isEmpty(userId))
            return;
        UserInfoCache.getInstance().loadUserInfo(userId, usercallBack, conversationId);
    }

    /**
     * Receives the partner profile. The nickname becomes both the title and strTitle, so the
     * typing handler restores the nickname rather than the id.
     */
    public UserInfoCallback usercallBack = new UserInfoCallback() {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -4220129215897108289L;

        @Override
        public void onUserLoaded(IMUserInfo user) {

            FlashChange flash = $flashChange;
            if (flash != null) {
                flash._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V", this, user);
                return;
            }

            chatUserInfo = user;
            strTitle = chatUserInfo.NickName;
            mTitle.setText(strTitle);
            boolean isLandLord = UserInfoLoader.getInstance().isReady();
            if (isLandLord && chatUserInfo.isV4Landlord) {
                showCrown();
            }
            // Stores the profile under mAccount together with conversationId.
            UserInfoCache.getInstance().cacheUserInfo(mAccount, user, conversationId);

            // In the non-ready branch, a profile with a sale channel is also kept in
            // mSaleChannelUserInfo.
            if (!isLandLord && StringUtils2.isNotEmpty(user.SaleChannel)) {
                mSaleChannelUserInfo = user;
                return;
            }
        }

        @Override
        public void onFailure() {

            FlashChange flash = $flashChange;
            if (flash != null) {
                flash._access$dispatch("a.()V", this);
                return;
            }
        }
    };

    /**
     * Called by MessageFragment when it learns the unit. Later landlord clicks report and route
     * with this value.
     */
    @Override
    public void onUnitIDResolved(long mUnitID) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onUnitIDResolved.(J)V", this, new Long(mUnitID));
            return;
        }

        this.mUnitID = mUnitID;
    }

    /**
     * The back key is consumed here and handled by finishThis, so the leave-tracking events fire
     * before the screen closes. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            return (boolean) flash._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }

        // 后退事件拦截，返回按钮触发
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishThis();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a back-click event and a leave-exposure event, then finishes. The exposure duration is
     * now minus enterTime; for example, opened at 10,000 ms and left at 25,000 ms reports 15,000.
     * Events are sent only with a known conversation and account, using the ready or non-ready key
     * set. finish() runs in every case.
     */
    private void finishThis() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("finishThis.()V", this);
            return;
        }

        if (UserInfoLoader.getInstance().isReady()) {
            if (conversationId > 0 && !TextUtils.isEmpty(mAccount)) {
                ImTracker.trackEvent(findViewById(R.id.leftButton),
                        "c_bnb_inn_IM_ops_app", String.valueOf(conversationId), mAccount,
                        "M0", 100, 0, 0, null, true, "页面基础操作", "返回", "");

                ImTracker.trackExposure(findViewById(R.id.leftButton), "o_bnb_inn_IM_app",
                        String.valueOf(conversationId), mAccount,
                        System.currentTimeMillis() - enterTime, "离开");
            }
        } else {
            if (conversationId > 0 && !TextUtils.isEmpty(mAccount)) {
                ImTracker.trackEvent(findViewById(R.id.leftButton),
                        "c_bb_message_M4_app", String.valueOf(conversationId), mAccount,
                        "M0", 100, 0, 0, null, true, "页面基础操作", "返回", "");

                ImTracker.trackExposure(findViewById(R.id.leftButton), "o_bb_message_M4_app",
                        String.valueOf(conversationId), mAccount,
                        System.currentTimeMillis() - enterTime, "离开");
            }
        }
        finish();
    }

    /**
     * Starts the screen through the plain-launch path with only EXTRA_ACCOUNT set, so
     * getIntentData leaves every other plain-branch field at its default.
     */
    public static void startMe(BaseFragment context, String account, boolean isShowQuestionCard) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("startMe.(Lcom/syvero/project/BaseFragment;Ljava/lang/String;Z)V", context, account, new Boolean(isShowQuestionCard));
            return;
        }

        Intent intent = new Intent(context.getActivity(), MessageActivity.class);
        intent.putExtra("EXTRA_ACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onBackPressed.()V", this);
            return;
        }

        // Lets the fragment react before the default back handling finishes the activity.
        if (mMessageFragment != null)
            mMessageFragment.onBackPressed();

        super.onBackPressed();
    }

    /**
     * MessageFragment callback that shows or hides the divider under the title.
     */
    @Override
    public void onShowTitleDidver(boolean isShow) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onShowTitleDidver.(Z)V", this, new Boolean(isShow));
            return;
        }

        titleDidver.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // A landlord click needs loaded partner info. The hotel id comes from the field and falls
        // back to the fragment's value. For example, with mHotelID 0 and a fragment value of 77,
        // the route opens with EXTRA_HOTEL_ID=77 plus conversationId, source=im and the current
        // unit id.
        if (v == landlord) {
            if (chatUserInfo == null) {
                return;
            }

            long hotelId = 0;
            if (mHotelID > 0) {
                hotelId = mHotelID;
            }
            if (hotelId <= 0 && mMessageFragment != null) {
                hotelId = mMessageFragment.getHotelID();
            }
            ImTracker.trackEvent(landlord,
                    "c_bnb_inn_IM_ops_app", String.valueOf(conversationId), mAccount,
                    "M0", 101, 0, mUnitID, null, true, "页面基础操作", "房东主页", "");

            Routers.open(mContext, Uri.parse("syvero://landlordDetail?conversationId=" + conversationId + "&EXTRA_HOTEL_ID=" + hotelId + "&source=im" + "&unitid=" + mUnitID));
        } else if (v == menuBtn) {
            try {
                View contentView = LayoutInflater.from(this).inflate(R.layout.im_pop_menu, null);
                handleLogic(contentView);
                mCustomPopWindow = new CustomPopWindow.CustomPopWindowBuilder(this).setContentView(contentView).create().showAsDropDown(menuBtn, 0, -DensityUtils2.dp2px(10.0F));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the report page. It takes the customer URL in the ready branch and the landlord URL
     * otherwise from the stored panel config, and does nothing without a config or URL.
     */
    private void showReportDlg() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("showReportDlg.()V", this);
            return;
        }

        IMPanelConfigVo configVo = PanelConfigStore.loadConfig();
        if (configVo != null) {
            String reportUrl = UserInfoLoader.getInstance().isReady() ? configVo.customerReportUrl : configVo.landlordReportUrl;
            if (!TextUtils.isEmpty(reportUrl)) {

                try {
                    StringBuilder builder = new StringBuilder(reportUrl);
                    // Appends with "&" when the URL already has a query, otherwise with "?". The
                    // target id is URL-encoded twice: "a b" becomes "a+b", then "a%2Bb". userType
                    // is 102 in the ready branch, otherwise 2.
                    builder.append(reportUrl.contains("?") ? "&" : "?").append("conversationId=").append(conversationId).append("&targetUserId=").append(URLEncoder.encode(URLEncoder.encode(mAccount, "UTF-8"), "UTF-8")).append("&targetUserType=").append(mUserType).append("&userType=").append(UserInfoLoader.getInstance().isReady() ? 102 : 2);
                    reportUrl = builder.toString();
                    UrlRouter.openUrl(mContext, reportUrl);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 逻辑实现区
     */
    private void handleLogic(View main) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("handleLogic.(Landroid/view/View;)V", this, main);
            return;
        }

        // One listener serves both menu entries. It dismisses the popup first, then branches on
        // the view id to report or unblock, each tracked with the key set for the current branch.
        View.OnClickListener onMyBillResultListener = new          View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 1133515979465972643L;

            @Override
            public void onClick(View v) {

                FlashChange flash = $flashChange;
                if (flash != null) {
                    flash._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dismiss();
                }
                int id = v.getId();
                if (id == R.id.im_menu_report) {
                    showReportDlg();
                    if (UserInfoLoader.getInstance().isReady()) {
                        ImTracker.trackEventValue(v,
                                "c_bnb_inn_IM_ops_app", String.valueOf(conversationId), mAccount,
                                true, "举报入口", "举报", "");
                    } else {
                        ImTracker.trackEventValue(v,
                                "c_bb_message_M4_app", String.valueOf(conversationId), mAccount,
                                true, "举报入口", "举报", "");
                    }
                } else if (id == R.id.im_top_menu_list_gray) {
                    if (UserInfoLoader.getInstance().isReady()) {
                        ImTracker.trackEventValue(v,
                                "c_bnb_inn_IM_ops_app", String.valueOf(conversationId), mAccount,
                                true, "举报入口", "解除拉黑", "");
                    } else {
                        ImTracker.trackEventValue(v,
                                "c_bb_message_M4_app", String.valueOf(conversationId), mAccount,
                                true, "举报入口", "解除拉黑", "");
                    }
                    // Runs after tracking. Its result only updates isBalck, which takes effect the
                    // next time the menu is built.
                    cancelBlackUser();
                }

            }

        };
        main.findViewById(R.id.im_menu_report).setOnClickListener(onMyBillResultListener);

        // The unblock entry and its divider appear only while isBalck is true, and the listener is
        // attached only in that case.
        if (!isBalck) {
            main.findViewById(R.id.im_top_menu_line).setVisibility(View.GONE);
            main.findViewById(R.id.im_top_menu_list_gray).setVisibility(View.GONE);
        } else {
            main.findViewById(R.id.im_top_menu_list_gray).setOnClickListener(onMyBillResultListener);
        }
        TextView tvReport = main.findViewById(R.id.im_menu_report_text);
        // The report label matches the branch: "举报房东" (report landlord) when ready, "举报房客" (report
        // guest) otherwise.
        if (UserInfoLoader.getInstance().isReady()) {
            tvReport.setText("举报房东");
        } else {
            tvReport.setText("举报房客");
        }

    }

    /**
     * Asks the server to clear the block on the current target in this conversation with
     * blackLevel 0 and no reason flag. The ready branch adds the current user id and type as the
     * requester.
     */
    private void cancelBlackUser() {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("cancelBlackUser.()V", this);
            return;
        }

        BlackOrWhiteParam param = new BlackOrWhiteParam();
        param.targetId = mAccount;
        param.targetType = mUserType;
        param.conversationId = conversationId;
        param.blackLevel = 0;
        param.blackReasonFlag = null;
        param.otherReasonDescription = "";
        if (UserInfoLoader.getInstance().isReady()) {
            param.uniqueId = AppInsntance.getInstance().getUserId();
            param.uniqueType = EnumUserType.SYVERO_CUSTOMER_TOC.getValue();
        }
        ChatApi.blockOrWhite(getContext(), new NetCallback() {

                    public static transient volatile FlashChange $flashChange;

                    public static final long serialVersionUID = -9148646410581652494L;

                    @Override
                    public void onNetSuccess(Object o, Object o2) {

                        FlashChange flash = $flashChange;
                        if (flash != null) {
                            flash._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, o2);
                            return;
                        }

                        // Clears the flag so the next popup hides the unblock entry.
                        isBalck = false;
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {

                        FlashChange flash = $flashChange;
                        if (flash != null) {
                            flash._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                            return;
                        }

                        // Shows the server's error text only when it is non-empty. Otherwise the
                        // failure is silent and isBalck stays true.
                        if (StringUtils2.isNotEmpty(tjError.errorMessage)) {
                            ToastUtils.show(getContext(), tjError.errorMessage, Toast.LENGTH_SHORT);
                        }
                    }
                }, param);
    }

    /**
     * About shows a toast and exit finishes the activity. Returning false reports the item as not
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            return (boolean) flash._access$dispatch("onMenuItemClick.(Landroid/view/MenuItem;)Z", this, menuItem);
        }

        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_about) {
            ToastMaker.makeText(this, "关于", Toast.LENGTH_LONG).show();
        } else if (itemId == R.id.menu_exit) {
            this.finish();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled. An empty extra_phone_number shows a
        // toast and nothing is dialled.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String dialogNum = data.getStringExtra("extra_phone_number");
            if (TextUtils.isEmpty(dialogNum)) {
                ToastMaker.makeText(this, "电话号码不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            tryDialPhone(dialogNum);
        }
    }

    /**
     * Stores the number in dialogNum, then opens the dialer with it.
     */
    public void tryDialPhone(String phone) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("tryDialPhone.(Ljava/lang/String;)V", this, phone);
            return;
        }

        dialogNum = phone;

        dialPhone(dialogNum);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onPermissionsGranted.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }

        super.onPermissionsGranted(requestCode, perms);
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("onPermissionsDenied.(ILjava/util/List;)V", this, new Integer(requestCode), perms);
            return;
        }
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. If no
     * app can handle it, the exception is printed and the screen carries on.
     */
    private void dialPhone(String num) {

        FlashChange flash = $flashChange;
        if (flash != null) {
            flash._access$dispatch("dialPhone.(Ljava/lang/String;)V", this, num);
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + num));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TouchListener callback from MessageFragment. Returning false never consumes the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        FlashChange flash = $flashChange;
        if (flash != null) {
            return (boolean) flash._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, e);
        }
        return false;
    }
}
