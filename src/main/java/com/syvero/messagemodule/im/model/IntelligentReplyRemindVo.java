/*
 * Serializable holder for one title string.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

public class IntelligentReplyRemindVo implements Serializable {

    public static final long serialVersionUID = -5313538137623276178L;

    public String title;

}
