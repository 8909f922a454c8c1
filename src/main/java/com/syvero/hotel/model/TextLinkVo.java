/*
 * Serializable text link: display, focus and title text, a navigation URL, quick type, condition,
 * enabled flag and an untyped object. Only text and navigateUrl have getters.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class TextLinkVo implements Serializable {
    public String text;
    public Object object;
    public int quickType;
    public String navigateUrl;
    public String content;
    public String condition;
    public String focusText;
    public String title;
    public int type;
    public boolean enabled;

    public String getText() {
        return text;
    }

    public String getNavigateUrl() {
        return navigateUrl;
    }

}
