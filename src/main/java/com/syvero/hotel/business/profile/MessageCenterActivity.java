/*
 * Shows a message screen: a list header with the latest order notice and promotion, and below it a
 * swipeable list of chat contacts. onCreate builds the views and starts the notice-and-promotion
 * request, and onResume registers the activity as the ChatService listener and, for a logged-in
 * user, requests contacts. Responses are handled in onCallbackFromThread, which branches on
 * request type to fill the contact list, remove the selected contact, or fill the header panels.
 * Chat messages received live, and messages returned from another activity, are merged into the
 * matching contact or appended as a new one. The contacts, selection and adapter are also
 * reachable through static accessors that take the activity as an argument.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.ChatBaseResultModel;
import com.syvero.hotel.business.profile.model.GetContactResultModel;
import com.syvero.hotel.business.profile.model.GetContactsResult;
import com.syvero.hotel.business.profile.model.SendMsgModel;
import com.syvero.hotel.business.profile.service.ChatService;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.swipemenulistView.SwipeMenuListView;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.GetNoticeAndPromotionNotificationContent;
import com.syvero.hotel.model.PromotionNotification;
import com.syvero.hotel.model.UserSummaryInfo;
import com.syvero.hotel.business.profile.ProfileSummaryStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import unnamed.BackClickListener;
import unnamed.MenuItemClickListener;
import unnamed.ContactItemClickListener;
import unnamed.MenuCreatorImpl;
import unnamed.ReceiveMessageRunnable;
import unnamed.ContactListAdapter;
import unnamed.MessageListener;
import unnamed.RequestUtils;
import unnamed.ListUtils;
import unnamed.CacheUtils;
import unnamed.TextUtils;
import unnamed.SwipeMenuCreator;
import unnamed.DateUtils;

/**
 * Implements MessageListener so that, once onResume passes it to ChatService.setSharedListener,
 * messages arrive through onMessageReceived.
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, MessageListener {
    /**
     * All six views live in headerView, not in the activity layout, and are looked up in
     * initViews.
     */
    private TextView unReadOrderNotice,/*未读订单提醒*/unReadPromoteNotice,/*未读促销提醒*/latestOrderNotice,/*最新订单提醒*/latestPromoteNotice/*最新促销提醒*/ ,latestOrderNoticeTime/*最新订单时间*/,latestPromoteNoticeTime/*最新促销时间*/;
    /**
     * contentPanel and both unread panels start hidden; the notification response decides which
     * ones become visible.
     */
    private View contentPanel, unreadOrderPanel/*未读订单*/,divider/*分割线*/,unreadPromotePanel/*未读促销*/;
    private View headerView;//头部view
    private SwipeMenuListView listView;
    /**
     * Only changed in place (clear, addAll, add, remove) and never reassigned; each change is
     * followed by notifyDataSetChanged on the adapter built from it.
     */
    private List<GetContactResultModel> contacts = new ArrayList<>();

    private ContactListAdapter adapter;
    private GetContactResultModel selectedContact; // 当前选中的Contact
    /**
     * Position in contacts that the delete branch of onCallbackFromThread removes, so it must be
     * set before that response arrives.
     */
    private int selectedIndex = 0; // 当前选中的Contact位置
    /**
     * Read once in initViews; when non-empty, a valid contacts response starts ChatService with
     * it.
     */
    private String chatToken;//聊天服务票据

    /**
     * These static accessors let code holding an activity reference read and write its private
     * selection, list and adapter; the setters return the value they assign.
     */
    public static int setSelectedIndex(MessageCenterActivity activity, int index) {
        return activity.selectedIndex = index;
    }

    public static GetContactResultModel setSelectedContact(MessageCenterActivity activity, GetContactResultModel contact) {
        return activity.selectedContact = contact;
    }

    public static List getContacts(MessageCenterActivity activity) {
        return activity.contacts;
    }

    public static ContactListAdapter getAdapter(MessageCenterActivity activity) {
        return activity.adapter;
    }

    public static GetContactResultModel getSelectedContact(MessageCenterActivity messageCenterActivity) {
        return messageCenterActivity.selectedContact;
    }

    public static int toPixels(MessageCenterActivity activity, int dp) {
        return activity.dpToPx(dp);
    }
    /**
     * Calls updateContactMessages directly with no thread switch, so it must be called on the main
     * thread, where the adapter may be notified.
     */
    public static void receiveMessage(MessageCenterActivity activity, SendMsgModel msgModel) {
        activity.updateContactMessages(msgModel);
    }


    /**
     * Set in onResume from the logged-in user's ID, only when that ID is positive; loadContacts
     * sends it.
     */
    private String userId; // user id
    /**
     * Cached value, 0 when absent, passed to the notification request.
     */
    private long firstStartTime; // first start time
    SwipeMenuCreator menuCreator = new MenuCreatorImpl(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // initViews assigns listView and headerView, so it has to run before the list is
        // configured below.
        initViews();
        // Read before loadNotifications, which passes it to the request.
        firstStartTime = CacheUtils.getLong("first_start_time", "first_start_time_key", 0L);
        loadNotifications();
        adapter = new ContactListAdapter(this, contacts);
        listView.setMenuCreator(menuCreator);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, not once in onCreate, so the activity is the listener each
        // time it returns to the foreground.
        ChatService.setSharedListener(this);
        if (SyveRoApplication.getInstance().isLogin()) {
            int userID = SyveRoApplication.getInstance().mUser.userID;
            // Contacts are requested only for a positive user ID; otherwise userId keeps whatever
            // value it had.
            if (userID > 0) {
                userId = String.valueOf(userID);
                loadContacts();
            }
        }
        // Called even when logged out; the method itself then changes nothing.
        updateUnreadBadge();

    }

    private void loadContacts() {
        // Request type 70 is the one onCallbackFromThread parses as GetContactsResult; the user ID
        // is passed twice along with the token.
        RequestUtils.sendRequest(this, 70, TextUtils.buildContactsRequest(userId, SyveRoApplication.getInstance().mUser.userToken, userId), true, false);
    }

    private void updateUnreadBadge() {
        if (SyveRoApplication.getInstance().isLogin()) {
            UserSummaryInfo remind = ProfileSummaryStore.getInstance().getUserSummary();
            // No summary yet, or a zero or negative count, hides the badge and clears its text.
            if (remind != null && remind.noticeNotReadCount > 0) {
                unReadOrderNotice.setVisibility(View.VISIBLE);
                // Concatenation turns the count into text; passing the int alone would select
                // setText(int), which treats it as a string resource ID.
                unReadOrderNotice.setText("" + remind.noticeNotReadCount);
            } else {
                unReadOrderNotice.setText(null);
                unReadOrderNotice.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        // Read once per activity creation, so a token cached later is not picked up until the
        // activity is created again.
        chatToken = CacheUtils.getString("chat_token_type", "chat_token_key");

        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.headerBar);
        header.setButtons(R.drawable.arrow_back, new BackClickListener(this), 0, null, "\u6d88\u606f\u4e2d\u5fc3");
        listView = (SwipeMenuListView) findViewById(R.id.listView);

        // header view of the list
        headerView = LayoutInflater.from(this).inflate(R.layout.message_center_header_layout, null);
        // The header is inflated without a parent and only attached to the list in onCreate, so
        // its children are found through headerView rather than the activity.
        unReadOrderNotice = (TextView) headerView.findViewById(R.id.unReadOrderNotice);
        unReadPromoteNotice = (TextView) headerView.findViewById(R.id.unReadPromoteNotice);
        latestOrderNotice = (TextView) headerView.findViewById(R.id.latestOrderNotice);
        latestPromoteNotice = (TextView) headerView.findViewById(R.id.latestPromoteNotice);
        latestOrderNoticeTime = (TextView) headerView.findViewById(R.id.latestOrderNoticeTime);
        latestPromoteNoticeTime = (TextView) headerView.findViewById(R.id.latestPromoteNoticeTime);
        contentPanel = headerView.findViewById(R.id.contentPanel);
        contentPanel.setVisibility(View.GONE);
        unreadOrderPanel =  headerView.findViewById(R.id.unreadOrderPanel);
        unreadOrderPanel.setOnClickListener(this);
        // Shown only by showNotice; showPromotion hides it again.
        unreadOrderPanel.setVisibility(View.GONE);
        divider = headerView.findViewById(R.id.divider);
        unreadPromotePanel = headerView.findViewById(R.id.unreadPromotePanel);
        unreadPromotePanel.setOnClickListener(this);
        unreadPromotePanel.setVisibility(View.GONE);


        listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        listView.setOnItemClickListener(new ContactItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode only and ignores requestCode, so any activity result returned
        // with RESULT_OK is handled here.
        switch (resultCode) {
            case RESULT_OK:
                SendMsgModel msgModel = (SendMsgModel) data.getSerializableExtra("msgModel");
                if (msgModel != null) {
                    //重新获取联系人的昵称
                    for (GetContactResultModel model : contacts) {
                        // Matches either direction of the message, and the break means only the
                        // first matching contact is updated.
                        if (model.UserID == msgModel.ToUserID || model.UserID == msgModel.FromUserID) {
                            model.UserName = msgModel.ToUserName;
                            model.Messages.add(msgModel);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    private void loadNotifications() {
        // The last branch of onCallbackFromThread parses a response of this request type.
        DALManager.GetNoticeAndPromotionNotification(this, firstStartTime);
    }

    @Override
    public void onClick(View v) {
        // Both panels are registered in initViews; showNotice and showPromotion may later remove
        // the promotion panel's listener.
        switch (v.getId()) {
            case R.id.unreadOrderPanel:
                openNoticePage();
                break;
            case R.id.unreadPromotePanel:
                openPromotePage();
                break;
        }
    }

    private void openNoticePage() {
        Intent intent = new Intent(this, NoticeActivity.class);
        startActivity(intent);
    }

    private void openPromotePage() {
        Intent intent = new Intent(this, UnreadPromoteActivity.class);
        startActivity(intent);
    }


    @Override
    public void onCallbackFromThread(String json, int requestType) {
        // Contacts response: an empty body is ignored, an invalid one is shown raw as a toast, and
        // a parsed one replaces the list when ErrorCode is 0.
        if (requestType == 70) {
            if (!TextUtils.isNotEmpty(json))
                return;
            if (!TextUtils.isValidJson(json, GetContactsResult.class)) {
                showToast(json);
            } else {
                GetContactsResult result = (GetContactsResult) TextUtils.fromJson(json, GetContactsResult.class);
                if (result.ErrorCode == 0) {
                    // Clearing first makes a reload replace the contacts rather than duplicate
                    // them.
                    contacts.clear();
                    contacts.addAll(result.Contacts);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(result.ErrorMsg);
                }
                // Outside the ErrorCode check, so ChatService is started with a cached token even
                // when the server reported an error.
                if (TextUtils.isNotEmpty(chatToken)) {
                    Intent intent = new Intent(this, ChatService.class);
                    intent.putExtra("token", chatToken);
                    startService(intent);
                }

            }
        } else if (requestType == 71) {
            // Type 71 response: on ErrorCode 0 the contact at selectedIndex is removed from the
            // chat store and from the list.
            if (!TextUtils.isNotEmpty(json)) return;
            ChatBaseResultModel result = (ChatBaseResultModel) TextUtils.fromJson(json, ChatBaseResultModel.class);
            if (result.ErrorCode == 0) {//删除成功
                // Read before removal because remove shifts later contacts down; with three
                // contacts and selectedIndex 1, the middle one goes and the third moves to index
                // 1.
                GetContactResultModel model = contacts.get(selectedIndex);
                SyveRoApplication.chatStore.removeContact(String.valueOf(model.UserID), String.valueOf(SyveRoApplication.getInstance().mUser.userID));
                contacts.remove(selectedIndex);
                adapter.notifyDataSetChanged();
            } else {
                showToast(result.ErrorMsg);
            }
        } else if (requestType != 74) {
            // Made visible before the error check, so the panel appears even when the request
            // failed.
            contentPanel.setVisibility(View.VISIBLE);
            responseModel respModel = response.Get(json, EnumRequestType.GetNoticeAndPromotionNotification);
            if (respModel.errorCode == 0) {
                GetNoticeAndPromotionNotificationContent content = (GetNoticeAndPromotionNotificationContent) respModel.content;
                // With no content, or content without a notice, only the promotion row is shown;
                // passing null shows the placeholder text.
                if (content == null) {
                    showPromotion(null);
                } else if (content.notice != null) {
                    showNotice(content);
                } else {
                    //显示最新运营推广
                    showPromotion(content.PromotionNotification);
                }
            } else {
                //显示最新运营推广
                showPromotion(null);
            }
        }

    }

    /** A promotion's push time ("yyyy-MM-dd HH:mm:ss"); null when it does not parse. */
    private static java.util.Date parsePushTime(String pushTime) {
        try {
            return unnamed.DateFormatUtils.parse(pushTime, "yyyy-MM-dd HH:mm:ss");
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /**
     * applyDimension returns a float that the cast truncates: 10 dp at density 1.5 gives 15, while
     * 3 dp gives 4.5 and then 4.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * @param content 显示订单和营销提醒
     */
    private void showNotice(GetNoticeAndPromotionNotificationContent content) {
        // All three header rows are made visible before their texts are filled.
        unreadOrderPanel.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        unreadPromotePanel.setVisibility(View.VISIBLE);

        if (content.notice != null) {
            // The unread count comes from ProfileSummaryStore, not from this response.
            updateUnreadBadge();
            // An empty notice text hides both the text and its time.
            if (StringUtils.isNotEmpty(content.notice.getContent())) {
                latestOrderNotice.setVisibility(View.VISIBLE);
                latestOrderNotice.setText(content.notice.getContent());
                latestOrderNoticeTime.setVisibility(View.VISIBLE);
                latestOrderNoticeTime.setText(DateUtils.formatTime(content.notice.getCreateTime()));
            } else {
                latestOrderNotice.setVisibility(View.GONE);
                latestOrderNoticeTime.setVisibility(View.GONE);

            }
        }
        if (content.PromotionNotification != null) {
            if (StringUtils.isNotEmpty(content.PromotionNotification.body)) {
                // latestPromoteNotice keeps its visibility here; only the time row is toggled.
                latestPromoteNotice.setText(content.PromotionNotification.body);
                latestPromoteNoticeTime.setVisibility(View.VISIBLE);
                // A push time that does not parse reaches formatTime as null.
                latestPromoteNoticeTime.setText(DateUtils.formatTime(parsePushTime(content.PromotionNotification.pushTime)));
            } else {
                // Removing the listener makes the panel untappable; only initViews registers it,
                // so it stays off for the rest of this activity instance.
                unreadPromotePanel.setOnClickListener(null);
                latestPromoteNotice.setText(R.string.noPromotionData);
                latestPromoteNoticeTime.setVisibility(View.GONE);
            }
        } else {
            unreadPromotePanel.setOnClickListener(null);
            latestPromoteNotice.setText(R.string.noPromotionData);
            latestPromoteNoticeTime.setVisibility(View.GONE);
        }
    }

    private void showPromotion(PromotionNotification content) {
        // Hides the order row and divider, leaving only the promotion row.
        unreadOrderPanel.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        unreadPromotePanel.setVisibility(View.VISIBLE);
        // Null content and an empty body both show the placeholder and drop the panel's click
        // listener.
        if (content == null || StringUtils.isEmpty(content.body)) {
            unreadPromotePanel.setOnClickListener(null);
            latestPromoteNotice.setText(R.string.noPromotionData);
            latestPromoteNoticeTime.setVisibility(View.GONE);
        } else {
            latestPromoteNotice.setText(content.body);
            latestPromoteNoticeTime.setVisibility(View.VISIBLE);
            latestPromoteNoticeTime.setText(DateUtils.formatTime(parsePushTime(content.pushTime)));

        }
    }

    /**
     * The message is handed to the main thread: runOnUiThread runs it at once if already there and
     * otherwise posts it, since the list and adapter are only changed on that thread.
     */
    @Override
    public void onMessageReceived(SendMsgModel msgModel) {
        //收到消息
        runOnUiThread(new ReceiveMessageRunnable(this, msgModel));

    }


    //把接收到的消息更新到联系人列表
    private void updateContactMessages(SendMsgModel msgModel) {
        // Example: with contacts 5 and 9, a message from 9 is added to contact 9 and raises its
        // unread count by one, while a message from 12 appends a new contact 12 with count 1.
        if (!ListUtils.isEmpty(contacts)) {
            boolean innerContacts = false;
            for (GetContactResultModel model : contacts) {
                // Matches on the sender only, unlike onActivityResult, which also matches the
                // receiver.
                if (model.UserID == msgModel.FromUserID) {
                    innerContacts = true;
                    model.Messages.add(msgModel);
                    model.UnReadMsgCount++;
                    adapter.notifyDataSetChanged();
                    // Stops at the first match, so if IDs repeat only the earliest contact is
                    // updated.
                    break;
                }
            }
            if (!innerContacts) {//新增联系人
                addNewContact(msgModel);
            }
        } else {
            addNewContact(msgModel);
        }

    }

    private void addNewContact(SendMsgModel msgModel) {
        // Builds a contact from the message's sender and unit, with a fresh list holding just this
        // message; the other fields keep their defaults and the contact is appended at the end.
        GetContactResultModel model = new GetContactResultModel();
        model.UserID = msgModel.FromUserID;
        model.UserName = msgModel.FromUserName;
        model.UnReadMsgCount = 1;
        model.UnitID = msgModel.UnitID;
        List<SendMsgModel> messageModels = new ArrayList<>();
        messageModels.add(msgModel);
        model.Messages = messageModels;
        contacts.add(model);
        adapter.notifyDataSetChanged();
    }


}
