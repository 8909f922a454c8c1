/*
 * Serializable notice with a title, text, creation time as a string, read flag, id, card link,
 * button link and an AuxInfo of extra lines. Every field has a getter. read is the only field that
 * also has a setter.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class NoticeNew implements Serializable {
    public String content;
    public String createTime;
    public String title;
    public boolean read;
    public AuxInfo auxInfo;
    public TextLinkVo buttonLink;
    public String cardLink;
    public int id;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public AuxInfo getAuxInfo() {
        return auxInfo;
    }

    public TextLinkVo getButtonLink() {
        return buttonLink;
    }

    public String getCardLink() {
        return cardLink;
    }

    public int getId() {
        return id;
    }

    /**
     * Plain assignment: it changes this object's read flag only.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    /** The extra lines a notice lists under its text. */
    public static class AuxInfo implements Serializable {
        public List<String> intros;

        /**
         * Returns the stored list itself, which is null unless it was set.
         */
        public List<String> getIntros() {
            return intros;
        }
    }

}
