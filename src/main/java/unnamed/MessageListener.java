package unnamed;

import com.syvero.hotel.business.profile.model.SendMsgModel;

/** A chat screen that shows the messages pushed through {@link com.syvero.hotel.business.profile.service.ChatService}. */
public interface MessageListener {
    void onMessageReceived(SendMsgModel msgModel);
}
