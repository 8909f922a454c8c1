package unnamed;

import android.view.View;

import com.syvero.ochatsdk.ui.widget.MessageStatusView;

/**
 * The send state shown beside an outgoing chat message: cleared on each bind, then sending, failed
 * (tap to resend), sent but not yet read, or read.
 */
public class MessageStatusController {
    private final MessageStatusView view;

    public MessageStatusController(MessageStatusView view) {
        this.view = view;
    }

    /** Hides the status, as for an incoming message. */
    public void reset() {
        view.hideAll();
        view.setVisibility(View.GONE);
    }

    public void showStatus() {
        view.setVisibility(View.VISIBLE);
    }

    public void showSending() {
        view.showSending();
    }

    public void showFailed(View.OnClickListener resendListener) {
        view.showSendFailed(resendListener);
    }

    public void showSent() {
        view.showUnread();
    }

    public void showRead() {
        view.showRead();
    }
}
