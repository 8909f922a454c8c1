/*
 * Request body asking for hot events of one house, with a house ID, a year and month, and a list
 * of date strings. Each accessor first checks the static hook; when it is set, the call is
 * forwarded with a method descriptor and, for setters, the argument, and the object's own fields
 * are left untouched.
 */
package com.syvero.house.publish.post.m.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class HotEventRequest implements Serializable
{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6299894943085111922L;
    private List<String> dateList;
    private String houseId;
    /**
     * month and year default to 0 and are stored exactly as given, with no range check.
     */
    private int month;
    private int year;

    public List<String> getDateList()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (List)change._access$dispatch("getDateList.()Ljava/util/List;", this);
        // Returns the stored list itself, so changes made by the caller show up in this request.
        return this.dateList;
    }

    public String getHouseId()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return (String)change._access$dispatch("getHouseId.()Ljava/lang/String;", this);
        return this.houseId;
    }

    public int getMonth()
    {
        FlashChange change = $flashChange;
        // The hook returns a boxed value, so the result is read as a Number and narrowed with
        // intValue.
        if (change != null)
            return ((Number)change._access$dispatch("getMonth.()I", this)).intValue();
        return this.month;
    }

    public int getYear()
    {
        FlashChange change = $flashChange;
        if (change != null)
            return ((Number)change._access$dispatch("getYear.()I", this)).intValue();
        return this.year;
    }

    public void setDateList(List<String> dateList)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setDateList.(Ljava/util/List;)V", this, dateList);
        else
            this.dateList = dateList;
    }

    public void setHouseId(String houseId)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setHouseId.(Ljava/lang/String;)V", this, houseId);
        else
            this.houseId = houseId;
    }

    public void setMonth(int month)
    {
        FlashChange change = $flashChange;
        // The int is boxed with Integer.valueOf so it can be passed to the hook as an object
        // argument.
        if (change != null)
            change._access$dispatch("setMonth.(I)V", this, Integer.valueOf(month));
        else
            this.month = month;
    }

    public void setYear(int year)
    {
        FlashChange change = $flashChange;
        if (change != null)
            change._access$dispatch("setYear.(I)V", this, Integer.valueOf(year));
        else
            this.year = year;
    }
}
