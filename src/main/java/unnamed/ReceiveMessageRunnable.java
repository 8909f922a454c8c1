package unnamed;

import com.syvero.hotel.business.profile.MessageCenterActivity;
import com.syvero.hotel.business.profile.model.SendMsgModel;

/** Hands a pushed chat message to the message center's contact list on the UI thread. */
public class ReceiveMessageRunnable implements Runnable {
    private final MessageCenterActivity activity;
    private final SendMsgModel msgModel;

    public ReceiveMessageRunnable(MessageCenterActivity activity, SendMsgModel msgModel) {
        this.activity = activity;
        this.msgModel = msgModel;
    }

    @Override
    public void run() {
        MessageCenterActivity.receiveMessage(activity, msgModel);
    }
}
