/*
 * Carries a label page, which getContent returns. LableInfoContent gathers the label's id, name,
 * describe text and discussion count. Nested HomeImage and GotoLink hold the image source and the
 * link's text and url.
 */
package com.syvero.hotel.find.m.model.request;

import com.library.share.ShareInfo;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** A discovery tag (label) page: name, head image, description, discussion count, link and sharing. */
public class LableInfoResponse extends AbsSyveRoResponse {

    public LableInfoContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class LableInfoContent implements Serializable {
        public int tagId;
        public String tagName;
        public String describe;
        /**
         * Comes as text, not as a number.
         */
        public String discussNum;
        public HomeImage homeImg;
        public GotoLink gotoLink;
        public ShareInfo shareSetting;
    }

    public static class HomeImage implements Serializable {
        public String src;
    }

    public static class GotoLink implements Serializable {
        public String text;
        public String url;
    }
}
