/*
 * On any tap on a chat list row, hides the soft keyboard, using the chat input's window. Then,
 * only if the tapped row is a SendMsgModel with a positive UnitID, it opens that unit's detail
 * screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.profile.ChatActivity;
import com.syvero.hotel.business.profile.model.SendMsgModel;

/** A tap on the chat list hides the keyboard; a tap on a message about a unit opens that unit. */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    private final ChatActivity activity;

    public MessageItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This runs before the unit check, so every row tap closes the keyboard, even one that
        // opens nothing.
        imm.hideSoftInputFromWindow(ChatActivity.getChatEdit(activity).getWindowToken(), 0);
        Object item = parent.getItemAtPosition(position);
        // Header rows and other items that are not messages fail the instanceof check, and a
        // UnitID of 0 or below means there is no unit to open.
        if (item instanceof SendMsgModel && ((SendMsgModel) item).UnitID > 0) {
            UnitDetailActivity.startMe(activity, ((SendMsgModel) item).UnitID);
        }
    }
}
