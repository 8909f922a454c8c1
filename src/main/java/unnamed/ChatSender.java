package unnamed;

import com.syvero.hotel.business.profile.model.SendMsgModel;

/** The chat screen that sends a message to the chat server (the send button, a unit link's send). */
public interface ChatSender {
    void sendMessage(SendMsgModel sendMsgModel);
}
