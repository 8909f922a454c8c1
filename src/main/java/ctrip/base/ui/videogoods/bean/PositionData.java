/*
 * Plain holder for a location entry: an icon image address, a display name and a jump address. All
 * three start null and are set and read with no checks.
 */
package ctrip.base.ui.videogoods.bean;

public class PositionData {

    private String positionIconUrl;
    private String positionName;
    private String positionJumpUrl;

    public String getPositionIconUrl() {
        return positionIconUrl;
    }

    public void setPositionIconUrl(String positionIconUrl) {
        this.positionIconUrl = positionIconUrl;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionJumpUrl() {
        return positionJumpUrl;
    }

    public void setPositionJumpUrl(String positionJumpUrl) {
        this.positionJumpUrl = positionJumpUrl;
    }
}
