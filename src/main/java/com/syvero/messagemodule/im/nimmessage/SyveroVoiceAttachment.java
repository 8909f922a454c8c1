package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import unnamed.StringUtils2;

/**
 * Voice message attachment; the no-argument constructor fixes the type code at 23, while the other
 * constructor lets the caller choose any type.
 */
public class SyveroVoiceAttachment
extends SyveroAttachment {
    /**
     * When a patch is installed here, every method below forwards to it through a signature
     * string, so renaming a method or changing its parameters also requires changing that string.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Fixed serial identity; changing it breaks deserialization of instances that were serialized
     * earlier.
     */
    public static final long serialVersionUID = -8709916012686132456L;
    private String content;
    private int duration;
    private boolean play;
    private int source;
    private String title;
    private String voiceUrl;

    public SyveroVoiceAttachment(int type) {
        super(type);
    }

    public SyveroVoiceAttachment() {
        super(23);
    }

    public String getContent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
        }
        return this.content;
    }

    public int getDuration() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getDuration.()I", new Object[]{this})).intValue();
        }
        return this.duration;
    }

    public int getSource() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number)flashChange._access$dispatch("getSource.()I", new Object[]{this})).intValue();
        }
        return this.source;
    }

    public String getTitle() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return this.title;
    }

    public String getVoiceUrl() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String)flashChange._access$dispatch("getVoiceUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.voiceUrl;
    }

    /**
     * Play state is stored with the other fields, so toJson serializes it along with them.
     */
    public boolean isPlay() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean)flashChange._access$dispatch("isPlay.()Z", new Object[]{this});
        }
        return this.play;
    }

    public void setContent(String content) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    public void setDuration(int duration) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDuration.(I)V", new Object[]{this, duration});
            return;
        }
        this.duration = duration;
    }

    public void setPlay(boolean play) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPlay.(Z)V", new Object[]{this, play});
            return;
        }
        this.play = play;
    }

    public void setSource(int source) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSource.(I)V", new Object[]{this, source});
            return;
        }
        this.source = source;
    }

    public void setTitle(String title) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public void setVoiceUrl(String voiceUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setVoiceUrl.(Ljava/lang/String;)V", new Object[]{this, voiceUrl});
            return;
        }
        this.voiceUrl = voiceUrl;
    }

    /**
     * The flag is ignored here: every field, including play, is serialized through StringUtils2.
     */
    @Override
    public String toJson(boolean flag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The flag is boxed because the patch dispatch takes its arguments as an Object array.
            return (String)flashChange._access$dispatch("toJson.(Z)Ljava/lang/String;", new Object[]{this, new Boolean(flag)});
        }
        return StringUtils2.toJson(this);
    }
}
