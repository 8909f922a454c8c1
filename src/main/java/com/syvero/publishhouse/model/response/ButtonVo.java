/*
 * Serializable description of a button: status, text, colour, background, border, type, link URL,
 * and an extension holding a list of promotional items, each with title, subtitle, image URL and
 * link URL. Every accessor first reads its own class's static $flashChange. When that field is
 * set, the call goes to _access$dispatch with a method key and the receiver, and the field is not
 * touched. Otherwise String getters turn null into an empty string and the list getter turns null
 * into a fresh empty list. The int and nested-object getters return the field as stored.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ButtonVo implements Serializable {
    /**
     * Static, so one value is shared by all ButtonVo instances; static fields are never part of
     * Java serialization, so transient changes nothing. Volatile makes a value written by one
     * thread visible to accessors running on others.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Fixed stream version id; data serialized under a different id fails to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 5707747801662849015L;
    /**
     * status
     */
    private int status;
    /**
     * text
     */
    private String text;
    /**
     * color
     */
    private String color;
    /**
     * background
     */
    private BackgroundBean background;
    /**
     * border
     */
    private BorderBean border;
    /**
     * type
     */
    private int type;
    /**
     * url
     */
    private String url;
    /**
     * extendVO
     */
    private ExtendVOBean extendVO;

    public int getStatus() {
        // Copied into a local so the null check and the dispatch use the same value. Reading the
        // volatile field twice could pass the check and then call on null if another thread
        // cleared it in between.
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getStatus.()I", this)).intValue();
        }
        // Primitive field, so the result is 0 when it was never set.
        return status;
    }

    public void setStatus(int status) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because the dispatch takes objects; the early return leaves the
            // field unchanged on this path.
            change._access$dispatch("setStatus.(I)V", this, new Integer(status));
            return;
        }
        this.status = status;
    }

    public String getText() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getText.()Ljava/lang/String;", this);
        }
        // Null is mapped to an empty string on read only, and the field stays null. For example,
        // after setText(null) this returns "" without a null check by the caller.
        return text == null ? "" : text;
    }

    public void setText(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setText.(Ljava/lang/String;)V", this, text);
            return;
        }
        // Stores the value as given, null included.
        this.text = text;
    }

    public String getColor() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getColor.()Ljava/lang/String;", this);
        }
        // Same empty-string fallback as getText, so an unset colour and an explicit "" look the
        // same to callers.
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setColor.(Ljava/lang/String;)V", this, color);
            return;
        }
        this.color = color;
    }

    public BackgroundBean getBackground() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor names the nested type with $, as the JVM does:
            // ButtonVo$BackgroundBean.
            return (BackgroundBean) change._access$dispatch(
                    "getBackground.()Lcom/syvero/publishhouse/model/response/ButtonVo$BackgroundBean;", this);
        }
        // Unlike the String getters, there is no fallback: this returns null when no background
        // was set, so callers must check before reading its colour or image.
        return background;
    }

    public void setBackground(BackgroundBean background) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "setBackground.(Lcom/syvero/publishhouse/model/response/ButtonVo$BackgroundBean;)V", this, background);
            return;
        }
        this.background = background;
    }

    public BorderBean getBorder() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BorderBean) change._access$dispatch(
                    "getBorder.()Lcom/syvero/publishhouse/model/response/ButtonVo$BorderBean;", this);
        }
        // May be null, as with getBackground.
        return border;
    }

    public void setBorder(BorderBean border) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "setBorder.(Lcom/syvero/publishhouse/model/response/ButtonVo$BorderBean;)V", this, border);
            return;
        }
        this.border = border;
    }

    public int getType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getType.()I", this)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setType.(I)V", this, new Integer(type));
            return;
        }
        this.type = type;
    }

    public String getUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUrl.()Ljava/lang/String;", this);
        }
        // Returns an empty string rather than null when unset.
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUrl.(Ljava/lang/String;)V", this, url);
            return;
        }
        this.url = url;
    }

    public ExtendVOBean getExtendVO() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ExtendVOBean) change._access$dispatch(
                    "getExtendVO.()Lcom/syvero/publishhouse/model/response/ButtonVo$ExtendVOBean;", this);
        }
        // Null when unset; once an extension is present, its getMakeMoney never returns null on
        // the local path.
        return extendVO;
    }

    public void setExtendVO(ExtendVOBean extendVO) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "setExtendVO.(Lcom/syvero/publishhouse/model/response/ButtonVo$ExtendVOBean;)V", this, extendVO);
            return;
        }
        this.extendVO = extendVO;
    }

    /**
     * Static nested, so it can be created and deserialized without a ButtonVo. It holds only the
     * promotional item list.
     */
    public static class ExtendVOBean implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2693353947585963990L;
        /**
         * 营销利好数据
         */
        private List<MakeMoneyBean> makeMoney;

        public List<MakeMoneyBean> getMakeMoney() {
            FlashChange change = $flashChange;
            if (change != null) {
                // Raw List cast: the element type of the dispatch result is not checked, so a list
                // of other objects fails only when an element is read as MakeMoneyBean.
                return (List) change._access$dispatch("getMakeMoney.()Ljava/util/List;", this);
            }
            // When unset, each call returns a new empty ArrayList that is not stored, so items
            // added to it are lost. Call setMakeMoney to attach a list.
            return makeMoney == null ? new ArrayList<>() : makeMoney;
        }

        public void setMakeMoney(List<MakeMoneyBean> makeMoney) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setMakeMoney.(Ljava/util/List;)V", this, makeMoney);
                return;
            }
            // Keeps the caller's list itself, so later changes to that list show through
            // getMakeMoney.
            this.makeMoney = makeMoney;
        }

        /**
         * Static and nested inside ExtendVOBean, so it is named
         * ButtonVo.ExtendVOBean.MakeMoneyBean and needs no enclosing instance. All four of its
         * getters map null to an empty string.
         */
        public static class MakeMoneyBean implements Serializable {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3577478865839557146L;
            /**
             * title
             */
            private String title;
            /**
             * subtitle
             */
            private String subtitle;
            /**
             * imgUrl
             */
            private String imgUrl;
            /**
             * url
             */
            private String url;

            public String getTitle() {
                FlashChange change = $flashChange;
                if (change != null) {
                    // This class reads its own $flashChange, separate from ButtonVo's, so
                    // forwarding is switched on per class.
                    return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
                }
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
                    return;
                }
                this.title = title;
            }

            public String getSubtitle() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (String) change._access$dispatch("getSubtitle.()Ljava/lang/String;", this);
                }
                return subtitle == null ? "" : subtitle;
            }

            public void setSubtitle(String subtitle) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("setSubtitle.(Ljava/lang/String;)V", this, subtitle);
                    return;
                }
                this.subtitle = subtitle;
            }

            public String getImgUrl() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (String) change._access$dispatch("getImgUrl.()Ljava/lang/String;", this);
                }
                return imgUrl == null ? "" : imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("setImgUrl.(Ljava/lang/String;)V", this, imgUrl);
                    return;
                }
                this.imgUrl = imgUrl;
            }

            /**
             * Same key as ButtonVo.getUrl, but the call goes to this class's own $flashChange with
             * a MakeMoneyBean receiver.
             */
            public String getUrl() {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (String) change._access$dispatch("getUrl.()Ljava/lang/String;", this);
                }
                return url == null ? "" : url;
            }

            public void setUrl(String url) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("setUrl.(Ljava/lang/String;)V", this, url);
                    return;
                }
                this.url = url;
            }
        }
    }

    /**
     * A colour string and an int width; no unit for the width is fixed here.
     */
    public static class BorderBean implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1972018638697531891L;
        /**
         * color
         */
        private String color;
        /**
         * width
         */
        private int width;

        public String getColor() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getColor.()Ljava/lang/String;", this);
            }
            return color == null ? "" : color;
        }

        public void setColor(String color) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setColor.(Ljava/lang/String;)V", this, color);
                return;
            }
            this.color = color;
        }

        public int getWidth() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getWidth.()I", this)).intValue();
            }
            // Returned as stored, 0 when never set.
            return width;
        }

        public void setWidth(int width) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setWidth.(I)V", this, new Integer(width));
                return;
            }
            this.width = width;
        }
    }

    /**
     * Colour and image are both optional. Each getter returns an empty string when unset, so
     * callers tell an absent value by emptiness, not by null.
     */
    public static class BackgroundBean implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1466280122506849086L;
        /**
         * color
         */
        private String color;
        /**
         * image
         */
        private String image;

        public String getColor() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getColor.()Ljava/lang/String;", this);
            }
            return color == null ? "" : color;
        }

        public void setColor(String color) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setColor.(Ljava/lang/String;)V", this, color);
                return;
            }
            this.color = color;
        }

        public String getImage() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getImage.()Ljava/lang/String;", this);
            }
            return image == null ? "" : image;
        }

        public void setImage(String image) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setImage.(Ljava/lang/String;)V", this, image);
                return;
            }
            this.image = image;
        }
    }
}
