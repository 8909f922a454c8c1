/*
 * Serializable conversation details: a shortcut-button flag plus hotel, unit and stay dates.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

public class ConversationInfoVo implements Serializable {

    public static final long serialVersionUID = -6815583132515187616L;

    public boolean showShortCutBnt;

    public int hotelId;  //楼盘ID

    public long unitId;  //房源ID

    public String     checkinDate;     //入住时间

    public String     checkoutDate;    //离开时间

}
