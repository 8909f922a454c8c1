/*
 * Response for an image code request, where the private ImageCodeContent pairs a captcha token
 * with an image stream string. getContent returns it unless the static hook answers first.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class MonitorImageCodeResponse extends AbsSyveRoResponse<MonitorImageCodeResponse.ImageCodeContent> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5240012466480427385L;
    private ImageCodeContent content;

    @Override
    public ImageCodeContent getContent() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageCodeContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/common/net/response/MonitorImageCodeResponse$ImageCodeContent;",
                    this);
        }
        return content;
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing response and can
     * only be created through one.
     */
    public class ImageCodeContent implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5143423603352547919L;
        public String captchaToken;
        public String imageStream;

        public ImageCodeContent() {
        }
    }
}
