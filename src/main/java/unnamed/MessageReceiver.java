package unnamed;

import android.text.TextUtils;

import com.syvero.hotel.business.profile.model.SendMsgModel;
import com.syvero.hotel.business.profile.service.ChatService;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Receives the IM pushes of {@link ChatService}: a message's content is the chat message (JSON of
 * a SendMsgModel). It goes to the chat screen listening at the time; with none listening and the
 * message center not in front, a notification tells of it.
 */
public class MessageReceiver implements RongIMClient.OnReceiveMessageListener {

    private final ChatService service;

    public MessageReceiver(ChatService service) {
        this.service = service;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return false;
        }
        SendMsgModel msg;
        try {
            msg = GsonProvider.get().fromJson(message.getContent(), SendMsgModel.class);
        } catch (RuntimeException e) {
            msg = null;
        }
        if (msg == null) {
            return false;
        }
        MessageListener listener = ChatService.getSharedListener();
        if (listener != null) {
            listener.onMessageReceived(msg);
        } else if (!ChatService.checkMessageCenterOnTop(service)) {
            ChatService.showMessageNotification(service, msg);
        }
        return true;
    }
}
