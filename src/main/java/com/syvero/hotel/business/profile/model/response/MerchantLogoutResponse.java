/*
 * Response model whose getContent returns the typed LogoutContent: a jump URL plus a PopInfo
 * holding text, a title, a popup flag and ok and cancel ButtonInfo labels.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class MerchantLogoutResponse extends AbsSyveRoResponse implements Serializable {
    public static final long serialVersionUID = -6966193127460815708L;
    public LogoutContent content;

    /**
     * Returns the typed field as Object, so code holding only the base response type can reach it;
     * null until content is assigned.
     */
    @Override
    public Object getContent() {
        return content;
    }

    public static class LogoutContent implements Serializable {
        public static final long serialVersionUID = 1103577694672868330L;
        public String jumpUrl;
        public PopInfo popInfo;
    }

    public static class PopInfo implements Serializable {
        public static final long serialVersionUID = -9208929336384160704L;
        public String text;
        public String title;
        public boolean popup;
        public ButtonInfo okButton;
        public ButtonInfo cancelButton;
    }

    public static class ButtonInfo implements Serializable {
        public static final long serialVersionUID = 2376119090128925286L;
        public String text;
    }
}
