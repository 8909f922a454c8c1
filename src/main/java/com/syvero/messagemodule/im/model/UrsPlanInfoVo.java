/*
 * Serializable plan settings: a start time, stay and pass times, a minimum click count and a guid.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

public class UrsPlanInfoVo implements Serializable {

    public static final long serialVersionUID = 6452712154679134374L;

    public long   startTime;

    public int    stayTime;

    public int    passTime;

    public int    clickMinCount;

    public String ursGuid;
}
