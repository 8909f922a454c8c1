/*
 * Runs a one-to-one chat between the logged-in user and a landlord host named by the intent.
 * Server calls go through DALManager with a request code, and onCallbackFromThread dispatches
 * replies by it: 72 online status, 73 older history, 75 send result, 76 first remote page. Code 74
 * replies match no branch. The messages list backs the ChatAdapter; local history from chatStore
 * is used first, and the server is asked only when it is empty. ChatService pushes incoming
 * messages to onMessageReceived once onResume registers this activity, and static accessors let
 * outside classes use this state.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.dal.DALManager;
import com.syvero.hotel.business.profile.model.GetMessageResultModel;
import com.syvero.hotel.business.profile.model.IsOnlineModel;
import com.syvero.hotel.business.profile.model.IsOnlineResultModel;
import com.syvero.hotel.business.profile.model.OnlineStatus;
import com.syvero.hotel.business.profile.model.SendMsgModel;
import com.syvero.hotel.business.profile.model.SendMsgResultModel;
import com.syvero.hotel.business.profile.service.ChatService;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AddMessageRunnable;
import unnamed.BackClickListener;
import unnamed.CacheUtils;
import unnamed.ChatAdapter;
import unnamed.ChatSender;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.HomepageClickListener;
import unnamed.ListUtils;
import unnamed.MessageItemClickListener;
import unnamed.MessageListener;
import unnamed.MessageScrollListener;
import unnamed.SendClickListener;
import unnamed.TextUtils;
import unnamed.TimeUtils;

public class ChatActivity extends BaseLoginRequiredActivity implements MessageListener, ChatSender {
	/**
	 * Display name sent as FromUserName; it starts empty and is settled in onCreate.
	 */
	private String selfName = "";
	private String landlordName;
	private String logoImageUrl;

	/**
	 * Message id that the local query and the remote fetch start from; 0 when the intent lacks the
	 * extra.
	 */
	private int lastMessageId;
	private int landlordId;
	/**
	 * Chat partner id used in every request and to decide which side a pushed message is drawn on;
	 * -1 when the extra is missing.
	 */
	private int landlordHostId;
	private String shareUrl;
	private int unitId;
	private String unitName;
	private String unitImageUrl;
	private boolean isC2c;

	/**
	 * Backing list of the adapter; successfully sent and pushed messages are appended to it.
	 */
	private List<SendMsgModel> messages = new ArrayList<SendMsgModel>();

	/**
	 * Buffer for older messages from a code-73 reply; it is filled, handed to the adapter, then
	 * cleared in the same callback.
	 */
	private List<SendMsgModel> historyMessages = new ArrayList<SendMsgModel>();

	private ImageButton backButton;
	private TextView nicknameView;
	private TextView lineStatusView;
	private TextView homepageView;
	private EditText chatEdit;
	private TextView sendTextView;
	private ProgressBar progressBar;
	private ListView messageListView;
	private ChatAdapter chatAdapter;
	View.OnClickListener sendClickListener = new SendClickListener(this);

	private UserInfo userInfo;

	private String chatToken;

	private View headerView;

	/**
	 * The message awaiting its code-75 reply. sendMessage sets it and a successful reply completes
	 * and appends it, so a second send before that reply replaces it.
	 */
	private SendMsgModel pendingMessage;

	/**
	 * Latest sent or received message, returned to the caller as "msgModel" when the back key
	 * closes the screen; null if nothing was sent or received.
	 */
	private SendMsgModel lastMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_layout);
		userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
		// The name falls back from user name to real name to a masked mobile number, which keeps
		// the first three characters and everything from index 7. For example, 12345678901 becomes
		// 123****8901.
		if (TextUtils.isNotEmpty(userInfo.getUserName())) {
			selfName = userInfo.getUserName();
		} else if (TextUtils.isNotEmpty(userInfo.getRealName())) {
			selfName = userInfo.getRealName();
		} else {
			// 手机号打码
			String mobile = userInfo.getMobile();
			selfName = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
		}
		// Order matters here. readIntentExtras sets landlordHostId and landlordName, and initViews
		// creates messageListView; only then can loadMessages query history and fill the list.
		readIntentExtras();
		initViews();
		loadMessages();
		startChatService();
		// When the landlord name equals any of the user's own identifiers, the header shows
		// selfName, so a raw mobile number is shown masked.
		if (landlordName.equals(userInfo.getUserName()) || landlordName.equals(userInfo.getRealName())
				|| landlordName.equals(userInfo.getMobile())) {
			nicknameView.setText(selfName);
		} else {
			nicknameView.setText(landlordName);
		}

	}

	/**
	 * Method Name: startChatService 设置聊天信息
	 */
	private void startChatService() {
		// The service starts only when a chat token is cached; without one, none is started here.
		chatToken = CacheUtils.getString("chat_token_type", "chat_token_key");
		if (TextUtils.isNotEmpty(chatToken)) {
			Intent intent = new Intent(ChatActivity.this, ChatService.class);
			intent.putExtra("token", chatToken);
			startService(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on each resume points ChatService's shared listener at this activity, so
		// pushed messages reach onMessageReceived.
		ChatService.setSharedListener(ChatActivity.this);
	}

	/**
	 * 读取Intent数据
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			landlordId = intent.getIntExtra("extra_landlord_id", -1);
			landlordHostId = intent.getIntExtra("extra_landlord_hostID", -1);
			landlordName = intent.getStringExtra("extra_landlord_name");
			lastMessageId = intent.getIntExtra("extra_last_message_id", 0);
			isC2c = intent.getBooleanExtra("extra_landlord_is_c2c", false);
			shareUrl = intent.getStringExtra("shareUrl");
			unitId = intent.getIntExtra("unitId", 0);
			unitName = intent.getStringExtra("unitName");
			unitImageUrl = intent.getStringExtra("unitImageUrl");
			logoImageUrl = intent.getStringExtra("logoImageUrl");
			IsOnlineModel isonline = new IsOnlineModel();
			isonline.UserIDs = String.valueOf(landlordHostId);
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			// Asks for the host's online status; the reply is handled under request code 72.
			values.add(new BasicNameValuePair("UserIDs", String.valueOf(landlordHostId)));
			values.add(new BasicNameValuePair("loginUserId", String.valueOf(SyveRoApplication.getInstance().mUser.userID)));
			values.add(new BasicNameValuePair("loginToken", SyveRoApplication.getInstance().mUser.userToken));
			DALManager.getOnlineStatus(this, 72, values, "https://im.service.example/chat/IsOnline");
		}
	}

	/**
	 * 加载聊天记录
	 */
	private void loadMessages() {
		List<SendMsgModel> messagesData = SyveRoApplication.chatStore.queryMessages(String.valueOf(SyveRoApplication.getInstance().mUser.userID),
				String.valueOf(landlordHostId), String.valueOf(lastMessageId), true);
		// With no local history, 20 messages are requested from the server under code 76, and that
		// branch appends them and rebuilds the adapter. Until then the list stays empty.
		if (ListUtils.isEmpty(messagesData)) {
			// 没有本地聊天记录去获取远程聊天记录
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("FromUserID", String.valueOf(SyveRoApplication.getInstance().mUser.userID)));
			values.add(new BasicNameValuePair("ToUserID", String.valueOf(landlordHostId)));
			values.add(new BasicNameValuePair("LastMsgID", String.valueOf(lastMessageId)));
			values.add(new BasicNameValuePair("Count", String.valueOf(20)));
			values.add(new BasicNameValuePair("loginUserId", String.valueOf(SyveRoApplication.getInstance().mUser.userID)));
			values.add(new BasicNameValuePair("loginToken", SyveRoApplication.getInstance().mUser.userToken));
			DALManager.getMessages(this, 76, values, "https://im.service.example/chat/getmessages");
			ChatActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			// 存在聊天记录直接加载本地聊天历史
			// 若有单位则构建一条链接消息
			if (this.unitId > 0) {
				messagesData.add(buildUnitMessage());
			}
			// With local history present, the keyboard also starts hidden.
			ChatActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

		// A page of 20 or more messages gets the header view for loading older history. It is
		// added before the adapter is first set, which older ListView versions require.
		if (messagesData.size() >= 20) {
			headerView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_header_layout, null);
			messageListView.addHeaderView(headerView);
		}
		messages.addAll(messagesData);

		// Time labels are recomputed over the whole list whenever it changes.
		markShowTimes(messages);

		if (chatAdapter == null) {
			chatAdapter = new ChatAdapter(ChatActivity.this, messages, logoImageUrl);
			messageListView.setAdapter(chatAdapter);
			messageListView.setSelection(messages.size() - 1);
		} else {
			chatAdapter.notifyDataSetChanged();
		}

		// Registers this activity as the static ChatSender used by ChatAdapter, so sends made
		// through it reach sendMessage.
		ChatAdapter.setChatSender(this);

	}

	/**
	 * 构建一条单元消息
	 */
	private SendMsgModel buildUnitMessage() {
		// Builds a local, unsent message carrying the share URL and unit details, flagged with
		// isSendUnitLink.
		SendMsgModel msgModel = new SendMsgModel();
		msgModel.FromUserName = selfName;
		msgModel.FromUserID = SyveRoApplication.getInstance().mUser.userID;
		msgModel.ToUserName = landlordName;
		msgModel.ToUserID = landlordHostId;
		msgModel.Content = this.shareUrl;
		msgModel.UnitID = this.unitId;
		msgModel.isLeft = false;
		msgModel.isSendUnitLink = true;
		msgModel.unitImageUrl = this.unitImageUrl;
		msgModel.unitName = this.unitName;
		msgModel.CreateTime = TimeUtils.getCurrentTime();

		return msgModel;
	}

	private void scrollMessageListBy(int dy) {
		// Keeps the first visible row's pixel offset while moving the selection by dy rows, so
		// after dy history rows are prepended the same message stays in place. For example, row 0
		// at top -12 with dy 20 selects row 20 at -12. This needs at least one visible child.
		int index = messageListView.getFirstVisiblePosition();
		View v = messageListView.getChildAt(0);
		int top = v.getTop();
		messageListView.setSelectionFromTop(index + dy, top);
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		backButton = (ImageButton) findViewById(R.id.header_btn_left);
		nicknameView = (TextView) findViewById(R.id.landlordNickname);
		lineStatusView = (TextView) findViewById(R.id.lineStatus);
		homepageView = (TextView) findViewById(R.id.landlordHomepage);
		sendTextView = (TextView) findViewById(R.id.chatSendText);
		messageListView = (ListView) findViewById(R.id.chatListView);
		chatEdit = (EditText) findViewById(R.id.chatEdit);

		sendTextView.setOnClickListener(sendClickListener);
		backButton.setOnClickListener(new BackClickListener(this));

		// The homepage link gets a listener only when isC2c is true; otherwise it is hidden.
		if (isC2c) {
			homepageView.setOnClickListener(new HomepageClickListener(ChatActivity.this));
		} else {
			homepageView.setVisibility(View.GONE);
		}
		messageListView.setOnItemClickListener(new MessageItemClickListener(ChatActivity.this));
		messageListView.setOnScrollListener(new MessageScrollListener(ChatActivity.this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back marks the conversation read, hands lastMessage back to the caller and finishes. It
		// returns false, so the key is not reported as consumed, and other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendMarkAsRead();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("msgModel", lastMessage);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			ChatActivity.this.finish();
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onCallbackFromThread(String response, int requestCode) {
		// Only the first status entry is used. A reply that does not parse as IsOnlineResultModel
		// is shown raw in a toast.
		if (requestCode == 72) {// 获得在线信息
			if (TextUtils.isNotEmpty(response)) {
				if (!TextUtils.isValidJson(response, IsOnlineResultModel.class)) {
					showToast(response);
				} else {
					IsOnlineResultModel model = (IsOnlineResultModel) TextUtils.fromJson(response, IsOnlineResultModel.class);
					if (ListUtils.isNotEmpty(model.OnlineStatusList)) {
						int onlineStatus = model.OnlineStatusList.get(0).OnlineStatus;
						lineStatusView.setVisibility(View.VISIBLE);
						if (OnlineStatus.Online.GetValue() == onlineStatus) {
							lineStatusView.setTextAppearance(ChatActivity.this, R.style.text_conversation_green_14);
							lineStatusView.setText("在线");
						} else {
							lineStatusView.setTextAppearance(ChatActivity.this, R.style.txt_grey_14);
							lineStatusView.setText("离线");
						}
					}
				}
			}

		} else if (requestCode == 73) {// 获得了远端消息
			// An empty page means no older history remains, so the load-more header is removed. A
			// non-empty page is prepended to historyMessages, given to the adapter and saved
			// locally. In both cases the list scrolls by the history size and the buffer is
			// cleared afterwards.
			if (TextUtils.isNotEmpty(response)) {
				GetMessageResultModel model = (GetMessageResultModel) TextUtils.fromJson(response, GetMessageResultModel.class);
				if (model.ErrorCode == 0) {
					List<SendMsgModel> list = model.Messages;
					if (ListUtils.isEmpty(list)) {
						chatAdapter.setHistoryMessages(historyMessages);
						markShowTimes(messages);
						scrollMessageListBy(historyMessages.size());
						messageListView.removeHeaderView(headerView);
					} else {
						historyMessages.addAll(0, list);
						markShowTimes(messages);
						chatAdapter.setHistoryMessages(historyMessages);
						scrollMessageListBy(historyMessages.size());
						// 持久化聊天记录
						SyveRoApplication.chatStore.saveMessages(list);
					}
					historyMessages.clear();
				}
			}
		} else if (requestCode == 75) {
			// The send button returns and the input is cleared for every reply, even one that does
			// not parse.
			setSendingState(true);
			chatEdit.setText("");
			chatEdit.requestFocus();
			SendMsgResultModel model = (SendMsgResultModel) TextUtils.fromJson(response, SendMsgResultModel.class);
			if (model == null) {
				return;
			}

			if (!model.IsSuccess) {
				Toast.makeText(ChatActivity.this, model.ErrorMsg, 2000).show();
			} else {
				// The server's time and id replace the local values, so markShowTimes and the
				// MsgID check in onMessageReceived use them.
				pendingMessage.CreateTime = model.CreateTime;
				pendingMessage.MsgID = model.MsgID;
				pendingMessage.isSendUnitLink = false;
				messages.add(pendingMessage);
				lastMessage = pendingMessage;
				lastMessage.hasInsert = true;
				markShowTimes(messages);
				if (chatAdapter == null) {
					chatAdapter = new ChatAdapter(ChatActivity.this, messages, logoImageUrl);
					messageListView.setAdapter(chatAdapter);
				} else {
					chatAdapter.notifyDataSetChanged();
				}
			}

		} else if (requestCode == 76) {
			// Messages not sent by the logged-in user are marked isLeft, and the page is saved to
			// chatStore. When ErrorCode is non-zero the list stays empty, but a unit link is still
			// added if unitId is positive. The adapter is then always rebuilt.
			if (TextUtils.isNotEmpty(response)) {
				GetMessageResultModel model = (GetMessageResultModel) TextUtils.fromJson(response, GetMessageResultModel.class);
				List<SendMsgModel> list = new ArrayList<SendMsgModel>();
				if (model.ErrorCode == 0) {
					list = model.Messages;
					if (ListUtils.isNotEmpty(list)) {
						for (SendMsgModel sendMsgModel : list) {
							if (sendMsgModel.FromUserID == SyveRoApplication.getInstance().mUser.userID) {
								sendMsgModel.isLeft = false;
							} else {
								sendMsgModel.isLeft = true;
							}
						}
						SyveRoApplication.chatStore.saveMessages(list);
					}
				}
				// 若有单位则构建一条链接消息
				if (this.unitId > 0) {
					list.add(buildUnitMessage());
				}
				messages.addAll(list);
				markShowTimes(messages);
				chatAdapter = new ChatAdapter(ChatActivity.this, messages, logoImageUrl);
				messageListView.setAdapter(chatAdapter);
				messageListView.setSelection(messages.size() - 1);
			}
		}

	}

	/**
	 * Marks which messages show a timestamp. The first always does, and each later one does when
	 * its gap from the last stamped message exceeds 60,000 ms. For example, messages at 0 s, 30 s
	 * and 70 s get true, false, true: 30 s is within a minute of 0, but 70 s is not.
	 */
	private void markShowTimes(List<SendMsgModel> list) {
		if (!ListUtils.isEmpty(list)) {
			String timeToCompare = "";
			for (int i = 0; i < list.size(); i++) {
				if (i == 0) {
					timeToCompare = list.get(i).CreateTime;
					list.get(i).isShowTime = true;
					continue;
				}
				long difference = TimeUtils.getMillisBetween(list.get(i).CreateTime, timeToCompare);
				if (difference > 60 * 1000) {
					timeToCompare = list.get(i).CreateTime;
					list.get(i).isShowTime = true;
				} else {
					list.get(i).isShowTime = false;
				}
			}
			System.out.println(list);
		}
	}

	/**
	 * true shows the send button and hides the progress bar; false does the opposite while a send
	 * is in flight.
	 */
	private void setSendingState(boolean isReset) {
		sendTextView.setVisibility(isReset ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(isReset ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onMessageReceived(SendMsgModel msgModel) {
		// A pushed message whose MsgID is already in the list is dropped, so nothing is shown
		// twice.
		for (SendMsgModel iterator : messages) {
			if (iterator.MsgID == msgModel.MsgID) {
				// 保证消息不会被重复展示
				return;
			}
		}
		lastMessage = msgModel;
		msgModel.isSendUnitLink = false;
		// Messages from the host go on the left. The list change itself runs on the UI thread
		// through AddMessageRunnable.
		msgModel.isLeft = msgModel.FromUserID == this.landlordHostId ? true : false;
		msgModel.hasInsert = true;
		runOnUiThread(new AddMessageRunnable(ChatActivity.this, msgModel));
	}

	@Override
	protected void onStop() {
		// Marking read here also covers leaving the screen by any way other than the back key.
		sendMarkAsRead();
		super.onStop();
	}

	/**
	 * 将消息设为已读
	 */
	private void sendMarkAsRead() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Marks messages from the host to this user as read; the code-74 reply has no branch in
		// onCallbackFromThread.
		list.add(new BasicNameValuePair("FromUserID", String.valueOf(landlordHostId)));
		list.add(new BasicNameValuePair("ToUserID", String.valueOf(SyveRoApplication.getInstance().mUser.userID)));
		list.add(new BasicNameValuePair("loginUserId", String.valueOf(SyveRoApplication.getInstance().mUser.userID)));
		list.add(new BasicNameValuePair("loginToken", SyveRoApplication.getInstance().mUser.userToken));
		DALManager.markMessage(this, 74, list, "https://im.service.example/chat/MarkAsRead");
	}

	@Override
	public void sendMessage(SendMsgModel sendMsgModel) {
		// Kept so the code-75 reply can give it the server time and id; the request itself goes
		// out with code 75.
		pendingMessage = sendMsgModel;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("FromUserID", SyveRoApplication.getInstance().mUser.userID + ""));
		list.add(new BasicNameValuePair("FromUserName", selfName));
		list.add(new BasicNameValuePair("ToUserID", sendMsgModel.ToUserID + ""));
		list.add(new BasicNameValuePair("ToUserName", sendMsgModel.ToUserName));
		list.add(new BasicNameValuePair("Content", sendMsgModel.Content));
		list.add(new BasicNameValuePair("UnitID", sendMsgModel.UnitID + ""));
		list.add(new BasicNameValuePair("loginUserId", SyveRoApplication.getInstance().mUser.userID + ""));
		list.add(new BasicNameValuePair("loginToken", SyveRoApplication.getInstance().mUser.userToken));
		list.add(new BasicNameValuePair("MsgType", String.valueOf(sendMsgModel.MsgType)));
		DALManager.ChatSendMessage(this, 75, list, "https://im.service.example/chat/send");
	}

	/**
	 * Static accessors expose private state to classes outside the activity, and the setters
	 * return the value they assign.
	 */
	public static ChatAdapter setChatAdapter(ChatActivity chatActivity, ChatAdapter chatAdapter) {
		return chatActivity.chatAdapter = chatAdapter;
	}

	public static SendMsgModel setPendingMessage(ChatActivity chatActivity, SendMsgModel pendingMessage) {
		return chatActivity.pendingMessage = pendingMessage;
	}

	public static List setHistoryMessages(ChatActivity chatActivity, List historyMessages) {
		return chatActivity.historyMessages = historyMessages;
	}

	public static void markAsRead(ChatActivity chatActivity) {
		chatActivity.sendMarkAsRead();

	}

	public static void scrollMessageList(ChatActivity chatActivity, int dy) {
		chatActivity.scrollMessageListBy(dy);

	}

	public static void toggleSending(ChatActivity chatActivity, boolean isReset) {
		chatActivity.setSendingState(isReset);

	}

	public static SendMsgModel getLastMessage(ChatActivity chatActivity) {
		return chatActivity.lastMessage;
	}

	public static void applyShowTimes(ChatActivity chatActivity, List list) {
		chatActivity.markShowTimes(list);

	}

	public static int getLandlordHostId(ChatActivity chatActivity) {
		return chatActivity.landlordHostId;
	}

	public static ListView getMessageListView(ChatActivity chatActivity) {
		return chatActivity.messageListView;
	}

	public static List getMessages(ChatActivity chatActivity) {
		return chatActivity.messages;
	}

	public static List getHistoryMessages(ChatActivity chatActivity) {
		return chatActivity.historyMessages;
	}

	public static View getHeaderView(ChatActivity chatActivity) {
		return chatActivity.headerView;
	}

	public static ChatAdapter getChatAdapter(ChatActivity in) {
		return in.chatAdapter;
	}

	public static EditText getChatEdit(ChatActivity chatActivity) {
		return chatActivity.chatEdit;
	}

	public static SendMsgModel getPendingMessage(ChatActivity pendingMessage) {
		return pendingMessage.pendingMessage;
	}

	public static String getSelfName(ChatActivity chatActivity) {
		return chatActivity.selfName;
	}

	public static String getLandlordName(ChatActivity chatActivity) {
		return chatActivity.landlordName;
	}

	public static int getLandlordId(ChatActivity chatActivity) {
		return chatActivity.landlordId;
	}

	public static String getLogoImageUrl(ChatActivity chatActivity) {
		return chatActivity.logoImageUrl;
	}

}
