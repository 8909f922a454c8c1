/*
 * Base for IM request parameters that turns its public fields into a URL-encoded form body. Field
 * initializers read source codes, tokens, user ID and app version from IMAppConfig and
 * IMAccountHelper whenever an instance is created. Subclasses add public fields, which toPostBody
 * picks up through reflection.
 */
package com.syvero.messagemodule.im.net.req;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import unnamed.IMAccountHelper;
import unnamed.IMAppConfig;

public class IMBaseParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 9014392995227838517L;
    /**
     * Source is 2 for the client app and 6 otherwise, while ChatSource is 2 for the client app and
     * 10 otherwise.
     */
    public String Source = IMAppConfig.getInstance().isClientApp() ? "2" : "6";//供应商:"10","c端:"2","b端:"6"
    public String ChatSource = IMAppConfig.getInstance().isClientApp() ? "2" : "10";//供应商:"10","c端:"2","b端:"6"
    public String Token = IMAccountHelper.getInstance().getToken();
    public int loginUserId = IMAccountHelper.getInstance().getLoginUserId();//用户ID
    public String loginToken = IMAccountHelper.getInstance().getLoginToken();//M或APP token
    public String AppVersion = IMAppConfig.getInstance().getAppVersion();

    public String toPostBody() {
        // getFields returns the public fields of the runtime class and its superclasses, so
        // subclass fields are included; fields whose value is null are skipped.
        Field[] fields = getClass().getFields();
        StringBuffer buffer = new StringBuffer();
        try {
            for (Field field : fields) {
                Object value = field.get(this);
                if (value != null) {
                    // Values are URL encoded as UTF-8.
                    buffer.append(field.getName()).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
                }
            }
        } catch (IllegalAccessException | UnsupportedEncodingException e) {
            // If reflection or encoding fails, the pairs appended so far are still returned.
            e.printStackTrace();
        }
        // Drops the trailing '&', so a=1&b=2& becomes a=1&b=2; an empty buffer yields an empty
        // string.
        return buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
    }
}
