package unnamed;

import com.syvero.messagemodule.business.ui.model.IMUserMessage;
import com.syvero.messagemodule.im.rcmessage.AdMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the app's manager account as a list screen shows them, with the id of the IM
 * message they came in; a tap on an ad among them goes to the AdClickListener.
 */
public class TujiaManagerAdapter {
    /** Told of a tap on ad, shown in message at msgPos of the list. */
    public interface AdClickListener {
        void onAdClick(AdMessage ad, IMUserMessage message, int msgPos);
    }

    private final List<IMUserMessage> data = new ArrayList<>();
    private String messageId;

    public List<IMUserMessage> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }
}
