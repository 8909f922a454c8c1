package unnamed;

import com.alibaba.fastjson.JSONObject;

/** A custom message of a type this app does not know: only its type code is kept. */
public class UnknownAttachment extends BaseAttachment {

    public UnknownAttachment() {
        super(-1);
    }

    @Override
    protected void parseData(JSONObject data) {
        messageType = data.getIntValue("messageType");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("messageType", messageType);
        return data;
    }
}
