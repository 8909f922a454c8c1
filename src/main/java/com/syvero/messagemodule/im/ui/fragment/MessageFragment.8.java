package com.syvero.messagemodule.im.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.activity.IMReplayActivity;
import com.syvero.messagemodule.business.ui.view.WechatBannerView;
import com.syvero.messagemodule.im.config.PluginPanels;
import com.syvero.messagemodule.im.model.CustomerInputSuggestion;
import com.syvero.messagemodule.im.model.HouseWay;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.nimmessage.CustomerInputSuggestionTextAttachment;
import com.syvero.messagemodule.im.nimmessage.IntelligentReplyAttachment;
import com.syvero.messagemodule.im.nimmessage.TextAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;
import com.syvero.messagemodule.im.ui.adapter.CustommerInputSuggestionAdapter;
import com.syvero.messagemodule.im.ui.adapter.EmojiAdapter;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelAdapter;
import com.syvero.messagemodule.im.ui.adapter.PluginPanelItemDecoration;
import com.syvero.messagemodule.im.ui.adapter.QuickReplyAdapter;
import com.syvero.messagemodule.im.ui.widget.CloseIntelligentReplyDialog;
import com.syvero.messagemodule.im.ui.widget.Decoration4CustomerInputSuggestion;
import com.syvero.messagemodule.im.ui.widget.Decoration4QuickReply;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.utils.ListUtils;
import unnamed.DensityUtils2;
import app.fenvatra.ImTracker;
import app.fenvatra.UiUtils;
import app.message.MessageWrapper;
import im.account.UserInfoLoader;
import gallery.GalleryListener;
import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements PluginPanelAdapter.PluginItemClickListener, PluginPanelAdapter.PluginPanelCallback, CloseIntelligentReplyDialog.CloseListener, GalleryListener {

    /**
     * Used as a Context while building views, so it must be assigned before onCreateView.
     */
    private Activity mContext;

    private View suggestListPanel;

    private View mContentPanel;

    private WechatBannerView wechatBanner;
    private View mTips4Customer;
    private TextView mTipsContent4Customer;

    private View mNoCautionBtn;

    private View mTips4Certification;
    private TextView mTipsContent4Certification;

    private View mToCertificationBtn;

    private RecyclerView mRecyclerView;
    private View mLoading;

    private ImageView mQuickReply;

    private EditText mMessageContentInput;
    private ImageView mEmoji;

    /**
     * 快捷回复区域
     */
    private LinearLayout mQuickReplyArea;

    /**
     * 快捷回复列表
     */
    private RecyclerView mQuickReplyRecyclerView;

    /**
     * 无快捷回复提示
     */
    private TextView noQuickReplay;

    private QuickReplyAdapter mQuickReplyAdapter;

    private TextView quickReplyManager;
    private GridView mEmojiPanel;
    private EmojiAdapter mEmojiAdapter;
    private RecyclerView mCustomerSuggestionRecyclerView;
    private CustommerInputSuggestionAdapter custommerInputSuggestionAdapter;
    private ImageView mMessageSendButton;
    private List<MessageWrapper> mList = new ArrayList<>();
    private MessageAdapter mAdapter;
    private ViewGroup mExtensionPanel;
    private String mAccount;
    private long conversationId;
    private long mHotelID;
    private int columns;
    private long typingTime = 0L;
    private TextView mTvMerchantSuggestTip;

    private List<CustomerInputSuggestion> customerInputSuggestions = new ArrayList<>();

    private List<QuickReply> mQuickReplyList = new ArrayList<>();

    private RecyclerView mPluginPanelRecycleView;
    private PluginPanelAdapter mPluginPanelAdapter;
    private View pluginLoadePanel;
    private TextView pluginRetryText;
    private View pluginPanelLoading;
    private IMPanelConfigVo pluginPanelData;

    /**
     * This field is static, so every MessageFragment instance shares one intent value.
     */
    private static Intent mIntent;

    private int guildType = -1;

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
                        sendTextMessage(MessageFragment.this, suggestion.content, new TextAttachmentFactory() {
                            @Override
                            public TextAttachment createTextAttachment(String content) {
                                return new TextAttachment();
                            }
                        });
                    } else {
                        ImTracker.trackEvent(getSuggestionTrackView(MessageFragment.this), "c_bnb_inn_IM_ops_app", String.valueOf(getConversationId(MessageFragment.this)), getAccount(MessageFragment.this), "", 0, 0, 0L, suggestion.content, true, "推荐问题", "联想词", "");
                        sendIntelligentReply(MessageFragment.this, suggestion.content, new IntelligentReplyFactory() {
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
     * Lets each caller choose the TextAttachment subtype for a plain text send.
     */
    private interface TextAttachmentFactory {
        TextAttachment createTextAttachment(String content);
    }

    /**
     * Lets each caller build the IntelligentReplyAttachment subtype and fill its extra fields at
     * send time.
     */
    private interface IntelligentReplyFactory {
        IntelligentReplyAttachment buildIntelligentReply(String content);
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
     * An optional extra touch hook on the message list. It is called after the built-in dismiss
     * handling, and its result does not affect event consumption.
     */
    public interface TouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    public interface QuickReplyListener {
        void onQuickReplySelected(QuickReply quickReply);

        void onQuickReplyEdit(QuickReply quickReply);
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

    public interface MessageActionListener {
        void onHouseWaySelected(HouseWay houseWay, String str);

        void onRouterAction(RouterModel routerModel, MessageWrapper messageWrapper);

        void onMessageClick(MessageWrapper message);

        void onMessageViewClick(MessageWrapper message, View view);

        void onUserInfoClick(MessageWrapper messageWrapper, IMUserInfo visitorUserInfo);

        void onPhotoClick(MessageWrapper message, Info info);

        void sendText(String text);

        void playAudio(String audioUrl, AudioPlayListener listener, boolean autoPlay, long unitId, boolean fromString);

        void onTextMessageAction(String flag, MessageWrapper messageWrapper);

        void onLinkClick(String tag, String text);

        void onMessageStatusChanged(boolean isPlay, String from, MessageWrapper messageWrapper);

        void onMessageLongPress(MessageWrapper messageWrapper);

        void onTextLongPress(String text);

        void onMessageCopy(MessageWrapper messageWrapper);

        void onMessageDelete(MessageWrapper message);

        void onMessageForward(MessageWrapper message);

        void onMessageForward2(MessageWrapper message);

        void onMessageMark(MessageWrapper message);

        void onMessageRead(MessageWrapper message);

        void onMessageTranslate(MessageWrapper message);
    }

}
