/*
 * Serializable guide card holding an image, text, title, links, a sender id and a unit id.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

public class LorveLorInGuideModel implements Serializable {

    public static final long serialVersionUID = -8706305687387856359L;

    public String imageUrl;

    public String text;

    public String title;

    public String webUrl;

    public long fromUserId;

    public long unitId;

    public String jumpUrl;
}
