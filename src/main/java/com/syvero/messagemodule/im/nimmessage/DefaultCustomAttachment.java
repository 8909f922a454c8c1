/*
 * Wraps a single free-form content string as an attachment and turns it into a string with
 * StringUtils2.toJsonString; like the other attachments in this package, its methods defer to
 * _access$dispatch whenever the static $flashChange hook is set.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

public class DefaultCustomAttachment extends SyveroAttachment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7099606870047519732L;

    public DefaultCustomAttachment() {
        // Passes 0 to SyveroAttachment, unlike the other attachment classes shown.
        super(0);
    }

    @Override
    public String toJson(boolean b) {
        // Output contains only content plus whatever SyveroAttachment itself contributes.
        return $flashChange != null ? (String)$flashChange._access$dispatch("toJson.(Z)Ljava/lang/String;", this, new Boolean(b)) : StringUtils2.toJsonString(this);
    }

    private String content;

    public String getContent() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getContent.()Ljava/lang/String;", this) : content;
    }

    public void setContent(String content) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setContent.(Ljava/lang/String;)V", this, content);
        } else {
            // Stored exactly as passed; null is accepted without any check.
            this.content = content;
        }
    }
}
