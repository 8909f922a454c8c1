/*
 * Turns a tap on the message center's contact list into opening the chat with that contact. It
 * maps the list position past the header rows to an index into the activity's contact list and
 * records the choice on the activity. It then clears the contact's unread count, refreshes the
 * adapter and starts the chat for a result with the contact's id, name, avatar and newest message
 * id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.hotel.business.profile.ChatActivity;
import com.syvero.hotel.business.profile.MessageCenterActivity;
import com.syvero.hotel.business.profile.model.GetContactResultModel;
import com.syvero.hotel.business.profile.model.SendMsgModel;

import java.util.List;

/**
 * A tap on a message-center contact opens the chat with it (for a result: the chat's last
 * message); its unread count is cleared. The list's header row is not a contact.
 */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageCenterActivity activity;

    public ContactItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows first: with one header, position 1 is contact 0, and a tap
        // on the header gives -1, which the range check below drops.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        List<GetContactResultModel> contacts = MessageCenterActivity.getContacts(activity);
        if (index < 0 || index >= contacts.size()) {
            return;
        }
        GetContactResultModel contact = contacts.get(index);
        MessageCenterActivity.setSelectedIndex(activity, index);
        MessageCenterActivity.setSelectedContact(activity, contact);
        // Stays 0 when the contact has no messages; otherwise the last element of Messages, taken
        // as the newest, supplies the id.
        int lastMessageId = 0;
        if (contact.Messages != null && !contact.Messages.isEmpty()) {
            SendMsgModel last = contact.Messages.get(contact.Messages.size() - 1);
            lastMessageId = last.MsgID;
        }
        // Cleared before notifyDataSetChanged so the row redraws without the unread count.
        contact.UnReadMsgCount = 0;
        MessageCenterActivity.getAdapter(activity).notifyDataSetChanged();
        Intent intent = new Intent(activity, ChatActivity.class);
        // The same UserID goes out under both the id key and the host-id key.
        intent.putExtra("extra_landlord_id", contact.UserID);
        intent.putExtra("extra_landlord_hostID", contact.UserID);
        intent.putExtra("extra_landlord_name", contact.UserName);
        intent.putExtra("extra_last_message_id", lastMessageId);
        intent.putExtra("logoImageUrl", contact.AvatarUrl);
        // Request code 0; the chat's result comes back to the activity's onActivityResult.
        activity.startActivityForResult(intent, 0);
    }
}
