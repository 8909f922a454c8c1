/*
 * Appends one pushed message to the chat screen's message list, recomputes which messages show a
 * time, and stores the message locally. It then shows the list: the first time it makes and
 * attaches a new adapter, otherwise it notifies the existing one. Last, it jumps to the last row.
 */
package unnamed;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.ChatActivity;
import com.syvero.hotel.business.profile.model.SendMsgModel;

import java.util.Collections;
import java.util.List;

/** Puts a pushed message at the end of the chat screen's list (on the UI thread) and keeps it in the local history. */
public class AddMessageRunnable implements Runnable {
    private final ChatActivity activity;
    private final SendMsgModel msgModel;

    public AddMessageRunnable(ChatActivity activity, SendMsgModel msgModel) {
        this.activity = activity;
        this.msgModel = msgModel;
    }

    @Override
    public void run() {
        List messages = ChatActivity.getMessages(activity);
        messages.add(msgModel);
        // Show times are recomputed after the add so that the new last message is taken into
        // account.
        ChatActivity.applyShowTimes(activity, messages);
        SyveRoApplication.chatStore.saveMessages(Collections.singletonList(msgModel));
        ChatAdapter adapter = ChatActivity.getChatAdapter(activity);
        if (adapter == null) {
            adapter = ChatActivity.setChatAdapter(activity, new ChatAdapter(activity, messages, ChatActivity.getLogoImageUrl(activity)));
            ChatActivity.getMessageListView(activity).setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        ChatActivity.getMessageListView(activity).setSelection(messages.size() - 1);
    }
}
