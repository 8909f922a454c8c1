/*
 * One notification setting: the field it controls, its label and its on/off state, plus optional
 * pop-up text, a link and an extra string.
 */
package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class MessageNotificationOptionVo implements Serializable {
    public String field;
    public String label;
    public boolean switchOn;
    public String popInfo;
    public String jumpUrl;
    public String stringExtra;

    public String getStringExtra() {
        return stringExtra;
    }

}
