package com.syvero.messagemodule.im.nimmessage;

import unnamed.StringUtils2;

import java.util.Map;

/** A system notice shown to one side only (see targetType). */
public class SystemNoticeOneWayAttachment extends SyveroAttachment {

    private String title;
    private String text;
    private String style1Title;
    private int styleType;
    /** Phrases of the text to show as links, each with the url it opens. */
    private Map<String, String> highLightJumpTexts;
    /** The same, for the newer notice style. */
    private Map<String, String> highLightJumpTextsV2;

    public SystemNoticeOneWayAttachment() {
        super(SyveroAttachmentType.SYSTEM_NOTICE_ONE_WAY);
    }

    @Override
    public String toJson(boolean send) {
        return StringUtils2.toJsonString(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStyle1Title() {
        return style1Title;
    }

    public void setStyle1Title(String style1Title) {
        this.style1Title = style1Title;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public Map<String, String> getHighLightJumpTexts() {
        return highLightJumpTexts;
    }

    public Map<String, String> getHighLightJumpTextsV2() {
        return highLightJumpTextsV2;
    }
}
