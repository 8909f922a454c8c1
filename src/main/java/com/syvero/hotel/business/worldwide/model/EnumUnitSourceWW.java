/*
 * Turns a numeric unit source id into a small profile object with a label and per-source booking
 * settings: default check-in, delayed booking days, maximum child age and a calendar-price flag.
 * The private constructor means every instance comes from build, which returns a new object on
 * each call. Any id outside the four constants gets a "Default" profile that still keeps the id it
 * was given.
 */
package com.syvero.hotel.business.worldwide.model;

public class EnumUnitSourceWW {
    public static final int HB = 7;
    public static final int JTB = 11;
    public static final int ROOMORAMA = 12;
    public static final int BICO = 13;

    protected String label;
    protected int sourceId;
    protected int defaultCheckIn;
    protected int delayedBookingDays;
    protected int maxChildAge;
    protected boolean showCalendarPrice;

    /**
     * Private, so build's switch is the only place where settings are paired with an id.
     */
    private EnumUnitSourceWW(String label, int sourceId, int defaultCheckIn, int delayedBookingDays, int maxChildAge, boolean showCalendarPrice) {
        this.label = label;
        this.sourceId = sourceId;
        this.defaultCheckIn = defaultCheckIn;
        this.delayedBookingDays = delayedBookingDays;
        this.maxChildAge = maxChildAge;
        this.showCalendarPrice = showCalendarPrice;
    }

    public int getDefaultCheckIn() {
        return defaultCheckIn;
    }

    public int getDelayedBookingDays() {
        return delayedBookingDays;
    }

    public int getMaxChildAge() {
        return maxChildAge;
    }

    public boolean isShowCalendarPrice() {
        return showCalendarPrice;
    }

    public String getLabel() {
        return label;
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * Picks the settings by id. For example, build(12) gives "Roomorama" with check-in 2, delay 0,
     * max child age 13 and calendar price on. build(99) falls to default and gives "Default" with
     * 1, 0, 18 and true, with sourceId still 99.
     */
    public static EnumUnitSourceWW build(int id) {
        switch (id) {
            case HB: return new EnumUnitSourceWW("HB",id,2,1,18,false);
            case JTB: return new EnumUnitSourceWW("JTB",id, 2,1,18,true);
            case ROOMORAMA: return new EnumUnitSourceWW("Roomorama",id, 2,0,13,true);
            case BICO: return new EnumUnitSourceWW("Bico",id,2,1,18,false);
            default: return new EnumUnitSourceWW("Default",id,1,0,18,true);
        }
    }
}
