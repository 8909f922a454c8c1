package com.ctrip.ubt.debug;

/**
 * Holds the settings for one message type: its name, a real-time flag and a max-length flag, a
 * separate "show" flag for each of those two, and an IMsgSend callback. Each field has a getter
 * and a setter, and the constructor sets all six fields in the same order as its parameters.
 */
public class MsgInfo {
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setRealTime(boolean realTime) {
        isRealTime = realTime;
    }

    public boolean isShowRealTime() {
        return showRealTime;
    }

    public void setShowRealTime(boolean showRealTime) {
        this.showRealTime = showRealTime;
    }

    public boolean isMaxLength() {
        return maxLength;
    }

    public void setMaxLength(boolean maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isShowMaxLength() {
        return showMaxLength;
    }

    public void setShowMaxLength(boolean showMaxLength) {
        this.showMaxLength = showMaxLength;
    }

    public IMsgSend getSend() {
        return send;
    }

    public void setSend(IMsgSend send) {
        this.send = send;
    }

    public MsgInfo(String type, boolean isRealTime, boolean showRealTime, boolean maxLength, boolean showMaxLength, IMsgSend send) {
        this.type = type;
        this.isRealTime = isRealTime;
        this.showRealTime = showRealTime;
        this.maxLength = maxLength;
        this.showMaxLength = showMaxLength;
        this.send = send;
    }

    private String type;
    /**
     * The value flags and their "show" counterparts are stored independently, so setting one never
     * changes the other.
     */
    private boolean isRealTime;
    private boolean showRealTime;
    private boolean maxLength;
    private boolean showMaxLength;
    private IMsgSend send;


    /**
     * Implementations receive a type name along with the real-time and max-length flag values.
     */
    public interface IMsgSend {
        void invoke(String type, boolean isRealTime, boolean maxlen);
    }
}
