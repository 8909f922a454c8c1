/*
 * Builds the map sent as a push payload for a custom attachment. It stamps the attachment with the
 * current user id, records which app sent it, and nests the attachment's JSON inside an items
 * string.
 */
package com.syvero.messagemodule.im.nimmessage;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserRoleManager;
import unnamed.AppConfig;
import unnamed.StringUtils2;

public class SyveroPushPayload {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8716145254172311990L;

    public static Map<String, Object> wrap(SyveroAttachment syveroAttachment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("wrap.(Lcom/syvero/messagemodule/im/nimmessage/SyveroAttachment;)Ljava/util/Map;", syveroAttachment);
        }
        // This is set before serialising so the sender id ends up inside the items JSON; the
        // attachment passed in is changed by this call.
        syveroAttachment.setFromUserId(UserRoleManager.getInstance().getUserId());

        Map<String, Object> attachment = new HashMap<>();
        // The value is 1 when running as the customer app and 2 otherwise.
        attachment.put("type", AppConfig.getInstance().isCustomerApp() ? 1 : 2);
        attachment.put("items", StringUtils2.toJson(new PayloadItem(syveroAttachment)));
        // Owner and team ids are added only when non-empty, so a null or empty id leaves its key
        // out of the map.
        if (!TextUtils.isEmpty(syveroAttachment.getOwnerId())) {
            attachment.put(SyveroAttachment.param_ownerId, syveroAttachment.getOwnerId());
        }
        if (!TextUtils.isEmpty(syveroAttachment.getTeamId())) {
            attachment.put(SyveroAttachment.param_teamId, syveroAttachment.getTeamId());
        }
        return attachment;
    }
}
