package com.syvero.messagemodule.im.net.resp;

import java.io.Serializable;

/** The smart-reply assistant entry of the message tab: its head, title, and the smart and timed reply pages. */
public class SmartReplyInfoModel implements Serializable {
    public String headUrl;
    public String title;
    public String smartReplyTitle;
    public String navigateUrl;
    public String timeReplyTitle;
    public String timeReplyConfigUrl;
}
