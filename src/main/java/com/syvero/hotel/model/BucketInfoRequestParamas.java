/*
 * Holds the parameters for the version-bucket lookup. toString joins the endpoint and the three
 * values into one request URL.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

import unnamed.Logger;

public class BucketInfoRequestParamas implements Serializable
{
    public static transient volatile FlashChange $flashChange;

    /**
     * Filled from EnumRequestType.getVersionBuckets when each instance is built. As an instance
     * field, it is serialized along with the other values.
     */
    public String Base_Url = EnumRequestType.getVersionBuckets.getUrl();
    public static final long serialVersionUID = 7747487480536725763L;
    public String key;
    public String valueId;
    public String appvalue;

    /**
     * appvalue stays null with this constructor.
     */
    public BucketInfoRequestParamas(String key, String valueId)
    {
        this.key = key;
        this.valueId = valueId;
    }

    public BucketInfoRequestParamas(String key, String valueId, String appvalue)
    {
        this.key = key;
        this.valueId = valueId;
        this.appvalue = appvalue;
    }

    @Override
    public String toString()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // Values are joined without URL encoding. For example, key "k", valueId "7" and appvalue
        // "a" give Base_Url + "?key=k&valueId=7&appvalue=a".
        Logger.log("Base_url",Base_Url);
        // Null fields print as "null", e.g. ?key=null&valueId=v&appvalue=null.
        return Base_Url + "?key=" + key +
                "&valueId=" + valueId +
                "&appvalue=" + appvalue;
    }
}
