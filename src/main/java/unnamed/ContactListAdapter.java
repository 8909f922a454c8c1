/*
 * Backs a list with one TextView row per element, where the elements are either booking contacts
 * or chat contacts and instanceof decides the kind for each row. A row whose item is neither kind
 * gets no new text. While collapsed, getCount caps the rows at two so only the first contacts
 * show. setCollapsed only stores the flag, so the caller has to refresh the list afterwards. A
 * null list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.neworder.model.OrderContactInfoModel;
import com.syvero.hotel.business.profile.model.GetContactResultModel;
import com.syvero.hotel.business.profile.model.SendMsgModel;

import java.util.List;

/**
 * A list of contacts, one text row each: the booking's check-in guests (name and certificate, two
 * rows while collapsed) or the message center's chat contacts (name, unread count, last message).
 */
public class ContactListAdapter extends BaseAdapter {
    /**
     * Rows shown while collapsed: with 5 contacts getCount gives 2, and with 1 contact it gives 1.
     */
    private static final int COLLAPSED_ROWS = 2;
    private final Context context;
    private final List<?> contacts;
    private boolean collapsed;

    public ContactListAdapter(Context context, List<?> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getItem and getView are not reached for it.
        int size = contacts == null ? 0 : contacts.size();
        return collapsed ? Math.min(size, COLLAPSED_ROWS) : size;
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView still holds its earlier text until setText below replaces it.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Object item = getItem(position);
        if (item instanceof OrderContactInfoModel) {
            OrderContactInfoModel contact = (OrderContactInfoModel) item;
            // The masked card number wins over the plain one when both are set; with neither, the
            // row shows the name alone.
            String card = contact.secretCardNo != null ? contact.secretCardNo : contact.cardNo;
            row.setText(card == null ? contact.name : contact.name + "  " + card);
        } else if (item instanceof GetContactResultModel) {
            GetContactResultModel contact = (GetContactResultModel) item;
            // Example: name A with 3 unread messages and last message "hi" gives "A (3)" on the
            // first line and "hi" on the second; a null name starts the row with the count.
            StringBuilder text = new StringBuilder(contact.UserName == null ? "" : contact.UserName);
            if (contact.UnReadMsgCount > 0) {
                text.append(" (").append(contact.UnReadMsgCount).append(')');
            }
            if (contact.Messages != null && !contact.Messages.isEmpty()) {
                // The last element of Messages is shown as the newest message, the same one the
                // click listener takes its id from.
                SendMsgModel last = contact.Messages.get(contact.Messages.size() - 1);
                text.append('\n').append(last.Content == null ? "" : last.Content);
            }
            row.setText(text);
        }
        return row;
    }
}
