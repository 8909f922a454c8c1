/*
 * Runs a customer-service chat screen: it shows a list of chat bubbles, sends text and images
 * through a shared socket handler, and reacts to socket events delivered by a local broadcast.
 * Data reaches the shared messages list by three paths: paged history from an HTTP callback, live
 * pushes routed through MessageReceiver, and local sends that are later matched to their
 * acknowledgement by request id. Order in that list follows the business sequence id, with
 * maxBusinessSequenceId as the highest id seen so far. Several methods each set the visibility of
 * the same top panels (normal, queue, busy, network error), so the last one called decides what
 * shows. Image sends upload on a worker thread and hand the result back through uiHandler.
 */
package com.syvero.ochatsdk.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.model.MsgContentType;
import com.syvero.messagemodule.im.syvero.MsgDirectionEnum;
import com.syvero.novasdk.model.MsgImageContent;
import com.syvero.messagemodule.im.syvero.MsgStatusEnum;
import com.syvero.novasdk.model.rec.ExtMessagePush;
import com.syvero.novasdk.model.rec.MsgPush;
import com.syvero.novasdk.model.rec.MsgReadPush;
import com.syvero.novasdk.model.rec.SessionChangePush;
import com.syvero.novasdk.model.rec.SessionClosePush;
import com.syvero.novasdk.model.rec.SystemMsgContent;
import com.syvero.novasdk.model.rec.UserStatusChangedPush;
import com.syvero.novasdk.model.rec.ack.AckMsgBase;
import com.syvero.novasdk.model.rec.ack.SendMsgAck;
import com.syvero.novasdk.model.rec.extmsg.chat.ChatMsg;
import com.syvero.novasdk.model.rec.extmsg.chat.ChatMsgBase;
import com.syvero.novasdk.model.rec.extmsg.chat.ChatMsgEvaluate;
import com.syvero.novasdk.model.rec.extmsg.chat.ChatMsgQueue;
import com.syvero.novasdk.model.rec.extmsg.chat.ChatMsgStaffOffLine;
import com.syvero.novasdk.model.send.SendCloseSession;
import com.syvero.novasdk.model.send.SendMsg;
import com.syvero.novasdk.model.send.SendMsgRead;
import com.syvero.novasdk.model.send.SendTying;
import com.syvero.ochatsdk.config.PluginPanelConfig;
import com.syvero.ochatsdk.model.PluginPanel;
import com.syvero.ochatsdk.model.http.ChatHistoryVo;
import com.syvero.ochatsdk.model.http.ImageTokenVo;
import com.syvero.ochatsdk.model.http.TryQueueVo;
import com.syvero.ochatsdk.model.http.response.EvaluateResponse;
import com.syvero.ochatsdk.model.http.response.UploadResponse;
import com.syvero.ochatsdk.service.IMService;
import com.syvero.ochatsdk.ui.activity.PreviewPhotoActivity;
import com.syvero.ochatsdk.ui.adapter.MessageAdapter;
import com.syvero.ochatsdk.ui.adapter.PluginPanelAdapter;
import com.syvero.ochatsdk.ui.adapter.PluginPanelItemDecoration;
import com.syvero.ochatsdk.wrapper.MessageWrapper;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.widget.fileupload.PhotoPickerDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.BucketValueValidator;
import unnamed.ChatPageHelper;
import unnamed.R;
import unnamed.ChatSessionManager;
import unnamed.ChatStateTracker;
import com.syvero.project.config.AppConfig;
import unnamed.CollectionUtil;
import unnamed.DialogHelper;
import com.syvero.messagemodule.im.ui.adapter.EmojiAdapter;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.novasdk.net.IMHandler2;
import com.syvero.messagemodule.im.ui.widget.photo.Info;
import unnamed.ImageUtil;
import com.alibaba.fastjson.JSON;
import ctrip.foundation.util.JsonUtils;
import unnamed.KeyboardUtil;
import unnamed.LogUtil;
import unnamed.ScreenUtil;
import unnamed.ToastUtils;
import com.alibaba.fastjson.TypeReference;

@NBSInstrumented
public class IMChatFragment extends Fragment implements View.OnClickListener, PluginPanelAdapter.OnPluginPanelClickListener {
    /**
     * Used as the fragment-manager tag when the photo picker dialog is shown.
     */
    private static final String TAG = IMChatFragment.class.getSimpleName();
    /**
     * Registered with LocalBroadcastManager in onCreateView and unregistered in onDestroy; it is
     * the only route by which socket events reach this fragment.
     */
    private MessageReceiver messageReceiver;

    /**
     * updateQueueState, showBusyPanel and setNetErrorVisible each rewrite several of these top
     * views, so calling them in a different order changes which banner ends up visible.
     */
    private View topUnnormalPanel;
    private View queuePanel;
    private View netErrorPanel;
    private View busyPanel;
    private View topNormalPanel;
    private TextView queueTextView;
    private TextView evaluateTextView;
    private ImageView evaluateImage;
    private View leaveQueuePanel;
    private View callChatButton;
    private View finishChatButton;
    private View evaluatePanel;
    private TextView busyText;
    /**
     * Optional. It receives every touch on the message list after the fragment has hidden the
     * keyboard and the extension panel; newInstance sets it.
     */
    private PanelTouchListener touchListener;

    private EditText messageInput;
    private GridView emojiPanel;
    private ImageView emojiButton;
    private ImageView sendButton;
    /**
     * updateSendButton swaps this panel's click listener between sending text and toggling the
     * plugin grid, so the same tap target does two jobs.
     */
    private View sendPanel;

    private RecyclerView pluginRecyclerView;
    private PluginPanelAdapter pluginAdapter;
    /**
     * Holds the emoji grid and the plugin grid and shows one child at a time; both toggle
     * listeners hide every child before showing the one they want.
     */
    private ViewGroup extensionPanel;

    /**
     * 消息
     */
    private RecyclerView chatRecyclerView;
    /**
     * Built in onCreateView over the shared messages list, so it reads that list directly rather
     * than a copy.
     */
    private MessageAdapter messageAdapter;
    /**
     * Shared backing list for the adapter. Each change here is followed by updateTimeAnchors and
     * then notifyDataSetChanged, so the adapter recomputes its time separators before it rebinds.
     */
    private List<MessageWrapper> messages = new ArrayList<>();

    private Activity activity;
    /**
     * Queue snapshot. setQueueInfo sets it, or the bizType 6 extension message builds it;
     * refreshQueueInfo and leaveQueue read it.
     */
    private TryQueueVo tryQueue;
    /**
     * 上次发送的时间
     */
    private long lastTypingTime = 0;
    /**
     * 已经获取第一页历史
     */
    private boolean historyLoaded = false;
    /**
     * 是否还有历史
     */
    private boolean hasMore = false;
    /**
     * 最大的业务序列号
     */
    private long maxBusinessSequenceId = 0;
    /**
     * 是否在加载更多
     */
    private boolean loadingMore = false;
    /**
     * 拨号弹窗
     */
    private PopupWindow callPopupWindow;

    /**
     * 坐席不在线
     */
    private ChatMsgStaffOffLine staffOffLine;

    /**
     * 待发送已读回执的消息id
     */
    private String lastMsgId;

    /**
     * Plain field setter; newInstance calls it, and the value is not stored in the arguments
     * bundle.
     */
    public void setTouchListener(PanelTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Paging is allowed only after the first history page has loaded (historyLoaded). loadingMore
     * blocks overlapping requests until HistoryCallback clears it on success or on error. The 1000
     * ms delay lets the loading header show before the request starts.
     */
    private MessageAdapter.LoadMoreListener loadMoreListener = new MessageAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (historyLoaded) {//已经加载历史
                if (loadingMore) {
                    return;
                }
                loadingMore = true;
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        messageAdapter.setLoadingMore(true);
                        loadHistory(true);
                    }
                }, 1000);
            }
        }
    };
    /**
     * Carries results from the upload thread: what 0 brings an UploadResponse to
     * handleUploadResponse, and what 1 brings the local file path to markImageFailed. The
     * no-argument Handler constructor binds it to the looper of the thread that builds the
     * fragment.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                UploadResponse response = (UploadResponse) msg.obj;
                handleUploadResponse(response);
            } else if (msg.what == 1) {
                String localPath = (String) msg.obj;
                markImageFailed(localPath);
            }
        }
    };

    /**
     * Finds the first image bubble whose local path equals response.localUrl, ignoring case. It
     * writes the image JSON into that bubble's content and sends it under the bubble's existing
     * request id, so the later ack in onSendAck finds the same bubble. Keeping the content on the
     * wrapper lets resendMessage skip a second upload, because sendMessage sends an image directly
     * when its content is non-empty.
     */
    private void handleUploadResponse(UploadResponse response) {
        for (int i = 0; i < messages.size(); i++) {
            MessageWrapper messageWrapper = messages.get(i);
            if (messageWrapper.msg.content_type == MsgContentType.IMAGE.getValue() && response.localUrl.equalsIgnoreCase(messageWrapper.msg.localImagePath)) {
                SendMsg sendMsg = new SendMsg();
                sendMsg.content_type = messageWrapper.msg.content_type;
                MsgImageContent imageContent = new MsgImageContent();
                imageContent.large = new MsgImageContent.ImageVo();
                // Both large and middle point at the full uploaded path under the picture host.
                // Only small is derived from the size template carried by the upload token.
                imageContent.large.url = HostConfig.getHost("PIC") + response.getData().url;

                imageContent.middle = new MsgImageContent.ImageVo();
                imageContent.middle.url = HostConfig.getHost("PIC") + response.getData().url;

                if (imageContent.middle.url == null) {
                    markImageFailed(response.localUrl);
                    return;
                }
                imageContent.small = new MsgImageContent.ImageVo();
                // imageToken comes from fetchImageToken; the small URL uses its
                // picProperties.small template.
                imageContent.small.url = buildImageUrl(response.getData().url, imageToken.picProperties.small);

                // The same JSON goes on the wire and onto the bubble, so onImageClick can later
                // read the middle URL back from the bubble.
                sendMsg.content = JSON.toJSONString(imageContent);
                messageWrapper.msg.content = sendMsg.content;
                IMMessage message = IMMessage.buildMessage(sendMsg, 30001, messageWrapper.msg.request_id);
                IMHandler2.getInstance().sendMessage(message);
                return;
            }
        }
    }

    /**
     * Splits the uploaded path and passes the pieces to the template as format arguments in the
     * order prefix, filename, suffix. Example: "/p/a/photo.jpg" gives prefix "/p/a", dest
     * "/photo.jpg", filename "/photo" (the leading slash is kept) and suffix "jpg". Only the
     * format step is guarded: a bad template returns null. A url with no "/" or "." makes
     * substring throw, because lastIndexOf returns -1.
     */
    private static String buildImageUrl(String url, String small) {
        String prefix = url.substring(0, url.lastIndexOf("/"));
        String dest = url.substring(url.lastIndexOf("/"));
        String filename = dest.substring(0, dest.lastIndexOf("."));
        String suffix = dest.substring(dest.lastIndexOf(".") + 1);
        String format;
        try {
            format = String.format(small, prefix, filename, suffix);
        } catch (Exception e) {
            return null;
        }
        return HostConfig.getHost("PIC") + format;
    }

    /**
     * 获取会话是否已经关闭
     */
    public boolean isSessionClosed() {
        // Set by a session close push. Cleared by a session change with op_type 2 or by a queue
        // extension message.
        return sessionClosed;
    }

    /**
     * Uses the same matching rule as handleUploadResponse: the first image bubble with an equal
     * local path, ignoring case. Only that bubble is marked failed; any later bubble with the same
     * path is left as it is.
     */
    private void markImageFailed(String localPath) {
        for (int i = 0; i < messages.size(); i++) {
            MessageWrapper message = messages.get(i);
            if (message.msg.content_type == MsgContentType.IMAGE.getValue() && localPath.equalsIgnoreCase(message.msg.localImagePath)) {
                message.setStatus(MsgStatusEnum.fail);
                messageAdapter.updateTimeAnchors();
                messageAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Arguments come from the launching intent's extras. The touch listener is set only on this
     * instance, as a field.
     */
    public static IMChatFragment newInstance(Intent intent, PanelTouchListener touchListener) {
        IMChatFragment fragment = new IMChatFragment();
        fragment.setTouchListener(touchListener);
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /**
     * Loads the first history page. This callback runs after onCreateView, so the adapter and
     * recycler it touches already exist. onResume may also load history once a user who logged in
     * late is detected.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHistory(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls wrap the normal lifecycle work and do not affect
        // the chat logic.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The activity captured here serves as the context for later dialogs, permission checks,
        // keyboard calls and starting activities.
        activity = getActivity();
        // Sets up the session manager before any view or service call reads its business code or
        // user token.
        ChatSessionManager.getInstance().init(activity, true);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.syvero.ochatsdk.ui.fragment.IMChatFragment", container);
        View view = inflater.inflate(R.layout.im_chat_fragment, container, false);
        chatRecyclerView = (RecyclerView) view.findViewById(R.id.im_chat_recyclerView);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter wraps the shared messages list. Its loading header stays hidden until the
        // first history page succeeds.
        messageAdapter = new MessageAdapter(messages, messageActionListener);
        messageAdapter.setLoadMoreListener(loadMoreListener);
        messageAdapter.setLoadingHeaderVisible(false);
        chatRecyclerView.setAdapter(messageAdapter);

        //监听键盘状态改变
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //会弹出键盘
                if (oldBottom - oldTop > 0 && bottom - top < oldBottom - oldTop) {
                    // The root getting shorter means the keyboard appeared. After 200 ms, once
                    // layout settles, this scrolls to the last bubble. If the extension panel's
                    // bottom edge then sits above ScreenUtil.screenHeight, the keyboard has pushed
                    // it up, so it is hidden and the emoji icon is reset. The first layout is
                    // skipped because the old height is 0 there.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                            //如果点了+号
                            if (extensionPanel.getVisibility() == View.VISIBLE) {
                                //隐藏+号
                                int[] xy = new int[2];
                                extensionPanel.getLocationOnScreen(xy);
                                int height = xy[1] + extensionPanel.getMeasuredHeight();
                                if (height < ScreenUtil.screenHeight) {
                                    extensionPanel.setVisibility(View.GONE);
                                    emojiButton.setImageResource(R.drawable.im_chat_emoji);
                                }
                            }
                        }
                    }, 200);
                }
            }
        });

        //监听recyclerview 改变
        chatRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldBottom - oldTop > 0 && bottom - top < oldBottom - oldTop) {
                    // The same shrink test on the list itself keeps the newest bubble in view when
                    // the list is squeezed.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    }, 200);
                }
            }
        });
        chatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //收起键盘和加号
                KeyboardUtil.hideSoftInput(activity);
                // Any touch on the list closes both the keyboard and the emoji or plugin panel, so
                // the input area collapses before the user scrolls.
                extensionPanel.setVisibility(View.GONE);
                emojiButton.setImageResource(R.drawable.im_chat_emoji);
                if (touchListener != null) {
                    touchListener.onPanelTouch(v, event);
                }
                // Returning false lets the event reach the RecyclerView, so scrolling still works
                // after the touch listener has run.
                return false;
            }
        });

        messageInput = (EditText) view.findViewById(R.id.im_chat_messageContentInput);
        messageInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // KEYCODE_CLEAR empties the input and consumes the key. Every other key falls
                // through to normal handling.
                if (keyCode == KeyEvent.KEYCODE_CLEAR) {
                    messageInput.setText(null);
                    return true;
                }
                return false;
            }
        });
        // The watcher calls updateSendButton on each edit, which switches the button and may send
        // a typing notice.
        messageInput.addTextChangedListener(inputWatcher);
        // Matches the 1000-character limit that sendClickListener checks after trimming.
        messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});

        emojiButton = (ImageView) view.findViewById(R.id.im_chat_emoji);
        emojiButton.setOnClickListener(emojiToggleListener);

        sendButton = (ImageView) view.findViewById(R.id.im_chat_messageSendButton);

        emojiPanel = (GridView) view.findViewById(R.id.im_chat_emojiPanel);

        Resources res = activity.getResources();
        int width = res.getDisplayMetrics().widthPixels;
        float itemWidth = res.getDimension(R.dimen.im_chat_emoji_item_width);
        // The column count follows screen width. Example: a 1080 px screen with 120 px cells gives
        // 9 columns, and emojiClickListener treats position 8, the last cell of the first row, as
        // delete.
        emojiColumns = (int) (width / itemWidth);
        emojiPanel.setNumColumns(emojiColumns);
        emojiAdapter = new EmojiAdapter(messageInput.getPaint(), emojiColumns);
        emojiPanel.setAdapter(emojiAdapter);
        emojiPanel.setOnItemClickListener(emojiClickListener);

        pluginRecyclerView = (RecyclerView) view.findViewById(R.id.im_chat_pluginPanelRecycleView);
        pluginRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        pluginRecyclerView.addItemDecoration(new PluginPanelItemDecoration(ScreenUtil.dp(16.0F)));
        pluginAdapter = new PluginPanelAdapter(this);
        pluginRecyclerView.setAdapter(pluginAdapter);
        // Panels must be added before updateSendButton runs below, because it shows the plugin
        // icon only when the adapter has panels.
        pluginAdapter.addPanels(PluginPanelConfig.getPluginPanel());

        extensionPanel = (ViewGroup) view.findViewById(R.id.im_chat_extensionPanel);
        extensionPanel.setVisibility(View.GONE);
        sendPanel = view.findViewById(R.id.im_chat_msg_send_panel);
        // Because lastTypingTime starts at 0, this first call may also send a typing notice,
        // unless it returns early when panels exist and config content is missing.
        updateSendButton();

        topUnnormalPanel = view.findViewById(R.id.im_chat_top_panel_unnormal);
        queuePanel = view.findViewById(R.id.im_chat_queue_panel);
        netErrorPanel = view.findViewById(R.id.im_chat_net_error_panel);
        topNormalPanel = view.findViewById(R.id.im_chat_top_panel_normal);
        finishChatButton = view.findViewById(R.id.im_chat_finish_chat);
        leaveQueuePanel = view.findViewById(R.id.im_chat_leave_queue);
        callChatButton = view.findViewById(R.id.im_chat_call_chat_number);
        busyText = (TextView) view.findViewById(R.id.im_chat_busy_text);
        busyPanel = view.findViewById(R.id.im_chat_busy_panel);
        queueTextView = (TextView) view.findViewById(R.id.im_chat_queue_text);
        // Finish, leave-queue, call and evaluate all go to this fragment's onClick, which tells
        // them apart by view identity.
        finishChatButton.setOnClickListener(this);
        leaveQueuePanel.setOnClickListener(this);
        callChatButton.setOnClickListener(this);

        evaluatePanel = view.findViewById(R.id.im_chat_evaluate_panel);
        evaluateImage = (ImageView) view.findViewById(R.id.im_chat_evaluate_img);
        evaluateTextView = (TextView) view.findViewById(R.id.im_chat_evaluate);
        evaluatePanel.setOnClickListener(this);
        // leftButton
        View leftButton = view.findViewById(R.id.im_chat_leftButton);
        // When the session is open, the back button asks whether to keep or end it; when the
        // session is closed, it just finishes the activity.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 会话未关闭时提示是否结束会话
                if (!sessionClosed) {
                    showLeaveDialog();
                } else { // 结束
                    getActivity().finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        messageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one MessageReceiver checks in onReceive; other actions
        // are ignored there.
        intentFilter.addAction("com.syvero.imchat.MESSAGE_NOTIFIED");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(messageReceiver, intentFilter);

        //刷新状态
        refreshChatState();

        //获取图片上传token
        fetchImageToken();

        // When a user exists at view creation, onResume skips its late-login path. Otherwise
        // onResume shows the login prompt.
        userChecked = AppInsntance.getInstance().getUser() != null;

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.syvero.ochatsdk.ui.fragment.IMChatFragment");
        return view;
    }

    /**
     * Stamps the last active time, redraws the queue panel from tryQueue, then asks the socket
     * handler to connect; a false return shows the network error banner. The queue panel must be
     * updated first, because setNetErrorVisible(false) reads its visibility to decide whether to
     * restore the normal top bar.
     */
    private void refreshChatState() {
        ChatStateTracker.getInstance().setLastActiveTime(Calendar.getInstance().getTimeInMillis());
        refreshQueueInfo();
        if (!IMHandler2.getInstance().connect()) {
            setNetErrorVisible(true);
        } else {
            setNetErrorVisible(false);

        }
    }

    /**
     * 刷新排队信息
     */
    private void refreshQueueInfo() {
        // The queue banner shows only when queued and not chatting. The wait time is
        // integer-divided by 60 and raised to at least 1: 150 gives 2, 45 gives 0 and then 1, so
        // the text never shows zero. The HTML highlights the two numbers in orange.
        if (tryQueue != null) {
            if (!tryQueue.chatting && tryQueue.queued) // 排队
            {
                updateQueueState(true);

                int waitTime = tryQueue.waitTime / 60;
                if (waitTime <= 0) {
                    waitTime = 1;
                }
                String text = "前方等待<font color=\"#ff8f3a\">" + tryQueue.predecessorCount + "</font>人，预计等待<font color=\"#ff8f3a\">" + waitTime + "</font>分钟";
                queueTextView.setText(Html.fromHtml(text));

            } else {
                updateQueueState(false);
            }
        } else {
            updateQueueState(false);
        }
    }

    // 更新网络状态
    private void setNetErrorVisible(boolean visible) {
        // Showing the error hides the normal top bar but leaves the queue and busy panels as they
        // were. Hiding it keeps the abnormal container when the queue panel is visible; otherwise
        // it switches back to the normal top bar.
        if (visible) // 没网
        {
            topUnnormalPanel.setVisibility(View.VISIBLE);
            netErrorPanel.setVisibility(View.VISIBLE);
            topNormalPanel.setVisibility(View.GONE);
        } else { // 有网
            netErrorPanel.setVisibility(View.GONE);
            // 是否是排队中
            if (queuePanel.getVisibility() == View.VISIBLE) {
                // 如果是排队 显示排队状态
                netErrorPanel.setVisibility(View.GONE);
            } else {
                topUnnormalPanel.setVisibility(View.GONE);
                topNormalPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    // 排队状态
    private void updateQueueState(boolean isQueue) {
        // The false branch also hides the network error and busy panels. Any call with false, such
        // as from an incoming push or system message, therefore clears those banners too.
        if (isQueue) {
            topUnnormalPanel.setVisibility(View.VISIBLE);
            topNormalPanel.setVisibility(View.GONE);
            busyPanel.setVisibility(View.GONE);
            queuePanel.setVisibility(View.VISIBLE);
        } else {
            topUnnormalPanel.setVisibility(View.GONE);
            netErrorPanel.setVisibility(View.GONE);
            busyPanel.setVisibility(View.GONE);
            topNormalPanel.setVisibility(View.VISIBLE);
            queuePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Used for the staff-offline extension messages. The false branch sets the same visibilities
     * as updateQueueState(false).
     */
    private void showBusyPanel(boolean show, String content) {
        if (show) {
            topUnnormalPanel.setVisibility(View.VISIBLE);
            topNormalPanel.setVisibility(View.GONE);
            queuePanel.setVisibility(View.GONE);
            busyPanel.setVisibility(View.VISIBLE);
            busyText.setText(content);
        } else {
            topUnnormalPanel.setVisibility(View.GONE);
            netErrorPanel.setVisibility(View.GONE);
            topNormalPanel.setVisibility(View.VISIBLE);
            queuePanel.setVisibility(View.GONE);
            busyPanel.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the true set in onResume, so the tracker reports background once the chat is
        // destroyed.
        ChatStateTracker.getInstance().setForeground(false);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.unregisterReceiver(messageReceiver);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The finish button first asks the server to leave the queue and then closes the screen;
        // the leave-queue panel only closes the screen.
        if (v.equals(finishChatButton)) {
            leaveQueue();
            getActivity().finish();
        } else if (v.equals(leaveQueuePanel)) {
            getActivity().finish();
        } else if (v.equals(evaluatePanel)) {
            checkEvaluatable();
        } else if (v.equals(callChatButton)) {
            showCallMenu();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each intent carries an int "message_what" and an optional serializable "message_obj". A
     * payload that is not an IMMessage leaves message null, so every code that needs a body is
     * skipped. Codes not listed below do nothing.
     */
    class MessageReceiver extends BroadcastReceiver {

        private MessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.syvero.imchat.MESSAGE_NOTIFIED")) {
                int what = intent.getIntExtra("message_what", 0);
                IMMessage message = null;
                Serializable data = intent.getSerializableExtra("message_obj");
                if (data != null && data instanceof IMMessage) {
                    message = (IMMessage) data;
                }
                switch (what) {
                    // Code 7 refetches the upload token and clears the network banner; code 8
                    // shows the banner.
                    case 7: {
                        //重新获取图片上传token
                        fetchImageToken();
                        setNetErrorVisible(false);
                    }
                    break;
                    case 1: {
                        if (message != null && message.objBody != null) {
                            // An ack with error_code 0 gives the bubble its server ids through
                            // onSendAck. Otherwise the server's message is toasted, when a context
                            // exists, and the bubble is marked failed.
                            SendMsgAck ack = (SendMsgAck) message.objBody;
                            // 消息发送成功
                            if (ack.error_code == 0) {
                                onSendAck(message);
                            } else {
                                //消息发送失败
                                if (getContext() != null) {
                                    ToastUtils.makeText(getContext(), ack.error_msg, Toast.LENGTH_LONG).show();
                                }
                                onSendFailed(message);
                            }
                        }
                    }
                    break;
                    case 2: {
                        // Code 2 marks the matching bubble failed without a toast.
                        if (message != null) {
                            onSendFailed(message);
                        }
                    }
                    break;
                    case 4: {
                        if (message != null && message.objBody != null) {
                            // Code 4 treats the body as a MsgPush and adds it as a live message.
                            onPushMessage((MsgPush) message.objBody);
                        }
                    }
                    break;
                    case 13: {
                        if (message != null && message.objBody != null) {
                            onSessionClose(message);
                        }
                    }
                    break;
                    case 14: {
                        if (message != null && message.objBody != null) {
                            onSessionChange(message);
                        }
                    }
                    break;
                    case 15: {
                        if (message != null && message.objBody != null) {
                            onUserStatusChanged(message);
                        }
                    }
                    break;
                    case 16: {
                        if (message != null && message.objBody != null) {
                            onExtMessage(message);
                        }
                    }
                    break;
                    case 10: {
                        if (message != null && message.objBody != null) {
                            onAckMessage(message);
                        }
                    }
                    break;
                    case 9: {
                        if (message != null && message.objBody != null) {
                            onMessageRead(message);
                        }
                    }
                    break;
                    case 12: {
                        if (message != null && message.objBody != null) {
                            onSystemMessage(message);
                        }
                    }
                    break;
                    case 8: {
                        // 网状状态
                        setNetErrorVisible(true);
                    }
                    break;
                }
            }
        }
    }

    //历史消息回调
    final class HistoryCallback implements NetCallback {
        private boolean loadMore;

        public HistoryCallback(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        public void onNetSuccess(Object data, Object out) {
            // A page that arrives after the chat was closed or recreated is dropped: the fragment
            // has no context left for its toasts.
            if (isActivityGone()) {
                return;
            }
            // needUpdate records that the loading spinner was showing, so the empty-result paths
            // still rebind to hide it.
            boolean needUpdate = false;
            if (messageAdapter.isLoadingMore()) {
                messageAdapter.setLoadingMore(false);
                needUpdate = true;
            }
            ChatHistoryVo response = (ChatHistoryVo) data;
            if (response != null && response.result != null && response.result.list != null && response.result.list.size() > 0) {
                //是否要标记已读
                if (TextUtils.isEmpty(lastMsgId)) {
                    lastMsgId = response.result.list.get(response.result.list.size() - 1).msg_id;
                }
                // Walking backwards keeps the indexes of items not yet visited valid while items
                // are removed. It drops entries with no content, and entries whose msg_id is empty
                // or "0".
                for (int index = response.result.list.size() - 1; index >= 0; index--) {
                    MsgPush message = response.result.list.get(index);
                    //刨除无效消息
                    if (message == null || TextUtils.isEmpty(message.content)) {
                        response.result.list.remove(index);
                        continue;
                    }
                    if (TextUtils.isEmpty(message.msg_id) || "0".equalsIgnoreCase(message.msg_id)) {
                        response.result.list.remove(index);
                    }
                }

                // If every entry was filtered out, this is handled like an empty response: header
                // off, spinner hidden, toast shown, and loadingMore released.
                if (response.result.list.size() <= 0) {
                    //不用加加载更多提示
                    messageAdapter.refreshLoadingHeader(false);
                    if (needUpdate) {
                        messageAdapter.updateTimeAnchors();
                        messageAdapter.notifyDataSetChanged();
                    }
                    LogUtil.debug("IMChat", "getHistory size = 0");
                    loadingMore = false;
                    ToastUtils.makeText(getContext(), "无更多历史消息", Toast.LENGTH_LONG).show();
                    return;
                }
                int loopCount = response.result.list.size() - 1;
                // Goes from last to first, placing each entry through addMessageBySequence, which
                // puts older sequence ids ahead of newer ones. System messages whose JSON has no
                // text are skipped.
                for (int index = loopCount; index >= 0; index--) {
                    MsgPush push = response.result.list.get(index);
                    MessageWrapper wrapper;
                    if (push.content_type == MsgContentType.SYSTEM_MSG.getValue()) {
                        String content = extractSystemText(push.content);
                        if (TextUtils.isEmpty(content)) {
                            continue;
                        }
                        wrapper = MessageWrapper.wrap(push, content);
                    } else {
                        wrapper = MessageWrapper.wrap(push);
                    }
                    // is_read 1 shows as read; any other value shows as unread.
                    wrapper.setStatus(push.is_read == 1 ? MsgStatusEnum.read : MsgStatusEnum.unread);
                    wrapper.setDirect(resolveDirection(push.sender_id));
                    addMessageBySequence(wrapper);
                    //将最大的业务sequenceid记录
                    if (maxBusinessSequenceId <= wrapper.msg.business_sequence_id) {
                        maxBusinessSequenceId = wrapper.msg.business_sequence_id;
                    }
                }


                //发回执确定已读
                if (!TextUtils.isEmpty(lastMsgId) && !"0".equalsIgnoreCase(lastMsgId)) {
                    sendReadReceipt(lastMsgId);
                    lastMsgId = "0";
                }

                // The first successful page turns on the loading header, which is what later lets
                // a scroll to the top trigger loadMoreListener.
                if (!historyLoaded) {
                    historyLoaded = true;
                    messageAdapter.setLoadingHeaderVisible(true);
                }


                messageAdapter.updateTimeAnchors();
                messageAdapter.notifyDataSetChanged();
                // The first load jumps to the newest bubble. Paging passes the page size, so the
                // old top item stays in view: with 10 entries prepended, position 10 is the bubble
                // that was first before.
                if (!loadMore) {
                    scrollToBottom();
                } else {
                    scrollToPositionSafe(response.result.list.size());
                }

                loadingMore = false;
                return;
            }
            messageAdapter.refreshLoadingHeader(false);
            if (needUpdate) {
                messageAdapter.updateTimeAnchors();
                messageAdapter.notifyDataSetChanged();
            }
            LogUtil.debug("IMChat", "getHistory null");
            ToastUtils.makeText(getContext(), "无更多历史消息", Toast.LENGTH_LONG).show();
            loadingMore = false;
        }

        /**
         * Hides the spinner and releases loadingMore so the next pull to the top can retry. No
         * toast is shown.
         */
        @Override
        public void onNetError(TJError error, Object out) {
            if (messageAdapter.isLoadingMore()) {
                messageAdapter.setLoadingMore(false);
                messageAdapter.updateTimeAnchors();
                messageAdapter.notifyDataSetChanged();
            }
            loadingMore = false;
        }
    }


    private void scrollToBottom() {
        // Does nothing on an empty list, where position -1 would be meaningless.
        if (messageAdapter.getItemCount() > 0) {
            chatRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Moves the list only while the first visible item is 0, meaning the user is still at the top.
     * If the user has already scrolled away, their position is left alone.
     */
    private void scrollToPositionSafe(int position) {
        RecyclerView.LayoutManager manager = chatRecyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                chatRecyclerView.scrollToPosition(position);
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        } else {
            chatRecyclerView.scrollToPosition(position);
        }

    }


    /**
     * Set in onCreateView from the screen width. emojiClickListener uses it to find the delete
     * cell.
     */
    private int emojiColumns;
    /**
     * The cell at emojiColumns - 1 is delete and sends a DEL key event, so the EditText applies
     * its normal backspace handling. Any other cell replaces the current selection with the cell's
     * text. A missing selection reports -1, and start is raised to 0 in that case.
     */
    private AdapterView.OnItemClickListener emojiClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            //如果点击的是删除图标
            if ((emojiColumns - 1) == position) {
                final KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                messageInput.dispatchKeyEvent(event);
            } else {
                Editable editable = messageInput.getText();
                int start = messageInput.getSelectionStart();
                int end = messageInput.getSelectionEnd();
                if (start < 0) {
                    start = 0;
                }
                if (start >= 0) {
                    end = end;
                } else {
                    end = start;
                }
                editable.replace(start, end, ((TextView) view).getText());
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };
    private EmojiAdapter emojiAdapter;
    /**
     * Focuses the input before opening the keyboard; emojiToggleListener posts it after a delay.
     */
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            messageInput.requestFocus();
            KeyboardUtil.showSoftInput(messageInput);
        }
    };


    /**
     * Has three cases. If the panel is open on the emoji grid, it closes the panel and reopens the
     * keyboard after 200 ms. If it is open on another child, it switches to emoji. If it is
     * closed, it opens on emoji. The keyboard is hidden at the end in every case; only the delayed
     * runnable brings it back.
     */
    private View.OnClickListener emojiToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (extensionPanel.getVisibility() == View.VISIBLE) {
                if (emojiPanel.getVisibility() == View.VISIBLE) { //如果表情面板已经开启，则显示键盘
                    extensionPanel.setVisibility(View.GONE);
                    // Removing before reposting means repeated taps leave only one pending
                    // keyboard request.
                    uiHandler.removeCallbacks(showKeyboardRunnable);
                    uiHandler.postDelayed(showKeyboardRunnable, 200);
                    emojiButton.setImageResource(R.drawable.im_chat_emoji);
                } else { //加载表情面板
                    int childCount = extensionPanel.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        View child = extensionPanel.getChildAt(index);
                        child.setVisibility(View.GONE);
                    }
                    //显示表情
                    emojiPanel.setVisibility(View.VISIBLE);
                    // The adapter is set again each time the emoji grid is shown.
                    emojiPanel.setAdapter(emojiAdapter);
                    emojiButton.setImageResource(R.drawable.im_chat_keyboard);
                }
            } else {
                //显示
                extensionPanel.setVisibility(View.VISIBLE);
                //先将其他隐藏
                int childCount = extensionPanel.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = extensionPanel.getChildAt(index);
                    child.setVisibility(View.GONE);
                }
                //显示表情
                emojiPanel.setVisibility(View.VISIBLE);
                emojiPanel.setAdapter(emojiAdapter);
                emojiButton.setImageResource(R.drawable.im_chat_keyboard);
            }

            KeyboardUtil.hideSoftInput(activity);
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    private TextWatcher inputWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Each edit passes through updateSendButton, including the programmatic clear in
            // sendMessage.
            updateSendButton();
        }
    };

    /**
     * Text is trimmed first, and a blank result sends nothing. Over 1000 characters shows a toast.
     * Each send gets a new UUID as its request id, the key that indexOfRequest uses to match the
     * later ack or failure.
     */
    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            String content = messageInput.getText().toString().trim();
            if (BucketValueValidator.isBlank(content)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (content.length() > 1000) {
                ToastUtils.makeText(getContext(), "发送消息内容超长，请分条发送", Toast.LENGTH_LONG).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            SendMsg sendMsg = new SendMsg();
            sendMsg.content_type = MsgContentType.TEXT.getValue();
            sendMsg.content = content;
            sendMsg.requestId = UUID.randomUUID().toString();
            sendMessage(sendMsg);
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    /**
     * Works like the emoji toggle, but tapping while the plugin grid is open just closes the panel
     * without reopening the keyboard. The emoji icon is reset in every case, since the emoji grid
     * is never left showing.
     */
    private View.OnClickListener pluginToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (extensionPanel.getVisibility() == View.VISIBLE) {
                if (pluginRecyclerView.getVisibility() == View.VISIBLE) { //如果插件面板已经开启，则收起
                    extensionPanel.setVisibility(View.GONE);
                } else {
                    int childCount = extensionPanel.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        View child = extensionPanel.getChildAt(index);
                        child.setVisibility(View.GONE);
                    }
                    //显示插件面板
                    pluginRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                //显示
                extensionPanel.setVisibility(View.VISIBLE);
                //先将其他隐藏
                int childCount = extensionPanel.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = extensionPanel.getChildAt(index);
                    child.setVisibility(View.GONE);
                }
                //显示插件面板
                pluginRecyclerView.setVisibility(View.VISIBLE);
            }
            KeyboardUtil.hideSoftInput(activity);
            emojiButton.setImageResource(R.drawable.im_chat_emoji);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Only the photo panel is handled. Each picked Uri is sent as its own image message, in list
     * order; other panel kinds do nothing.
     */
    @Override
    public void onPanelClick(PluginPanel panel) {
        switch (panel.getPluginPabelEnum()) {
            case photo: {
                PhotoPickerDialog dialog = PhotoPickerDialog.newInstance(9, new ArrayList<String>(), true);
                dialog.setPhotoPickedListener(new PhotoPickerDialog.PhotoPickedListener() {
                    @Override
                    public void onPhotoPicked(List<Uri> list) {
                        if (list != null && list.size() > 0) {
                            for (Uri uri : list) {
                                sendImage(uri);
                            }
                        }
                    }
                });
                dialog.show(activity.getFragmentManager(), TAG);
            }
            break;
            default:
        }
    }

    /**
     * Treats uri.getPath() as a file path. It rotates the image if needed, then compresses it when
     * the size in whole MiB is at least 2. Example: 3,500,000 bytes gives 3 and is compressed;
     * 2,000,000 bytes gives 1 and is sent as is. A failing size read counts as not large. Any
     * exception, or an empty path, shows a toast that depends on storage permission and adds no
     * bubble.
     */
    private void sendImage(Uri uri) {
        String localImagePath;
        try {
            //原图上传,先判断图片方向，然后判断文件大小
            localImagePath = rotateImageIfNeeded(uri.getPath());
            long fileSize = 0;
            boolean largeFile = false;
            try {
                fileSize = ImageUtil.getFileSize(new File(localImagePath));
                fileSize = fileSize / (1024 * 1024);
                if (fileSize >= 2) {
                    largeFile = true;
                }
            } catch (Exception e) {
                largeFile = false;
            }
            LogUtil.debug("IMChat", "file size=" + fileSize + " is large file=" + largeFile);
            if (largeFile) {
                localImagePath = ImageUtil.compressImage(localImagePath, activity);
            }
        } catch (Exception e) {
            localImagePath = null;
        }
        if (TextUtils.isEmpty(localImagePath)) {
            String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            if (EasyPermissions.hasPermissions(activity, perms)) {
                ToastUtils.makeText(activity, "图片发送失败!", Toast.LENGTH_LONG).show();
            } else {
                ToastUtils.makeText(activity, "图片发送失败，请打开访问手机存储的权限！", Toast.LENGTH_LONG).show();
            }
            return;
        }
        SendMsg sendMsg = new SendMsg();
        sendMsg.content_type = MsgContentType.IMAGE.getValue();
        sendMsg.localImagePath = localImagePath;
        sendMsg.requestId = UUID.randomUUID().toString();
        sendMessage(sendMsg);
    }

    /**
     * A degree of 0 returns the input path unchanged. Otherwise the rotated bitmap is saved as a
     * new file and that path is returned. If decoding, rotating or saving throws, path has not
     * been reassigned, so the original path comes back.
     */
    private String rotateImageIfNeeded(String path) {
        int digree = ImageUtil.readDegree(path);
        LogUtil.debug("IMChat", "get image degree=" + digree);
        if (digree != 0) {
            Bitmap bitmap = null;
            try {
                LogUtil.debug("IMChat", "begin roate image degree=" + digree);
                bitmap = ImageUtil.decodeBitmap(path);
                Bitmap rotateBitmap = ImageUtil.rotateBitmap(digree, bitmap);
                path = ImageUtil.saveBitmap(rotateBitmap, activity);
                bitmap.recycle();
                rotateBitmap.recycle();
            } catch (Exception e) {
                LogUtil.debug("IMChat", "roate image error " + e.getMessage());
                e.printStackTrace();
            }
        }
        return path;
    }

    private void sendMessage(SendMsg sendMsg) {
        // Clearing the input fires inputWatcher, which resets the send button and may send a
        // typing notice.
        messageInput.setText(null);
        //加入倒消息队列
        MessageWrapper wrapperMessage = MessageWrapper.wrap(sendMsg);
        wrapperMessage.setStatus(MsgStatusEnum.sending);
        wrapperMessage.setDirect(MsgDirectionEnum.Out);
        wrapperMessage.setTime(System.currentTimeMillis());
        // The new bubble goes at the end with no sequence id. It stays there, and onSendAck later
        // fills in its server ids in place.
        messages.add(wrapperMessage);
        messageAdapter.updateTimeAnchors();
        messageAdapter.notifyDataSetChanged();
        //滚动到最后
        scrollToBottom();
        // Text goes straight to the socket. An image with content already set (after a finished
        // upload, or on resend) also goes straight; otherwise it uploads first and
        // handleUploadResponse sends it. Other content types are only added to the list.
        if (sendMsg.content_type == MsgContentType.TEXT.getValue()) {
            // 如果是文本 直接发送
            IMMessage message = IMMessage.buildMessage(sendMsg, 30001, sendMsg.requestId);
            IMHandler2.getInstance().sendMessage(message);
        } else if (sendMsg.content_type == MsgContentType.IMAGE.getValue()) {
            if (!TextUtils.isEmpty(sendMsg.content)) {
                IMMessage message = IMMessage.buildMessage(sendMsg, 30001, sendMsg.requestId);
                IMHandler2.getInstance().sendMessage(message);
            } else {
                uploadImage(sendMsg.localImagePath);
            }

        }

    }

    /**
     * The anchor is the first bubble in the list that has a server msg_id, which is null on the
     * first load. Each request asks for 10 messages for the current business code.
     */
    private void loadHistory(final boolean loadMore) {
        LogUtil.debug("IMChat", "开始获取远程数据 isLoadMore=" + loadMore);
        MessageWrapper msgWrapper = findMessageWithId();
        IMService.getChatHistory(getContext(), new HistoryCallback(loadMore), msgWrapper, 10, ChatSessionManager.getInstance().getBusinessCode());
    }

    /**
     * With text present the button sends. With empty input it toggles the plugin panel when
     * plugin panels exist; otherwise it sends.
     */
    private void updateSendButton() {
        String preInput = messageInput.getText().toString();
        if (preInput.length() > 0) {
            sendButton.setImageResource(R.drawable.im_chat_send);
            sendPanel.setOnClickListener(sendClickListener);
            sendButton.setEnabled(preInput.length() > 0);
        } else {
            // content is read only for the early return below; with panels present and no config,
            // no typing notice is sent.
            ConfigContent content = AppConfig.getConfigContent();
            if (!CollectionUtil.isNotEmpty(pluginAdapter.getPanels())) {
                sendButton.setImageResource(R.drawable.im_chat_send);
                sendPanel.setOnClickListener(sendClickListener);
                sendButton.setEnabled(true);
            } else {
                sendButton.setImageResource(R.drawable.im_chat_plugin);
                sendPanel.setOnClickListener(pluginToggleListener);
                sendButton.setEnabled(true);
                // With panels and no config content, this returns before the typing notice.
                if (content == null) {
                    return;
                }
            }
        }
        // 间隔 1.5 秒才发送输入中状态
        if (System.currentTimeMillis() - lastTypingTime > 1500) {
            lastTypingTime = System.currentTimeMillis();
            SendTying sendTying = new SendTying();
            sendTying.business_code = String.valueOf(ChatSessionManager.getInstance().getBusinessCode());
            IMMessage message = IMMessage.buildMessage(sendTying, 30006);
            IMHandler2.getInstance().sendMessage(message);
        }


    }

    /**
     * The adapter calls these for bubble taps. Image taps open a full-screen preview, and delete
     * requests open the resend dialog.
     */
    private MessageActionListener messageActionListener = new MessageActionListener() {
        @Override
        public void onBubbleClick(MessageWrapper message) {
        }

        @Override
        public void onImageClick(MessageWrapper message, Info imageBound) {
            // Prefers the uploaded middle URL. While an upload has not finished there is no image
            // content, so the local file path is shown instead. An empty path opens nothing.
            MsgImageContent content = message.getImageContent();
            String imagePath;
            if (content != null) {
                imagePath = content.middle.url;
            } else {
                imagePath = message.msg.localImagePath; // 图片上传中
            }
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            Intent intent = new Intent(activity, PreviewPhotoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("extra_image_path", imagePath);
            // The bubble's on-screen bounds go to the preview activity. Both the no-animation flag
            // and overridePendingTransition(0, 0) turn off the default transition.
            intent.putExtra("extra_image_info", imageBound);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }

        @Override
        public void onDeleteRequested(MessageWrapper message) {
            showResendDialog(message);
        }
    };

    /**
     * Implemented by messageActionListener above and handed to MessageAdapter in onCreateView.
     */
    public interface MessageActionListener {
        void onBubbleClick(MessageWrapper message);

        void onImageClick(MessageWrapper message, Info imageBound);

        void onDeleteRequested(MessageWrapper message);
    }

    /**
     * 显示离开对话Dialog
     */
    public void showLeaveDialog() {
        // "Keep" only finishes the activity and sends nothing to the server. "End" sends the
        // close-session message and then finishes.
        DialogHelper.createDialog(getContext(), "需要保持对话吗？", "选择保持对话后，你可以返回后继续咨询", "保持", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "结束", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sendCloseSession();
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    /**
     * Stops a second survey from stacking while one is open; only the dialog's dismiss callback
     * clears it.
     */
    private boolean evaluating = false;

    /**
     * Returns quietly when a survey is already showing or the activity is gone. The rating is cast
     * to int, so 3.5 becomes 3 before it is submitted.
     */
    public void showEvaluateSurvey() {
        if (evaluating || isActivityGone()) {
            return;
        }
        evaluating = true;
        DialogHelper.createDialog(getContext(), "请对本次服务进行评价", 0f, "下次再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "提交", new DialogHelper.RatingListener() {
            @Override
            public void onRate(float rating) {
                submitEvaluate((int) rating);
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                evaluating = false;
            }
        }).show();
    }

    /**
     * Read-only dialog showing the grade from the server; it has one confirm button.
     */
    public void showEvaluateDialog(int startNumber) {
        if (isActivityGone()) {
            return;
        }
        DialogHelper.createDialog(getContext(), "您已经评价过了", startNumber, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    /**
     * Guards against callbacks that arrive after the host activity has gone, when dialogs and
     * toasts have no context.
     */
    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing() || getContext() == null;
    }

    /**
     * Offered for a bubble from the adapter's delete request: one button removes it, the other
     * sends it again.
     */
    public void showResendDialog(final MessageWrapper message) {
        DialogHelper.createDialog(getContext(), "重新发送消息?", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                removeMessage(message);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "重发", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                resendMessage(message);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    /**
     * Matches by request id, so a wrapper whose request id is empty is never found, and nothing
     * happens.
     */
    private void removeMessage(final MessageWrapper message) {
        int removeIndex = indexOfRequest(message.msg.request_id);
        if (removeIndex >= 0) {
            messages.remove(removeIndex);
            messageAdapter.updateTimeAnchors();
            messageAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Takes the exact wrapper out of the list. sendMessage then appends a new wrapper at the end
     * with the same request id and content, so a later ack or failure lands on the new bubble.
     * Images with stored content are not uploaded again.
     */
    private void resendMessage(final MessageWrapper message) {
        message.setStatus(MsgStatusEnum.sending);
        messages.remove(message);
        SendMsg sendMsg = new SendMsg();
        sendMsg.content_type = message.msg.content_type;
        sendMsg.content = message.msg.content;
        sendMsg.requestId = message.msg.request_id;
        sendMsg.localImagePath = message.msg.localImagePath;
        sendMessage(sendMsg);
    }


    /**
     * The star icon and label are greyed while the request is pending, and both callbacks restore
     * them. When the returned flag is true the rating survey opens; otherwise the read-only dialog
     * shows the returned grade.
     */
    private void checkEvaluatable() {
        evaluateImage.setImageResource(R.drawable.im_chat_star_default);
        evaluateTextView.setTextColor(0xFF999999);

        IMService.evaluatable(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object out) {
                EvaluateResponse.Evaluate evaluate = (EvaluateResponse.Evaluate) data;
                if (evaluate != null) {
                    if (evaluate.evaluated) {
                        showEvaluateSurvey();
                    } else {
                        showEvaluateDialog(evaluate.grade);
                    }
                }
                evaluateImage.setImageResource(R.drawable.im_chat_star_normal);
                evaluateTextView.setTextColor(0xFFFF9645);

            }

            @Override
            public void onNetError(TJError error, Object out) {
                LogUtil.debug("IMHandler", "获取评价失败:" + error.errorMessage);
                ToastUtils.makeText(getContext(), "请求失败，请重试", Toast.LENGTH_LONG).show();
                evaluateImage.setImageResource(R.drawable.im_chat_star_normal);
                evaluateTextView.setTextColor(0xFFFF9645);
            }
        }, "0", ChatSessionManager.getInstance().getBusinessCode());
    }

    /**
     * Success is silent; failure shows a retry toast. The rating is the integer taken from the
     * survey.
     */
    private void submitEvaluate(int rating) {
        IMService.evaluate(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object out) {
            }

            @Override
            public void onNetError(TJError error, Object out) {
                ToastUtils.makeText(getContext(), "请求失败，请重试", Toast.LENGTH_LONG).show();
            }
        }, "0", ChatSessionManager.getInstance().getBusinessCode(), rating);
    }


    /**
     * The server result is ignored both ways. It reads tryQueue.queueId, so it expects queue info
     * to have been set by setQueueInfo or a queue extension message.
     */
    private void leaveQueue() {
        IMService.leaveQueue(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object additional) {
            }

            @Override
            public void onNetError(TJError tjError, Object additional) {
            }
        }, ChatSessionManager.getInstance().getUserToken(), tryQueue.queueId);
    }

    //缓存图片token
    private ImageTokenVo imageToken;
    /**
     * Keeps to one token request at a time; both callbacks clear it.
     */
    private boolean imageTokenLoading = false;

    /**
     * Does nothing without a logged-in user or while a request is already pending. On success the
     * cached token is replaced. It is called from onCreateView, from broadcast code 7, and from
     * upload failures.
     */
    private void fetchImageToken() {
        if (AppInsntance.getInstance().getUser() == null) {
            return;
        }
        if (imageTokenLoading) {
            return;
        }
        imageTokenLoading = true;
        IMService.getImageToken(getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object out) {
                ImageTokenVo token = (ImageTokenVo) data;
                imageToken = token;
                LogUtil.debug("IMHandler", "getImageUploadToken token received");
                imageTokenLoading = false;
            }

            @Override
            public void onNetError(TJError error, Object out) {
                imageTokenLoading = false;
                LogUtil.debug("IMHandler", "getImageToken失败 " + error.getMessage());
            }
        }, AppInsntance.getInstance().getUser().userToken);
    }

    /**
     * Returns the first bubble that has a server msg_id, which serves as the paging anchor for
     * loadHistory. It returns null while no such bubble exists.
     */
    private MessageWrapper findMessageWithId() {
        for (int i = 0; i < messages.size(); i++) {
            if (!TextUtils.isEmpty(messages.get(i).msg.msg_id)) {
                return messages.get(i);
            }
        }
        return null;
    }

    /**
     * Sends a read receipt for one server message id; HistoryCallback calls it once with the
     * newest id of the first page.
     */
    private void sendReadReceipt(String msgId) {
        SendMsgRead sendMsgRead = new SendMsgRead();
        sendMsgRead.msg_id = msgId;
        //发报文
        IMMessage message = IMMessage.buildMessage(sendMsgRead, 30003);
        IMHandler2.getInstance().sendMessage(message);
    }

    /**
     * Also set in onResume once a user appears, so history and the connection start only once per
     * fragment.
     */
    private boolean userChecked = false;

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.syvero.ochatsdk.ui.fragment.IMChatFragment");
        // The instrumentation hooks bracket the resume work and are kept outside the chat logic.
        super.onResume();
        ChatPageHelper.markPageResumed();
        // Pairs with onDestroy, which sets foreground to false.
        ChatStateTracker.getInstance().setForeground(true);
        // Covers a user who was not logged in when the view was created. Each resume shows the
        // prompt until a user exists; then it connects and loads the first page.
        if (!userChecked) {
            if (AppInsntance.getInstance().getUser() != null) {
                userChecked = true;
                IMHandler2.getInstance().connect();
                //加载数据
                loadHistory(false);
            } else {
                showLoginPrompt();
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.syvero.ochatsdk.ui.fragment.IMChatFragment");
    }

    /**
     * 当用户没有登录的时候,显示去登陆的对话框
     */
    private void showLoginPrompt() {
        // "Cancel" finishes the chat. "Login" opens the login route and leaves the fragment in
        // place, so onResume checks again when the user comes back.
        DialogHelper.createDialog(getContext(), "用户未登录", "是否需要登录？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //退出聊天
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Routers.open(getContext(), "syvero://login");
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    /**
     * Runs the upload on a new thread. Success posts what 0 and returns. Every other path (missing
     * token, non-JSON reply, non-zero errcode, exception) falls through to post what 1, so the
     * bubble is marked failed. A missing token starts a refetch and still fails this attempt.
     */
    private void uploadImage(final String localUrl) {

        new Thread() {
            @Override
            public void run() {
                if (imageToken == null || TextUtils.isEmpty(imageToken.picUploadToken)) {//该token空，去尝试再次拉
                    fetchImageToken();
                } else {
                    HashMap<String, String> userInfo = new HashMap<String, String>();
                    // The query is the Base64 of "true&", the upload token, "&v1.0".
                    // Base64.DEFAULT output can contain characters that are not legal in a URL
                    // query.
                    String tokInfo = "true&" + imageToken.picUploadToken + "&" + "v1.0";
                    String tokEncInfo = Base64.encodeToString(tokInfo.getBytes(), Base64.DEFAULT);
                    String url_ = HostConfig.getHost("UPLOAD") + "/client/upload?" + tokEncInfo;
                    try {
                        URL url = new URL(url_);
                        // The multi-argument URI constructor quotes illegal characters in the path
                        // and query, so the encoded token survives the request.
                        URI uri = new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath(), url.getQuery(), null);
                        String response = postMultipart(uri, userInfo, new File(localUrl));
                        if (BucketValueValidator.isJson(response)) {
                            UploadResponse uploadResponse = (UploadResponse) BucketValueValidator.fromJson(response, UploadResponse.class);
                            LogUtil.debug("IMChat", "uploadImage resonse = " + response);
                            if (uploadResponse.errcode == 0) {
                                uploadResponse.localUrl = localUrl;
                                Message msg = new Message();
                                msg.obj = uploadResponse;
                                msg.what = 0;
                                if (uiHandler != null) {
                                    uiHandler.sendMessage(msg);
                                }
                                return;
                            } else {
                                // Token-related codes (103, 104, 107, 108, 109) refetch the token;
                                // 202 and 203 show an image-too-large toast. Either way the upload
                                // still ends as failed below.
                                switch (uploadResponse.errcode) {
                                    case 103:
                                    case 104:
                                    case 108:
                                    case 107:
                                    case 109:
                                        fetchImageToken();
                                        break;
                                    case 203:
                                    case 202:
                                        ToastUtils.makeText(getContext(), "图片过大! " + uploadResponse.errorMessage, Toast.LENGTH_LONG).show();
                                        break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        LogUtil.debug("IMChat", "url 2 uri error " + e.getMessage());
                    }
                }
                Message msg = new Message();
                msg.obj = localUrl;
                msg.what = 1;
                if (uiHandler != null) {
                    uiHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Adds each param as a UTF-8 string part, and adds the file as part "fileData" only when it
     * exists. Only a 200 response body is read, its lines joined without separators. Any other
     * status or an exception returns an empty string, which uploadImage treats as a failure.
     */
    private String postMultipart(URI url, Map<String, String> params, File file) {
        StringBuffer buffer = new StringBuffer();
        HttpPost httpPost = new HttpPost(url);
        DefaultHttpClient httpClient = NBSInstrumentationHttpClient.initDefaultHttpClient();
        MultipartEntity entity = new MultipartEntity();
        HttpResponse response = null;
        try {
            if (params != null && !params.isEmpty()) {

                Set<Map.Entry<String, String>> entries = params.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    entity.addPart(key, new StringBody(value, Charset.forName("UTF-8")));
                }
            }
            if (file != null && file.exists()) {
                entity.addPart("fileData", new FileBody(file));
            }
            httpPost.setEntity(entity);

            response = httpClient instanceof HttpClient ? NBSInstrumentationHttpClient.execute((HttpClient) httpClient, httpPost) : httpClient.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            if (status == 200) {
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity != null) {
                    InputStream is = httpEntity.getContent();
                    String line = null;
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    while ((line = br.readLine()) != null) {
                        buffer.append(line);
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.debug("IMChat", "upload image fail=" + e.getMessage() + e);
            e.printStackTrace();

        }
        // Aborting the request after reading releases its connection on both success and failure.
        httpPost.abort();

        return buffer.toString();
    }


    /**
     * Pushes with empty content are ignored. A push sent by this same user is marked unread. An
     * incoming push is marked read and clears the queue and busy banners, since an agent is
     * replying. Every push ends in a scroll to the bottom.
     */
    private void onPushMessage(MsgPush push) {
        if (TextUtils.isEmpty(push.content)) {
            return;
        }
        MessageWrapper messageWrapper = MessageWrapper.wrap(push);
        messageWrapper.setDirect(resolveDirection(push.sender_id));
        if (messageWrapper.direct == MsgDirectionEnum.Out) {
            messageWrapper.setStatus(MsgStatusEnum.unread);
        } else {
            messageWrapper.setStatus(MsgStatusEnum.read);
            updateQueueState(false);
        }

        addMessageBySequence(messageWrapper);

        messageAdapter.updateTimeAnchors();
        messageAdapter.notifyDataSetChanged();

        //其他在底端的强制滚动
        scrollToBottom();
    }

    /**
     * Example: with maxBusinessSequenceId 10 and stored ids [5, 8, 10], id 7 goes in at index 1,
     * before 8, and id 12 is appended and raises the max to 12. An id equal to the max takes the
     * append branch, which skips the containsMessage duplicate check. Only the lower-id branch
     * checks for duplicates, returning false for a known msg_id.
     */
    private boolean addMessageBySequence(MessageWrapper message) {
        if (message.msg.business_sequence_id < maxBusinessSequenceId) {
            if (containsMessage(message.msg.msg_id)) {
                return false;
            }
            for (int index = 0; index < messages.size(); index++) {
                MessageWrapper msg = messages.get(index);
                if (msg.msg.business_sequence_id > 0 && msg.msg.business_sequence_id > message.msg.business_sequence_id) {
                    LogUtil.debug("IMChat", "add index=" + index + " business_sequence_id=" + message.msg.business_sequence_id + " msg_id=" + message.msg.msg_id);
                    messages.add(index, message);
                    return true;
                }
            }

            return true;
        } else {
            maxBusinessSequenceId = message.msg.business_sequence_id;
            LogUtil.debug("IMChat", "add back business_sequence_id=" + message.msg.business_sequence_id + " msg_id=" + message.msg.msg_id);
            messages.add(message);
            return true;
        }
    }

    /**
     * Compares server msg_id values, ignoring case.
     */
    private boolean containsMessage(String msgId) {
        for (int index = 0; index < messages.size(); index++) {
            if (msgId.equalsIgnoreCase(messages.get(index).msg.msg_id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the text field of the system message JSON, or null when parsing fails or the text is
     * empty; callers skip those messages.
     */
    private String extractSystemText(String content) {

        SystemMsgContent systemMsgContent = JsonUtils.parse(content, SystemMsgContent.class);

        if (systemMsgContent != null && !TextUtils.isEmpty(systemMsgContent.text)) {
            return systemMsgContent.text;
        }

        return null;
    }

    /**
     * The message shows with the text taken out of its JSON and clears the queue and busy banners.
     * No read status is set here.
     */
    private void onSystemMessage(IMMessage message) {
        MsgPush push = (MsgPush) message.objBody;
        String content = extractSystemText(push.content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        updateQueueState(false);
        MessageWrapper messageWrapper = MessageWrapper.wrap(push, content);
        messageWrapper.setDirect(resolveDirection(push.sender_id));
        addMessageBySequence(messageWrapper);

        messageAdapter.updateTimeAnchors();
        messageAdapter.notifyDataSetChanged();

        //其他在底端的强制滚动
        scrollToBottom();
    }

    /**
     * The sender counts as this user only when its id equals the logged-in user's id as a string.
     * An empty sender id counts as incoming.
     */
    private MsgDirectionEnum resolveDirection(String senderId) {
        if (TextUtils.isEmpty(senderId)) {
            return MsgDirectionEnum.In;
        } else {
            if (senderId.equalsIgnoreCase(AppInsntance.getInstance().getUser().userID + "")) {
                return MsgDirectionEnum.Out;
            } else {
                return MsgDirectionEnum.In;
            }
        }
    }

    /**
     * Only app_id 1 is handled. The conversation id is saved after the message is processed, and
     * any error from saving is swallowed.
     */
    private void onExtMessage(IMMessage message) {
        ExtMessagePush disPatch = (ExtMessagePush) message.objBody;
        if (disPatch != null && disPatch.app_id == 1) {
            handleExtMessage(disPatch.extension_msg);
            try {
                ChatSessionManager.getInstance().saveSessionId(disPatch.conversation_id);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses once into ChatMsgBase to read bizType, then parses the same JSON again into the typed
     * wrapper for that type. Types other than 1, 6, 8 and 9 are ignored.
     */
    private void handleExtMessage(String json) {
        ChatMsgBase msg = JsonUtils.parse(json, ChatMsgBase.class);
        if (null == msg) {
            return;
        }
        switch (msg.bizType) {
            case 1: {     //评价
                ChatMsg<ChatMsgEvaluate> chatMsg = JSON.parseObject(json, new TypeReference<ChatMsg<ChatMsgEvaluate>>() {
                });
                if (chatMsg == null || chatMsg.msg == null) {
                    return;
                }
                if (chatMsg.msg.evaluate) { //如果允许评价
                    showEvaluateSurvey();
                }
            }
            break;
            case 6: {     //进入会话队列
                ChatMsg<ChatMsgQueue> chatMsg = JSON.parseObject(json, new TypeReference<ChatMsg<ChatMsgQueue>>() {
                });
                if (chatMsg == null || chatMsg.msg == null) {
                    return;
                }

                // Creates tryQueue when it is missing, so leaveQueue later has a queue id.
                // Entering a queue also marks the session open again.
                if (tryQueue == null) {
                    tryQueue = new TryQueueVo();
                }
                sessionClosed = false;

                tryQueue.queued = true;
                tryQueue.chatting = false;
                tryQueue.predecessorCount = chatMsg.msg.predecessorCount;
                tryQueue.waitTime = chatMsg.msg.waitTime;
                tryQueue.queueId = chatMsg.msg.queueCode;

                refreshQueueInfo();
            }
            break;
            case 8:  //坐席离线
            case 9: {  //坐席离线
                ChatMsg<ChatMsgStaffOffLine> chatMsg = JSON.parseObject(json, new TypeReference<ChatMsg<ChatMsgStaffOffLine>>() {
                });
                if (chatMsg == null || chatMsg.msg == null) {
                    return;
                }
                // Keeping the payload makes the call menu work: showCallMenu returns early until a
                // staff-offline message has stored these numbers.
                showBusyPanel(true, chatMsg.msg.content);
                staffOffLine = chatMsg.msg;
            }
            break;
        }
    }

    private void onUserStatusChanged(IMMessage message) {
        UserStatusChangedPush push = (UserStatusChangedPush) message.objBody;
    }

    /**
     * Read by the back button and isSessionClosed. Closing is set only by onSessionClose.
     */
    private boolean sessionClosed = false;

    /**
     * Only op_type 2 is handled: it reopens the session and clears the queue and busy banners.
     * Other op types do nothing.
     */
    private void onSessionChange(IMMessage message) {
        SessionChangePush push = (SessionChangePush) message.objBody;
        if (push != null) {
            if (push.op_type == 2) {
                sessionClosed = false;
                updateQueueState(false);
            }

        }
    }

    /**
     * Only sets the closed flag, which changes what the back button does; the screen itself is not
     * changed.
     */
    private void onSessionClose(IMMessage message) {
        SessionClosePush push = (SessionClosePush) message.objBody;
        sessionClosed = true;
    }


    private void onAckMessage(IMMessage message) {
        AckMsgBase ack = (AckMsgBase) message.objBody;
    }

    /**
     * Matches the bubble by the request id in the message header. An unknown id is ignored.
     */
    private void onSendFailed(IMMessage message) {
        int index = indexOfRequest(message.header.request_id);
        if (index >= 0) {
            MessageWrapper messageWrapper = messages.get(index);
            messageWrapper.setStatus(MsgStatusEnum.fail);
            messageAdapter.updateTimeAnchors();
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skips wrappers with an empty request id, which is what history bubbles have. Matching
     * ignores case.
     */
    private int indexOfRequest(String requestId) {
        for (int index = 0; index < messages.size(); index++) {
            if (!TextUtils.isEmpty(messages.get(index).msg.request_id)) {
                if (messages.get(index).msg.request_id.equalsIgnoreCase(requestId)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Looks up a bubble by server msg_id and returns -1 when it is not found.
     */
    private int indexOfMessage(String messageId) {
        for (int index = 0; index < messages.size(); index++) {
            if (messageId.equalsIgnoreCase(messages.get(index).msg.msg_id)) {
                return index;
            }
        }
        return -1;
    }


    /**
     * A read receipt for one message marks every unread bubble at or before it as read. Receipts
     * for ids not in the list are ignored.
     */
    private void onMessageRead(IMMessage message) {
        MsgReadPush push = (MsgReadPush) message.objBody;
        int index = indexOfMessage(push.msg_id);
        if (index >= 0) {
            markReadUpTo(index);
        }
    }

    /**
     * Example: index 3 changes bubbles 0 to 3 from unread to read; bubbles that are sending or
     * failed keep their status.
     */
    private void markReadUpTo(int index) {
        for (int i = 0; i <= index; i++) {
            MessageWrapper message = messages.get(i);
            if (message.getStatus() == MsgStatusEnum.unread) {
                message.setStatus(MsgStatusEnum.read);
            }
        }
        messageAdapter.updateTimeAnchors();
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * The bubble keeps its place at the end of the list and gets its server msg_id and sequence
     * ids. The high-water mark is raised if needed, so later history and pushes sort around it.
     */
    private void onSendAck(IMMessage message) {
        int index = indexOfRequest(message.header.request_id);
        if (index >= 0) {
            MessageWrapper messageWrapper = messages.get(index);
            messageWrapper.setStatus(MsgStatusEnum.unread);
            SendMsgAck ack = (SendMsgAck) message.objBody;
            messageWrapper.msg.msg_id = ack.data.msg_id;
            messageWrapper.msg.sequence_id = ack.data.sequence_id;
            messageWrapper.msg.business_sequence_id = ack.data.bussiness_sequence_id;
            if (messageWrapper.msg.business_sequence_id > maxBusinessSequenceId) {
                maxBusinessSequenceId = ack.data.bussiness_sequence_id;
            }
            messageAdapter.updateTimeAnchors();
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置排队对象
     */
    public void setQueueInfo(TryQueueVo queue) {
        // tryQueue is read only by refreshQueueInfo, which runs in onCreateView and on queue
        // extension messages, so setting it before the view exists makes the queue banner show
        // from the start. A non-null queue also stores its session id.
        tryQueue = queue;
        if (tryQueue != null) {
            ChatSessionManager.getInstance().saveSessionId(queue.sessionId);
        }
    }


    /**
     * 发送关闭会话
     */
    private void sendCloseSession() {
        // Sent without waiting for a reply; showLeaveDialog finishes the activity right after.
        SendCloseSession sendCloseSession = new SendCloseSession();
        sendCloseSession.business_code = String.valueOf(ChatSessionManager.getInstance().getBusinessCode());
        sendCloseSession.end_type = 2;
        sendCloseSession.end_reason = "user exit";
        IMMessage message = IMMessage.buildMessage(sendCloseSession, 30008);
        IMHandler2.getInstance().sendMessage(message);
    }


    /**
     * Returns until a staff-offline message has been received. A new popup is built on each call
     * and kept in callPopupWindow so each item's handler can dismiss it. Each number option
     * dismisses the popup and then opens the dialer.
     */
    public void showCallMenu() {
        // 未拿到数据 ,直接返回
        if (staffOffLine == null) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_call_popwindow, null);

        callPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View customerNumber = contentView.findViewById(R.id.im_chat_call_customer);
        customerNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callPopupWindow != null && callPopupWindow.isShowing()) {
                    callPopupWindow.dismiss();
                }
                dialNumber(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View merchantNumber = contentView.findViewById(R.id.im_chat_call_merchant);
        merchantNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callPopupWindow != null && callPopupWindow.isShowing()) {
                    callPopupWindow.dismiss();
                }
                dialNumber(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View overSeaNumber = contentView.findViewById(R.id.im_chat_call_oversea);
        overSeaNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callPopupWindow != null && callPopupWindow.isShowing()) {
                    callPopupWindow.dismiss();
                }
                dialNumber(3);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View cancelButton = contentView.findViewById(R.id.im_chat_call_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callPopupWindow != null && callPopupWindow.isShowing()) {
                    callPopupWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        //再次单击屏幕时成员框消失
        callPopupWindow.setOutsideTouchable(true);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        callPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        callPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Anchored to the activity's decor view at the bottom centre, spanning the full width.
        callPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 1 picks the customer number, 2 the merchant number, 3 the transfer number. An empty number
     * does nothing. ACTION_DIAL only opens the dialer with the number filled in; it does not place
     * the call.
     */
    private void dialNumber(int type) {
        String number = "";
        switch (type) {
            case 1:
                number = staffOffLine.customerNumber;
                break;
            case 2:
                number = staffOffLine.merchantNumber;
                break;
            case 3:
                number = staffOffLine.customerTransferNumber;
                break;

        }

        if (!TextUtils.isEmpty(number)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        }
    }

    /**
     * Only adds instrumentation hooks around the normal start.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.syvero.ochatsdk.ui.fragment.IMChatFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.ochatsdk.ui.fragment.IMChatFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to instrumentation before the normal handling.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Gets the raw touch on the message list. The fragment ignores the boolean it returns and
     * always lets the list handle the event.
     */
    public interface PanelTouchListener {
        boolean onPanelTouch(View target, MotionEvent event);
    }
}
