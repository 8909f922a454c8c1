package com.syvero.hotel.model;

import java.io.Serializable;

public class NoticeNew implements Serializable {
    public String content;
    public String createTime;
    public String title;
    public boolean read;
    public String auxInfo;
    public String buttonLink;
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

    public String getAuxInfo() {
        return auxInfo;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public String getCardLink() {
        return cardLink;
    }

    public int getId() {
        return id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
