/*
 * Models a message attachment made of display strings: title, text, description, image and web
 * URLs, a deeplink with button text and colour, and a second deeplink and button set. The whole
 * object is turned into JSON by StringUtils2.toJson. The constructor fixes the value handed to
 * SyveroAttachment at 19. Each getter and setter reads the static $flashChange once. When it is
 * set, the call and its arguments go to _access$dispatch with a method name and JVM descriptor
 * such as "getTitle.()Ljava/lang/String;" instead of touching the field. All fields start null and
 * are stored without checks.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

/**
 * @Title: com.syvero.messagemodule.im.nimmessage.CommentAttachment.java
 */
public class CommentAttachment extends SyveroAttachment {

    /**
     * Static and volatile, so one assignment redirects the methods of every instance and is seen
     * by all threads; null keeps the local bodies.
     */
    public static transient volatile FlashChange $flashChange;

    public CommentAttachment() {
        // Callers cannot choose this value here, unlike IntelligentQuestionsAttachment;
        // HouseTipAttachment passes -1 and MutilSideAttachment passes 20.
        super(19);
    }

    public static final long serialVersionUID = 1461566204616843481L;
    private String title;
    private String text;
    private String describe;
    private String imageUrl;
    private String httpUrl;
    private String deeplink;
    private String buttonText;
    private String buttonColor;

    /**
     * A second deeplink, button text and button colour with the same shape as the first three; no
     * accessor links the two sets.
     */
    private String deeplink1;
    private String buttonText1;
    private String buttonColor1;



    @Override
    public String toJson(boolean b) {
        // Copied into a local so the null test and the dispatch see the same reference even if the
        // volatile field changes between them.
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, b);
        } else {
            // The local body does not read b; the flag only reaches the dispatch path, so true and
            // false give the same JSON here.
            return StringUtils2.toJson(this);
        }
    }

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch result is cast to String, so a hook that returns another type fails
            // here with ClassCastException.
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
        } else {
            // Null until setTitle runs, as the field has no initializer.
            return title;
        }
    }

    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Setters discard the dispatch result, and on this path this class does not write the
            // field.
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
        } else {
            // No trimming or null check; a later getTitle returns exactly this reference.
            this.title = title;
        }
    }

    public String getText() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getText.()Ljava/lang/String;", this);
        } else {
            return text;
        }
    }

    public void setText(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setText.(Ljava/lang/String;)V", this, text);
        } else {
            this.text = text;
        }
    }

    public String getDescribe() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getDescribe.()Ljava/lang/String;", this);
        } else {
            return describe;
        }
    }

    public void setDescribe(String describe) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDescribe.(Ljava/lang/String;)V", this, describe);
        } else {
            // Independent of text; setting one leaves the other as it was.
            this.describe = describe;
        }
    }

    public String getImageUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getImageUrl.()Ljava/lang/String;", this);
        } else {
            return imageUrl;
        }
    }

    public void setImageUrl(String imageUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setImageUrl.(Ljava/lang/String;)V", this, imageUrl);
        } else {
            // Not checked as a URL; any string, including empty or null, is kept.
            this.imageUrl = imageUrl;
        }
    }

    public String getHttpUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getHttpUrl.()Ljava/lang/String;", this);
        } else {
            return httpUrl;
        }
    }

    public void setHttpUrl(String httpUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHttpUrl.(Ljava/lang/String;)V", this, httpUrl);
        } else {
            this.httpUrl = httpUrl;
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
            // Paired with buttonText and buttonColor only by naming; no method here reads them
            // together.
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
            // Kept as plain text; no colour parsing happens here, so any string is accepted.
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
            // Writing deeplink1 leaves deeplink unchanged, and the reverse holds for setDeeplink.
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



}
