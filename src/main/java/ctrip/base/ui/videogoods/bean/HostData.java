/*
 * Mutable holder for host details: display name, avatar address, a button's text and boolean
 * state, a tag with its icon address, and a jump address for user messages. Fields start null or
 * false and are read and written only through plain getters and setters, with no checks.
 */
package ctrip.base.ui.videogoods.bean;

public class HostData {

    private String name;
    private String avatarUrl;
    private String buttonText;
    /**
     * Read through isButtonStatus, following the bean convention for boolean getters. It defaults
     * to false.
     */
    private boolean buttonStatus;
    private String tag;
    private String tagIconUrl;
    private String userMessageJumpUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean isButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(boolean buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagIconUrl() {
        return tagIconUrl;
    }

    public void setTagIconUrl(String tagIconUrl) {
        this.tagIconUrl = tagIconUrl;
    }

    public String getUserMessageJumpUrl() {
        return userMessageJumpUrl;
    }

    public void setUserMessageJumpUrl(String userMessageJumpUrl) {
        this.userMessageJumpUrl = userMessageJumpUrl;
    }
}
