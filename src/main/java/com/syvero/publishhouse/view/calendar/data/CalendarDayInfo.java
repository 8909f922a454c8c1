/*
 * Holds the display state of one calendar grid cell: date parts and text, selection, enabled,
 * holiday and today flags, tag and status values, house and activity lists, notice and inventory
 * data, a Date, and month-level markers. Most accessors first read the static $flashChange. When
 * it is non-null they pass the receiver and any arguments to its _access$dispatch with a
 * descriptor string and return what it gives, without touching the field. Otherwise they read or
 * write the field. A second group of setters near the end writes row-level values into the same
 * fields, so two setter names can change one value and the later call wins.
 */
package com.syvero.publishhouse.view.calendar.data;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;

import java.util.ArrayList;
import java.util.Date;

public class CalendarDayInfo {

    public static final long serialVersionUID = 8174922217088998297L;

    /**
     * Shared by every instance. Each dispatching accessor reads it once into a local, so a single
     * call uses one consistent value even if another thread swaps it midway; volatile makes such a
     * swap visible to all threads. While it is null, every accessor from getYear to setBooked acts
     * as plain field access.
     */
    public static transient volatile FlashChange $flashChange;
    private int day;
    /**
     * setMonth and setTodayTag both write this field. For example, setTodayTag(50) followed by
     * setMonth(3) with no dispatcher set leaves getMonth returning 3.
     */
    private int month;
    /**
     * setYear and setType share this field, so a later call of either replaces the other's value.
     * When $flashChange is set, setYear forwards the call and leaves the field alone, but setType
     * still writes here.
     */
    private int year;
    private String dateText;
    private boolean selected;
    private boolean enabled;
    /**
     * Only the boolean overload of setHoliday writes this flag; the String overload writes
     * holidayName and leaves isHoliday unchanged.
     */
    private boolean holiday;
    private String holidayName;
    private String tag;
    private int status;
    /**
     * The setter keeps the caller's list object itself, not a copy, so later changes to that list
     * show through getHouseList.
     */
    private ArrayList<HouseCalendarInfo.HouseListInfo> houseList;
    private ArrayList<CalendarResponse.ActivityData> activityList;
    /**
     * Public and without a getter, so readers use the field directly. setNoticeMessageData and
     * setNoticeData both write it, and only the first goes through $flashChange.
     */
    public CalendarResponse.CalendarNoticeMessageData noticeMessageData;
    private CalendarResponse.CalendarInventoryVo inventory;
    /**
     * Stored as the caller's Date object; because Date is mutable, changes the caller makes
     * afterwards are seen here too.
     */
    private Date date;
    // 是否今天
    private boolean today;
    // 是否禁用
    private boolean disabled;
    // 是否已预订
    private boolean booked;


    public CalendarDayInfo() {
    }

    public int getYear() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            // The dispatcher returns an Object, so the result is cast to Number and unboxed. A
            // null result would throw NullPointerException here.
            return ((Number) flashChange._access$dispatch("a.()I", new Object[]{this})).intValue();
        } else {
            return this.year;
        }
    }

    public void setYear(int year) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            // The dispatcher takes only objects, so the int is boxed. The receiver is placed first
            // in every argument array in this class.
            Object[] p1 = {this, new Integer(year)};
            flashChange._access$dispatch("a.(I)V", p1);
        } else {
            this.year = year;
        }
    }

    public int getMonth() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            return ((Number) flashChange._access$dispatch("b.()I", new Object[]{this})).intValue();
        } else {
            return this.month;
        }
    }

    public void setMonth(int month) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Integer(month)};
            flashChange._access$dispatch("b.(I)V", p1);
        } else {
            this.month = month;
        }
    }

    public int getDay() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            return ((Number) flashChange._access$dispatch("c.()I", new Object[]{this})).intValue();
        } else {
            return this.day;
        }
    }

    public void setDay(int day) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Integer(day)};
            flashChange._access$dispatch("c.(I)V", p1);
        } else {
            this.day = day;
        }
    }

    public String getDateText() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The String getters return straight from the dispatch branch and otherwise fall
            // through to the field, which has the same effect as the if/else form of the int
            // accessors.
            return (String) flashChange._access$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }

        return dateText;
    }

    public void setDateText(String dateText) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, dateText};
            flashChange._access$dispatch("a.(Ljava/lang/String;)V", p1);
        } else {
            this.dateText = dateText;
        }
    }

    public boolean isSelected() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // The cast to Boolean is auto-unboxed to the primitive return type, so a null from the
            // dispatcher throws NullPointerException.
            return (Boolean) flashChange._access$dispatch("e.()Z", new Object[]{this});
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Boolean(selected)};
            flashChange._access$dispatch("a.(Z)V", p1);
        } else {
            this.selected = selected;
        }
    }

    public boolean isEnabled() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("f.()Z", new Object[]{this});
        }
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Boolean(enabled)};
            flashChange._access$dispatch("b.(Z)V", p1);
        } else {
            this.enabled = enabled;
        }
    }

    public boolean isHoliday() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("g.()Z", new Object[]{this});
        }
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Boolean(holiday)};
            flashChange._access$dispatch("c.(Z)V", p1);
        } else {
            this.holiday = holiday;
        }
    }

    public void setHolidayName(String holidayName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, holidayName};
            flashChange._access$dispatch("b.(Ljava/lang/String;)V", p1);
        } else {
            this.holidayName = holidayName;
        }
    }

    public String getHolidayName() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("h.()Ljava/lang/String;", new Object[]{this});
        }
        return holidayName;
    }

    public void setTag(String tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, tag};
            flashChange._access$dispatch("c.(Ljava/lang/String;)V", p1);
        } else {
            this.tag = tag;
        }
    }

    public String getTag() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("i.()Ljava/lang/String;", new Object[]{this});
        }
        return tag;
    }

    public int getStatus() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("j.()I", new Object[]{this})).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Integer(status)};
            flashChange._access$dispatch("d.(I)V", p1);
        } else {
            this.status = status;
        }
    }

    public ArrayList<HouseCalendarInfo.HouseListInfo> getHouseList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // This is an unchecked generic cast. A list holding another element type would pass
            // here and fail only later, when an element is read as HouseListInfo.
            return (ArrayList<HouseCalendarInfo.HouseListInfo>) flashChange._access$dispatch("k.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return houseList;
    }

    public void setHouseList(ArrayList<HouseCalendarInfo.HouseListInfo> houseList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, houseList};
            flashChange._access$dispatch("a.(Ljava/util/ArrayList;)V", p1);
        } else {
            this.houseList = houseList;
        }
    }

    public ArrayList<CalendarResponse.ActivityData> getActivityList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // This is the same unchecked cast as getHouseList, applied to activity items.
            return (ArrayList<CalendarResponse.ActivityData>) flashChange._access$dispatch("l.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return activityList;
    }

    public void setActivityList(ArrayList<CalendarResponse.ActivityData> activityList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, activityList};
            flashChange._access$dispatch("b.(Ljava/util/ArrayList;)V", p1);
        } else {
            this.activityList = activityList;
        }
    }

    public void setNoticeMessageData(CalendarResponse.CalendarNoticeMessageData noticeMessageData) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, noticeMessageData};
            flashChange._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/CalendarResponse$CalendarNoticeMessageData;)V", p1);
        } else {
            this.noticeMessageData = noticeMessageData;
        }
    }

    public CalendarResponse.CalendarInventoryVo getInventory() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (CalendarResponse.CalendarInventoryVo) flashChange._access$dispatch("m.()Lcom/syvero/publishhouse/model/response/CalendarResponse$CalendarInventoryVo;", new Object[]{this});
        }
        return inventory;
    }

    public void setInventory(CalendarResponse.CalendarInventoryVo inventory) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, inventory};
            flashChange._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/CalendarResponse$CalendarInventoryVo;)V", p1);
        } else {
            this.inventory = inventory;
        }
    }

    public Date getDate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Date) flashChange._access$dispatch("n.()Ljava/util/Date;", new Object[]{this});
        }
        return date;
    }

    public void setDate(Date date) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, date};
            flashChange._access$dispatch("a.(Ljava/util/Date;)V", p1);
        } else {
            this.date = date;
        }
    }

    public boolean isToday() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("o.()Z", new Object[]{this});
        }

        return today;
    }

    public void setToday(boolean today) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Boolean(today)};
            flashChange._access$dispatch("d.(Z)V", p1);
        } else {
            this.today = today;
        }
    }

    public boolean isDisabled() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("p.()Z", new Object[]{this});
        }

        return disabled;
    }

    public void setDisabled(boolean disabled) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Boolean(disabled)};
            flashChange._access$dispatch("e.(Z)V", p1);
        } else {
            this.disabled = disabled;
        }
    }

    public boolean isBooked() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Boolean) flashChange._access$dispatch("q.()Z", new Object[]{this});
        }

        return booked;
    }

    public void setBooked(boolean booked) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {

            Object[] p1 = {this, new Boolean(booked)};
            flashChange._access$dispatch("f.(Z)V", p1);
        } else {
            this.booked = booked;
        }
    }

    // The row type (CalendarType code) is kept in year and the today tag (50) in month: DateViewHolder
    // reads them through getYear() and getMonth(). The holiday text, the rest/work tag and the
    // work-day flag go to holidayName, tag and booked, which it reads too; the house count goes to
    // status, which HeaderViewHolder reads.
    private String monthText;
    /**
     * These month-level fields are handled only by the plain accessors below and never go through
     * $flashChange.
     */
    private int monthIndex;
    private boolean lastDayOfMonth;
    private boolean hasHotSpot;
    private boolean firstMonth;
    private boolean lastMonth;

    /**
     * Returns whatever setType or setYear last wrote. From here to the end of the class, accessors
     * skip the $flashChange check, so they always reach the field even while a dispatcher is
     * installed.
     */
    public int getType() {
        return year;
    }

    public void setType(int type) {
        this.year = type;
    }

    /**
     * This writes the month field directly. With no dispatcher set, getMonth then returns this tag
     * until the next setMonth or setTodayTag call.
     */
    public void setTodayTag(int todayTag) {
        this.month = todayTag;
    }

    /**
     * This overloads setHoliday(boolean) but stores the text, so a caller must use both overloads
     * to set the flag and the name.
     */
    public void setHoliday(String holiday) {
        this.holidayName = holiday;
    }

    /**
     * getTag returns this value afterwards. setTag writes the same field but goes through
     * $flashChange when it is set.
     */
    public void setReset(String reset) {
        this.tag = reset;
    }

    /**
     * setBooked and setNeedWork are interchangeable when no dispatcher is installed, and isBooked
     * cannot tell which one ran.
     */
    public void setNeedWork(boolean needWork) {
        this.booked = needWork;
    }

    /**
     * setStatus writes the same field, so whichever runs later decides what getStatus returns.
     */
    public void setHouseCount(int houseCount) {
        this.status = houseCount;
    }

    /**
     * This writes the same field as setActivityList, without the $flashChange path.
     */
    public void setActivityDataList(ArrayList<CalendarResponse.ActivityData> activityDataList) {
        this.activityList = activityDataList;
    }

    /**
     * This writes the public noticeMessageData field directly, bypassing the dispatch in
     * setNoticeMessageData.
     */
    public void setNoticeData(CalendarResponse.CalendarNoticeMessageData noticeData) {
        this.noticeMessageData = noticeData;
    }

    /**
     * The title is read back only through getMonthText; the class has no getTitle.
     */
    public void setTitle(String title) {
        this.monthText = title;
    }

    public String getMonthText() {
        return monthText;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public boolean isLastDayOfMonth() {
        return lastDayOfMonth;
    }

    public void setLastDayOfMonth(boolean lastDayOfMonth) {
        this.lastDayOfMonth = lastDayOfMonth;
    }

    public boolean isHasHotSpot() {
        return hasHotSpot;
    }

    public void setHasHotSpot(boolean hasHotSpot) {
        this.hasHotSpot = hasHotSpot;
    }

    public boolean isFirstMonth() {
        return firstMonth;
    }

    public void setFirstMonth(boolean firstMonth) {
        this.firstMonth = firstMonth;
    }

    public boolean isLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(boolean lastMonth) {
        this.lastMonth = lastMonth;
    }
}
