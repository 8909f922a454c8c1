package com.syvero.messagemodule.im.nimmessage;

import unnamed.StringUtils2;

/** A system notice shown to one side only (see targetType). */
public class SystemNoticeOneWayAttachment extends SyveroAttachment {

    private String title;
    private String text;
    private String style1Title;
    private int styleType;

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
}
