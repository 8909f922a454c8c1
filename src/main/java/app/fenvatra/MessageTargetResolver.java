package app.fenvatra;

import com.syvero.messagemodule.im.nimmessage.SyveroAttachment;
import com.syvero.messagemodule.im.syvero.IMMessage;

/**
 * 消息target的判定类
 */
public class MessageTargetResolver {

    /**
     * Any attachment that is not a SyveroAttachment gives the default; a null attachment fails
     * instanceof, so it gives the default too.
     */
    public static int getTargetTypeOrDefault(IMMessage imMessage, int defaultTargetType) {
        if (imMessage.getAttachment() instanceof SyveroAttachment) {
            SyveroAttachment attachment = (SyveroAttachment) imMessage.getAttachment();
            if (attachment == null) {
                return defaultTargetType;
            }
            return attachment.getTargetType();
        }

        return defaultTargetType;
    }
}
