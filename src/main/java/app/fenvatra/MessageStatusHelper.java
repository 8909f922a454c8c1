/*
 * Wraps a MessageStatusView so callers switch it between sending, failed, default, read and unread
 * states; read and unread marks are ignored when isSelf was passed as true.
 */
package app.fenvatra;

import android.view.View;

import com.syvero.ochatsdk.ui.widget.MessageStatusView;

public class MessageStatusHelper {

    private MessageStatusView statusView;
    private boolean isSelf = false;

    public MessageStatusHelper(boolean isSelf, MessageStatusView statusView) {
        this.isSelf = isSelf;
        this.statusView = statusView;
    }

    public void markSending() {
        statusView.showSending();
    }

    public void markSendFailed(View.OnClickListener listener) {
        statusView.showSendFailed(listener);
    }

    public void markDefault() {
        statusView.showDefault();
    }

    public void markRead() {
        if (!isSelf) {
            statusView.showRead();            
        }
    }

    public void markUnread() {
        if (!isSelf) {      
            statusView.showUnread();
        }

    }

    public void hide() {
        statusView.setVisibility(View.GONE);
    }

    /**
     * Showing the view again resets it to the default state, so an earlier read or failed mark
     * does not reappear.
     */
    public void show() {
        statusView.setVisibility(View.VISIBLE);
        markDefault();

    }
}
