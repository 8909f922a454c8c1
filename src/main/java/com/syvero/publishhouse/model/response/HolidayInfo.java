/*
 * Holds a version number and a list of HolidayVo entries, each with a holiday name, a date string,
 * a reset string and a needWork flag. Neither class has methods, and neither is declared
 * Serializable.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;

public class HolidayInfo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8634866829610631806L;

    public long version;
    public ArrayList<HolidayVo> holidayVo;

    public static class HolidayVo {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6928037841640909692L;

        public boolean needWork;
        public String holiday;
        public String holidayDate;
        public String reset;
    }
}
