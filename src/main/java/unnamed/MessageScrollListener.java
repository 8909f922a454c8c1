/*
 * Acts only when scrolling stops with the first row visible and the activity's history header
 * attached to the list. It takes the first message with a positive MsgID as the anchor and asks
 * the local chat store for older messages. If there are any, it puts them before the history,
 * recomputes the time labels and scrolls by the number added. Otherwise it asks the server for 20
 * messages before the anchor.
 */
package unnamed;

import android.widget.AbsListView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.ChatActivity;
import com.syvero.hotel.business.profile.dal.DALManager;
import com.syvero.hotel.business.profile.model.SendMsgModel;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling the chat list to its top while the history header is shown loads the page before the
 * oldest message: from the local history when it holds one, else from the chat server (request
 * 73, answered in the screen's callback).
 */
public class MessageScrollListener implements AbsListView.OnScrollListener {
    private final ChatActivity activity;

    public MessageScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four checks must pass: the list is idle, its first row is at the top, the activity
        // keeps a header view, and the list has a header attached.
        if (scrollState != SCROLL_STATE_IDLE || view.getFirstVisiblePosition() != 0 || ChatActivity.getHeaderView(activity) == null
                || ChatActivity.getMessageListView(activity).getHeaderViewsCount() == 0) {
            return;
        }
        List<SendMsgModel> messages = ChatActivity.getMessages(activity);
        // The first message in list order with a positive MsgID becomes the anchor; entries with 0
        // or less are skipped, and if none qualifies the anchor stays 0.
        int oldestId = 0;
        for (SendMsgModel msg : messages) {
            if (msg.MsgID > 0) {
                oldestId = msg.MsgID;
                break;
            }
        }
        String userId = String.valueOf(SyveRoApplication.getInstance().mUser.userID);
        String hostId = String.valueOf(ChatActivity.getLandlordHostId(activity));
        // Local history is tried first, so the server is asked only when the store returns nothing
        // older.
        List<SendMsgModel> older = SyveRoApplication.chatStore.queryMessages(userId, hostId, String.valueOf(oldestId), false);
        if (!older.isEmpty()) {
            List<SendMsgModel> history = ChatActivity.getHistoryMessages(activity);
            // The older messages go in at index 0, so they sit before whatever the history already
            // holds.
            history.addAll(0, older);
            ChatActivity.getChatAdapter(activity).setHistoryMessages(history);
            ChatActivity.applyShowTimes(activity, messages);
            // Passes the number of rows just added: 15 loaded messages pass 15.
            ChatActivity.scrollMessageList(activity, older.size());
            history.clear();
            return;
        }
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("FromUserID", userId));
        values.add(new BasicNameValuePair("ToUserID", hostId));
        values.add(new BasicNameValuePair("LastMsgID", String.valueOf(oldestId)));
        // The page size is fixed at 20. The reply is handled in the activity's callback for
        // request 73, not in this class.
        values.add(new BasicNameValuePair("Count", String.valueOf(20)));
        values.add(new BasicNameValuePair("loginUserId", userId));
        values.add(new BasicNameValuePair("loginToken", SyveRoApplication.getInstance().mUser.userToken));
        DALManager.getMessages(activity, 73, values, "https://im.service.example/chat/getmessages");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
