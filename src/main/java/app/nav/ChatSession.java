/*
 * Process-wide singleton holding the chat currently in use: its identity, draft, last message,
 * counters, image token, a time range and the conversation shown on screen. setChat switches to a
 * chat, starts the NimObserver and posts event 50 through EventBusHelper. reset clears identity
 * and counters, posts the same event and stops the observer, so the two calls bracket the
 * observer's run. Each method except the current-conversation accessors first checks the static
 * $flashChange hook and forwards to it when set.
 */
package app.nav;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.ochatsdk.model.http.ImageTokenVo;

import com.syvero.messagemodule.im.observer.NimObserver;
import unnamed.EventBusHelper;

import java.util.Date;

public class ChatSession {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 4611417657896735104L;
	private int chatType;
	private String chatId;
	private String chatKey;
	private String chatTitle;
	private String currentConversationId;
	private String draftText;
	private String lastMessage;
	private int unreadCount;
	private long lastSyncTime = 0;
	private ImageTokenVo imageToken = null;


	/**
	 * Stored only together through setTimeRange; nothing here checks that the start comes before
	 * the end or that either is non-null.
	 */
	private Date startTime;
	private Date endTime;

	public ImageTokenVo getImageToken() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return (ImageTokenVo) flashChange._access$dispatch(
					"b.()Lcom/syvero/novasdk/model/http/ImageTokenVo;", this);
		return imageToken;
	}

	public void setImageToken(ImageTokenVo imageToken) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch(
					"a.(Lcom/syvero/novasdk/model/http/ImageTokenVo;)V", this, imageToken);
			return;
		}
		this.imageToken = imageToken;
	}

	public String getChatKey() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return (String) flashChange._access$dispatch("c.()Ljava/lang/String;", this);
		return this.chatKey;
	}

	public int getChatType() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((Number) flashChange._access$dispatch("d.()I", this)).intValue();
		return this.chatType;
	}

	public String getChatId() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return (String) flashChange._access$dispatch("e.()Ljava/lang/String;", this);
		return this.chatId;
	}

	public void setChat(int chatType_, String chatId_) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("a.(ILjava/lang/String;)V", this,
					Integer.valueOf(chatType_), chatId_);
			return;
		}
		this.chatType = chatType_;
		this.chatId = chatId_;
		// The key is just the type as text, so every chat of one type shares it: type 2 gives "2"
		// whatever the id.
		this.chatKey = String.valueOf(chatType_);

		// The fields are set before the observer starts and the event is posted, so any reader of
		// this singleton during either already sees the new chat.
		NimObserver.getInstance().start();
		EventBusHelper.postEvent(50);
	}

	public void setLastMessage(String lastMessage) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, lastMessage);
			return;
		}
		this.lastMessage = lastMessage;
	}

	public String getLastMessage() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return (String) flashChange._access$dispatch("f.()Ljava/lang/String;", this);
		return this.lastMessage;
	}

	public String getDraftText() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return (String) flashChange._access$dispatch("g.()Ljava/lang/String;", this);
		return this.draftText;
	}

	public void setDraftText(String draftText) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, draftText);
			return;
		}
		this.draftText = draftText;
	}

	public void reset() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("h.()V", this);
			return;
		}
		// Only identity, title and counters are cleared; draftText, lastMessage, imageToken, the
		// time range and currentConversationId keep their values across reset.
		this.chatKey = null;
		this.chatTitle = null;
		this.chatType = 0;
		this.chatId = null;
		// The chained assignment sets unreadCount to 0, then widens that int 0 into the long
		// lastSyncTime.
		this.lastSyncTime = (this.unreadCount = 0);

		// Unlike setChat, the event goes out before the observer changes state.
		EventBusHelper.postEvent(50);

		NimObserver.getInstance().stop();
	}

	/**
	 * Created eagerly when the class loads; with the constructor private, no other code can make a
	 * second one.
	 */
	private static final ChatSession instance = new ChatSession();

	private ChatSession() {
	}

	public static ChatSession getInstance() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return (ChatSession) flashChange._access$dispatch("a.()Lge/b;");
		return instance;
	}


	public void setTimeRange(Date startTime, Date endTime) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)V", this,
					startTime, endTime);
			return;
		}
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public Date getStartTime() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return (Date) flashChange._access$dispatch("i.()Ljava/util/Date;", this);
		return startTime;
	}

	public Date getEndTime() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return (Date) flashChange._access$dispatch("j.()Ljava/util/Date;", this);
		return endTime;
	}
	public static boolean isEnabled() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((Boolean) flashChange
					._access$dispatch("k.()Z"))
					.booleanValue();
		// Always true when no hook supplies another answer.
		return true;
	}

	/** The conversation open on screen, whose messages raise no notification; null when none. */
	public String getCurrentConversationId() {
		return currentConversationId;
	}

	public void setCurrentConversationId(String currentConversationId) {
		this.currentConversationId = currentConversationId;
	}
}
