/*
 * Serializable response of the bucket lookup: an error code and message, a ret flag, a version
 * string and the bucket data.
 */
package com.syvero.hotel.model;

import com.syvero.abtest.model.ABTestBucketInfoModel;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class BucketInfoResponse implements Serializable
{
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5303417086313894182L;
    public int errcode;
    public String errmsg;
    public boolean ret;
    public String ver;
    public ABTestBucketInfoModel data;
}
