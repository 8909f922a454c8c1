/*
 * Models a message template attachment with a title, subtitle, two deeplink, button-text and
 * button-colour sets, an expiry time, a display type and an IntelligentReplyRemindVo, turned into
 * JSON by StringUtils2.toJson. The constructor fixes the SyveroAttachment value at 20. TYPE_2B,
 * TYPE_2C and TYPE_BC hold 1, 2 and 3. showTerminal starts at 2, equal to TYPE_2C, and setType
 * accepts any int, not only these three. Each accessor first checks the static $flashChange and
 * forwards to _access$dispatch when it is set.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.IntelligentReplyRemindVo;
import unnamed.StringUtils2;

/**
 * @Title: 多边通用的模版 2b是类型1 2c是类型2
 */
public class MutilSideAttachment extends SyveroAttachment {

    /**
     * One static hook shared by all instances; each method copies it into a local once per call.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5530137345741570294L;

    public static final int TYPE_2B = 1;

    public static final int TYPE_2C = 2;

    /**
     * Nothing in setType limits showTerminal to 1, 2 or 3.
     */
    public static final int TYPE_BC = 3;


    /**
     * Public and set directly with no accessor; null unless a caller assigns it.
     */
    public IntelligentReplyRemindVo newStyleInfo;


    private String title;
    private String subTitle;
    private String deeplink;
    private String buttonText;

    // read and written through getType()/setType()
    private int showTerminal = 2;
    private String buttonColor;

    /**
     * A second deeplink and button set, independent of deeplink, buttonText and buttonColor.
     */
    private String deeplink1;
    private String buttonText1;
    private String buttonColor1;
    /**
     * Backs getExpiredTime and setExpiredTime; it stays 0 until set, and nothing here compares it
     * with the current time.
     */
    private long expireTime;

    public MutilSideAttachment() {
        // Fixed for every instance, unlike IntelligentQuestionsAttachment, where the caller picks
        // it.
        super(20);
    }

    @Override
    public String toJson(boolean b) {
        // Copied into a local so the null test and the dispatch use the same reference even if the
        // volatile field changes in between.
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, b);
        } else {
            // b is not read by the local body, so both flag values give the same JSON.
            return StringUtils2.toJson(this);
        }
    }

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
        } else {
            // Null until setTitle runs, since the field has no initializer.
            return title;
        }
    }

    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSubTitle.()Ljava/lang/String;", this);
        } else {
            return subTitle;
        }
    }

    public void setSubTitle(String subTitle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSubTitle.(Ljava/lang/String;)V", this, subTitle);
        } else {
            // Independent of title; neither setter touches the other field.
            this.subTitle = subTitle;
        }
    }

    public String getDeeplink() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDeeplink.()Ljava/lang/String;", this);
        } else {
            return deeplink;
        }
    }

    public void setDeeplink(String deeplink) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDeeplink.(Ljava/lang/String;)V", this, deeplink);
        } else {
            this.deeplink = deeplink;
        }
    }

    public String getButtonText() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getButtonText.()Ljava/lang/String;", this);
        } else {
            return buttonText;
        }
    }

    public void setButtonText(String buttonText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setButtonText.(Ljava/lang/String;)V", this, buttonText);
        } else {
            this.buttonText = buttonText;
        }
    }

    /**
     * Without a setType call this returns 2, the value of TYPE_2C.
     */
    public int getType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Unboxed through Number and narrowed with intValue, so the hook may return any
            // numeric box.
            return ((Number) change._access$dispatch("getType.()I", this)).intValue();
        } else {
            return showTerminal;
        }
    }

    /**
     * When the hook is set, the int is boxed and passed to it, and showTerminal keeps its old
     * value.
     */
    public void setType(int showTerminal) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setType.(I)V", this, showTerminal);
        } else {
            this.showTerminal = showTerminal;
        }
    }

    public String getButtonColor() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getButtonColor.()Ljava/lang/String;", this);
        } else {
            return buttonColor;
        }
    }

    public void setButtonColor(String buttonColor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setButtonColor.(Ljava/lang/String;)V", this, buttonColor);
        } else {
            this.buttonColor = buttonColor;
        }
    }

    public String getDeeplink1() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDeeplink1.()Ljava/lang/String;", this);
        } else {
            return deeplink1;
        }
    }

    public void setDeeplink1(String deeplink1) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDeeplink1.(Ljava/lang/String;)V", this, deeplink1);
        } else {
            this.deeplink1 = deeplink1;
        }
    }

    public String getButtonText1() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getButtonText1.()Ljava/lang/String;", this);
        } else {
            return buttonText1;
        }
    }

    public void setButtonText1(String buttonText1) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setButtonText1.(Ljava/lang/String;)V", this, buttonText1);
        } else {
            this.buttonText1 = buttonText1;
        }
    }

    public String getButtonColor1() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getButtonColor1.()Ljava/lang/String;", this);
        } else {
            return buttonColor1;
        }
    }

    public void setButtonColor1(String buttonColor1) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setButtonColor1.(Ljava/lang/String;)V", this, buttonColor1);
        } else {
            this.buttonColor1 = buttonColor1;
        }
    }

    public long getExpiredTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            // longValue accepts an Integer or a Long from the hook.
            return ((Number) change._access$dispatch("getExpiredTime.()J", this)).longValue();
        } else {
            return expireTime;
        }
    }

    public void setExpiredTime(long expireTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setExpiredTime.(J)V", this, expireTime);
        } else {
            // Stored as given, including 0 or negative values.
            this.expireTime = expireTime;
        }
    }
}
