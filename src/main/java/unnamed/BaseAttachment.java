package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the custom chat attachments: the message type code the subclass picks, read back from
 * and written into the message's JSON by the subclass's parseData and packData.
 */
public abstract class BaseAttachment implements MsgAttachment {
    protected int messageType;

    public BaseAttachment(int messageType) {
        this.messageType = messageType;
    }

    /** Fills this attachment from the message's JSON. */
    public void fromJson(JSONObject data) {
        parseData(data);
    }

    @Override
    public String toJson(boolean send) {
        return packData().toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
