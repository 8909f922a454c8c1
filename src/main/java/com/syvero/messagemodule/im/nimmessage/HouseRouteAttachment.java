/*
 * Holds a route attachment made of a sale channel, a title and a list of HouseWay entries,
 * serialized as a whole through StringUtils2.toJsonString. Each accessor defers to
 * _access$dispatch while the static $flashChange hook is set.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.im.model.HouseWay;
import unnamed.StringUtils2;

import java.util.List;

/**
 * desc:房源路线
 */
public class HouseRouteAttachment extends SyveroAttachment {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4091286205717382851L;

    public HouseRouteAttachment() {
        // Passes 10 to SyveroAttachment.
        super(10);
    }

    @Override
    public String toJson(boolean b) {
        return $flashChange != null ? (String)$flashChange._access$dispatch("toJson.(Z)Ljava/lang/String;", this, new Boolean(b)) : StringUtils2.toJsonString(this);
    }

    private String saleChannel;
    /**
     * Starts with a fixed literal so a heading exists even if setTitle is never called;
     * setTitle(null) leaves null rather than restoring the literal.
     */
    private String title = "房屋路线";
    private List<HouseWay> houseWays;

    public String getTitle() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getTitle.()Ljava/lang/String;", this) : title;
    }

    public void setTitle(String title) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
        } else {
            this.title = title;
        }
    }

    public String getSaleChannel() {
        return $flashChange != null ? (String)$flashChange._access$dispatch("getSaleChannel.()Ljava/lang/String;", this) : saleChannel;
    }


    public void setSaleChannel(String saleChannel) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSaleChannel.(Ljava/lang/String;)V", this, saleChannel);
        } else {
            this.saleChannel = saleChannel;
        }
    }

    public List<HouseWay> getHouseWays() {
        // The hook's result is cast to a raw List, so element types are not checked here; a
        // non-HouseWay element would only fail where it is read as one.
        return $flashChange != null ? (List)$flashChange._access$dispatch("getHouseWays.()Ljava/util/List;", this) : houseWays;
    }

    public void setHouseWays(List<HouseWay> houseWays) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setHouseWays.(Ljava/util/List;)V", this, houseWays);
        } else {
            // Keeps the caller's list itself, so later edits to that list change what getHouseWays
            // and toJson see.
            this.houseWays = houseWays;
        }
    }

}
