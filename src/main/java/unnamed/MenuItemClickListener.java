/*
 * Handles a tap on a contact's swipe menu, acting only on the first button. It stores the row
 * position and the contact in the activity, so the reply handler can later remove them. It then
 * builds a form with the logged-in user's id and token and posts it as request 71.
 */
package unnamed;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.MessageCenterActivity;
import com.syvero.hotel.business.profile.model.GetContactResultModel;
import com.syvero.hotel.common.widget.swipemenulistView.SwipeMenuListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The delete button of a message-center contact: remembers the contact and its place, then asks
 * the chat server to delete it (request 71; the screen drops it from the list and the local
 * history on success).
 */
public class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    private final MessageCenterActivity activity;

    public MenuItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenuListView.SwipeMenu menu, int index) {
        // Only the first menu item is handled; any other index returns false and does nothing
        // else.
        if (index != 0) {
            return false;
        }
        // The position indexes the activity's contact list directly, so that list must match the
        // rows shown; an out-of-range position throws.
        List<GetContactResultModel> contacts = MessageCenterActivity.getContacts(activity);
        GetContactResultModel contact = contacts.get(position);
        // The selection is stored before the request is sent, so it is already in place when the
        // response for 71 comes back.
        MessageCenterActivity.setSelectedIndex(activity, position);
        MessageCenterActivity.setSelectedContact(activity, contact);
        // UserID and loginUserId carry the same value, both read from the application's current
        // user.
        String userId = String.valueOf(SyveRoApplication.getInstance().mUser.userID);
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("UserID", userId));
        values.add(new BasicNameValuePair("ContactUserID", String.valueOf(contact.UserID)));
        values.add(new BasicNameValuePair("loginUserId", userId));
        values.add(new BasicNameValuePair("loginToken", SyveRoApplication.getInstance().mUser.userToken));
        RequestUtils.sendRequest(activity, 71, RequestUtils.buildPost("https://im.service.example/chat/DeleteContact", values), true, false);
        return true;
    }
}
